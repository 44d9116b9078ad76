package executor;

import app.threading.ValueComparator;

import java.util.concurrent.Executors;

public final class ThreadPoolHolder extends ValueComparator {
  public Object value;

public ThreadPoolHolder(){
  // The pool with four threads is created but not stored, so value stays null.
  Executors.newFixedThreadPool(4, new NamedThreadFactory(this));
}
}
