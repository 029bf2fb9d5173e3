/*
 * Collects helpers for the status and navigation bars: their height and presence, the dark or
 * light status bar mode and toolbar padding, plus a timestamp formatter. Values come from
 * framework resources, a hidden system property read through reflection, and global settings.
 * Fixed fallbacks apply when these are absent.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.device.MiuiCompat;

public final class SystemBarUtils {
	public static String formatTimestamp(long time) {
		Date date = new Date();
		date.setTime(time);
		// The pattern starts with a space, so every result carries a leading space.
		SimpleDateFormat sdf = new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		return sdf.format(date);
	}
	
	public static int getStatusBarHeight(Context context) {
		Resources resources = context.getResources();
		int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the resource is absent, which falls back to 60 px.
		if(resourceId > 0) {
			return resources.getDimensionPixelSize(resourceId);
		}
		return DEFAULT_STATUS_BAR_HEIGHT;
	}

	public static boolean hasNavigationBar(Context context) {
		boolean hasNavBar = false;
		Resources res = null;
		try {
			res = context.getApplicationContext().getResources();
			int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
			if(resourceId > 0) {
				hasNavBar = res.getBoolean(resourceId);
			}
			// The qemu.hw.mainkeys property overrides the resource: 1 gives false, 0 gives true,
			// and anything else keeps the resource value. An exception keeps whatever value was
			// found before it.
			Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
			Method get = systemPropertiesClass.getMethod("get", String.class);
			String navBarOverride = (String) get.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
			if("1".equals(navBarOverride)) {
				hasNavBar = false;
			} else if ("0".equals(navBarOverride)) {
				hasNavBar = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hasNavBar;
	}

	public static boolean isForceFsgNavBar(Context context) {
		// A missing setting reads as 0, so only an explicit 1 returns true.
		int setting = Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0);
	    return (setting == 1);
	}
	
	public static void updateWindowFlags(Activity activity, boolean isInMultiWindowMode) {
		Window window = activity.getWindow();
		if(window == null) {
			return;
		}
		boolean isTranslucent = (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
		// Dark mode is set only when the activity is both in multi-window mode and has a
		// translucent status bar; every other case gets light mode.
		if(isInMultiWindowMode && isTranslucent) {
			MiuiCompat.setStatusBarDarkMode(window);
		} else {
			MiuiCompat.setStatusBarLightMode(window);
		}
	}
	
	public static void applyStatusBarPadding(View toolbar) {
		if(toolbar == null) {
			return;
		}
		// Adds to the existing top padding, so calling this twice on one view adds the height
		// twice. It also needs AppContext.init to have run.
		int statusBarHeight = getStatusBarHeight(AppContext.getContext());
		toolbar.setPaddingRelative(
				toolbar.getPaddingStart(),
				toolbar.getPaddingTop() + statusBarHeight,
				toolbar.getPaddingEnd(),
				toolbar.getPaddingBottom());
	}

	private static final int DEFAULT_STATUS_BAR_HEIGHT = 60;
}
