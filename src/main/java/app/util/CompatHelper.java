/*
 * Wraps platform features that differ by API level: multi-window detection, home-screen shortcuts,
 * navigation bar color and notification color. Newer methods are reached through ReflectionHelper.
 * Each resolved Method is cached in a static field, so its lookup runs once. A lookup that fails
 * leaves its field null, so the lookup is tried again on the next call. Reflective failures are
 * swallowed or printed rather than passed to the caller.
 */
package app.util;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.TextUtils;
import android.view.Window;

import java.lang.reflect.Method;

import app.reflect.ReflectionHelper;

public class CompatHelper {

	public static boolean isInMultiWindowMode(Activity activity) {
		// Below M there is no multi-window mode, so the result is false. Any reflective failure
		// also yields false, and only a Boolean TRUE result counts as true.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return false;
		} else {
			try {
				if(multiWindowMethod == null) {
					multiWindowMethod = ReflectionHelper.findMethod(Activity.class, "isInMultiWindowMode");
				}
				return Boolean.TRUE.equals(ReflectionHelper.invoke(multiWindowMethod, activity));
			} catch (Exception e) {
				return false;
			}
		}
	}

	public static void addShortcut(Context context, String name, Bitmap icon, int iconResId, Intent intent) {
		if(context != null && !TextUtils.isEmpty(name)) {	
			// Up to N_MR1 the shortcut is requested through the launcher install broadcast. Later
			// versions go through a ShortcutManager pin request.
			if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
				Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

				// 快捷方式的标题
				shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
				// 不允许重复创建（不一定有效）
				shortcutIntent.putExtra("duplicate", false);
				// 快捷方式的图标
				if(icon != null) {
					shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
				}
				// Both icon extras are set when a bitmap and a resource id are both given. A zero
				// id means there is no resource.
				if(iconResId != 0) {
					shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, iconResId));
				}
				// 快捷方式动作
				shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

				context.sendBroadcast(shortcutIntent);
			} else { // android 7.1及以上
					// The pinned path needs an icon, so with neither a bitmap nor a resource id
					// nothing is created.
					if(icon == null && iconResId == 0) {
						return;
					}
					if(TextUtils.isEmpty(name)) {
						return;
					}
					ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
					if(pinSupportedMethod == null) {
						try {
							pinSupportedMethod = ReflectionHelper.findMethod(ShortcutManager.class, "isRequestPinShortcutSupported");
						} catch (Exception e) {
						}
					}
					if(requestPinMethod == null) {
						try {
							requestPinMethod = ReflectionHelper.findMethodWithParams(ShortcutManager.class, "requestPinShortcut", ShortcutInfo.class, IntentSender.class);
						} catch (Exception e) {
						}
					}
					if(shortLabelMethod == null) {
						try {
							shortLabelMethod = ReflectionHelper.findMethodWithParams(ShortcutInfo.Builder.class, "setShortLabel", CharSequence.class);
						} catch (Exception e) {
						}
					}
					// All three methods must resolve, or the call does nothing.
					if(pinSupportedMethod != null && requestPinMethod != null && shortLabelMethod != null) {
						try {
							// The shortcut is built only when the launcher reports pin support.
							if(Boolean.TRUE.equals(ReflectionHelper.invoke(pinSupportedMethod, shortcutManager))) {
								Icon btmIcon = null;
								// A bitmap takes precedence over the resource id when both are
								// given.
								if(icon == null) {
								    btmIcon = Icon.createWithResource(context, iconResId);
								} else {
								    btmIcon = Icon.createWithBitmap(icon);
								}
								ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, name)
										.setIcon(btmIcon)
										.setIntent(intent);
							    // The short label is set through the cached Method on the builder,
							    // before build is called.
							    ReflectionHelper.invoke(shortLabelMethod, builder, name);
							    ShortcutInfo pinShortcutInfo = builder.build();
							    // A null IntentSender means no callback is delivered once the pin
							    // is accepted.
							    ReflectionHelper.invoke(requestPinMethod, shortcutManager, pinShortcutInfo, null);
							}
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
			}
		}
	}

	public static void setNavigationBarColor(Window window, int color) {
		// Navigation bar color exists from LOLLIPOP on; earlier versions return without effect.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return;
		}
		if(navColorMethod == null) {
			try {
				navColorMethod = ReflectionHelper.findMethodWithParams(Window.class, "setNavigationBarColor", int.class);
			} catch (Exception e) {
			}
		}
		if(navColorMethod != null) {
			try {
				ReflectionHelper.invoke(navColorMethod, window, color);
			} catch (Exception e) {
			}
		}
	}

	public static void setNotificationColor(Notification.Builder builder, int color) {
		if(builder == null) {
			return;
		}
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return;
		}
		builder.setColor(color);
	}

	/**
	 * Cached reflective handles, filled lazily by the methods above. A null value means the lookup
	 * has not run yet or has failed.
	 */
	private static Method multiWindowMethod;
	private static Method navColorMethod;
	private static Method pinSupportedMethod;
	private static Method requestPinMethod;
	private static Method shortLabelMethod;
}
