/*
 * Replays a deferred thread error by passing the saved thread index, error type and message back
 * to the callback's onError.
 */
package download;

final class ThreadErrorRetry implements Runnable{
        final ThreadErrorHandler handler;
        ThreadErrorRetry(ThreadErrorHandler errorHandler){
            handler = errorHandler;
        }
        @Override
        public void run() {
            handler.callback.onError(handler.threadIndex, handler.errorType, handler.message);
        }
    }
