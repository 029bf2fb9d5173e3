/*
 * A WebView whose getUrl can be called from any thread. Off the main thread, the call is handed to
 * the main looper and the calling thread blocks until the answer comes back. Construction also
 * sets the app-wide night mode from the registered ConfigProvider. The class keeps a
 * render-process-gone flag and counter that it only stores for callers to set and read.
 */
package mb.jalteria.common_business.enhancewebview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.concurrent.LinkedBlockingQueue;

import services.ConfigProvider;

import core.registry.ServiceRegistry;

/**
 * Note:通过此类，在非主线程调用 getUrl 时转到主线程获取
 */

public class SafeWebView extends WebView {

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private int rpGoneCount = 0;

    private boolean renderProcessGone;

    public SafeWebView(Context context) {
        super(context);
        initSettings(context);
    }

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings(context);
    }

    public SafeWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        initSettings(context);
    }

    private void initSettings(Context context) {
        ConfigProvider configProvider = ServiceRegistry.getService(ConfigProvider.class);
        if(configProvider != null) {
            // This sets the default night mode for the whole app, not just this view. It is
            // skipped when no ConfigProvider is registered.
            AppCompatDelegate.setDefaultNightMode(configProvider.getContextSetting() ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    private String getUrlFromSuper() {
        // Null becomes an empty string because LinkedBlockingQueue rejects null elements; without
        // this, the waiting thread would never receive a value.
        String url = super.getUrl();
        return url == null ? "" : url;
    }

    @Override
    @ViewDebug.ExportedProperty(category = "webview")
    public final String getUrl() {
        if (isMainThread()) {
            // On the main thread the result is passed through unchanged and may be null.
            return super.getUrl();
        } else {
            final LinkedBlockingQueue<String> queue = new LinkedBlockingQueue <String>();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    queue.add(SafeWebView.this.getUrlFromSuper());
                }
            });
            try {
                // take blocks the calling thread until the posted runnable has run on the main
                // thread. If the wait is interrupted, the method returns null instead of a URL.
                return queue.take();
            } catch (Exception e) {
            }
            return null;
        }
    }

    public void incrementRpGoneCount() {
        rpGoneCount++;
    }

    public int getRPGoneCount() {
        return rpGoneCount;
    }

    public boolean isRenderProcessGone() {
        return renderProcessGone;
    }

    public void setRenderProcessGone(boolean renderProcessGone) {
        this.renderProcessGone = renderProcessGone;
    }

    public void setRPGoneCount(int count) {
        this.rpGoneCount = count;
    }

    private boolean isMainThread() {
        return (Looper.myLooper() == Looper.getMainLooper());
    }

}
