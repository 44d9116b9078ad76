package api;

/**
 * Empty marker interface that declares no methods and only tags the types that implement it.
 */
public interface BaseCallbacks {
}
