/*
 * Runs an AsyncViewTask's producer on the executor thread and posts the outcome to the main thread
 * through the task's handler.
 */
package com.zeus.gmc.sdk.mobileads.columbus.ad.splashad.async;

import com.zeus.gmc.sdk.mobileads.columbus.util.MLog;

/**
 * The background runnable used in {@link java.util.concurrent.ExecutorService}
 *
 */
class BackgroundTask implements Runnable {
  final AsyncViewTask task;

  BackgroundTask(AsyncViewTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    try {
      Object result = task.producer.produce();
      // A null result counts as a failure: it falls through to the error post, just like a thrown
      // exception.
      if (result != null) {
        task.handler.post(new ResultPostTask(this, result));
        return;
      }
    } catch (Exception e) {
      MLog.e("AsyncViewTask", "execute exception", e);
    }
    task.handler.post(new ErrorPostTask(this));
  }
}
