package app.util;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.widget.ImageView;

import java.util.Locale;

/** View helpers the browser widgets share: layout direction, night dimming, rounding, detaching. */
public class BrowserBootstrap {
    private static boolean initialized;

    /** One-time set-up the toolbars ask for when built; later calls do nothing. */
    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        Logger.debug("BrowserBootstrap", "init, rtl: " + isRtl());
    }

    /** True when the default locale reads right to left. */
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /** True when the view lays out right to left. */
    public static boolean isRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isLayoutRtl(View view) {
        return isRtl(view);
    }

    /** Dims the image at night and restores it by day. */
    public static void applyNightMode(ImageView view, boolean night) {
        if (view == null) {
            return;
        }
        if (night) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setScale(0.6f, 0.6f, 0.6f, 1f);
            view.setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            view.clearColorFilter();
        }
    }

    /** Clips the view to a rounded rectangle of the given radius in pixels. */
    public static void setRoundCorner(View view, final int radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
