package a0;

// Supplies a value on demand.
public interface d_2 {
    Object get();
}
