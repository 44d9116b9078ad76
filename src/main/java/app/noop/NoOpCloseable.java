/*
 * Provides one shared Closeable whose close does nothing, for callers that need one.
 */
package app.noop;

import java.io.Closeable;

/**
 * Singleton no-op Closeable implementation.
 */
public final class NoOpCloseable implements Closeable {
  public static final NoOpCloseable INSTANCE = new NoOpCloseable();

  @Override
  public final void close() {}
}
