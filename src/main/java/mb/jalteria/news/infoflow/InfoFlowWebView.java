/*
 * Hosts a SafeWebView for the info-flow page, created on the first loadUrl call, and exposes a
 * JavaScript bridge named infoFlow to the page. The page calls registerFunctionList with a JSON
 * map from native names to its own function names; the map is parsed on the handler's thread, and
 * only refresh and setSelected are kept. refresh and setSelectedInfoFlowTab then call those page
 * functions through javascript: URLs, and refresh falls back to a full reload when the page
 * registered none. destroy releases the web view and cancels pending parses.
 */
package mb.jalteria.news.infoflow;

import app.util.Logger;
import app.util.WebViewUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import mb.jalteria.common_business.enhancewebview.SafeWebView;

import org.json.JSONException;
import org.json.JSONObject;

import config.AppConfig;

/**
 * 信息流页面的 webView 容器，使用 {@link SafeWebView}
 */
public class InfoFlowWebView extends FrameLayout {
    private static final String TAG = "InfoFlowWebView";
    private SafeWebView webView;
    private InfoFlowListener listener;
    private boolean destroyed;
    /**
     * Created when the field is initialised, so it posts to the looper of the thread that built
     * this view.
     */
    private Handler handler = new Handler();
    private JsBridge jsBridge = new JsBridge();
    /**
     * volatile because the page reads it through isSelected on a bridge thread while native code
     * writes it.
     */
    private volatile boolean selectedTab = false;

    public void onWebViewReady(WebView webView) {
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchListener() {
    }

    private class JsBridge implements IInfoFlowApi {
        private Map<String, String> jsMethodNames = new HashMap<>();

        /**
         * Builds a javascript: call to the registered function and runs it; unregistered names are
         * logged and dropped. Example: with setSelected mapped to js_setSelected,
         * executeJs("setSelected", true) runs javascript:js_setSelected(true), and a String
         * argument abc becomes 'abc'. A null arg1 with a non-null arg2 gives a one-argument call.
         */
        private void executeJsMethod(String methodName, Object arg1, Object arg2) {
            if (webView != null) {
                String jsMethodName = jsMethodNames.get(methodName);
                if (!TextUtils.isEmpty(jsMethodName)) {
                    if (Logger.isEnabled()) {
                        Logger.verbose(TAG, "executeJSMethod  execute  name:" + methodName
                                + " jsMethodName:" + jsMethodName + " arg1:" + arg1 + " arg2:" + arg2);
                    }
                    StringBuilder builder = new StringBuilder();
                    builder.append("javascript:").append(jsMethodName).append("(");
                    if (arg1 != null) {
                        // 如果参数是值类型，则不需要拼接单引号
                        if (arg1 instanceof String) {
                            appendArg(builder, arg1);
                        } else {
                            builder.append(arg1.toString());
                        }
                        if (arg2 != null) {
                            builder.append(",");
                            if (arg2 instanceof String) {
                                appendArg(builder, arg2);
                            } else {
                                builder.append(arg2.toString());
                            }
                        }
                        // 只有arg2不为null时
                    } else if (arg2 != null) {
                        if (arg2 instanceof String) {
                            appendArg(builder, arg2);
                        } else {
                            builder.append(arg2.toString());
                        }
                    }
                    builder.append(")");
                    WebViewUtils.executeJavascript(webView, builder.toString());
                } else {
                    if (Logger.isEnabled()) {
                        Logger.error(TAG, "executeJSMethod  cannot find js method  name:" + methodName);
                    }
                }
            } else {
                Logger.error(TAG, "executeJSMethod  mWebView is null");
            }
        }

        /**
         * String 类型参数需要拼接单引号
         */
        private void appendArg(StringBuilder builder, Object arg) {
            // Strings that begin with { are inserted unquoted so they arrive as object literals;
            // all other strings are wrapped in single quotes.
            if (arg.toString().startsWith("{")) {
                builder.append(arg.toString());
            } else {
                builder.append("'").append(arg.toString()).append("'");
            }
        }

        private void executeJs(String methodName, Object arg) {
            executeJsMethod(methodName, arg, null);
        }

        private void putFunctionName(JSONObject functions, String name) throws JSONException {
            // Missing or JSON-null entries are skipped, so an earlier mapping for that name is
            // kept.
            if (!functions.isNull(name)) {
                jsMethodNames.put(name, functions.getString(name));
            }
        }

        private void parseRegisterList(String functionList) {
            // A parse posted just before destroy must not touch state or notify the listener.
            if (destroyed) {
                return;
            }

            if (!TextUtils.isEmpty(functionList)) {
                try {
                    JSONObject methodArray = new JSONObject(functionList);
                    putFunctionName(methodArray, "refresh");
                    putFunctionName(methodArray, "setSelected");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The listener is notified for any non-empty string, even one that failed to
                // parse.
                if (listener!=null) {
                    listener.onDataChanged();
                }
            }
        }

        public void refreshPage() {
            if (TextUtils.isEmpty(jsMethodNames.get("refresh"))) {
                if (webView!=null) {
                    webView.reload();
                }
            } else {
                executeJsMethod("refresh", null, null);
            }
        }

        public void setSelected(boolean selected) {
            executeJs("setSelected", selected);
        }

        @Override
        @JavascriptInterface
        public boolean isNightMode() {
            return AppConfig.getInstance().isNightMode();
        }

        @Override
        @JavascriptInterface
        public boolean isSelected() {
            return selectedTab;
        }

        @Override
        @JavascriptInterface
        public void registerFunctionList(final String functionList) {
            if (Logger.isEnabled()) {
                Logger.debug(TAG, "registerFunctionList  " + functionList);
            }

            // Bridge calls arrive off the UI thread, so parsing is posted to the handler and
            // jsMethodNames is written only from that thread.
            handler.post(() -> parseRegisterList(functionList));
        }
    }

    /**
     * Returns whether a back navigation happened inside the page; returns false when there is no
     * web view yet.
     */
    public boolean goBackIfPossible() {
        if (webView!=null) {
            boolean canBack = webView.canGoBack();
            if (canBack) {
                webView.goBack();
            }
            return canBack;
        }
        return false;
    }

    public SafeWebView getRealWebView() {
        return webView;
    }

    public interface InfoFlowHost {
    }

    public InfoFlowWebView(Context activity, InfoFlowHost host) {
        this(activity, null, host);
    }

    public void loadUrl(WebViewClient client, WebChromeClient chromeClient, String url) {
        if (webView != null) {
            // Only the first call creates and loads the web view; later calls are ignored, even
            // with a different URL.
            return;
        }

        webView = new SafeWebView(getContext());

        // 禁用打开新窗口功能
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(client);
        webView.setWebChromeClient(chromeClient);
        // The bridge is added before loadUrl so the page's first scripts can already call
        // infoFlow.
        webView.addJavascriptInterface(jsBridge, IInfoFlowApi.API_NAME);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Index 0 places the web view beneath any other children of this layout.
        addView(webView, 0, params);

        webView.loadUrl(url);
        setupTouchListener();
    }

    public void destroy() {
        if (webView != null) {
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.destroy();
            webView = null;
        }

        // Drops pending parses, and the destroyed flag makes any parse that still runs return at
        // once.
        handler.removeCallbacksAndMessages(null);
        destroyed = true;
    }

    public void setNightMode(boolean nightMode) {
        if (webView!=null) {
            webView.setBackgroundColor(nightMode ? 0xFF000000 : 0xFFFFFFFF);
        }
    }

    public void onPause() {
        if (webView!=null) {
            webView.onPause();
        }
    }

    public void onResume() {
        // Resumes the web view only for the selected tab, so a hidden tab stays paused.
        if (webView!=null && selectedTab) {
            webView.onResume();
        }
    }

    private InfoFlowWebView(Context context) {
        super(context);
    }

    public InfoFlowWebView(Context activity, InfoFlowListener listener, InfoFlowHost host) {
        this(activity);
        this.listener = listener;
    }

    public void refresh() {
        jsBridge.refreshPage();
    }

    public void setSelectedInfoFlowTab(boolean selected) {
        // Stores the flag for the page's isSelected query and also pushes it to the registered
        // setSelected function, if there is one.
        selectedTab = selected;
        jsBridge.setSelected(selected);
    }

    public void setHasInjectJS(boolean injectJS) {
    }
}
