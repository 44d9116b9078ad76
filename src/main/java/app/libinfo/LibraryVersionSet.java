package app.libinfo;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Lazily generates a description of library versions from an underlying mutable set that can change
 * over time.
 */
public final class LibraryVersionSet {
  public final String description;

  /** Holder of the thread-safe mutable set; it is read again on every call to {@link #describe}. */
  public final HolderAdapter set;

  public LibraryVersionSet(Set<LibraryVersion> defaults, HolderAdapter versions) {
    // Defaults are formatted once; later changes to that set are not reflected.
    description = formatLibraries(defaults);
    set = versions;
  }

  /**
   * Emits "name/version" entries joined by single spaces with no trailing space, in the set's
   * iteration order; an empty set gives "".
   */
  public static String formatLibraries(Set<LibraryVersion> libraries) {
    StringBuilder builder = new StringBuilder();
    Iterator<LibraryVersion> iterator = libraries.iterator();
    while (iterator.hasNext()) {
      LibraryVersion library = iterator.next();
      builder.append(library.libraryName);
      builder.append('/');
      builder.append(library.version);
      if (iterator.hasNext()) {
        builder.append(' ');
      }
    }
    return builder.toString();
  }

  public final String describe() {
    // A copy, so that the check and the formatting see the same set.
    Set<LibraryVersion> current = new LinkedHashSet<>(set.getRegisteredVersions());
    // The registered part and its separating space are appended only when the current set is
    // non-empty.
    if (current.isEmpty()) {
      return description;
    }
    return description + " " + formatLibraries(current);
  }
}
