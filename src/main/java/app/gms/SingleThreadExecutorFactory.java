/*
 * Supplies executors that run tasks one at a time on a single thread created by the given thread
 * factory.
 */
package app.gms;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class SingleThreadExecutorFactory implements ExecutorFactory {
  SingleThreadExecutorFactory(ExecutorMarker paramMarker) {}

  public static final ExecutorService createSingleThreadExecutor(int paramInt1, ThreadFactory paramThreadFactory, int paramInt2) {
    // One core thread, at most one thread and an unbounded FIFO queue: tasks run in submission
    // order and are never refused for lack of space.
    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), paramThreadFactory);
    // The idle thread exits after 60 seconds, and a new one is made on the next submit.
    threadPoolExecutor.allowCoreThreadTimeOut(true);
    // The wrapper hides the ThreadPoolExecutor, so callers cannot resize the pool or change its
    // timeout.
    return Executors.unconfigurableExecutorService(threadPoolExecutor);
  }
  
  @Override
  public final ExecutorService newExecutor(ThreadFactory paramThreadFactory, int paramInt) {
    return createSingleThreadExecutor(1, paramThreadFactory, 1);
  }
}
