/*
 * Holds one shared DisplayMetrics that initMetrics fills from the default display. dpToPx and
 * getDensityName both read it, so initMetrics must run first for them to see real display values.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

public class DisplayUtils {
	final static DisplayMetrics metrics = new DisplayMetrics();

	public static float dpToPx(float dp) {
		// Scales by the density in metrics; for example, density 2.0 turns 85 dp into 170 px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
	}
	
	public static String getDensityName() {
		switch (metrics.densityDpi) {
		case DisplayMetrics.DENSITY_HIGH:
			return "hdpi";
		case DisplayMetrics.DENSITY_XHIGH:
			return "xhdpi";
		case DisplayMetrics.DENSITY_XXHIGH:
			return "xxhdpi";
		case DisplayMetrics.DENSITY_LOW:
			return "ldpi";
		case DisplayMetrics.DENSITY_MEDIUM:
			return "mdpi";
		// Any other bucket, such as 640 dpi, falls back to hdpi.
		default:
			return getDefaultDensity();
		}
	}
	
	public static String getDefaultDensity() {
		return "hdpi";
	}

	public static DisplayMetrics getMetrics() {
		return metrics;
	}
	public static void initMetrics(Context context) {
		WindowManager deviceManager = (WindowManager)
				context.getSystemService(Context.WINDOW_SERVICE);
		deviceManager.getDefaultDisplay().getMetrics(metrics);
	}
}
