/*
 * Keeps one process-wide Context, set through init, and hands out the default SharedPreferences
 * for that context. The nested holder class builds the preferences lazily on the first getPrefs
 * call. That build reads getContext, so init must run before that first call.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppContext {
	private static Context appContext;
	
	public static SharedPreferences getPrefs() {
		return PrefsHolder.prefs;
	}

	private static SharedPreferences loadDefaultPrefs() {
		return PreferenceManager.getDefaultSharedPreferences(getContext());
	}
	
	public static Context getContext() {
		return appContext;
	}
	
	public static void init(Context context) {
		setAppContext(context);
	}
	
	private static void setAppContext(Context context) {
		// A null context fails here at once instead of showing up later as a null from getContext.
		if(context == null) {
			throw new RuntimeException("Global application context cannot be set to null.");
		}
		appContext = context;
	}
	
	// Loads the default preferences lazily on first access
	private static class PrefsHolder {
		private static SharedPreferences prefs = loadDefaultPrefs();
	}
}
