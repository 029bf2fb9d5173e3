/*
 * Runs a web search inside a WebView and turns the page's results into content items. loadData
 * fetches a SearchConfig by key on a computation thread, then on the main thread loads its result
 * URL with the query filled in and starts a timeout. When the base class calls initWebView, the
 * config's data script is injected and reports back through the JavaScript bridge, whose messages
 * go to the handler; parseHtml2 turns a JSON array of results into items. loadMore reuses the
 * stored key to fetch the config again and run its load-more script on the page already loaded.
 * The current config in result, the key and the pendingIds set of seen video ids are shared across
 * these steps.
 */
package app.youtube2;

import app.util.NetworkUtils;
import app.util.WebViewUtils;
import app.context2.AppContext;
import io.reactivex.schedulers.Schedulers;
import app.item.ContentItem;
import app.item.ZalsaViaItem;
import io.reactivex.android.schedulers.AndroidSchedulers;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import mb.jalteria.common.retrofit.error.EmptyException;
import mb.jalteria.common.retrofit.error.NoNetworkException;
import mb.jalteria.common.retrofit.error.ParseException;
import mb.jalteria.news.webconverter.InstructionsManager;
import mb.jalteria.news.webconverter.WebFeedLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YtmSearchConverter extends WebFeedLoader<SearchConfig> {
    public YtmSearchConverter(WebView webView) {
        super(webView);
        // Scripts on the loaded page call the bridge methods under this name.
        this.webView.addJavascriptInterface(new JsBridge(), "browser_youtube_js_bridge");
    }

    private void emitSearchResult(ObservableEmitter<SearchConfig> emitter) throws Exception {
        // Runs on the computation scheduler; no connection, or a key with no stored config, ends
        // the stream with an error instead of a value.
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            emitter.onError(new NoNetworkException());
        } else {
            SearchConfig config = InstructionsManager.getInstance().getSearch(key);
            if (config != null) {
                emitter.onNext(config);
                emitter.onComplete();
            } else {
                emitter.onError(new ParseException());
            }
        }
    }

    private void onInjectResult(String result) {
        // The injected script must report exactly the string "true"; any other value, null
        // included, fails the callback with a ParseException.
        if (!TextUtils.equals(result, "true")) {
            Log.d("", "get page failed");
            if (callback != null) {
                callback.fail(new ParseException());
            }
        }
    }

    private void startSearch(String query, SearchConfig config) throws Exception {
        // Keeping the config in result lets initWebView inject its data script once the page is
        // ready.
        this.result = config;
        // WebView timers are process-wide, so resuming them here undoes a pause made anywhere else
        // in the app before the page loads.
        webView.resumeTimers();
        // Every $browser_key placeholder in the result URL is replaced by the query as given.
        this.url = result.resultUrl.replace("$browser_key", query);
        webView.loadUrl(url);
        Log.d("", "search " + webView.getUrl());
        startTimeout();
    }

    private void onSearchError(Throwable throwable) throws Exception {
        // Clearing result makes a later initWebView fail instead of injecting an older config's
        // script.
        result = null;
        if (callback != null) {
            callback.fail(throwable);
        }
    }

    private void onLoadMoreResult(SearchConfig result) throws Exception {
        this.result = result;
        // The load-more script runs on the page already loaded, with no callback; its results come
        // back through the bridge, and the timeout is restarted to wait for them.
        WebViewUtils.executeJavascriptWithCallback(webView, result.loadMoreJs, null);
        startTimeout();
    }

    private void onLoadMoreError(Throwable throwable) throws Exception {
        Log.d("", "load more no instructions");
        result = null;
        if (callback != null) {
            callback.fail(throwable);
        }
    }

    private void requestLoadMore() {
        disposables.add(createObservable().
                subscribe(value -> onLoadMoreResult(value), value -> onLoadMoreError(value)));
    }

    /**
     * Returns early when checkConnection() reports true; with no key stored by an earlier loadData
     * there is no config to look up, so the callback gets an EmptyException.
     */
    public void loadMore(String token, String query) {
        Log.d("", "loadMore");
        if (checkConnection()) return;
        loading = true;
        if (TextUtils.isEmpty(key)) {
            if (callback != null) {
                callback.fail(new EmptyException());
            }
        } else {
            // Posting moves the config request onto the WebView's UI thread.
            webView.post(() -> requestLoadMore());
        }
    }

    @Override
    protected Observable<SearchConfig> createObservable() {
        return Observable.<SearchConfig>create(emitter -> emitSearchResult(emitter)).
                subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected void initWebView(WebView wv) {
        // Without a config set by startSearch or onLoadMoreResult there is no script to inject.
        if (result == null) {
            if (callback != null) {
                callback.fail(new ParseException());
            }
        } else {
            Log.d("", "inject js");
            WebViewUtils.executeJavascriptWithCallback(wv, result.getDataJs, value -> onInjectResult(value));
        }
    }

    @Override
    public void loadData(String query, String key, boolean reset) {
        Log.d("", "loadData " + query + " " + reset);
        if (checkConnection()) {
            Log.d("", "loadData return");
            return;
        }
        loading = true;
        fromUrl = false;
        this.key = key;
        // Only a reset forgets earlier video ids; without one, ids seen on previous pages keep
        // filtering duplicates.
        if (reset) {
            pendingIds.clear();
        }
        // Disposing earlier subscriptions keeps a slower config lookup from a previous call from
        // starting its own search.
        disposables.clear();
        disposables.add(createObservable().
                subscribe(value -> startSearch(query, value), value -> onSearchError(value)));
    }

    /**
     * Expects a JSON array of objects; entries that are not objects, lack a videoId or repeat an
     * id in pendingIds are skipped, and each kept id is added to pendingIds.
     */
    @Override
    protected List<ContentItem> parseHtml2(String html) {
        try {
            List<ContentItem> newItems = new ArrayList<>();
            JSONArray array = new JSONArray(html);
            int count = array.length();
            if (count == 0) {
                Log.d("", "parseData empty array");
                return newItems;
            }
            int dupCount = 0;
            for (int i = 0; i < count; ++i) {
                JSONObject obj = array.optJSONObject(i);
                if (null == obj) {
                    Log.d("", "parseData empty item");
                    continue;
                }
                ZalsaViaItem zalsaViaItem = new ZalsaViaItem(29);
                zalsaViaItem.summary = obj.optString("url");
                String videoId = obj.optString("videoId");
                if (TextUtils.isEmpty(videoId)) {
                    continue;
                }
                if (pendingIds.contains(videoId)) {
                    ++dupCount;
                    continue;
                }
                zalsaViaItem.setPlayUrl(videoId);
                pendingIds.add(videoId);
                zalsaViaItem.setImgs(obj.optString("image"));
                zalsaViaItem.coverUrl = obj.optString("title");
                zalsaViaItem.setDurationText(obj.optString("duration"));
                // Metadata joins provider, then views, then time, with a newline after the
                // provider; empty fields are left out.
                StringBuilder metaData = new StringBuilder();
                String content = obj.optString("provider");
                if (!TextUtils.isEmpty(content)) {
                    metaData.append(content).append("\n");
                }
                content = obj.optString("views");
                if (!TextUtils.isEmpty(content)) {
                    metaData.append(content).append("");
                }
                content = obj.optString("time");
                if (!TextUtils.isEmpty(content)) {
                    metaData.append(content);
                }
                String str = metaData.toString();
                if (!TextUtils.isEmpty(str)) {
                    if (str.endsWith("")) {
                        str = str.substring(0, str.lastIndexOf(""));
                    }
                    zalsaViaItem.setMetadata(str);
                }
                newItems.add(zalsaViaItem);
            }
            Log.d("", "parseData duplicate " + dupCount + " total" + count);
            // Returns null when no item was kept and no duplicate was seen, e.g. three entries all
            // lacking a videoId; if three entries were all duplicates, dupCount is 3 and an empty
            // list is returned instead. Malformed JSON also gives null.
            return (dupCount <= 0 || dupCount > count) && newItems.size() <= 0 ? null : newItems;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * JavascriptInterface methods run on a WebView background thread, so results are passed to
     * handler as messages rather than handled here.
     */
    private class JsBridge {
        @JavascriptInterface
        public void parseHtml(String html) {
            // Empty results are dropped without sending a message.
            if (TextUtils.isEmpty(html)) {
                return;
            }
            Message message = Message.obtain();
            // hands the page's JSON result to the loader's handler
            message.what = 4;
            message.obj = html;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void allLoaded() {
            Log.d("", "allLoaded");
            // tells the loader's handler that every result has loaded
            handler.sendEmptyMessage(7);
        }
    }
}
