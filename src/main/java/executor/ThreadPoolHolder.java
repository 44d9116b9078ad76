package executor;

import app.threading.ValueComparator;

import java.util.concurrent.Executors;

public final class ThreadPoolHolder extends ValueComparator {
  public Object value;

public ThreadPoolHolder(){
  // The pool with four threads is kept in value.
  value = Executors.newFixedThreadPool(4, new NamedThreadFactory(this));
}
}
