/*
 * Loads a downloader script into whitelisted pages and handles the page's callbacks to start video
 * or photo downloads. enableForPage checks a remote config flag, a user preference and a host
 * whitelist. It then reads the script on an IO thread and runs it in the WebView, followed by
 * enableDownloader(). The page calls back through the interface registered as "downloader". Every
 * callback first re-checks the WebView's current URL against the whitelist. Video callbacks choose
 * an MP4 or M3U8 entry; M3U8 URLs are re-resolved by VideoInfoResolver while a progress dialog
 * shows.
 */
package com.mb.org.chromium.chrome.browser.jsdownloader;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import app.analytics.AnalyticsReporter;
import app.context2.AppContext;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import app.privacy2.PrivateFolderHelper;
import io.reactivex.schedulers.Schedulers;
import app.util.CrashLogger;
import app.util.MainThread;
import app.util.WebViewUtils;
import app.util4.UrlUtils;

import browser.video.ProgressDialog;
import browser.video.VideoInfoResolver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.ChromeActivity;
import com.mb.org.chromium.chrome.browser.tab.Tab;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import mb.jalteria.common.util.ToastUtils;
import mb.jalteria.common_business.provider.KvPrefs;

import scheduler.MainScheduler;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class JsDownloaderManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private static volatile JsDownloaderManager instance = null;

    /**
     * Holds the subscriptions from enableForPage, fetchDownloaderInfo and
     * onDownloaderVideoInfoReady, so that release can cancel all of them at once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set only by enableForPage and shared by every DownloaderJsInterface, so callbacks act on the
     * most recently enabled activity and page. Until it is set, the callbacks do nothing.
     */
    private WeakReference<ChromeActivity> activityRef;
    private WeakReference<WebView> webViewRef;
    /**
     * Application context, used for toasts and for loading the script, so it stays valid after the
     * activity is gone.
     */
    private Context context;
    /**
     * Created by showGuideDialog, then dismissed when resolution finishes or fails, or by release.
     */
    private ProgressDialog dialog;

    private JsDownloaderManager() {
        context = AppContext.getContext();
    }

    // 当JS端请求视频下载时，会将当前页面M3U8信息传递回来进行下载，
    // 在这里，将m3u8的url数据重新交由VideoInfoResolver进行分析处理获得完整的JSDownloaderInfo，
    // 然后通过DownloadLauncher统一下载流程。url为空时使用当前页面的地址。
    private void fetchDownloaderInfo(final String url) {
        // Subscribes on the main thread because it reads the current tab and creates a dialog.
        // Resolution runs on IO, and the result comes back to the main thread. The main-thread
        // delivery is posted after this block returns, so the dialog is already showing when the
        // result arrives.
        Disposable disposable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Without an activity the stream completes empty: no dialog, no download and no
                // toast.
                if (activityRef == null || activityRef.get() == null) {
                    emitter.onComplete();
                    return;
                }

                // A URL passed in by the caller takes priority; the tab's page URL is used only
                // when it is empty.
                if (!TextUtils.isEmpty(url)) {
                    // 接口回传的url,不需要在分析页面
                    emitter.onNext(url);

                    showGuideDialog();

                    emitter.onComplete();
                    return;
                }

                // If there is no tab or its URL is empty, nothing is emitted, so no dialog,
                // download or failure toast follows.
                Tab tab = activityRef.get().getCurrentTab();
                if (tab != null) {
                    String pageUrl = tab.getUrl();
                    if (!TextUtils.isEmpty(pageUrl)) {
                        emitter.onNext(pageUrl);

                        showGuideDialog();
                    }
                }

                emitter.onComplete();
            }
        }).subscribeOn(MainScheduler.mainThread())
                .observeOn(Schedulers.io())
                .flatMap(new Function<String, Observable<JSDownloaderInfo>>() {
                    @Override
                    public Observable<JSDownloaderInfo> apply(String url) throws Exception {
                        VideoInfoResolver resolver = new VideoInfoResolver();
                        // Observable.just rejects null, so a failed extraction becomes an empty
                        // info object. The subscriber then treats that as a failure and shows a
                        // toast.
                        JSDownloaderInfo jsDownloaderInfo = resolver.extract(url);
                        if (jsDownloaderInfo == null) {
                            jsDownloaderInfo = new JSDownloaderInfo();
                        }
                        return Observable.just(jsDownloaderInfo);
                    }
                }).observeOn(MainScheduler.mainThread())
                .subscribe(new Consumer<JSDownloaderInfo>() {
                    @Override
                    public void accept(JSDownloaderInfo jsDownloaderInfo) throws Exception {
                        if (activityRef == null || activityRef.get() == null) {
                            return;
                        }

                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        // An empty URL in the result means resolution found nothing downloadable.
                        if (!TextUtils.isEmpty(jsDownloaderInfo.getUrl())) {
                            DownloadLauncher.startVideoDownload(activityRef.get(), jsDownloaderInfo);
                        } else {
                            ToastUtils.makeText(context, R.string.fetch_video_fail, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Resolver exceptions land here: the dialog is closed, the error is logged
                        // and the same failure toast is shown.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        CrashLogger.logException(throwable);
                        ToastUtils.makeText(context, R.string.fetch_video_fail, Toast.LENGTH_SHORT).show();
                    }
                });

        disposables.add(disposable);
    }

    public static JsDownloaderManager getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists yet.
        if (instance == null) {
            synchronized (JsDownloaderManager.class) {
                if (instance == null) {
                    instance = new JsDownloaderManager();
                }
            }
        }
        return instance;
    }

    public void injectJsInterface(WebView webView) {
        // Page scripts reach the methods below as window.downloader. Each WebView gets its own
        // interface object bound to it, but the activity and WebView references are shared.
        webView.addJavascriptInterface(new DownloaderJsInterface(webView), "downloader");
    }

    /**
     * Returns the first entry in list order that is MP4 or M3U8, else null. For example, [image,
     * m3u8, mp4] yields the m3u8 entry.
     */
    private JSDownloaderInfo pickPlayableInfo(List<JSDownloaderInfo> list) {
        if (list == null || list.size() <= 0) {
            return null;
        }

        for(JSDownloaderInfo info : list) {
            if (info.isDefaultMP4() || info.isM3U8()) {
                return info;
            }
        }

        return null;
    }

    /**
     * A null or empty whitelist disables every site, and a URL with no host is also rejected.
     */
    private boolean isSupportedUrl(String url) {
        Set<String> whiteList = KvPrefs.getJsDownloaderWhiteList();
        if (whiteList == null || whiteList.size() == 0) {
            return false;
        }

        String host = UrlUtils.getHost(url);
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for(String item : whiteList) {
            if (isHostMatched(host, item)) {
                return true;
            }
        }

        return false;
    }

    /**
     * A leading-dot domain matches subdomains only: ".example.com" matches "m.example.com" but not
     * "example.com". A plain domain matches itself and its subdomains, and the dot check keeps
     * "badexample.com" from matching "example.com".
     */
    private static boolean isHostMatched(String host, String domain) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        if (domain.startsWith(".")) {
            return host.endsWith(domain);
        }
        return host.equals(domain) || host.endsWith("." + domain);
    }

    // 取消未完成的任务并关闭进度对话框。
    public void release() {
        // clear disposes the tracked subscriptions but leaves the container usable for later
        // enableForPage calls.
        disposables.clear();
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        // Dropping the reference makes later dismiss checks no-ops and lets the activity-bound
        // dialog be collected.
        dialog = null;
    }

    public void enableForPage(ChromeActivity activity, WebView webView) {
        // The gates run in order: remote config, then user preference, then whitelist. A failure
        // at any of them returns before the references are replaced, so earlier references stay in
        // place.
        if (!KvPrefs.isJsDownloaderConfigEnabled()) {
            return;
        }

        BrowserPreferences preferences = BrowserPreferences.getInstance();
        if (!preferences.isJsDownloaderEnabled()) {
            return;
        }

        String url = webView.getUrl();
        if (!isSupportedUrl(url)) {
            // 只支持白名单中的网站
            return;
        }

        activityRef = new WeakReference(activity);
        webViewRef = new WeakReference(webView);

        Disposable disposable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                // Reading the script happens off the main thread. If isDownloaderEnabled rejects
                // its content, the content goes into the logged exception instead of the page.
                String script = JSDownloaderDataUpdater.getInstance().getScript(context);
                if (JSDownloaderDataUpdater.getInstance().isDownloaderEnabled(script)) {
                    emitter.onNext(script);
                } else {
                    // 检查文件内容
                    emitter.onError(new Exception("downloader file content is : \n" + script));
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String script) throws Exception {
                        // The page may have been destroyed while the script was loading.
                        if (webViewRef == null || webViewRef.get() == null) {
                            return;
                        }

                        // 注入下载脚本并启用下载器
                        String cmd = "; enableDownloader();";
                        // The leading semicolon ends the script's last statement, so
                        // enableDownloader() runs after the script has been evaluated.
                        WebViewUtils.executeJavascript(webViewRef.get(), script + cmd);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        CrashLogger.logException(throwable);
                    }
                });

        disposables.add(disposable);
    }

    private void showGuideDialog() {
        // activityRef is dereferenced without a check. The only caller has already verified it
        // inside fetchDownloaderInfo.
        dialog = new ProgressDialog(activityRef.get());
        dialog.show();
    }

    public class DownloaderJsInterface {
        private final WebView webView;

        DownloaderJsInterface(WebView webView) {
            this.webView = webView;
        }

        /**
         * Throwing stops the bridge method before any preference write, analytics report or
         * download.
         */
        private void checkUrlSupported(String url) {
            if (!isSupportedUrl(url)) {
                throw new UnsupportedOperationException("not support this op " + url);
            }
        }

        /**
         * JavascriptInterface methods run off the UI thread, but WebView.getUrl must run on it.
         * The call is posted to the main thread and this thread blocks for the answer. Any failure
         * or interruption yields null, which then goes to the whitelist check.
         */
        private String getWebViewUrl() {
            FutureTask<String> task = new FutureTask<>(new Callable<String>() {
                @Override
                public String call() {
                    return webView.getUrl();
                }
            });
            MainThread.runOnUiThread(task);
            try {
                return task.get();
            } catch (Exception e) {
                return null;
            }
        }

        @JavascriptInterface
        public boolean needShowDownloaderGuide() {
            checkUrlSupported(getWebViewUrl());

            // Returns the stored flag telling the page whether to show its guide.
            return KvPrefs.isNeedShowDownloaderGuide();
        }

        @JavascriptInterface
        public void setDownloaderGuideShowed(boolean isNeed) {
            checkUrlSupported(getWebViewUrl());

            // Writes isNeed into the same need-to-show flag that needShowDownloaderGuide returns.
            KvPrefs.setNeedShowDownloaderGuide(isNeed);
        }

        @JavascriptInterface
        public void onDownloaderVideoButtonShowed() {
            checkUrlSupported(getWebViewUrl());

            reportDownloadOp("show", "video");
        }

        /**
         * The argument is a JSON array of video entries, not a single URL. The click is reported
         * before the empty check, so empty payloads are counted too.
         */
        @JavascriptInterface
        public void onDownloaderVideoInfoReady(final String url) {
            checkUrlSupported(getWebViewUrl());

            reportDownloadOp("click", "video");

            if (TextUtils.isEmpty(url)) {
                return;
            }

            Disposable disposable =  Observable.create(new ObservableOnSubscribe<JSDownloaderInfo>() {
                @Override
                public void subscribe(ObservableEmitter<JSDownloaderInfo> emitter) throws Exception {
                    // Parsing runs on IO. Malformed JSON throws inside subscribe, which
                    // Observable.create routes to the error consumer.
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<JSDownloaderInfo>>(){}.getType();
                    List<JSDownloaderInfo> list = gson.fromJson(url, listType);
                    JSDownloaderInfo info = pickPlayableInfo(list);
                    if (info != null) {
                        // An M3U8 entry is not emitted here. It goes to fetchDownloaderInfo, which
                        // shows the dialog and resolves the stream, and this observable completes
                        // empty. An MP4 entry is downloaded directly.
                        if (info.isM3U8()) {
                            fetchDownloaderInfo(info.getUrl());
                        } else {
                            emitter.onNext(info);
                        }
                    } else {
                        // No MP4 or M3U8 entry: the error is only printed, with no toast.
                        emitter.onError(new Exception("js downloaderInfo is null"));
                    }
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(MainScheduler.mainThread())
                    .subscribe(new Consumer<JSDownloaderInfo>() {
                @Override
                public void accept(JSDownloaderInfo jsDownloaderInfo) throws Exception {
                    // The activity may have been closed while the JSON was being parsed.
                    if (activityRef == null || activityRef.get() == null) {
                        return;
                    }

                    DownloadLauncher.startVideoDownload(activityRef.get(), jsDownloaderInfo);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                }
            });

            disposables.add(disposable);
        }

        @JavascriptInterface
        public void onDownloaderImageButtonShowed() {
            checkUrlSupported(getWebViewUrl());

            reportDownloadOp("show", "photo");
        }

        @JavascriptInterface
        public void onDownloaderImageInfoReady(final String url, final String cookie) {
            checkUrlSupported(getWebViewUrl());

            reportDownloadOp("click", "photo");

            // The URL and cookie are passed to DownloadLauncher as received from the page.
            if (activityRef == null || activityRef.get() == null ||TextUtils.isEmpty(url)) {
                return;
            }

            DownloadLauncher.startPhotoDownload(activityRef.get(), url, cookie);
        }
    }

    /**
     * The source argument is stored under the "size" key. The type is "privacy" when the location
     * is inside the private folder, otherwise "general".
     */
    static void reportDownloadDetail(String source, String sharpness, String filename, String location) {
        HashMap<String, String> param = new HashMap<>();
        param.put("size", source);
        param.put("sharpness", sharpness);
        param.put("file", filename);
        String type = "general";
        if (PrivateFolderHelper.isInFolder(location)) {
            type = "privacy";
        }
        param.put("type", type);

        AnalyticsReporter.reportEventWithParams("social_media_download_detail", param);
    }

    /**
     * Within this class, op is "show" or "click" and file is "video" or "photo".
     */
    static void reportDownloadOp(String op, String file) {
        HashMap<String, String> param = new HashMap<>();
        param.put("op", op);
        param.put("file", file);
        AnalyticsReporter.reportEventWithParams("social_media_download_op", param);
    }
}
