/*
 * Thin forwarders to ThreadPools: postSerial uses its single-thread executor, and postDb uses its
 * database executor.
 */
package app.thread;

public class BackgroundTasks {
    /**
     * 在串行线程中执行任务
     */
    public static void postSerial(Runnable task) {
        ThreadPools.executeSerial(task);
    }

    /**
     * 在数据库线程中执行任务
     */
    public static void postDb(Runnable task) {
        ThreadPools.executeDb(task);
    }
}
