/*
 * Base class for interstitial loaders. load stores the context and timeout, hands the ad info and
 * listener to subclass hooks, and starts an InterstitialAdLoadTask that cancel can stop later.
 */
package com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad;

import android.content.Context;

import com.zeus.gmc.sdk.mobileads.columbus.ad.enity.InterstitialAdInfo;

public abstract class InterstitialAdLoader2 {
  private static final String LOG_TAG = "ResponseInterstitial";

  protected Context context;

  protected abstract void onAdInfoReceived(InterstitialAdInfo adInfo);

  protected abstract void onListenerSet(InterstitialAdListener2 listener);

  protected long timeoutMs;
  private InterstitialAdLoadTask pendingTask;

  public void load(Context context, InterstitialAdListener2 listener, InterstitialAdInfo adInfo,
      Long timeoutMs) {
    // Only the application context is kept, and it must be non-null here.
    this.context = context.getApplicationContext();
    // The subclass gets the ad info before the load task starts, and gets the listener only after
    // the task has been started.
    this.onAdInfoReceived(adInfo);
    // The Long is unboxed into a long field, so a null timeoutMs would throw here.
    this.timeoutMs = timeoutMs;
    InterstitialAdLoadTask task = new InterstitialAdLoadTask(listener, this.timeoutMs);
    pendingTask = task;
    pendingTask.execute(task, this.context);
    onListenerSet(listener);
  }

  /**
   * After one cancel pendingTask is null, so a second call does nothing.
   */
  public void cancel() {
    if (pendingTask != null) {
      pendingTask.cancel(pendingTask);
      pendingTask = null;
    }
  }

  public abstract void destroy();

  public void onFailed(String cause) {
  }
}
