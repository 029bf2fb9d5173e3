/*
 * Small view helpers for layout offsets, layout direction and visibility.
 */
package app.browser;

import android.view.View;

import app.util.AppContext;

import com.m.jalteria.mini.R;

public class ViewUtils {
	public static void computeOffset(View relativeParent, View target, int[] result) {
		result[0] = 0;
		result[1] = 0;
		View v = target;
		// Sums left and top up the parents until relativeParent; a view at left 10 inside a child
		// at left 20 gives 30. result needs two slots.
		while (v != null && v != relativeParent) {
			result[0] += v.getLeft();
			result[1] += v.getTop();
			v = (View) v.getParent();
		}
	}

	public static boolean isRtl() {
		return AppContext.getContext().getResources().getBoolean(R.bool.is_right_to_left);
	}

	public static boolean isVisible(View v) {
		return v != null && v.getVisibility() == View.VISIBLE;
	}

}
