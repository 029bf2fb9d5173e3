/*
 * WebView whose drawing is reduced to an optional solid background, with invalidation disabled
 * except through setPageBackground.
 */
package mb.jalteria.news.webconverter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.webkit.WebView;

import mb.jalteria.common_business.enhancewebview.SafeWebView;

public class YTMWebView extends SafeWebView {
    static {
        // setWebContentsDebuggingEnabled is static, so this turns remote debugging off for every
        // WebView in the process once the class loads.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
    }

    private int backgroundColor;

    public YTMWebView(Context context) {
        super(context);
    }

    // only the background color is painted, the page content is never drawn
    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(Canvas canvas) {
        // A color of 0 draws nothing, leaving the canvas untouched.
        if (backgroundColor != 0) {
            canvas.drawColor(backgroundColor);
        }
    }

    @Override
    public void invalidate() {
    }

    @Override
    public void postInvalidate() {
    }

    public void setPageBackground(int color) {
        this.backgroundColor = color;
        // Calls the superclass directly because this class's own invalidate methods do nothing.
        super.postInvalidate();
    }
}
