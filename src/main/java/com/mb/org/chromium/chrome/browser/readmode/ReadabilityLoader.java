/*
 * Runs the bundled readmode/Readability.js script in a given WebView. The script text is read from
 * assets on a computation thread and cached in a static field for later calls. It is then executed
 * on the main thread through WebViewUtils.
 */
package com.mb.org.chromium.chrome.browser.readmode;

import io.reactivex.schedulers.Schedulers;
import app.util.FileUtil;
import app.util.WebViewUtils;

import android.text.TextUtils;
import android.webkit.WebView;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import scheduler.MainScheduler;
import app.util.AppContext;

public class ReadabilityLoader {
    private static String script;

    public static void inject(final WebView webView) {
        if (webView == null) {
            return;
        }
        Observable.create((ObservableOnSubscribe<String>)
                emitter -> {
                    // The asset is read again whenever the cache is null or empty. A failed read
                    // leaves null, which is sent on as an empty script.
                    if (TextUtils.isEmpty(script)) {
                        script = FileUtil.readJsonFromAssets(AppContext.getContext(), "readmode/Readability.js");
                    }
                    emitter.onNext(script == null ? "" : script);
                    emitter.onComplete();
                }).subscribeOn(Schedulers.computation())
                .observeOn(MainScheduler.mainThread())
                .subscribe(text ->
                        WebViewUtils.executeJavascript(webView,text));

    }
}
