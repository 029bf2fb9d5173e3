/*
 * Checks once, after a delay, whether a view is shown enough on screen and reports visible or
 * hidden to a listener. startTracking stores the listener and posts one check on a Handler tied to
 * the constructing thread's looper. A view counts as visible only if it is VISIBLE, has a parent,
 * has alpha above 0.9, and its visible area reaches the minimum ratio of its full area.
 */
package app.util.icons;

import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.View;

/**
 * 視圖追踪
 *
 */
public class VisibilityTracker {

    /**
     * 任務
     */
    private Runnable checkTask = new Runnable() {
		@Override
		public void run() {
            dispatchCheck();
		}
	};
    /**
     * 偵聽
     */
    private VisibilityListener listener;
    private Handler handler;
    /**
     * 主機
     */
    private View view;
    /**
     * 延遲毫秒
     */
    private long delayMillis;
    /**
     * 最小可顯比例
     */
    private double minVisibleRatio;

	/**
     * 視圖可見度
     *
	 * @param view
	 * @param minVisibleRatio
	 * @param delayMillis
	 */
	public VisibilityTracker(View view, double minVisibleRatio, long delayMillis) {
		this.view = view;
		this.minVisibleRatio = minVisibleRatio;
		this.delayMillis = delayMillis;
		this.handler = new Handler();
	}

    /**
     * 開始檢查
     */
    private void dispatchCheck() {
        if (view != null && listener != null) {
            if (isViewVisible(view)) {
                listener.onVisible();
            } else {
                listener.onHidden();
            }
        }
    }

    /**
     * The ratio is capped at 1.0 (1.5 becomes 1.0), and zero or a negative value falls back to
     * 0.5.
     */
    private double getMinVisibleRatio() {
		if (minVisibleRatio > 0) {
			return Math.min(1.0, minVisibleRatio);
		} else {
			return Math.min(1.0, 0.5);
		}
	}

    private boolean isAlphaVisible(View v) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) return true;

		final float ALPHA_SHOW_VALUE = 0.9f;
		if (v.getAlpha() > ALPHA_SHOW_VALUE) {
			return true;
		}
		return false;
	}

    private boolean isViewVisible(View v) {
		if (v == null                            // 場景檢視  看不見
				|| v.getVisibility() != View.VISIBLE // 隱藏
				|| v.getParent() == null) {           // 無父母
			return false;
		}
		if (!isAlphaVisible(v)) return false;

		Rect rect = new Rect();
		if (!v.getGlobalVisibleRect(rect)) return false;

		// A 100x100 view with ratio 0.5 needs 5000 visible pixels, so a 100x40 visible rect,
		// giving 4000, counts as hidden.
		return (rect.width() * rect.height() >= v.getWidth() * v.getHeight() * getMinVisibleRatio());
	}

    public void startTracking(VisibilityListener listener) {
		if (listener == null) {
            return;
        }
		this.listener = listener;
		if (delayMillis <= 0) delayMillis = 0;
		// Each call posts another check without cancelling earlier ones.
		handler.postDelayed(checkTask, delayMillis);
	}

    public static interface VisibilityListener {
		void onVisible();
		void onHidden();
	}
}
