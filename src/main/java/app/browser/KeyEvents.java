/*
 * Classifies key events by action and key code, for enter and directional navigation.
 */
package app.browser;

import android.view.KeyEvent;

public class KeyEvents {
	public static boolean isKeyDown(KeyEvent event) {
		return event.getAction() == KeyEvent.ACTION_DOWN;
	}

	public static boolean isKeyUp(KeyEvent event) {
		return event.getAction() == KeyEvent.ACTION_UP;
	}

	/**
	 * Fires on release and accepts both the main and the numpad enter key.
	 */
	public static boolean isEnterKeyUp(KeyEvent event) {
		return isKeyUp(event)
				&& (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event
				.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_ENTER);
	}

	/**
	 * These checks fire on key press; with NumLock off, numpad 2, 6 and 8 act as down, right and
	 * up, and with it on they do not count.
	 */
	public static boolean isDpadDown(KeyEvent event) {
		return isKeyDown(event)
				&& (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN || (!event
				.isNumLockOn() && event.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_2));
	}

	public static boolean isDpadRight(KeyEvent event) {
		return isKeyDown(event)
				&& (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT || (!event
				.isNumLockOn() && event.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_6));
	}

	public static boolean isDpadUp(KeyEvent event) {
		return isKeyDown(event)
				&& (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || (!event
				.isNumLockOn() && event.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_8));
	}
}
