/*
 * Holds the process-wide executor factory in a volatile static field that starts as the
 * single-thread factory.
 */
package app.gms;

public final class ExecutorFactoryHolder {
  private static final ExecutorFactory DEFAULT_FACTORY = new SingleThreadExecutorFactory(null);
  
  private static volatile ExecutorFactory factory = DEFAULT_FACTORY;
  
  public static ExecutorFactory getFactory() { return factory; }
}
