/*
 * Recognizes crashes caused by a failed WebView construction and turns them into a guided install.
 * handleWebViewMiss walks the throwable's cause chain. Once a link's stack trace contains the
 * WebView constructor, that link and every later cause are tested for messages naming a missing
 * com.android.chrome or WebView package. The first match opens BrowserUncaughtActivity with the
 * package to install. For any WebView init failure it logs a wrapped exception carrying
 * buildDebugInfo's process and provider details, sleeps one second and kills the process; for
 * other crashes it only returns false.
 */
package com.mb.org.chromium.chrome.browser.init;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import app.browser.CrashHandler;
import app.context2.AppContext;
import app.util.CrashLogger;

import com.mb.org.chromium.chrome.browser.BrowserUncaughtActivity;

import java.util.List;

import androidx.annotation.Keep;

@Keep
public class WebViewMissChecker {

    /**
     * Logged when a missing package was found and an install screen was launched; its type
     * separates these reports from other WebView init failures.
     */
    @Keep
    private static class WebViewMissingException extends WebViewInitException {

        WebViewMissingException(String msg, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
            super(msg, cause, enableSuppression, writableStackTrace);
        }
    }

    @Keep
    private static class WebViewInitException extends Throwable {

        /**
         * Extends Throwable directly. With writableStackTrace false the wrapper records no stack
         * of its own, so the wrapped cause carries the useful trace.
         */
        WebViewInitException(String msg, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
            super(msg, cause, enableSuppression, writableStackTrace);
        }
    }

    /**
     * Blocks the calling thread for one second, then kills this process; handleWebViewMiss calls
     * it after logging and after any activity launch.
     */
    private static void killCurrentProcess() {
        // 等待1秒后结束当前进程
        SystemClock.sleep(1000);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Builds one comma-separated line with the pid, the 64-bit flag on API 23+, thread name and
     * id, start time on API 24+, CPU time and each running process whose name contains the package
     * name. It adds the WebView and com.android.chrome package versions and the webview_provider
     * global setting. Each block catches its own exceptions, so a failure drops only that block. A
     * missing WebView package throws before the com.android.chrome lookup, so neither version
     * appears.
     */
    public static String buildDebugInfo() {
        StringBuilder debugInfo = new StringBuilder();
        // 打印当前进程信息
        debugInfo.append("Info");
        debugInfo.append(": ");
        debugInfo.append("processId: ").append(android.os.Process.myPid());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            debugInfo.append(", ").append("is64Bit: ").append(android.os.Process.is64Bit());
        }
        debugInfo.append(", ").append("threadName: ").append(Thread.currentThread().getName());
        debugInfo.append(", ").append("threadId: ").append(android.os.Process.myTid());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            debugInfo.append(", ").append("process start elapsedRealtime: ").append(android.os.Process.getStartElapsedRealtime());
        }
        debugInfo.append(", ").append("process run elapsed time: ").append(android.os.Process.getElapsedCpuTime());

        try {
            String pck = AppContext.getContext().getPackageName();
            ActivityManager manager = (ActivityManager) AppContext.getContext().getSystemService(Application.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processList = manager.getRunningAppProcesses();
            if (processList != null) {
                for (ActivityManager.RunningAppProcessInfo info : processList) {
                    if (info.processName.contains(pck)) {
                        // 输出本应用的所有进程，并标记当前进程
                        debugInfo.append(", ").append(info.pid == android.os.Process.myPid() ? "current pName: " : "other pName: ").append(info.processName);
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }

        try {
            PackageManager pm = AppContext.getContext().getPackageManager();
            // 输出一些webview provider的版本
            PackageInfo webviewInfo = pm.getPackageInfo("com.google.android.webview", PackageManager.GET_PERMISSIONS);
            if (webviewInfo != null) {
                debugInfo.append(", ").append("WebView.apk versionName: ").append(webviewInfo.versionName);
            }
            PackageInfo chromeInfo = pm.getPackageInfo("com.android.chrome", PackageManager.GET_PERMISSIONS);
            if (chromeInfo != null) {
                debugInfo.append(", ").append("Chrome.apk versionName: ").append(chromeInfo.versionName);
            }
        } catch (Exception e) {
            // ignore
        }

        try {
            // 当前WebView provider的名称
            String rlt = Settings.Global.getString(AppContext.getContext().getContentResolver(), "webview_provider");
            debugInfo.append(", ").append("WebViewProvider: ").append(rlt);
        } catch (Exception e) {
            // ignore
        }

        return debugInfo.toString();
    }

    private static void launchUncaughtActivity(String rePkg) {
        Intent intent = new Intent(AppContext.getContext(), BrowserUncaughtActivity.class);
        intent.putExtra("targetPackageName", rePkg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(intent);
    }

    /**
     * 判断是否为WebView初始化崩溃
     *
     * @return true表示该异常是WebView初始化产生的，并且主动处理了
     */
    public static boolean handleWebViewMiss(Throwable throwable) {
        StringBuilder reason = new StringBuilder();
        // 是否为WebView初始化崩溃
        boolean isWebViewInit = false;
        Throwable current = throwable;
        // 是否为WebView或Chrome缺失
        String tip;
        // Each pass resets tip to the WebView-missing text. Reaching the end of the chain without
        // a package match empties it, which later selects the generic log type and kill message.
        while (true) {
            tip = "Missing WebView and guide user to upgrade. ";
            if (current == null) {
                tip = "";
                break;
            }

            // The flag never resets once set, so package checks also run on causes below the link
            // whose trace showed the constructor.
            if (!isWebViewInit) {
                isWebViewInit = isWebViewInitFailure(current);
            }

            // A message naming com.android.chrome with the WebView package installed launches the
            // install screen for com.android.chrome with the Chrome tip. Without that package, it
            // targets com.google.android.webview and keeps the WebView tip.
            if (isWebViewInit) {
                // 判断是否为缺失Chrome导致的
                if (isChromeMissing(current)) {
                    // 如果存在WebVeiw就引导安装Chrome
                    boolean hasWebView = isPackageInstalled("com.google.android.webview");
                    if (hasWebView) {
                        tip = "Missing Chrome and guide user to upgrade. ";
                    }
                    launchUncaughtActivity(hasWebView ? "com.android.chrome" : "com.google.android.webview");
                    break;
                } else if (isWebViewMissing(current)) {
                    launchUncaughtActivity("com.google.android.webview");
                    break;
                }
            }
            current = current.getCause();
        }

        // needLogRawEx is true only after a package match. That case logs a
        // WebViewMissingException; otherwise a WebViewInitException carries the kill text. Both
        // wrap the original throwable as their cause, and the process is killed either way.
        if (isWebViewInit) {
            // 输出必要信息，辅助排查问题
            boolean needLogRawEx = !TextUtils.isEmpty(tip);
            reason.append("WebView init exception. ");
            if (!needLogRawEx) {
                tip = "Will kill mint. ";
            }
            reason.append(tip);
            reason.append(buildDebugInfo());
            CrashLogger.logException(needLogRawEx ? new WebViewMissingException(reason.toString(), throwable, false, false) :
                    new WebViewInitException(reason.toString(), throwable, false, false));

            killCurrentProcess();
        }

        // False means nothing was logged, launched or killed, and the crash is left to the caller.
        return isWebViewInit;
    }

    /**
     * A null message never matches. A message naming com.android.chrome matches, and so does an
     * UnsatisfiedLinkError whose lowercased message contains chrome, such as one containing
     * "Chrome".
     */
    private static boolean isChromeMissing(Throwable throwable) {
        String message = throwable.getMessage();
        if (message == null) {
            return false;
        }

        if (message.contains("com.android.chrome")) {
            return true;
        }
        if (throwable instanceof UnsatisfiedLinkError) {
            if (message.toLowerCase().contains("chrome")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any one of the four substrings counts. A MissingWebViewPackageException text counts only
     * when it does not name com.android.chrome, a case isChromeMissing catches first because it is
     * tested earlier.
     */
    private static boolean isWebViewMissing(Throwable throwable) {
        String message = throwable.getMessage();
        if (message == null) {
            return false;
        }

        if (message.contains("No WebView installed")) {
            return true;
        }
        if (message.contains("Unsupported ABI: null")) {
            return true;
        }
        if (message.contains("com.google.android.webview")) {
            return true;
        }
        if (message.contains("MissingWebViewPackageException") && !message.contains("com.android.chrome")) {
            return true;
        }

        return false;
    }

    /**
     * getPackageInfo throws for an absent package, so the catch is the usual not-installed path
     * and yields false.
     */
    private static boolean isPackageInstalled(String rePkg) {
        try {
            PackageManager pm = AppContext.getContext().getPackageManager();
            PackageInfo webviewInfo = pm.getPackageInfo(rePkg, PackageManager.GET_PERMISSIONS);
            if (webviewInfo != null) {
                return true;
            }
        } catch (Exception e) {
            // ignore
        }
        return false;
    }

    private static boolean isWebViewInitFailure(Throwable throwable) {
        return CrashHandler.stackTraceContains(throwable, "android.webkit.WebView.<init>");
    }


}
