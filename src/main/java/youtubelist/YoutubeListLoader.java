/*
 * Loads a YouTube video list by running downloaded JavaScript snippets inside a WebView and
 * turning the JSON the page sends back into ContentItems. The snippets are looked up by key on a
 * computation thread and delivered on the main thread. They are stored in result, which
 * initWebView and injectScripts read later. The page calls back through JsBridge, whose methods
 * only post messages (4 for html, 7 for all loaded, 9 for a profile icon) to a main-thread
 * handler. pendingIds persists between parses, so videos that were already seen are dropped from
 * later pages.
 */
package youtubelist;

import app.context2.AppContext;
import app.item.ContentItem;
import app.item.ZalsaViaItem;
import app.threading.Schedulers;
import app.util.NetworkUtils;
import app.util.WebViewUtils;

import android.os.Bundle;
import android.os.Looper;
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
import mb.jalteria.common_business.provider.KvPrefs;
import mb.jalteria.news.webconverter.InstructionsManager;
import mb.jalteria.news.webconverter.WebFeedLoader;

import scheduler.MainScheduler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import abtest.AbTestFlags;

import resolver.ImageUrlResolver;

public class YoutubeListLoader extends WebFeedLoader<YoutubeJsSnippets> {
    /**
     * When true, initWebView first runs hasSubscribeJs and injects the data scripts only if it
     * answers "true".
     */
    private boolean subscriptionCheckEnabled;

    public interface ProfileIconListener {
        void onProfileIconLoaded(String url, String videoId);
    }

    /**
     * Handles message 9 itself by passing icon and video id to the listener, and leaves all other
     * message codes to MessageHandler.
     */
    protected static class MainThreadHandler extends MessageHandler {
        MainThreadHandler(Looper looper, WebFeedLoader converter) {
            super(looper, converter);
        }

        @Override
        public void handleMessage(Message msg) {
            WebFeedLoader feedLoader = converter;
            // Messages that arrive after the converter reference is cleared are dropped.
            if (feedLoader == null)
                return;
            switch (msg.what) {
                case 9:
                    YoutubeListLoader thiz = (YoutubeListLoader) feedLoader;
                    if (thiz.listener != null) {
                        Bundle data = msg.getData();
                        if (data != null) {
                            thiz.listener.onProfileIconLoaded(data.getString("icon_src"), data.getString("video_id"));
                        }
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * JavascriptInterface methods are called on a WebView background thread, so each one only
     * posts a message and leaves the real work to the main-thread handler.
     */
    private class JsBridge {
        @JavascriptInterface
        public void allLoaded() {
            Log.d("YTMList", "allLoaded");
            handler.sendEmptyMessage(7);
        }

        @JavascriptInterface
        public void parseHtml(String html) {
            // When the list was loaded from a URL, html pushed by the page is ignored.
            if (TextUtils.isEmpty(html) || fromUrl)
                return;
            Message msg = Message.obtain();
            msg.what = 4;
            msg.obj = html;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void setProfileIcon(String src, String videoId) {
            Message msg = Message.obtain();
            msg.what = 9;
            Bundle data = new Bundle();
            data.putString("icon_src", toHttpsUrl(src));
            data.putString("video_id", videoId);
            msg.setData(data);
            handler.sendMessage(msg);
        }
    }

    private String toHttpsUrl(String url) {
        if (url.startsWith("https:")) {
            return url;
        }
        if (url.startsWith("http:")) {
            return "https:" + url.substring("http:".length());
        }
        return "https:" + url;
    }

    private ProfileIconListener listener;


    public YoutubeListLoader(WebView webView) {
        super(webView);
        // The injected snippets reach JsBridge through this global name, so it must match the name
        // they call.
        this.webView.addJavascriptInterface(new JsBridge(), "browser_youtube_js_bridge");
    }

    public void loadInitial(String translationStr, String url) {
        loadData(translationStr, url, true);
    }

    public void loadMore(String translationStr, String url) {
        Log.d("YTMList", "loadMore");
        if (checkConnection()) {
            return;
        }
        loading = true;
        // With no key there are no snippets to fetch, so the callback gets EmptyException and
        // loading then falls back to loadFromUrl.
        if (TextUtils.isEmpty(key)) {
            if (callback != null) {
                callback.fail(new EmptyException());
            }
            loadFromUrl(translationStr, url, null);
        } else {
            // Otherwise the snippet lookup is started from the WebView's thread, and the
            // subscription is kept in disposables.
            webView.post(this::loadInBackground);
        }
    }

    /**
     * Runs on the computation scheduler. No network gives NoNetworkException before any lookup,
     * and a key with no snippets gives ParseException.
     */
    private void emitList(ObservableEmitter<YoutubeJsSnippets> observer) throws Exception {
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            observer.onError(new NoNetworkException());
            return;
        }

        YoutubeJsSnippets result = InstructionsManager.getInstance().getList(key);
        if (result != null) {
            observer.onNext(result);
            observer.onComplete();
        } else {
            observer.onError(new ParseException());
        }
    }

    public void setSubscriptionCheckEnabled(boolean subscriptionCheckEnabled) {
        this.subscriptionCheckEnabled = subscriptionCheckEnabled;
    }

    /**
     * Only the exact text "true" goes on to injection; any other answer, including null, reports
     * EmptyException.
     */
    private void onSubscriptionCheckResult(WebView webView, String data) {
        if (TextUtils.equals(data, "true")) {
            scheduleInject(webView);
        } else {
            if (callback != null) {
                callback.fail(new EmptyException());
            }
        }
    }

    @Override
    protected MessageHandler createHandler() {
        return new MainThreadHandler(Looper.getMainLooper(), this);
    }

    /**
     * Clears fromUrl and keeps the snippets for initWebView and injectScripts. It then runs
     * loadMoreJs to pull the next page and starts the timeout.
     */
    private void onDataLoaded(YoutubeJsSnippets result) throws Exception {
        fromUrl = false;
        this.result = result;
        WebViewUtils.executeJavascriptWithCallback(webView, result.loadMoreJs, null);
        startTimeout();
    }

    /**
     * With result cleared, a later injectScripts call fails with ParseException instead of running
     * old snippets.
     */
    private void onDataError(Throwable t) throws Exception {
        Log.d("YTMList", "load more no instructions");
        result = null;
        if (callback != null) {
            callback.fail(t);
        }
    }

    private void loadInBackground() {
        disposables.add(createObservable().subscribe(this::onDataLoaded, this::onDataError));
    }

    @Override
    protected Observable<YoutubeJsSnippets> createObservable() {
        // emitList runs on a computation thread, and its result and errors are delivered on the
        // main thread.
        return Observable.create(this::emitList).subscribeOn(Schedulers.computationScheduler()).observeOn(MainScheduler.mainThread());
    }

    /**
     * Only a failure is acted on here; on success the items arrive separately through
     * JsBridge.parseHtml.
     */
    private void onPageLoadResult(String result) {
        if (!TextUtils.equals(result, "true")) {
            Log.d("YTMList", "get page failed");
            if (callback != null) {
                callback.fail(new ParseException());
            }
        }
    }

    /**
     * Runs dataJs, whose answer is checked by onPageLoadResult, and the avatar snippet for
     * signed-in users. When the list came from a URL, loading ends here and the timeout is
     * cancelled.
     */
    private void injectScripts(WebView webView) {
        if (result == null) {
            if (callback != null) {
                callback.fail(new ParseException());
            }
            return;
        }
        Log.d("YTMList", "inject js");
        WebViewUtils.executeJavascriptWithCallback(webView, result.dataJs, this::onPageLoadResult);
        injectScriptIfEnabled(webView, result.avatarJs);
        if (fromUrl) {
            Log.d("YTMList", "just loaded");
            loading = false;
            if (callback != null) {
                callback.cancelTimeout();
            }
        }
    }

    /**
     * Resolves the avatar URL and stores it only if it is non-empty, not the text "null", and
     * different from the stored value, so repeated loads cause no redundant writes.
     */
    private static void saveAccountAvatar(String avatar) {
        if (!TextUtils.isEmpty(avatar)) {
            avatar = ImageUrlResolver.resolve(avatar);
            if (!TextUtils.isEmpty(avatar) && !TextUtils.equals(avatar, "null") && !TextUtils.equals(avatar, KvPrefs.getYoutubeAccountAvatar())) {
                KvPrefs.setYoutubeAccountAvatar(avatar);
            }
        }
    }

    private void injectScriptIfEnabled(WebView webView, String script) {
        if (AbTestFlags.isLoggedIn() && !TextUtils.isEmpty(script)) {
            WebViewUtils.executeJavascriptWithCallback(webView, script, data -> saveAccountAvatar(data));
        }
    }

    private void scheduleInject(WebView webView) {
        if (webView == null)
            return;
        // With a null WebView nothing is injected and the callback is never told.
        webView.postDelayed(() -> injectScripts(webView), 100);
    }

    @Override
    protected void initWebView(WebView webView) {
        if (subscriptionCheckEnabled) {
            // result.hasSubscribeJs is read here, so result must already be set whenever the
            // subscription check is enabled.
            WebViewUtils.executeJavascriptWithCallback(webView, result.hasSubscribeJs, data -> onSubscriptionCheckResult(webView, data));
        } else {
            scheduleInject(webView);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing the listener means a profile icon message that arrives after destroy is
        // ignored.
        listener = null;
    }

    public void setProfileIconListener(ProfileIconListener listener) {
        this.listener = listener;
    }

    public void scrollBy(int offSet) {
        // Scrolls the page vertically by offSet pixels; a negative value scrolls up.
        WebViewUtils.executeJavascriptWithCallback(webView, "window.scrollBy(0," + offSet + ")", null);
    }

    /**
     * Parses the JSON array text sent by the page into video items, skipping entries without a
     * videoId and ids already in pendingIds. An empty array gives an empty list and invalid JSON
     * gives null. If only duplicates were found, an empty list comes back, but if nothing usable
     * and no duplicates were found, the result is null. For example, three entries that were all
     * seen before give duplicates 3 and an empty list, while three entries with no videoId give
     * null.
     */
    @Override
    protected List<ContentItem> parseHtml2(String html) {
        try {
            List<ContentItem> itemsOut = new ArrayList<>();
            JSONArray jArray = new JSONArray(html);
            int count = jArray.length();
            if (count == 0) {
                Log.d("YTMList", "parseData empty array");
                return itemsOut;
            }
            int duplicates = 0;
            for (int i = 0; i < count; i++) {
                JSONObject o = jArray.optJSONObject(i);
                if (o == null) {
                    Log.d("YTMList", "parseData empty item");
                    continue;
                }
                ZalsaViaItem item = new ZalsaViaItem(29);
                item.summary = o.optString("url");
                String videoId = o.optString("videoId");
                // Entries without a videoId are skipped silently and are not counted as
                // duplicates.
                if (!TextUtils.isEmpty(videoId)) {
                    if (pendingIds.contains(videoId)) {
                        duplicates++;
                        continue;
                    }
                    item.setPlayUrl(videoId);
                    // The id is recorded before the item is complete, so the same video on a later
                    // page is counted as a duplicate.
                    pendingIds.add(videoId);
                    item.setImgs(o.optString("image"));
                    item.coverUrl = o.optString("title");

                    item.setDurationText(o.optString("duration"));

                    // The metadata is built as "provider · views · time" from whichever parts are
                    // present. With provider "Ch", views "1K" and no time, it becomes "Ch · 1K ·
                    // ", and the trailing separator is cut to give "Ch · 1K".
                    StringBuilder builder = new StringBuilder();
                    String pro = o.optString("provider");
                    if (!TextUtils.isEmpty(pro)) {
                        builder.append(pro).append(" · ");
                    }
                    String view = o.optString("views");
                    if (!TextUtils.isEmpty(view)) {
                        builder.append(view).append(" · ");
                    }
                    String time = o.optString("time");
                    if (!TextUtils.isEmpty(time)) {
                        builder.append(time);
                    }
                    String metadata = builder.toString();
                    if (!TextUtils.isEmpty(metadata)) {
                        if (metadata.endsWith(" · ")) {
                            metadata = metadata.substring(0, metadata.lastIndexOf(" · "));
                        }
                        item.setMetadata(metadata);
                    }
                    String profileIcon = o.optString("profileIcon");
                    if (!TextUtils.isEmpty(profileIcon)) {
                        // Channel icons are normalized to https the same way as icons from the
                        // bridge.
                        item.setSourceIcon(toHttpsUrl(profileIcon));
                    }
                    String channelLink = o.optString("channelLink");
                    if (!TextUtils.isEmpty(channelLink)) {
                        item.setChannelLink(channelLink);
                    }
                    itemsOut.add(item);
                }
            }
            if ((duplicates > 0 && duplicates <= count)) {
                return itemsOut;
            } else {
                return itemsOut.size() > 0 ? itemsOut : null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
