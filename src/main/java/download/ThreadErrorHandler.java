/*
 * Handles one thread's error on mainHandler. It retries that thread while shouldResume allows;
 * otherwise it reports the error only once no thread is still running. For example, if thread 2
 * fails while threads 1 and 3 run, both are asked to stop. When their stop or finish checks run
 * pendingAction, the error is posted again and, if a retry is still refused, reaches
 * worker.onError.
 */
package download;

import app.util.Logger;

final class ThreadErrorHandler implements Runnable{
        final ThreadCallback callback;
        final int threadIndex;
        final int errorType;
        final String message;

        ThreadErrorHandler(ThreadCallback threadCallback, int id, int errorType, String err){
            callback = threadCallback;
            this.threadIndex = id;
            this.errorType = errorType;
            this.message = err;
        }
        @Override
        public void run() {
            // 如果允许重试就，线程停止后自动重新下载
            if (callback.worker.shouldResume(callback.worker.taskInfo.url)) {
                callback.worker.resumeThread(threadIndex);
            } else {
                // Only the first refused error is kept for replay; later errors that arrive while
                // it waits leave pendingAction unchanged.
                if(callback.pendingAction == null){
                    callback.pendingAction = new ThreadErrorRetry(this);
                }
                // 全部停止在报错
                boolean isDownloading = false;
                if (callback.worker.threads != null) {
                    for (int i = 0; i < callback.worker.threads.length; i++) {
                        if (callback.worker.threads[i] != null
                                && callback.worker.threads[i].isRunning()) {
                            isDownloading = true;
                            Logger.error("MintBrowserDownload", String.format("MultiThreadWorker.mThreadCallBack.onError() : task %d thread %d status is %s",callback.worker.taskInfo.taskId, callback.worker.threads[i].threadIndex, callback.worker.threads[i].stateName(callback.worker.threads[i].getState())));
                            break;
                        }
                    }
                }    //If a thread request stop, other threads should stop.
                if(! isDownloading) {
                    // pendingAction is cleared before reporting, so later stop or finish checks do
                    // not replay the same error.
                    callback.pendingAction = null;
                    callback.worker.onError(errorType, message);
                } else if (callback.worker.threads != null) {
                    for (int i = 0; i < callback.worker.threads.length; i++) {
                        if (callback.worker.threads[i] != null
                                && callback.worker.threads[i].isRunning()) {
                            callback.worker.threads[i].requestStop();
                        }
                    }
                }

            }
        }
    }
