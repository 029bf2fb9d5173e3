package mb.jalteria.common.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/** Resource and configuration helpers shared by the browser screens. */
public class ConfigUtils {
    /** 1 when the configuration is in night mode, 0 otherwise. */
    public static int getConfigurationMode(Configuration config) {
        return (config.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES ? 1 : 0;
    }

    public static int getColor(Resources res, int colorId) {
        return res.getColor(colorId, null);
    }

    public static Drawable getDrawable(Resources res, int drawableId) {
        return res.getDrawable(drawableId, null);
    }

    /** Tints the drawable in place; a null drawable is ignored. */
    public static void tintDrawable(Drawable drawable, int color) {
        if (drawable != null) {
            drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public static void setDrawableTint(Drawable drawable, int color) {
        tintDrawable(drawable, color);
    }

    public static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Keeps the activity's font scale at the system default so the browser layouts fit. */
    public static void applyConfig(Activity activity) {
        Resources res = activity.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1.0f) {
            config.fontScale = 1.0f;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }
}
