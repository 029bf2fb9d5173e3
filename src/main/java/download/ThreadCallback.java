/*
 * Receives events from every DownloadThread of one worker and turns stop, finish and error events
 * into check runnables posted to the worker's mainHandler, where they run one at a time. onStart
 * does nothing. pendingAction holds a deferred error replay, which the pause and completion checks
 * run once the other threads stop.
 */
package download;

final class ThreadCallback implements DownloadThread.ThreadListener {
    Runnable pendingAction;
    final MultiThreadWorker worker;
    ThreadCallback(MultiThreadWorker reference){
        worker = reference;
    }


    @Override
    public synchronized void onStart(int threadId) {
    }
    @Override
    public synchronized void onStop(int threadId) {
        ThreadPausedCheck action = new ThreadPausedCheck(this);
        worker.mainHandler.post(action);
    }

    /**
     * 线程结束时检测整体下载情况
     *
     * @param threadId
     */
    @Override
    public synchronized void onFinish(int threadId) {
        ThreadCompletedCheck action = new ThreadCompletedCheck(this);
        worker.mainHandler.post(action);
    }
    /**
     * 下载时出错
     *
     * @param threadId
     * @param err
     */
    @Override
    public synchronized void onError(int threadId, int errorType, String err) {

        ThreadErrorHandler action = new ThreadErrorHandler(this, threadId, errorType, err);
        worker.mainHandler.post(action);
    }

}
