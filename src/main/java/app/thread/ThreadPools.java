/*
 * Holds the app's shared executors, built as static state when the class loads, and two
 * HandlerThreads that start lazily. Callers reach a pool through the execute, submit and post
 * methods, or take an executor or Looper directly. The pools differ mainly in how they grow and
 * what they do when their queue is full, as noted at each one.
 */
package app.thread;

import app.util.Logger;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {
    private static HandlerThread longTimeThread = null;
    private static HandlerThread shortTimeThread = null;

    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    private static final int corePoolSize = cpuCount;
    /**
     * Example: on 4 processors the core size is 4 and the maximum is 9.
     */
    private static final int maxPoolSize = corePoolSize * 2 + 1;

    /**
     * Core size 1 with a 128-slot queue: extra threads start only once the queue is full, and when
     * maxPoolSize threads are busy and the queue is full, the oldest queued task is dropped for
     * the new one. Threads run at priority 3.
     */
    private static final ThreadPoolExecutor lowPriorityExecutor =
            new ThreadPoolExecutor(1, maxPoolSize, 60L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(128),
                    new NamedThreadFactory("LowPriority", 3),
                    new ThreadPoolExecutor.DiscardOldestPolicy());

    private static final ThreadPoolExecutor coreExecutor = new ThreadPoolExecutor(corePoolSize,
            maxPoolSize, 60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(128), new NamedThreadFactory("CoreTask"),
            new ThreadPoolExecutor.DiscardOldestPolicy() {
                // Logs every queued task's toString before the parent policy discards the oldest
                // queued task and retries the new one.
                @Override
                public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {

                    Object[] queue = executor.getQueue().toArray();
                    StringBuilder queueInfo = new StringBuilder();
                    for(Object o: queue) {
                        queueInfo.append(o.toString()).append(";");
                    }
                    Logger.infoAlways("BrowserExecutorManager", "AsyncTask rejectedExecution, queue work "
                            + queueInfo.toString());
                    super.rejectedExecution(r, executor);
                }
            });
    /**
     * Unbounded cached pool: a new thread is created whenever none is idle, and idle threads exit
     * after 60 seconds; it serves submitLongTime and executeLongTime.
     */
    private static final ExecutorService ioExecutor = Executors.newCachedThreadPool(new
            NamedThreadFactory("LongTimeTask"));

    /**
     * With an unbounded queue the pool never grows past its one core thread, so executeIo tasks
     * run one at a time in submission order.
     */
    private static final ThreadPoolExecutor longTimeExecutor =
            new ThreadPoolExecutor(1, maxPoolSize, 60L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("IOTask"));

    /**
     * Same unbounded-queue sizing, so executeDb tasks also run on a single thread, one after
     * another.
     */
    private static final ThreadPoolExecutor dbExecutor =
            new ThreadPoolExecutor(1, corePoolSize, 60L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("DBTask"));

    /**
     * Uses the default thread factory; executeSerial tasks run one at a time in order.
     */
    private static final ExecutorService singleExecutor = Executors.newSingleThreadExecutor();

    /**
     * create new thread factory
     */
    private static class NamedThreadFactory implements ThreadFactory {
        private int priority = Thread.NORM_PRIORITY;
        private final AtomicInteger threadCounter = new AtomicInteger(1);
        private String namePrefix;

        public NamedThreadFactory(String name) {
            namePrefix = name;
        }

        public NamedThreadFactory(String name, int priority) {
            namePrefix = name;
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // Names threads like "CoreTask-pool-thread-1", numbering from 1 in each factory.
            Thread thread = new Thread(runnable,
                    new StringBuilder(namePrefix).append("-pool-thread-")
                            .append(threadCounter.getAndIncrement()).toString());

            // Priority is set only when it differs from Thread.NORM_PRIORITY; otherwise the new
            // thread keeps the priority it inherits from the creating thread.
            if (priority != Thread.NORM_PRIORITY) {
                thread.setPriority(priority);
            }

            return thread;
        }
    }

    static {
        // Lets idle core threads of coreExecutor exit after 60 seconds too, so the pool can shrink
        // to zero threads.
        coreExecutor.allowCoreThreadTimeOut(true);
    }

    public static ThreadPoolExecutor getCoreExecutor() {
        return coreExecutor;
    }

    public static synchronized Looper getLongTimeLooper() {
        // Synchronized so only one HandlerThread is started; getLooper waits until that thread has
        // prepared its Looper.
        if (longTimeThread == null) {
            longTimeThread = new HandlerThread("BrowserLongTimeThread");
            longTimeThread.start();
        }
        return longTimeThread.getLooper();
    }

    public static synchronized Looper getShortTimeLooper() {
        if (shortTimeThread == null) {
            shortTimeThread = new HandlerThread("BrowserShortTimeThread");
            shortTimeThread.start();
        }
        return shortTimeThread.getLooper();
    }

    public static ThreadPoolExecutor getLowPriorityExecutor() {
        return lowPriorityExecutor;
    }

    public static void executeDb(Runnable runnable) {
        dbExecutor.execute(runnable);
    }

    public static void executeIo(Runnable runnable) {
        longTimeExecutor.execute(runnable);
    }

    public static <T> Future<T> submitLongTime(Callable<T> callable) {
        return ioExecutor.submit(callable);
    }

    public static void executeLongTime(Runnable runnable) {
        ioExecutor.execute(runnable);
    }

    public static void postMain(Runnable runnable) {
        // Builds a new main-thread Handler on each call.
        new MainThreadPoster().post(runnable);
    }

    public static void executeSerial(Runnable runnable) {
        singleExecutor.execute(runnable);
    }
}
