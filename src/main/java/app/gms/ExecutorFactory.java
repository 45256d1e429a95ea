/*
 * Creates an executor service from a thread factory and an integer setting.
 */
package app.gms;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public interface ExecutorFactory {
  ExecutorService newExecutor(ThreadFactory paramThreadFactory, int paramInt);
}
