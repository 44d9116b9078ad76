/*
 * Holds an immutable pair of a library name and a version string, both required to be non-null,
 * with equality and hashing over both fields.
 */
package app.libinfo;

import util.Helpers;

public final class LibraryVersion {
  public final String libraryName;

  public final String version;

  public LibraryVersion(String libraryName, String version) {
    // Each null check names the field that failed, so the error shows which argument was missing.
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    }
    this.libraryName = libraryName;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LibraryVersion) {
      LibraryVersion other = (LibraryVersion) o;
      return libraryName.equals(other.libraryName) && version.equals(other.version);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Mixes the name hash with a constant and the multiplier 1000003, then XORs in the version
    // hash, so equal pairs always hash equally.
    return (libraryName.hashCode() ^ 0xf4243) * 1000003 ^ version.hashCode();
  }

  @Override
  public final String toString() {
    return Helpers.concat(
        new StringBuilder("LibraryVersion{libraryName=").append(libraryName).append(", version="),
        version,
        "}");
  }
}
