/*
 * Works out whether this or another app handles generic http and https view intents, and sends the
 * user to the right default-apps screen. Resolution uses two cached static intents whose data is
 * only a scheme, so the answer reflects the system's current default for each scheme.
 * openDefaultBrowserSettings opens system settings or a guide page. A short delay later it posts
 * this app's DefaultBrowserSettingActivity on the main thread, so that screen opens over whichever
 * one was started.
 */
package app.browser;

import app.util.MainThread;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import app.util4.DeviceInfo;
import app.util4.MiuiUtils;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.setting.defaultbrowser.DefaultBrowserSettingActivity;

public class DefaultBrowserHelper {
	private static final Uri httpUri = Uri.parse("http:");
	private static final Uri httpsUri = Uri.parse("https:");
	private static final String [] schemes = {"http", "https"};

	private static Intent httpsIntent;
	private static Intent httpIntent;

	/**
	 * Below API 24, true unless the device is MIUI or DeviceInfo reports the system resolver
	 * ("android") as default; from API 24 it returns false.
	 */
	public static boolean needsSettingsFallback(Context c) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			return !MiuiUtils.isMiui()
					&& !TextUtils.equals(DeviceInfo.getDefaultBrowser(c), "android");
		}
		return false;
	}

	/**
	 * Returns null when there is no PackageManager or resolveActivity throws; the exception is
	 * printed, not rethrown.
	 */
	private static ResolveInfo resolveScheme(Context c, String scheme) {
		PackageManager pm = c.getPackageManager();
		if(pm == null){
			return null;
		}
		try {
			return pm.resolveActivity(getIntentForScheme(scheme), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static Intent getHttpIntent() {
		if(httpIntent == null){
			httpIntent = new Intent(Intent.ACTION_VIEW);
			httpIntent.addCategory(Intent.CATEGORY_DEFAULT);
			httpIntent.setData(httpUri);
		}
		return httpIntent;
	}

	private static Intent getHttpsIntent() {
		if(httpsIntent == null){
			httpsIntent = new Intent(Intent.ACTION_VIEW);
			httpsIntent.addCategory(Intent.CATEGORY_DEFAULT);
			httpsIntent.setData(httpsUri);
		}
		return httpsIntent;
	}

	/**
	 * Any scheme other than https falls back to the http intent.
	 */
	private static Intent getIntentForScheme(String scheme){
		switch (scheme){
			case "https":
				return getHttpsIntent();
			case "http":
				return getHttpIntent();
		}
		return getHttpIntent();
	}

	/**
	 * True as soon as one scheme resolves to a non-empty package other than "android"; http
	 * resolving to the chooser and https to some browser still gives true.
	 */
	public static boolean hasOtherBrowser(Context c){
		boolean hasBrowser = false;
		for(String scheme : schemes){
			ResolveInfo ri = resolveScheme(c, scheme);
			if(ri != null){
				String pkg = ri.activityInfo.packageName;
				// "android" is the system resolver, not a browser
				hasBrowser = !TextUtils.isEmpty(pkg) && !"android".equals(pkg);
				if (hasBrowser){
					break;
				}
			}
		}
		return hasBrowser;
	}

	/**
	 * True if either scheme resolves to exactly targetPackage; the loop stops at the first match,
	 * and a null resolution keeps the earlier false.
	 */
	public static boolean isDefaultBrowser(Context c, String targetPackage) {
		boolean isDefaultBrowser = false;
		for(String scheme : schemes){
			ResolveInfo ri = resolveScheme(c, scheme);
			if(ri != null){
				String pkg = ri.activityInfo.packageName;
				isDefaultBrowser = TextUtils.equals(targetPackage, pkg);
			}
			if(isDefaultBrowser){
				break;
			}
		}
		return isDefaultBrowser;
	}

	private static void overrideTransition(Context context, boolean showSystemSettings) {
		if (context instanceof Activity) {
			if (showSystemSettings) {
				((Activity) context).overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
			} else {
				((Activity) context).overridePendingTransition(R.anim.default_browser_enter, R.anim.default_browser_exit);
			}
		}
	}

	private static void showSettingsDelayed(final Context context, long delayMillis, final boolean showSystemSettings) {
		MainThread.postDelayed(new Runnable() {
			@Override
			public void run() {
				openSettings(context, showSystemSettings);
			}
		}, delayMillis);
	}

	private static void openSettings(Context context, boolean showSystemSettings) {
		Intent i = new Intent(context, DefaultBrowserSettingActivity.class);
		i.putExtra("default_browser_show_system_settings", showSystemSettings);
		context.startActivity(i);
		overrideTransition(context, showSystemSettings);
	}

	/**
	 * Below API 24 only MIUI may go on; otherwise an explicit request or another browser being
	 * default gives true. For example, on API 28 with another browser as default and
	 * showSystemSettings false, this returns true.
	 */
	private static boolean canOpenSettings(Context context, boolean showSystemSettings) {
		if (!MiuiUtils.isMiui() && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			return false;
		}
		return showSystemSettings || hasOtherBrowser(context);
	}

	public static void openDefaultBrowserSettings(Context context, boolean showSystemSettings) {
		if(context == null){
			return;
		}
		try {
			// The flag is overwritten here, so the delayed settings screen receives the recomputed
			// value rather than the caller's.
			showSystemSettings = canOpenSettings(context, showSystemSettings);
			if (showSystemSettings) {
				final Intent intent;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					final String action;
					if (DeviceInfo.hasPreferredSettings()) {
						action = "com.android.settings.PREFERRED_SETTINGS";
					} else {
						action = Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS;
					}
					intent = new Intent(action);
				} else {
					// Only MIUI devices reach this branch, because canOpenSettings rejects the
					// others below API 24.
					intent = new Intent("miui.intent.action.PREFERRED_APPLICATION_SETTINGS");
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			} else {
				String url = "http://guide.browser.example/cms/global/en/#page=index&id=ab6e1182-40ca-4c1e-8407-df8399f99f09";
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

				// open the URL through the system resolver if possible
				try {
					// Targets the platform chooser explicitly; if starting it throws, the plain
					// view intent is started instead and no transition is overridden.
					Intent resolver = new Intent(intent);
					resolver.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
					context.startActivity(resolver);
					overrideTransition(context, showSystemSettings);
				} catch (Exception e) {
					context.startActivity(intent);
				}
			}
			// then show our own default browser screen on top
			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
				// Android 6 waits 500 ms and other versions 100 ms before this app's screen is
				// started over the one just opened.
				showSettingsDelayed(context, 500, showSystemSettings);
			} else {
				showSettingsDelayed(context, 100, showSystemSettings);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
