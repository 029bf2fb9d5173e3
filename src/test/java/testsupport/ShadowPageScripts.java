package testsupport;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.mb.org.chromium.chrome.browser.webview.ShadowWebViewEngine;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * The tests' WebView: the device's engine as ShadowWebViewEngine stands in for it, and every script a page was given
 * kept in order (Robolectric's WebView keeps only the last). A finished page gets scripts from several threads at once
 * (read mode's Readability.js, the video downloader's), in no fixed order, so a test asks whether the page got a
 * script, not whether it came last. Registered in place of ShadowWebViewEngine in src/test/resources/robolectric.properties.
 */
@Implements(WebView.class)
public class ShadowPageScripts extends ShadowWebViewEngine {
    private final List<String> evaluated = new ArrayList<>();

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        evaluated.add(script);
        super.evaluateJavascript(script, callback);
    }

    /** The scripts the page was given, in order. */
    public static List<String> of(WebView page) {
        return ((ShadowPageScripts) Shadow.extract(page)).evaluated;
    }
}
