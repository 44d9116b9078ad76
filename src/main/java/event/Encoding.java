/*
 * Value object whose equality, hash and string form depend only on the name passed to the
 * constructor.
 */
package event;

/**
 * Wraps the name of an encoding.
 */

public final class Encoding {
  public final String name;

  /**
   * Rejecting null here lets equals and hashCode dereference name without checks.
   */
  public Encoding(String name) {
    if (name == null) {
      throw new NullPointerException("name is null");
    }
    this.name = name;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }

    if (!(other instanceof Encoding)) {
      return false;
    }

    Encoding that = (Encoding) other;
    return this.name.equals(that.name);
  }

  @Override
  public final int hashCode() {
    // Equal names give equal hashes, which keeps hashCode consistent with equals.
    return 1000003 ^ name.hashCode();
  }

  @Override
  public final String toString() {
    return "Encoding{" +
        "name=\"" + name + "\"}";
  }
}
