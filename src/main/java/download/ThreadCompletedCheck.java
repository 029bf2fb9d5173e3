/*
 * Runs on mainHandler after any range thread finishes and decides whether the whole task is done.
 * If every non-null thread reports finished, the file is verified and the worker either completes
 * or reports error 1; otherwise any deferred error replay in pendingAction is run.
 */
package download;

final class ThreadCompletedCheck implements Runnable{
        final ThreadCallback callback;

        ThreadCompletedCheck(ThreadCallback threadCallback){
            callback = threadCallback;
        }

        @Override
        public void run() {
            // Every finished thread posts a check; once one has completed the task, the rest have
            // nothing left to report.
            if (callback.worker.isCompleted()) {
                return;
            }
            boolean allCompleted = true;
            if (callback.worker.threads != null) {
                for (int i = 0; i < callback.worker.threads.length; i++) {
                    // Null slots are skipped and so count as finished; a single unfinished thread
                    // makes allCompleted false.
                    if (callback.worker.threads[i] != null)
                        allCompleted &= callback.worker.threads[i].isFinished();
                }
            }
            // 如果全部下载完成，就认为下载结束了
            if (allCompleted) {
                // verify the downloaded file
                if (!MultiThreadWorker.verifyDownloadFile(callback.worker.taskInfo)) {
                    callback.worker.onError(1,
                            String.format("task %d verify failed !",
                                    callback.worker.taskInfo.taskId));
                } else {
                    callback.worker.onCompleted();
                }
            } else {
                if(callback.pendingAction != null){
                    callback.pendingAction.run();
                }
            }
        }
    }
