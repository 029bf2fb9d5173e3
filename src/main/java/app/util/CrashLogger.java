/*
 * Forwards log lines and exceptions to Firebase Crashlytics, gated by isLoggingEnabled, which as
 * written always returns true.
 */
package app.util;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashLogger {
	private static boolean isLoggingEnabled() {
		return true;
	}

	public static void logWithLevel(int level, String tag, String msg) {
		if(isLoggingEnabled()) {
			// Formats the line as level/tag: message. For example, level 4, tag Net and message ok
			// give 4/Net: ok.
			FirebaseCrashlytics.getInstance().log("" + level + "/" + tag + ": " + msg);
		}
	}

	public static void logException(Throwable throwable) {
		if(isLoggingEnabled()) {
			FirebaseCrashlytics.getInstance().recordException(throwable);
		}
	}
	
	public static void log(String message) {
		if(isLoggingEnabled()) {
			FirebaseCrashlytics.getInstance().log(message);
		}
	}
}
