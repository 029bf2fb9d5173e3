package app.util;

import android.content.Context;
import android.util.DisplayMetrics;

/** dp to pixel conversion and the screen size in pixels, from a context's display metrics. */
public class DensityUtils {
    /** dp in pixels, rounded to the nearest pixel. */
    public static int dpToPx(float dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int toPx(float dp, Context context) {
        return dpToPx(dp, context);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
