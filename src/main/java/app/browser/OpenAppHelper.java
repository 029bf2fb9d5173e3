/*
 * Asks the user before handing a page's request to an external app, remembers each answer per
 * package and host while the process lives, and reports launch outcomes back to the page.
 * showOpenAppDialog stores the statistics function name, package and fallback URL used by later
 * launchApp and reportOpenFallback calls, so those calls must follow a dialog for the same
 * request. The allow and block package sets come from KvPrefs when the singleton is first created.
 */
package app.browser;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.text.TextUtils;
import android.webkit.WebView;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.ChromeActivity;
import com.mb.org.chromium.chrome.browser.tab.Tab;

import java.util.HashSet;
import java.util.Set;

import mb.jalteria.common_business.provider.KvPrefs;

public class OpenAppHelper {
	private String statsPage;
	private String packageName;
	private String fallbackUrl;
	private Set<String> allowedPackages;
	private Set<String> blockedPackages;
	private Set<String> deniedKeys;
	private Set<String> confirmedKeys;
	private WebView webView;
	private boolean active;

	private static OpenAppHelper instance;

	private OpenAppHelper(){
		loadPackageSets();
	}

	/**
	 * Prefers the application label, then the resolved activity's label, then the empty_app_name
	 * string.
	 */
	public static String getAppLabel(ResolveInfo ri, PackageManager pm, Resources r){
		String app = null;
		if(ri.activityInfo != null
				&& ri.activityInfo.applicationInfo != null){
			app = ri.activityInfo.applicationInfo.loadLabel(pm).toString();
		}
		if(TextUtils.isEmpty(app)){
			app = ri.loadLabel(pm).toString();
		}
		if(TextUtils.isEmpty(app)){
			app = r.getString(R.string.empty_app_name);
		}
		return app;
	}

	public static OpenAppHelper getInstance(){
		if(instance == null){
			instance = new OpenAppHelper();
		}
		return instance;
	}

	private void loadPackageSets() {
		allowedPackages = KvPrefs.getPrefAppForwardWhiteList();
		blockedPackages = KvPrefs.getPrefAppForwardBlackList();
	}


	/** Joins a package name and a url into one key. */
	private String appKey(String packageName, String url) {
		// showOpenAppDialog passes the host as the second part, so isConfirmed and isDenied must
		// be given the same host to match.
		return packageName + "|" + url;
	}

	public boolean isConfirmed(String packageName, String url) {
		// The answer sets are created only at the user's first choice, so before that both checks
		// return false.
		return confirmedKeys != null && confirmedKeys.contains(appKey(packageName, url));
	}

	public boolean isDenied(String packageName, String url) {
		return deniedKeys != null && deniedKeys.contains(appKey(packageName, url));
	}

	public boolean isAllowedPackage(String packageName) {
		return allowedPackages != null && allowedPackages.contains(packageName);
	}

	public boolean isBlockedPackage(String packageName) {
		return blockedPackages != null && blockedPackages.contains(packageName);
	}

	public boolean isActive(){
		return active;
	}

	/**
	 * Status codes sent to the page: 1 means launched with no fallback URL and 4 launched with
	 * one; 2 means failed with none and 5 failed with one. For example, no launch intent plus a
	 * stored fallback URL sends 5 and returns false.
	 */
	public boolean launchApp(Context context){
		int errorState;
		boolean success = false;
		if(!TextUtils.isEmpty(packageName)) {
			Intent i = context.getPackageManager().getLaunchIntentForPackage(packageName);
			if (i != null) {
				try {
					context.startActivity(i, BaseBookmarkAdapter.createActivityOptions(context).toBundle());
					success = true;
					if (TextUtils.isEmpty(fallbackUrl)) {
						errorState = 1;
					} else {
						errorState = 4;
					}
				} catch (ActivityNotFoundException e) {
					errorState = TextUtils.isEmpty(fallbackUrl) ? 2 : 5;
				}
			} else {
				errorState = TextUtils.isEmpty(fallbackUrl) ? 2 : 5;
			}
		} else {
			errorState = TextUtils.isEmpty(fallbackUrl) ? 2 : 5;
		}

		JsInvoker.getInstance().callJs(webView,statsPage, packageName, String.valueOf(errorState));
		return success;
	}

	public boolean reportOpenFallback() {
		// Sends code 3 to the page for the same stored package.
		JsInvoker.getInstance().callJs(webView,statsPage, packageName, String.valueOf(3));
		return true;
	}

	public void showOpenAppDialog(final ChromeActivity activity, final Tab tab, final Intent intent,
	                              String appLabel, String statsPage, final String packageName,
	                              final String host, final String targetUrl) {
		final String key = appKey(packageName, host);
		this.statsPage = statsPage;
		this.packageName = packageName;
		this.fallbackUrl = targetUrl;
		String message = String.format(activity.getResources().getString(R.string.open_app_confirm_message), appLabel);
		Dialog dialog = new AlertDialog.Builder(activity)
				.setMessage(message)
				.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (confirmedKeys == null) {
							confirmedKeys = new HashSet<>();
						}
						// The confirmation is recorded before the intent starts, so it stays even
						// if no app is found.
						confirmedKeys.add(key);
						try {
							// activity.r1(tab) runs only when startActivityIfNeeded returns true.
							if(activity.startActivityIfNeeded(intent, -1, BaseBookmarkAdapter.createActivityOptions(activity).toBundle())){
								activity.r1(tab);
							}
						} catch (ActivityNotFoundException e) {
							// no app can handle the intent
						}
					}
				})
				.setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (deniedKeys == null) {
							deniedKeys = new HashSet<>();
						}
						deniedKeys.add(key);
					}
				})
		.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (deniedKeys == null) {
					deniedKeys = new HashSet<>();
				}
				// A back-press cancel counts as a denial, the same as the negative button.
				deniedKeys.add(key);
			}
		})
		.create();
		// Touching outside does not dismiss, so a choice comes from a button or a back-press
		// cancel.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

}
