/*
 * Delivers the producer's non-null result to the callback's onSuccess on the main thread, and does
 * nothing if no callback is set.
 */
package com.zeus.gmc.sdk.mobileads.columbus.ad.splashad.async;

/**
 * Posts the result to main thread
 *
 */

class ResultPostTask implements Runnable {
  final BackgroundTask owner;
  final Object result;

  ResultPostTask(BackgroundTask owner, Object result) {
    this.owner = owner;
    this.result = result;
  }

  @Override
  public void run() {
    if (owner.task.callback != null) {
      owner.task.callback.onSuccess(result);
    }
  }
}
