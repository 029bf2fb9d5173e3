/*
 * Loads a page into a WebView, fetches subclass-specific instructions once the page finishes, and
 * lets the subclass apply them through initWebView. Items then reach the main-thread
 * MessageHandler, which queues them, hands the batch to processItems for parsing on a computation
 * thread, gathers the parsed lists and finally reports them, an empty result, a timeout or an
 * error through the ResultDispatcher to the registered Callback2. The loading flag, a 30-second
 * timeout message and the handler's finished flag keep one load running at a time and make each
 * batch be processed only once.
 */
package mb.jalteria.news.webconverter;

import app.util.NetworkUtils;
import app.util.WebViewUtils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.context2.AppContext;

import app.analytics.AnalyticsReporter;

import app.item.ContentItem;

import web.SafeWebViewClient;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mb.jalteria.common.retrofit.error.EmptyException;
import mb.jalteria.common.retrofit.error.NetworkException;
import mb.jalteria.common.retrofit.error.NoNetworkException;
import mb.jalteria.common.retrofit.error.ParseException;
import mb.jalteria.common.retrofit.error.ResponseThrowable;
import mb.jalteria.common.retrofit.error.TimeOutException;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import response.ErrorCode;

import script.JsonModel;

@SuppressWarnings("unchecked")
public abstract class WebFeedLoader<T extends JsonModel> {
    protected String url;
    protected String key;
    protected boolean loading;

    protected WebView webView;
    protected CompositeDisposable disposables = new CompositeDisposable();
    protected MessageHandler handler;
    /**
     * Wraps the listener from setListener; null until then, and checkConnection and the page
     * client skip reporting while it is null.
     */
    protected WebFeedLoader<T>.ResultDispatcher callback;

    /**
     * Instructions for the current page; fail asks them whether a parse error may be retried.
     */
    protected T result;
    // true if the current load was started by loadFromUrl
    protected volatile boolean fromUrl;
    /**
     * Ids gathered across loads; loadFromUrl only adds to them, loadData empties them when asked,
     * and a retry keeps them.
     */
    protected Set<String> pendingIds = new HashSet<>();
    /**
     * Reset when a page starts and set once its instructions are applied, so later finish events
     * for the same page are ignored.
     */
    private boolean pageLoaded;

    protected MessageHandler createHandler() {
        return new MessageHandler(Looper.getMainLooper(), this);
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadFromUrl(String url, String key, Set<String> ids) {
        if (loading) {
            return;
        }
        // Ids are added even when the call then stops for lack of network. Unlike loadData, this
        // neither clears pending subscriptions nor resumes WebView timers.
        if (ids != null) {
            pendingIds.addAll(ids);
        }
        if (checkConnection()) {
            return;
        }
        loading = true;
        Log.d("YTMList", "justLoad " + url);
        fromUrl = true;
        this.url = url;
        this.key = key;
        webView.loadUrl(url);
        startTimeout();
    }

    public void loadData(String url, String key, boolean clearIds) {
        Log.d("YTMList", "loadData " + url + " " + clearIds);
        if (loading || checkConnection()) {
            Log.d("YTMList", "loadData return");
            return;
        }
        loading = true;
        fromUrl = false;

        this.url = url;
        this.key = key;
        if (clearIds) {
            pendingIds.clear();
        }

        // Clearing disposables drops any instruction or parse stream still running for the
        // previous page, so its results cannot mix into this load; resumeTimers restarts the
        // JavaScript timers of every WebView in the process.
        disposables.clear();
        webView.resumeTimers();
        webView.loadUrl(url);
        startTimeout();
    }

    protected void startTimeout() {
        Log.d("YTMList", "setTimeOut");
        // The pending message is removed by finish, fail and deliver; if 30 seconds pass first,
        // the handler fails the load with a timeout and resets its queues.
        handler.sendEmptyMessageDelayed(MessageHandler.MESSAGE_TIME_OUT, 30000);
    }

    /**
     * Returns true, after reporting NoNetworkException, when there is no connection, so callers
     * return at once; it returns false when connected.
     */
    protected boolean checkConnection() {
        if (NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            return false;
        }
        if (callback != null) {
            Log.d("YTMList", "no connection");
            callback.fail(new NoNetworkException());
        }
        return true;
    }

    protected void onLoadComplete() {
        Log.d("YTMList", "complete");
        // Sent after every parsed list was posted from the same main-thread subscriber, so the
        // handler's queue processes all results before this message.
        handler.sendEmptyMessage(MessageHandler.MESSAGE_ON_COMPLETE);
    }

    /**
     * Detaching the handler drops every queued message, including a pending timeout, and unlinks
     * it from this loader, so no callback fires after this.
     */
    public void destroy() {
        if (callback != null) {
            callback.clearListener();
        }
        callback = null;
        disposables.dispose();
        handler.detach();
        webView = null;
    }

    protected abstract void initWebView(WebView webView);
    protected abstract Observable<T> createObservable();

    public void setListener(Callback2 callback2) {
        this.callback = new ResultDispatcher(callback2);
    }

    public interface Callback2 {
        void onLoaded(List<ContentItem> items);
        void onFinished();
        void onError(ResponseThrowable e);
    }

    /**
     * Inner class, so it reads and clears the outer loader's loading flag, timeout and
     * instructions; every outcome cancels the timeout first.
     */
    public class ResultDispatcher {
        private Callback2 listener;

        ResultDispatcher(Callback2 listener) {
            this.listener = listener;
        }

        void clearListener() {
            this.listener = null;
        }

        public void cancelTimeout() {
            Log.d("YTMList", "unsetTimeOut ");
            handler.removeMessages(MessageHandler.MESSAGE_TIME_OUT);
        }

        public void finish() {
            cancelTimeout();
            loading = false;
            if (listener != null) {
                listener.onFinished();
            }
        }

        public void fail(Throwable t) {
            cancelTimeout();
            loading = false;
            // 重跑解析
            if (t instanceof ResponseThrowable) {
                final ResponseThrowable e = (ResponseThrowable) t;
                // A parse error with retries left calls retry on the instructions and posts
                // MESSAGE_PARSE_ERROR to reload the same page, and the listener hears nothing.
                // Without retries the page body is read by JavaScript for the analytics report,
                // and the error still goes to the listener.
                if (e.code == ErrorCode.PARSE_ERROR) {
                    if (result != null && result.canRetry()) {
                        result.retry();
                        handler.sendEmptyMessage(MessageHandler.MESSAGE_PARSE_ERROR);
                        return;
                    }
                    if (webView != null) {
                        WebViewUtils.executeJavascriptWithCallback(webView, "javascript:document.getElementsByTagName('body')[0].innerHTML",
                                value -> reportParseError(value));
                    }
                }
                if (listener != null) {
                    Log.e("YTMList", "failed " + e.errorMessage);
                    listener.onError(e);
                }
            } else if (listener != null) {
                listener.onError(new EmptyException());
            }
        }

        private void reportParseError(String value) {
            Log.d("YTMList", value);
            // Skipped when the script returned nothing; the url sent is the loader's url at the
            // time the script answers.
            if (!TextUtils.isEmpty(value)) {
                Map<String, String> params = new HashMap<>();
                params.put("content", value);
                params.put("url", url);
                AnalyticsReporter.reportEventWithParams("parse_error", params);
            }
        }

        void deliver(List<ContentItem> items) {
            cancelTimeout();
            loading = false;
            if (listener != null) {
                listener.onLoaded(items);
            }
        }
    }

    protected abstract List<ContentItem> parseHtml2(String html);

    public static class MessageHandler extends Handler {
        static final int MESSAGE_ON_COMPLETE = 1;
        static final int MESSAGE_CONSUME_RESULT = 2;
        static final int MESSAGE_TIME_OUT = 3;
        static final int MESSAGE_ADD_ITEM = 4;
        static final int MESSAGE_ON_PAGE_FINISHED = 5;
        static final int MESSAGE_PARSE_ERROR = 6;
        static final int MESSAGE_FINISH = 7;

        /**
         * Set by the first MESSAGE_ON_PAGE_FINISHED so the batch is processed only once per load;
         * cleared by reset.
         */
        private boolean finished;

        protected WebFeedLoader converter;

        List<ContentItem> results = new ArrayList<>();
        List<UrlEntry> pendingItems = new ArrayList<>();

        protected MessageHandler(Looper looper, WebFeedLoader converter) {
            super(looper);
            this.converter = converter;
        }

        void detach() {
            removeCallbacksAndMessages(null);
            converter = null;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_ON_COMPLETE: {
                    if (converter != null) {
                        if (converter.callback != null) {
                            Log.d("YTMList", "callback " + results.size());
                            // Nothing parsed ends as EmptyException; otherwise a copy goes out,
                            // since reset clears the list right after.
                            if (results.isEmpty()) {
                                converter.callback.fail(new EmptyException());
                            } else {
                                converter.callback.deliver(new ArrayList<>(results));
                            }
                        }
                        converter.fromUrl = false;
                    }
                    reset();
                    break;
                }
                case MESSAGE_CONSUME_RESULT: {
                    final List<ContentItem> s = (List<ContentItem>) msg.obj;
                    results.addAll(s);
                    break;
                }
                case MESSAGE_TIME_OUT: {
                    if (converter != null && converter.callback != null) {
                        converter.callback.fail(new TimeOutException());
                    }
                    reset();
                    break;
                }
                case MESSAGE_ADD_ITEM: {
                    if (finished) {
                        return;
                    }
                    // Example: two items arriving back to back are both queued before the first
                    // page-finished message runs, so one batch holds both; an item arriving after
                    // that is dropped until reset.
                    UrlEntry url = new UrlEntry((String) msg.obj);
                    pendingItems.add(url);
                    sendEmptyMessage(MESSAGE_ON_PAGE_FINISHED);
                    break;
                }
                case MESSAGE_ON_PAGE_FINISHED: {
                    if (finished) {
                        break;
                    }
                    finished = true;
                    if (converter != null) {
                        converter.processItems(pendingItems);
                    }
                    break;
                }
                case MESSAGE_PARSE_ERROR: {
                    // reload the page so it is parsed again
                    Log.d("YTMList", "retry");
                    // reset clears finished so the reloaded page can queue items again; fail has
                    // already cleared loading, so the new load is not refused, and fromUrl picks
                    // which load method repeats the request with ids kept.
                    reset();
                    if (converter != null) {
                        if (converter.fromUrl) {
                            converter.loadFromUrl(converter.url, converter.key, converter.pendingIds);
                        } else {
                            converter.loadData(converter.url, converter.key, false);
                        }
                    }
                    break;
                }
                case MESSAGE_FINISH: {
                    if (converter != null && converter.callback != null) {
                        converter.callback.finish();
                    }
                    break;
                }
            }
        }

        private void reset() {
            results.clear();
            pendingItems.clear();
            finished = false;
        }

    }

    private void processItems(final List<UrlEntry> items) {
        Log.d("YTMList", "task count " + items.size());
        // Parses a copy of the queued entries one by one on a computation thread; each non-empty
        // list is posted back to the handler, the first error ends the stream through handleError,
        // and normal completion triggers onLoadComplete.
        disposables.add(Observable.fromIterable(new ArrayList<>(items))
                .map(this::parseItem)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(output -> deliverResults(output),
                        exception -> handleError(exception),
                        this::onLoadComplete
                )
        );
    }

    private void handleError(Throwable throwable) throws Exception {
        if (callback != null) {
            Log.d("YTMList", "exception " + throwable.getMessage());
            // Any stream error is reported as ParseException, whatever its cause.
            callback.fail(new ParseException());
        }
    }

    private void deliverResults(List<ContentItem> output) throws Exception {
        if (!output.isEmpty()) {
            Log.d("YTMList", "consume " + output.size());
            Message message = Message.obtain();
            message.what = MessageHandler.MESSAGE_CONSUME_RESULT;
            message.obj = output;
            handler.sendMessage(message);
        }
    }

    private List<ContentItem> parseItem(UrlEntry entry) throws Exception {
        // The entry's string goes to parseHtml2 unchanged; a thrown exception ends the whole
        // batch.
        return parseHtml2(entry.url);
    }

    private static class UrlEntry {
        String url;

        UrlEntry(String url) {
            this.url = url;
        }
    }

    private class PageClient extends SafeWebViewClient {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only main-frame failures during a load count; errors for subresources or after the
            // instructions are applied, when loading is already false, are ignored.
            if (callback != null && loading && request.isForMainFrame()) {
                callback.fail(new NetworkException());
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            if (callback != null && loading && request.isForMainFrame()) {
                Log.d("YTMList", "onReceivedHttpError");
                callback.fail(new NetworkException());
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // instructions are applied only once per started page
            if (pageLoaded) {
                return;
            }
            Log.d("YTMList", "onPageFinished " + url);
            // Instructions are fetched on every finish event until they are applied; success hands
            // them to initWebView and clears loading, which stops later main-frame errors from
            // failing the load, while failure clears result and fails the load.
            disposables.add(createObservable().subscribe(
                    instructions -> onInstructionsLoaded(view, instructions),
                    t -> onInstructionsError(t)));
        }

        private void onInstructionsError(Throwable t) throws Exception {
            Log.d("YTMList", "page finished no instructions");
            result = null;
            if (callback != null) {
                callback.fail(t);
            }
        }

        private void onInstructionsLoaded(WebView view, T t) throws Exception {
            result = t;
            initWebView(view);
            loading = false;
            pageLoaded = true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d("YTMList", "onPageStart " + url);
            pageLoaded = false;
        }
    }

    public WebFeedLoader(WebView webView) {
        this.webView = webView;
        // JavaScript must be on for the body read in fail; createHandler runs from this
        // constructor, so an override must not rely on subclass fields, which are not yet
        // initialised.
        webView.setWebViewClient(new PageClient());
        WebSettings ws = webView.getSettings();
        ws.setDomStorageEnabled(true);
        ws.setJavaScriptEnabled(true);
        this.handler = createHandler();
    }
}
