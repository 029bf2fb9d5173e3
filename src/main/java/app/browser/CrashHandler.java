/*
 * Installs itself as the process-wide handler for uncaught exceptions and decides how each crash
 * ends. Every crash first logs bookmark status text, and WebViewMissChecker gets the first chance
 * to handle it. If it does not, the throwable and its cause chain are matched against known system
 * and environment failures; a match is logged and ends in a delayed process kill instead of going
 * to the previous handler. Anything else goes to the handler that was installed before this one,
 * or kills the process if there was none.
 */
package app.browser;

import android.content.Context;
import android.os.Build;
import android.os.DeadObjectException;
import android.os.DeadSystemException;
import android.os.SystemClock;
import android.os.TransactionTooLargeException;
import android.util.Log;

import app.util.CrashLogger;

import com.mb.org.chromium.chrome.browser.init.WebViewMissChecker;

import java.util.concurrent.TimeoutException;

public class CrashHandler implements java.lang.Thread.UncaughtExceptionHandler {

	/**
	 * Read at field initialization, before the constructor replaces the default, so it holds the
	 * previous handler to chain to.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

	private Context context;

	/**
	 * Shared across calls; both WebView debug branches in isIgnorable append to it and then log
	 * its whole content.
	 */
	private StringBuilder logBuilder;

	public CrashHandler(Context context) {
		super();
		this.context = context.getApplicationContext();
		logBuilder = new StringBuilder();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * Sleeps two seconds, then kills its own pid; System.exit(1) only runs if the kill call
	 * returns.
	 */
	private void killProcess() {
		SystemClock.sleep(2 * 1000);
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(1);
	}

	private boolean isIgnorable(Throwable throwable) {
		Throwable cause = throwable;
		String msg = throwable.getMessage();
		if (cause instanceof TimeoutException &&
				messageContains(msg, "finalize()")) {
			return true;
		}
		// DeadSystemException exists from API 24, so the version check guards the type test on
		// older systems.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
				&& cause instanceof DeadSystemException) {
			return true;
		}
		if (cause instanceof DeadObjectException
				|| messageContains(msg, DeadObjectException.class.getSimpleName())) {
			return true;
		}
		if (cause instanceof IllegalArgumentException &&
				messageContains(msg, "reportSizeConfigurations: ActivityRecord not found for: Token")) {
			return true;
		}
		if (cause instanceof TransactionTooLargeException) {
			return true;
		}
		if (messageContains(msg, "com.android.server.autofill.RemoteFillService$PendingRequest.cancel")) {
			return true;
		}
		// These two WebView cases log extra debug info but return false, so the crash is not
		// treated as ignorable and reaches the previous handler.
		if (cause instanceof RuntimeException &&
				messageContains(msg, "Illegal meta data value: the child service doesn't exist")) {
			String info = WebViewMissChecker.buildDebugInfo();
			logBuilder.append(info);
			CrashLogger.logWithLevel(Log.ERROR, "MintUncaughtException", logBuilder.toString());
			return false;
		}
		if (cause instanceof NullPointerException &&
				messageContains(msg, "org.chromium.content_public.browser.NavigationHistory.getCurrentEntryIndex")) {
			String info = WebViewMissChecker.buildDebugInfo();
			logBuilder.append(info);
			CrashLogger.logWithLevel(Log.ERROR, "MintUncaughtException", logBuilder.toString());
			return false;
		}
		if (CrashHandler.stackTraceContains(throwable, "XposedBridge")) {
			return true;
		}

		return false;
	}

	/**
	 * Checks the throwable and then each getCause() link in turn, so a wrapped DeadObjectException
	 * still matches.
	 */
	private boolean hasIgnorableCause(Throwable throwable) {
		Throwable cause = throwable;
		while (cause != null) {
			if (isIgnorable(cause)) {
				return true;
			}
			cause = cause.getCause();
		}
		return false;
	}

	private boolean messageContains(String message, String piece) {
		return message != null && message.contains(piece);
	}

	public static boolean stackTraceContains(Throwable t, String targetText) {
		if (t == null) return false;
		StackTraceElement[] stackFrames = t.getStackTrace();
		return stackContains(stackFrames, targetText);
	}

	public static boolean stackContains(StackTraceElement[] stackFrames, String targetText) {
		if (stackFrames == null) return false;
		for (StackTraceElement frame : stackFrames) {
			if (frame != null && frame.toString().contains(targetText)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		String info = BookmarkAdapter.getStatusInfo() + BookmarkAdapter.getExtraInfo();
		CrashLogger.logWithLevel(Log.ERROR, "MintUncaughtException", info);
		if (WebViewMissChecker.handleWebViewMiss(e)) {
			Log.e("MintUncaughtException", "WebViewMissChecker is handleException");
		} else if (hasIgnorableCause(e)) {
			Log.e("MintUncaughtException", "thread : " + t.getName() + ", throwable : " + e.getMessage());
			CrashLogger.logException(e);
			killProcess();
		} else if (defaultHandler != null) {
			// 将异常交给系统默认的处理
			defaultHandler.uncaughtException(t, e);
		} else {
			killProcess();
		}
	}
}
