/*
 * Drives subscribe and unsubscribe actions on a page shown in a WebView and reports the page's
 * answers to a SubscribeCallback on the main thread. The expected order is attach, which stores
 * the channel id, exposes JsBridge and creates the main-looper handler; then setCallback; then
 * load, which fetches the script config off the main thread, stores it and runs its JavaScript
 * function. After that come applySubscription and finally release. Page script calls JsBridge,
 * which posts numbered messages to JsHandler, which forwards them to the callback. The static
 * reloadNeeded flag is shared by all instances.
 */
package youtube.subscribe;

import app.context2.AppContext;
import io.reactivex.disposables.CompositeDisposable;
import app.threading.Schedulers;
import app.util.NetworkUtils;
import app.util.WebViewUtils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import mb.jalteria.common.retrofit.error.NoNetworkException;
import mb.jalteria.common.retrofit.error.ParseException;
import mb.jalteria.news.webconverter.InstructionsManager;

import scheduler.MainScheduler;
import abtest.AbTestFlags;

public class YoutubeSubscriber {

  /**
   * applySubscription sets it whenever a config exists, whichever branch then runs; only
   * clearPending resets it.
   */
  private static boolean reloadNeeded;

  private String channelId;
  private SubscribeScriptInfo config;
  private SubscribeCallback callback;
  /**
   * Created in attach. onScriptResult, the bridge and release all depend on attach having run;
   * release dereferences it without a check.
   */
  private JsHandler handler;

  private CompositeDisposable disposables = new CompositeDisposable();

  public static void clearPending() {
    reloadNeeded = false;
  }

  /**
   * loadConfig runs on the computation scheduler, so the network check and lookup stay off the
   * main thread. Results and errors arrive on the main thread, where the WebView is used.
   */
  private Observable<SubscribeScriptInfo> buildConfigSource() {
    return Observable
        .<SubscribeScriptInfo>create(emitter -> loadConfig(emitter))
        .subscribeOn(Schedulers.computationScheduler())
        .observeOn(MainScheduler.mainThread());
  }

  public static boolean isPending() {
    return reloadNeeded;
  }

  /**
   * Emits one outcome: NoNetworkException when offline, the config for channelId when found, or
   * ParseException when the lookup returns null.
   */
  private void loadConfig(ObservableEmitter<SubscribeScriptInfo> emitter) throws Exception {

    if(!NetworkUtils.isNetworkConnected(AppContext.getContext())){
      emitter.onError(new NoNetworkException());
      return;
    }

    SubscribeScriptInfo item = InstructionsManager.getInstance().getSubscribe(channelId);
    if (item != null) {
      emitter.onNext(item);
      emitter.onComplete();
    } else {
      emitter.onError(new ParseException());
    }
  }

  /**
   * Only the exact string true signals readiness; any other value, including null, is ignored.
   */
  private void onScriptResult(String value) {
    if (TextUtils.equals("true", value)) {
      handler.sendEmptyMessage(4);
    }
  }

  private void onConfigLoaded(WebView view, SubscribeScriptInfo info) throws Exception {
    Log.d("YTMSubscriber", "prepared");
    // Stored before the script runs, so applySubscription works even if the script never reports
    // ready.
    this.config = info;
    WebViewUtils.executeJavascriptWithCallback(view, info.jsFunctionName,
        (s) -> onScriptResult(s));
  }

  private void onConfigError(Throwable error) throws Exception {
    // With config cleared, applySubscription reports status 1 instead of running script.
    this.config = null;
  }

  /**
   * Cleanup the object
   */
  public void release() {
    callback = null;
    // Detaching drops queued messages and the owner link. Bridge calls that arrive later still
    // post, but handleMessage discards them. After dispose, the composite disposes anything added
    // to it, so a later load delivers nothing.
    handler.detach();
    channelId = null;
    disposables.dispose();
  }

  /**
   * Attach watcher and associated webview
   *
   * @param id  id of channel
   * @param web view
   */
  public void attach(String id, WebView web) {
    this.channelId = id;
    // Page script reaches the JsBridge methods through this name.
    web.addJavascriptInterface(new JsBridge(), "browser_youtube_subscribe_js_bridge");
    handler = new JsHandler(Looper.getMainLooper(), this);
  }

  /**
   * Load
   */
  public void load(WebView view) {
    // clear disposes an earlier in-flight load, so only the newest result is applied, and the
    // composite stays usable.
    disposables.clear();
    disposables.add(
        buildConfigSource().subscribe(
            (config) -> onConfigLoaded(view, config),
            (error) -> onConfigError(error)));
  }

  /**
   * Set callback
   *
   * @param cb callback
   */
  public void setCallback(SubscribeCallback cb) {
    this.callback = cb;
  }

  /**
   * Perform operation on web page
   */
  public void applySubscription(boolean subscribed, WebView view) {
    // No config has loaded yet or the last load failed: report status 1 and run no script.
    if (config == null) {
      if (callback != null) {
        callback.onStatus(1);
      }
      return;
    }
    if (subscribed) {
      // Only subscribing checks login. When not logged in, no script runs and the callback gets
      // onLoginRequired directly.
      if (AbTestFlags.isLoggedIn()) {
        WebViewUtils.executeJavascript(view, "javascript:youtubeSubscribe()");
      } else {
        if (callback != null) {
          callback.onLoginRequired();
        }
      }
    } else {
      WebViewUtils.executeJavascript(view, "javascript:youtubeUnsubscribe()");
    }
    reloadNeeded = true;
  }

  /**
   * Message handler
   */
  protected static class JsHandler extends Handler {

    YoutubeSubscriber owner;

    JsHandler(Looper looper, YoutubeSubscriber owner) {
      super(looper);
      this.owner = owner;
    }

    /**
     * A null token removes every pending message and callback; clearing owner turns handleMessage
     * into a no-op.
     */
    void detach() {
      removeCallbacksAndMessages(null);
      owner = null;
    }

    // 0: subscribed, 1: unsubscribed, 2: login required, 3: status in arg1, 4: script ready
    @Override
    public void handleMessage(Message msg) {
      // Messages that arrive before setCallback or after release are dropped, not kept for later.
      if (owner == null || owner.callback == null) {
        return;
      }

      switch (msg.what) {

        case 4:
          owner.callback.onScriptReady();
          break;

        case 3:
          owner.callback.onStatus(msg.arg1);
          break;

        case 0:
          owner.callback.onSubscribed();
          break;

        case 1:
          owner.callback.onUnsubscribed();
          break;

        case 2:
          owner.callback.onLoginRequired();
          break;

        default:
          break;
      }
    }
  }

  /**
   * JavascriptInterface
   */
  private class JsBridge {

    /**
     * Called when subscribed to channel
     */
    @JavascriptInterface
    @SuppressWarnings("unused")
    public void subscribed() {
      Log.d("YTMSubscriber", "subscribed");
      // JavascriptInterface methods run on a WebView background thread, and posting through the
      // main-looper handler moves the callback to the main thread. The null check covers calls
      // that arrive after addJavascriptInterface but before attach creates the handler.
      if (handler == null) {
        return;
      }
      handler.sendEmptyMessage(0);
    }

    /**
     * Called when the subscription status was not updated
     */
    @JavascriptInterface
    @SuppressWarnings("unused")
    public void noUpdate() {
      Log.d("YTMSubscriber", "noUpdate");
      if (handler == null) {
        return;
      }
      Message msg = new Message();
      msg.what = 3;
      // Reaches the callback as onStatus(2), distinct from the status 1 that applySubscription
      // sends when no config is loaded.
      msg.arg1 = 2;
      handler.sendMessage(msg);
    }

    /**
     * Called when unsubscribed from channel
     */
    @JavascriptInterface
    @SuppressWarnings("unused")
    public void unsubscribed() {
      Log.d("YTMSubscriber", "unsubscribed");
      if (handler == null) {
        return;
      }
      handler.sendEmptyMessage(1);
    }

    /**
     * Called when the user needs to log in
     */
    @JavascriptInterface
    @SuppressWarnings("unused")
    public void needLogin() {
      Log.d("YTMSubscriber", "needLogin");
      if (handler == null) {
        return;
      }
      handler.sendEmptyMessage(2);
    }

  }

  /**
   * SubscribeCallback
   */
  public interface SubscribeCallback {

    void onLoginRequired();

    void onScriptReady();

    void onStatus(int statusCode);

    void onSubscribed();

    void onUnsubscribed();

  }

}
