/*
 * Starts up the browser process. The constructor builds a lifecycle callback that counts started
 * activities and sends a lock-state broadcast each time that count leaves zero or returns to it.
 * onCreate sets up the app context and preloads homepage links before the base class runs, then
 * configures image loading, night mode and the HTTP layer. initialize() installs the RxJava error
 * handler and shared utilities and services, does browser setup only in the main process, starts
 * the job and clipboard watchers, registers the lifecycle callback and queues the remaining work
 * on a serial background task. installCrashHandler() sets the default uncaught-exception handler
 * once and queues diagnostic checks for an idle moment.
 */
package com.mb.org.chromium.chrome.browser;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import app.analytics.AnalyticsReporter;

import app.base.BaseApplication;

import com.app.lib.data.IVastDataBridge;
import com.facebook.CustomTabMainActivity;
import com.mb.org.chromium.chrome.browser.init.BrowserInitializer;
import com.mb.org.chromium.chrome.browser.privacy.PrivacyManager;

import app.browser.CrashHandler;

import customtab.CustomTabHelper;

import defaults.DefaultConfigProvider;

import app.device.SystemUtil;

import identity.AnalyticsIdentity;

import app.imageloader.ImageLoader;
import app.imageloader.ImageLoaderConfig;


import io.reactivex.exceptions.UndeliverableException;

import java.io.IOException;
import java.net.SocketException;
import java.util.Locale;

import job.JobScheduler;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import mb.jalteria.common.util.LogUtils;
import mb.jalteria.common_business.app.Common;
import mb.jalteria.common_business.provider.KvPrefs;
import mb.jalteria.homepage.QuickLinkItemHelper;
import mb.jalteria.homepage.provider.QuickLinksDataProvider;

import network2.ApiRequest;
import network2.DefaultInterceptorProvider;
import network2.DefaultRequestOptions;
import network2.HttpClientFactory;

import core.registry.ListenerBroadcaster;
import core.registry.ServiceRegistry;

import io.reactivex.plugins.RxJavaPlugins;

import services.ConfigProvider;
import services.LockStateListener;

import startup.MainProcessHelper;

import app.thread.BackgroundTasks;
import app.thread.ThreadPools;

import app.util4.DeviceInfo;

import app.util.AppContext;
import app.util.BrowserBootstrap;
import app.util.CrashLogger;
import app.util.DisplayUtils;
import app.util.IdleTasks;
import app.util.LocaleUtils;
import app.util.Logger;
import app.util.PrefsUtil;

public class ChromiumApplication extends BaseApplication {

    /**
     * Guards installCrashHandler so the handler is set and the idle checks are queued only on the
     * first call. It is a plain field, read and written without locking.
     */
    private boolean initialized;
    /**
     * Built in the constructor but registered only in initialize(), so no foreground or background
     * broadcast is sent before initialize() runs.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public ChromiumApplication() {
        new HandlerWarmup();
        this.lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            // Number of activities currently between onStart and onStop across the app. Lifecycle
            // callbacks arrive on the main thread, so a plain int is enough.
            private int startedCount = 0;

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Only the 0-to-1 step broadcasts. When one activity opens another, the new one
                // starts before the old one stops, so the count stays at 1 or more and nothing is
                // sent.
                if (startedCount == 0) {
                    // App goes to foreground
                    final LockStateListener broadcaster = ListenerBroadcaster.createBroadcaster(LockStateListener.class);
                    broadcaster.onLockStateChanged(true, activity);
                }
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Decrements first, so the last onStop brings the count to zero and sends false
                // exactly once.
                startedCount--;
                if (startedCount == 0) {
                    // App goes to background
                    final LockStateListener broadcaster = ListenerBroadcaster.createBroadcaster(LockStateListener.class);
                    broadcaster.onLockStateChanged(false, activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Custom-tab activities are passed to CustomTabHelper.closeTab when they are
                // destroyed.
                if (activity instanceof CustomTabMainActivity) {
                    CustomTabHelper.closeTab((CustomTabMainActivity) activity);
                }
            }
        };
    }

    private void checkXposedHook() {
        try {
            // Scans the current stack for a frame matching the string and reports a non-fatal
            // exception if one is found. Any failure inside the check is swallowed so the idle
            // task cannot crash.
            if (CrashHandler.stackContains(Thread.currentThread().getStackTrace(), "XposedBridge")) {
                CrashLogger.logException(new RuntimeException("Xposed hook me"));
            }
        } catch (Exception ignored) {
        }
    }
    
    private void initRxErrorHandler() {
        // RxJava sends here the errors that no subscriber can receive. initialize() sets this
        // first, so failures in later startup steps reach it too.
        RxJavaPlugins.setErrorHandler(throwable -> ChromiumApplication.handleRxError(throwable));
    }

    private void initHomepage() {
        // Runs from onCreate before super.onCreate().
        QuickLinkItemHelper.preloadQuickLinkItem(this);
    }

    private void scheduleJobs() {
        scheduleDailyJob();
    }

    private void scheduleDailyJob() {
        // Two windows, measured from the last recorded run: one day and six days.
        final long ONE_DAY = 24 * 3600 * 1000L;
        final long SIX_DAY = 6 * ONE_DAY;
        long lastRunTime = PrefsUtil.getLastRunTime(this);

        // A missing or negative stored time is treated as 0.
        if (lastRunTime < 0) {
            lastRunTime = 0;
        }
        long now = System.currentTimeMillis();
        // Example: a last run 30 hours ago gives 24h − 30h = −6h. The six-day fallback then gives
        // 144h − 30h = 114h, so the job window is 114h to 138h from now.
        long interval = lastRunTime + ONE_DAY - now;

        if (interval < 0) {
            interval = lastRunTime + SIX_DAY - now;
        }

        // Both windows have passed, so nothing is scheduled. A lastRunTime of 0 always ends here,
        // because now is far more than six days past the epoch.
        if (interval < 0) {
            return;
        }
        // Both values are offsets from now, not absolute times. The window is always one day wide.
        long startMillis = interval;
        long endMillis = startMillis + ONE_DAY;
        JobScheduler.schedule(startMillis, endMillis);
    }

    private void registerServices() {
        final ConfigProvider configProvider = new DefaultConfigProvider();
        // Lets other code look up ConfigProvider through ServiceRegistry.
        ServiceRegistry.register(ConfigProvider.class, configProvider);
    }

    public static void initFacebookSdk(Context context) {
        // The reporter is enabled before the SDK starts. Any exception from sdkInitialize is
        // swallowed so startup continues.
        AnalyticsReporter.enable();
        try {
            com.facebook.FacebookSdk.sdkInitialize(context);
        } catch (Exception ignored) {
        }
    }

    private void initDeferredComponents() {
        // Runs on the serial background queue posted at the end of initialize().
        BrowserPreferences.resetForceDefaultSearch(getApplicationContext());
        scheduleJobs();
        // The analytics identity is refreshed only once privacy consent is approved.
        if (PrivacyManager.getInstance().isApproved()) {
            AnalyticsIdentity.INSTANCE.refresh();
        }
    }

    private static void handleRxError(Throwable throwable) throws Exception {
        // Unwraps only one level. If the cause is null, none of the checks below match and it is
        // just logged.
        if (throwable instanceof UndeliverableException) {
            throwable = throwable.getCause();
        }
        // Network and interrupt errors are dropped without logging.
        if (throwable instanceof IOException || throwable instanceof SocketException) {
            return;
        }
        if (throwable instanceof InterruptedException) {
            return;
        }
        // NullPointerException, IllegalArgumentException and IllegalStateException go to the
        // current thread's uncaught handler. When the thread has none of its own, Java passes them
        // on to the default handler set in installCrashHandler.
        if (throwable instanceof NullPointerException || throwable instanceof IllegalArgumentException) {
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
            return;
        }
        if (throwable instanceof IllegalStateException) {
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
            return;
        }
        LogUtils.logError("Undeliverable exception received, not sure what to do", throwable);
    }

    private void checkLocaleInfo() {
        try {
            // The diagnostic report is made only when LocaleUtils.region is empty.
            if (!TextUtils.isEmpty(LocaleUtils.region)) {
                return;
            }
            LocaleListCompat localeListCompat = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration());
            Locale locale = null;
            // Uses the first system locale, if there is one.
            if (localeListCompat.size() > 0) {
                locale = localeListCompat.get(0);
            }
            String localeInfo = "";
            if (locale != null) {
                localeInfo = "locale.toString(): " + locale.toString() + " ,locale.getCountry(): " + locale.getCountry();
            }
            // Sends the app locale, the JVM default locale and the first system locale together as
            // one non-fatal report.
            CrashLogger.logException(new RuntimeException("LanguageUtil info: " + LocaleUtils.locale.toString() + " ,display country: " + LocaleUtils.locale.getDisplayCountry() + " ,again default: " + Locale.getDefault().toString() + " ,TW: " + Locale.TAIWAN.toString() + " ;localeListCompat.get(0): " + localeInfo));
        } catch (Exception ignored) {
        }
    }

    public void setVastBridge(IVastDataBridge bridge) {
        Common.setVastDataBridge(bridge);
    }

    @Override
    protected void initialize() {
        initRxErrorHandler();
        app.context2.AppContext.init(this, "3.9.3", 20220322, "feature_2.7.0");
        final int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt == 23) {
            getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        if (sdkInt < 21) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }
        // Points the default AsyncTask executor at the shared core thread pool.
        SystemUtil.setDefaultAsyncTaskExecutor(ThreadPools.getCoreExecutor());
        KvPrefs.initPrefs(this);
        LocaleUtils.loadLocale();
        BrowserBootstrap.init();
        DisplayUtils.initMetrics(this);
        DeviceInfo.init(this);
        registerServices();
        // A null process name fails isMainProcess, so null is then passed to
        // setDataDirectorySuffix.
        String processName = currentProcessName();
        if (isMainProcess(processName)) {
            BrowserInitializer.getInstance(ChromiumApplication.this);
            MainProcessHelper.init(this);
        } else {
            // Non-main processes get a data-directory suffix taken from their process name.
            BrowserPreferences.setDataDirectorySuffix(processName);
        }
        // Quick links are loaded in every process, not only the main one.
        QuickLinksDataProvider.getInstance(this).loadData(false);
        initFacebookSdk(getApplicationContext());
        JobScheduler.getInstance().start(this);
        ClipboardWatcher.getInstance().start(this);
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        // Deferred work runs off the main thread, after everything above has been set up.
        BackgroundTasks.postSerial(() -> ChromiumApplication.this.initDeferredComponents());
    }

    @Override
    public void onCreate() {
        // First: browser.endpoints.ApiUrls reads its base setting through AppContext when it loads.
        AppContext.init(getApplicationContext());
        // Homepage preload and AppContext setup happen before the base class's onCreate.
        initHomepage();
        super.onCreate();
        ImageLoaderConfig.getInstance().setContext(this).setDebug(false).setImageLoader(new ImageLoader() {
            @Override
            public void load(ImageView view, String url, int defaultRes) {
                app.jalteria.common.img.ImageLoader.loadWithoutFade(url, view, defaultRes, -1);
            }
        });
        // Sets the process-wide night mode from the saved preference before any activity is
        // created.
        AppCompatDelegate.setDefaultNightMode(BrowserPreferences.getInstance().isNightReadMode()
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        ApiRequest.process(new DefaultRequestOptions());
        HttpClientFactory.setInterceptorProvider(new DefaultInterceptorProvider());
    }

    /**
     * Tries three sources in turn: the API 28+ Application.getProcessName, ActivityThread through
     * reflection, then matching this pid among running processes. It returns null if all three
     * fail.
     */
    public String currentProcessName() {
        String processName = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        }
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        // Fall back to ActivityThread via reflection
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object currentActivityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            // Any Throwable from reflection is logged and the next source is tried.
            processName = (String) activityThreadClass.getMethod("getProcessName").invoke(currentActivityThread);
        } catch (Throwable throwable) {
            Logger.errorWithThrowable("ChromiumApplication", "getProcessName", throwable);
        }
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        try {
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // A null process list throws inside the try and is logged like any other failure.
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == pid) {
                    processName = processInfo.processName;
                }
            }
        } catch (Throwable throwable) {
            Logger.errorWithThrowable("ChromiumApplication", "getProcessName", throwable);
        }
        // May be null, and callers must accept that.
        return processName;
    }

    public void installCrashHandler() {
        // Later calls return at once and do not replace the handler.
        if (initialized) {
            return;
        }
        initialized = true;
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(ChromiumApplication.this));
        // 上报xposed hook结果
        IdleTasks.postWhenIdle(new Runnable() {
            @Override
            public void run() {
                // Both checks run when the main thread is idle, after the crash handler is in
                // place.
                checkXposedHook();
                checkLocaleInfo();
            }
        });
    }

    public boolean isMainProcess(String processName) {
        // The main process is the one named exactly after the package. Any other name, or null,
        // returns false.
        return TextUtils.equals(processName, getPackageName());
    }

    /**
     * Creates a main-thread {@link android.os.Handler} on construction.
     */
    private static class HandlerWarmup {
        private HandlerWarmup() {
            new Handler();
        }
    }

}
