/*
 * Runs a Producer on one shared background thread and hands its result to a Callback on the main
 * thread. execute submits a BackgroundTask, which posts either a ResultPostTask or an
 * ErrorPostTask through this task's handler. Set the callback before execute, or a result may
 * arrive while it is still null and be dropped.
 */
package com.zeus.gmc.sdk.mobileads.columbus.ad.splashad.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The async view task
 *
 */
public class AsyncViewTask<T> {
  private static final String LOG_TAG = "AsyncViewTask";
  /**
   * The handler is bound to the main looper, so callbacks run on the UI thread no matter which
   * thread calls execute.
   */
  Handler handler = new Handler(Looper.getMainLooper());
  Producer<T> producer = null;
  Callback<T> callback;

  public AsyncViewTask(Producer<T> producer) {
    this.producer = producer;
  }

  /**
   * execute the task
   */
  public void execute() {
    // With no producer nothing is submitted and the callback is never called.
    if (producer == null) {
      return;
    }
    ExecutorHolder.EXECUTOR.execute(new BackgroundTask(this));
  }

  /**
   * set callback for {@link AsyncViewTask}
   */
  public AsyncViewTask<T> setCallback(Callback<T> cb) {
    this.callback = cb;
    return this;
  }

  /**
   * The holder's executor has a single thread, so all AsyncViewTask work runs one task at a time
   * in submission order.
   */
  private static class ExecutorHolder {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private ExecutorHolder() {
    }
  }

  public interface Producer<T> {
    T produce();
  }

  public interface Callback<T> {
    void onSuccess(T result);

    void onFailure();
  }
}
