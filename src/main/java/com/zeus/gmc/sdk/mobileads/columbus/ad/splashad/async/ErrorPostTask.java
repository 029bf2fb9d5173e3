/*
 * Calls the callback's onFailure on the main thread after the producer threw or returned null, and
 * does nothing if no callback is set.
 */
package com.zeus.gmc.sdk.mobileads.columbus.ad.splashad.async;

/**
 * post error to main thread
 *
 */

class ErrorPostTask implements Runnable {
  final BackgroundTask owner;

  ErrorPostTask(BackgroundTask owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    if (owner.task.callback != null) {
      owner.task.callback.onFailure();
    }
  }
}
