/*
 * Loads a YouTube channel's video list through a WebView, driven by scripts that
 * InstructionsManager supplies for the current key. The scripts are fetched on the computation
 * scheduler and delivered on the main thread. initWebView runs the get-data script, and loadMore
 * later fetches scripts again and runs the load-more script. Page JavaScript calls back through
 * JsBridge: video JSON goes to the handler as message 4, and parseHtml2 turns a JSON array of
 * videos into items. Channel header fields accumulate in channelInfo and reach the InfoListener
 * through message 8 once complete, while pendingIds filters out videos already delivered.
 */
package ui;

import app.context2.AppContext;
import app.threading.Schedulers;
import app.util.NetworkUtils;
import app.util.WebViewUtils;
import app.item.ContentItem;
import app.item.ZalsaViaItem;
import scheduler.MainScheduler;
import youtube.subscribe.ChannelInfo;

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
import java.util.Set;

import mb.jalteria.common.retrofit.error.EmptyException;
import mb.jalteria.common.retrofit.error.NoNetworkException;
import mb.jalteria.common.retrofit.error.ParseException;
import mb.jalteria.news.webconverter.InstructionsManager;
import mb.jalteria.news.webconverter.WebFeedLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YoutubeListPresenter extends WebFeedLoader<YoutubeListScripts> {

    public interface InfoListener {
        void onInfoChanged(ChannelInfo info);
    }

    /**
     * Reused for the presenter's whole life and filled piecemeal by JsBridge.
     */
    private ChannelInfo channelInfo = new ChannelInfo();

    private InfoListener listener;

    public YoutubeListPresenter(WebView parent) {
        super(parent);
        // Page scripts see JsBridge under this global name.
        webView.addJavascriptInterface(new JsBridge(), "browser_youtube_js_bridge");
    }

    @Override
    protected MessageHandler createHandler() {
        // The handler is bound to the main looper, so work handed off by JsBridge from its other
        // thread is processed on the main thread.
        return new MessageHandler(Looper.getMainLooper(), this);
    }

    @Override
    protected Observable<YoutubeListScripts> createObservable() {
        return Observable.create(this::subscribeData)
                .subscribeOn(Schedulers.computationScheduler())
                .observeOn(MainScheduler.mainThread());
    }

    /**
     * Emits exactly one scripts object or one error: NoNetworkException when offline,
     * ParseException when no scripts exist for key.
     */
    private void subscribeData(ObservableEmitter<YoutubeListScripts> emitter) throws Exception{
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            emitter.onError(new NoNetworkException());
            return;
        }
        YoutubeListScripts s = InstructionsManager.getInstance().getChannel(key);
        if (s != null) {
            emitter.onNext(s);
            emitter.onComplete();
        } else {
            emitter.onError(new ParseException());
        }
    }

    @Override
    public void loadFromUrl(String url, String inBlob, Set<String> allLoadedNews) {
    }

    /**
     * Turns a JSON array of video objects into items, skipping null entries, entries without a
     * videoId and ids already in pendingIds. Returns an empty list for an empty array and null on
     * malformed JSON.
     */
    @Override
    protected List<ContentItem> parseHtml2(String data) {
        try {
            final List<ContentItem> list = new ArrayList<>();

            JSONArray json = new JSONArray(data);

            final int jsonCount = json.length();

            int duplicateNum = 0;

            if(jsonCount == 0) {
                Log.d("YTMList", "parseData empty array");
                return list;
            }

            for(int i = 0; i < jsonCount; i++) {
                JSONObject video = json.optJSONObject(i);
                if(video == null) {
                    Log.d("YTMList", "parseData empty item");
                    continue;
                }
                ZalsaViaItem item = new ZalsaViaItem(29);
                item.summary = video.optString("url");
                String vID = video.optString("videoId");
                if(TextUtils.isEmpty(vID)) continue;
                // pendingIds spans every page since the last initWebView, so a video repeated by a
                // later load-more page is counted as a duplicate and not shown twice.
                if(pendingIds.contains(vID)) {
                    duplicateNum++;
                    continue;
                } else {
                    item.setPlayUrl(vID);
                    pendingIds.add(vID);
                }
                item.setImgs(video.optString("image"));
                item.coverUrl = video.optString("title");
                item.setDurationText(video.optString("duration"));

                // Joins views and time with a separator; for views "1.2K views" and no time the
                // builder holds "1.2K views · ", and the trailing separator is cut off below.
                StringBuilder mateData = new StringBuilder();
                final String views = video.optString("views");
                if(!TextUtils.isEmpty(views)) {
                    mateData.append(views);
                    mateData.append(" · ");
                }
                final String time = video.optString("time");
                if(!TextUtils.isEmpty(time)) {
                    mateData.append(time);
                }

                String md = mateData.toString();
                if(!TextUtils.isEmpty(md)) {
                    if(md.endsWith(" · "))
                        md = md.substring(0, md.lastIndexOf(" · "));
                    item.setMetadata(md);
                }

                list.add(item);
            }
            Log.d("YTMList", "parseData duplicate " + duplicateNum + " total"  + jsonCount);
            // With no duplicates an empty result becomes null; with duplicates the list is
            // returned even when empty, so a page of three videos all seen before yields an empty
            // list rather than null.
            if(duplicateNum <= 0 || duplicateNum > jsonCount) {
                if(list.size() > 0) {
                    return list;
                }
                return null;
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 发起调用通知js初始化环境
     */
    @Override
    protected void initWebView(WebView webView) {
        // Clearing pendingIds restarts duplicate tracking for the page; result must already hold
        // the scripts here, since its getDataJs is run.
        pendingIds.clear();
        WebViewUtils.executeJavascriptWithCallback(webView, result.getDataJs, this::onPageLoaded);
    }

    private void onPageLoaded(String value) {
        // The get-data script is expected to answer the string "true"; any other answer, including
        // null, reports a ParseException.
        if(!TextUtils.equals(value, "true")) {
            Log.d("YTMList", "get page failed");
            if(callback != null) {
                callback.fail(new ParseException());
            }
        }
    }

    /**
     *  preLoad data
     */
    @Override
    public void loadData(String url, String preLoadedData, boolean refresh) {
        // Only the name is reset; icon, header image, subhead and subscription state keep their
        // earlier values until JsBridge overwrites them.
        channelInfo.setName("");
        super.loadData(url, preLoadedData, refresh);
    }

    /**
     * 调用实际加载下一页数据
     */
    public void loadMore(String url, String preLoadedData) {
        Log.d("YTMList", "loadMore");
        if (checkConnection()) {
            return;
        }

        loading = true;
        // Without a key no scripts can be looked up, so the callback receives EmptyException.
        if(TextUtils.isEmpty(key)) {
            if(callback != null) {
                callback.fail(new EmptyException());
            }
        } else {
            // The subscription is made on the WebView's thread through post, and createObservable
            // brings the result back on the main thread.
            webView.post(this::subscribeLoadMore);
        }

    }

    private void subscribeLoadMore() {
        disposables.add(
                createObservable().subscribe(this::onDataLoaded,
                        this::onLoadError));
    }

    /**
     * Fresh scripts replace result on each load more; the load-more script runs without a
     * callback, and new videos come back through JsBridge before startTimeout is called.
     */
    private void onDataLoaded(YoutubeListScripts value) throws Exception{
        result = value;
        WebViewUtils.executeJavascriptWithCallback(webView, result.loadMoreJs, null);
        startTimeout();
    }

    private void onLoadError(Throwable e) throws Exception{
        Log.d("YTMList", "load more no instructions");
        result = null;
        if(callback != null) {
            callback.fail(e);
        }
    }

    public void setListener(InfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        super.destroy();
        // After this, callbacks still queued on the handler find listener null and skip notifying.
        listener = null;
        webView = null;
    }

    protected static class MessageHandler extends WebFeedLoader.MessageHandler {

        MessageHandler(Looper looper, WebFeedLoader converter) {
            super(looper, converter);
        }

        /**
         * Message 8 is the channel-info notice sent by notifyChannelInfoChanged; every other code
         * goes to the base handler, and nothing runs once the base handler holds no converter.
         */
        @Override
        public void handleMessage(Message msg) {
            final WebFeedLoader converter = this.converter;
            if (converter == null) {
                return;
            }
            // The cast holds because createHandler passes this presenter as converter.
            YoutubeListPresenter presenter = (YoutubeListPresenter) converter;
            switch (msg.what) {
                case 8:
                    if(presenter.listener != null) {
                        presenter.listener.onInfoChanged(presenter.channelInfo);
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * These methods run on a WebView background thread. parseHtml and allLoaded hand off through
     * the handler, and the setters post their channelInfo changes to the handler's thread.
     */
    private class JsBridge {
        @JavascriptInterface
        public void parseHtml(String html) {
            // Empty payloads are dropped here, so the handler never receives an empty string under
            // code 4.
            if(TextUtils.isEmpty(html)) return;
            Message msg = Message.obtain();
            msg.what = 4;
            msg.obj = html;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void allLoaded() {
            Log.d("YTMList", "allLoaded");
            handler.sendEmptyMessage(7);
        }

        @JavascriptInterface
        public void setProfileIcon(String icon) {
            Log.d("YTMList", "setProfileIcon " + icon);
            // Changes to channelInfo are posted to the handler's thread, so every write to it
            // happens on that one thread.
            handler.post(() -> {
                channelInfo.setIcon(icon);
                notifyChannelInfoChanged();
            });
        }

        @JavascriptInterface
        public void setHeaderImg(String headerImg) {
            Log.d("YTMList", "setHeaderImg " + headerImg);
            handler.post(() -> {
                channelInfo.setHeaderImg(headerImg);
                notifyChannelInfoChanged();
            });
        }

        @JavascriptInterface
        public void updateOwnerInfo(String json) {
            Log.d("YTMList", "updateOwnerInfo " + json);
            handler.post(() -> {
            // Only non-empty fields overwrite channelInfo, and subscribed is set only when its key
            // exists, so a partial update keeps earlier values; the notify step runs even when the
            // JSON fails to parse.
            try {
                JSONObject object = new JSONObject(json);
                String name = object.optString("name");
                if(!TextUtils.isEmpty(name)) {
                    channelInfo.setName(name);
                }
                String subhead = object.optString("subhead");
                if(!TextUtils.isEmpty(subhead)) {
                    channelInfo.setSubhead(subhead);
                }

                String icon = object.optString("profileIcon");
                if(!TextUtils.isEmpty(icon)) {
                    channelInfo.setIcon(icon);
                }

                String img = object.optString("headerImg");
                if(!TextUtils.isEmpty(img)) {
                    channelInfo.setHeaderImg(img);
                }

                if(object.has("subscribed")) {
                    channelInfo.setSubscribed(object.optBoolean("subscribed", false));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            notifyChannelInfoChanged();
            });
        }
    }

    private void notifyChannelInfoChanged() {
        // Nothing is sent until isComplete() holds; the message carries the shared channelInfo
        // instance itself, so the listener sees its later changes too.
        if(channelInfo.isComplete()) {
            Message msg = Message.obtain();
            msg.what = 8;
            msg.obj = channelInfo;
            handler.sendMessage(msg);
        }
    }
}
