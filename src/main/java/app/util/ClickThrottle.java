/*
 * Reports whether a click falls within a short window after the last accepted click, which is
 * tracked in one static timestamp.
 */
package app.util;

public class ClickThrottle {
	private static long lastClickTime;
	
	public static boolean isRapidClick() {
		return isRapidClickWithin(-1);
	}
	
	public static boolean isRapidClickWithin(long withinMs) {
		long now = System.currentTimeMillis();
		long duration = now - lastClickTime;
		// Any negative value selects the 600 ms default.
		if(withinMs < 0) {
			withinMs = DEFAULT_MAX_CLICK_INTERVAL;
		}
		// Example: with the last click accepted at 1000 ms, a click at 1400 ms returns true and
		// lastClickTime stays 1000; a click at 1700 ms returns false and records 1700.
		if(duration > 0 && duration < withinMs) {
			return true;
		}
		lastClickTime = now;
		return false;
	}
	
	private static final int DEFAULT_MAX_CLICK_INTERVAL = 600; // 第二次点击间隔应该在0-600ms内
}
