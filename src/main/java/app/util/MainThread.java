/*
 * Gives lazy access to one Handler bound to the main looper, created under a lock on first use.
 * post and postDelayed queue work on it. runOnUiThread compares loopers to tell whether the caller
 * is already on the main thread. If so, it runs the task inline; otherwise it posts the task.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

public class MainThread {
	private static Handler handler;
	private static final Object lock = new Object();
	private static boolean overridden;
	
	public static Handler getHandler() {
		synchronized(lock) {
			if(handler == null) {
				if(overridden) {
					throw new RuntimeException("Did not yet override the UI thread");
				}
				handler = new Handler(Looper.getMainLooper());
			}
			return handler;
		}
	}
	
	public static void post(Runnable r) {
		getHandler().post(r);
	}
	
	public static void postDelayed(Runnable r, long delayMs) {
		getHandler().postDelayed(r, delayMs);
	}
	
	public static void runOnUiThread(Runnable r) {
		if(isMainThread()) {
			r.run();
		} else {
			getHandler().post(r);
		}
	}
	
	public static void init() {
	}
	
	public static boolean isMainThread() {
		return getHandler().getLooper() == Looper.myLooper();
	}
}
