/*
 * Runs on mainHandler after any thread stops. Once no non-null thread is running, it either
 * replays the deferred error in pendingAction or, with none pending, pauses the worker.
 */
package download;

final class ThreadPausedCheck implements Runnable{
        final ThreadCallback callback;
        ThreadPausedCheck(ThreadCallback threadCallback){
            callback = threadCallback;
        }
        @Override
        public void run() {
            boolean allPaused = true;
            if (callback.worker.threads != null) {
                for (int i = 0; i < callback.worker.threads.length; i++) {
                    if (callback.worker.threads[i] != null) {
                        if(callback.worker.threads[i].isRunning()){
                            // &= true leaves the flag unchanged, so a single running thread keeps
                            // allPaused false.
                            allPaused &= false;
                        } else {
                            allPaused &= true;
                        }
                    }
                }
            }
            // 如果全部为Paused状态，则状态为已暂停
            if (allPaused) {
                if (callback.pendingAction != null) {
                    callback.pendingAction.run();
                } else {
                    callback.worker.onPaused();
                }
            }
        }
    }
