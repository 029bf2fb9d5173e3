/*
 * Base activity that runs the browser's staged startup. onCreate rewrites any push-notification
 * URL extra into a VIEW intent and calls BrowserInitializer.finishStartup. startInit then builds
 * the subclass content through onInitContent and creates a DeferredActivityEvents. Pause, resume,
 * start, stop, new-intent, activity-result and layout events are forwarded to that object only
 * once it exists. waitForFirstDraw releases deferred work through runDeferredInit from the content
 * view's first pre-draw. Most hooks are empty so subclasses can override them, and on API level 21
 * a helper hides the decor view after a pause.
 */
package com.mb.org.chromium.chrome.browser.init;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.util.CrashLogger;
import app.util4.UrlUtils;

import java.lang.reflect.Field;

import mb.jalteria.common.util.ConfigUtils;

public abstract class InitActivity extends AppCompatActivity implements ActivityCallbacks, InitLifecycleListener {

    /**
     * The pre-draw listener posts its work and removes itself on its first run, so it acts once
     * per register call. If markHideOnDraw was called by then, the decor view is set to GONE;
     * show() clears the flag and makes the view visible again.
     */
    private class DecorVisibilityHelper {

        private boolean hideOnDraw = false;

        private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // The visibility change and the removal of the listener are posted rather than
                // done inside onPreDraw, so they run after the current pre-draw dispatch finishes.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (hideOnDraw) {
                            getDecorView().setVisibility(View.GONE);
                        }
                        getDecorTreeObserver().removeOnPreDrawListener(preDrawListener);
                    }
                });
                return true;
            }
        };

        private View getDecorView() {
            return getWindow().getDecorView();
        }

        private ViewTreeObserver getDecorTreeObserver() {
            return getDecorView().getViewTreeObserver();
        }

        private void markHideOnDraw() {
            hideOnDraw = true;
        }

        public void show() {
            hideOnDraw = false;
            getDecorView().setVisibility(View.VISIBLE);
        }

        public void register() {
            getDecorTreeObserver().addOnPreDrawListener(preDrawListener);
        }

    }

    // onCreate传入的savedInstanceState
    private Bundle savedState;

    private boolean destroyed;

    /**
     * Created only on API level 21; every use checks for null, so other versions skip the decor
     * hiding.
     */
    private final DecorVisibilityHelper decorHelper = (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) ? new DecorVisibilityHelper() : null;

    /**
     * Null until startInit runs; every lifecycle forward checks it, so events arriving earlier are
     * not passed on.
     */
    private DeferredActivityEvents initHelper;

    protected final Handler handler = new Handler();

    /**
     * Last seen display rotation. It starts at 0, so a nonzero rotation on the first reading
     * triggers onRotationChanged, while a first reading of 0 does not.
     */
    private int rotation = 0;

    private boolean initDone;

    /**
     * Returning false makes onCreate call super with a null state and skip all startup work.
     */
    protected boolean shouldInit(Intent intent) {
        return true;
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    public void onAfterInit() {

    }

    protected void onInitComplete() {

    }

    @Override
    public void onInitAttached() {

    }

    protected void onRotationChanged(int rotation) {

    }

    @Override
    public void onPreInit() {

    }

    protected abstract void onInitContent();

    @Override
    public void onLoadingFinished() {

    }

    @Override
    public void onSplashHidden() {

    }

    @Override
    public void onInitReady() {

    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void onExit() {

    }

    @Override
    public void onNewIntentReceived(Intent intent) {

    }

    @Override
    public void onFinishInit() {

    }

    /**
     * Only the extra_key_url_fcm extra is acted on. Its normalized value becomes the intent data,
     * with ACTION_VIEW and this package as the application id, so later handling treats it as an
     * ordinary view request. Values that do not start with http, which also covers https, leave
     * the intent unchanged.
     */
    private void handleFcmUrlIntent(Intent intent) {
        if (null == intent) {
            return;
        }
        // 将FCM推送携带的url转为VIEW intent
        if (!intent.hasExtra("extra_key_url_fcm")) {
            return;
        }
        String url = UrlUtils.normalizeUrl(intent.getStringExtra("extra_key_url_fcm"), false);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http") || url.startsWith("https")) {
            intent.setData(Uri.parse(url));
            intent.putExtra("com.android.browser.application_id", getPackageName());
            intent.setAction(Intent.ACTION_VIEW);
        }
    }

    private void updateRotation() {
        WindowManager wm = this.getWindowManager();
        if (wm == null) {
            return;
        }

        Display defDisplay = wm.getDefaultDisplay();
        if (defDisplay == null) {
            return;
        }

        // Comparing with the previous value limits onRotationChanged to real changes; layout
        // passes at the same rotation stay silent.
        int oldRotation = rotation;
        rotation = defDisplay.getRotation();

        // 给一个侦听变化的通知
        if (oldRotation != rotation) {
            onRotationChanged(rotation);
        }
    }

    protected Bundle getSavedState() {
        return savedState;
    }

    protected View getContentView() {
        return findViewById(android.R.id.content);
    }

    public boolean isInitDone() {

        return initDone;
    }

    /**
     * Posted to the main handler so onStartAllowed runs after the current callback returns. If
     * initHelper is still null by then, the task does nothing, and onDestroy drops it if it is
     * still pending.
     */
    public final void runDeferredInit() {

        handler.post(new Runnable() {

            @Override
            public void run() {

                if (initHelper != null) {

                    initHelper.onStartAllowed();
                }
            }
        });
    }

    @Override
    public void waitForFirstDraw() {

        // 等待首次绘制后再执行延迟初始化
        final View content = getContentView();
        // Removes itself before starting deferred init so it fires only on the first draw, and
        // returns true so that draw proceeds.
        ViewTreeObserver.OnPreDrawListener listener = new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {

                content.getViewTreeObserver().removeOnPreDrawListener(this);
                runDeferredInit();
                return true;
            }
        };
        content.getViewTreeObserver().addOnPreDrawListener(listener);
    }

    /**
     * The window background is removed unless the secure magnification setting reads 1. Its key is
     * looked up by reflection, and any lookup or read failure leaves shouldClear true, so the
     * background is cleared by default.
     */
    protected void clearWindowBackgroundIfNeeded() {

        boolean shouldClear = true;

        try {
            Field magnificationField = Settings.Secure.class.getField("ACCESSIBILITY_DISPLAY_MAGNIFICATION_ENABLED");
            magnificationField.setAccessible(true);
            if (magnificationField.getType() == String.class) {
                int isEnabled = Settings.Secure.getInt(getContentResolver(), (String) magnificationField.get(null));
                if (isEnabled == 1) {
                    shouldClear = false;
                }
            }
        } catch (Settings.SettingNotFoundException e) {
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        } catch (IllegalArgumentException e) {
        }

        if (shouldClear) {
            this.getWindow().setBackgroundDrawable(null);
        }
    }

    protected void clearSavedState() {

        savedState = null;
    }

    @Override
    public void onInitLayout() {

        updateRotation();
        // Layout changes recompute the rotation, which is how orientation changes reach
        // onRotationChanged.
        findViewById(android.R.id.content).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                updateRotation();
            }
        });

        if (initHelper != null) {
            initHelper.onResume();
        }
    }

    /**
     * Order matters: the subclass content exists before the decor listener is registered and
     * before DeferredActivityEvents is created and recovered. From this point on, initHelper is
     * non-null for every forwarded lifecycle event.
     */
    @Override
    public final void startInit() {

        onInitContent();

        if (null != decorHelper) {
            decorHelper.register();
        }

        initHelper = new DeferredActivityEvents(this, this);
        initHelper.onRecover();

    }

    @Override
    public final void initBrowser() {

        // Exceptions from the startup tasks are caught and discarded here, so they do not
        // propagate to the caller.
        try {
            BrowserInitializer initTask = BrowserInitializer.getInstance(this);
            initTask.runStartupTasks(true, this);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isDestroyed2() {

        // Also true while finishing, so callers see the activity as gone as soon as finish() has
        // been called, before onDestroy.
        return destroyed || isFinishing();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (initHelper != null) {

            initHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Final, so subclasses cannot bypass the shouldInit check, the state capture and the push URL
     * conversion that come before finishStartup.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {

        if (!shouldInit(getIntent())) {

            super.onCreate(null);
            return;
        }
        super.onCreate(savedInstanceState);

        ConfigUtils.applyConfig(this);

        SystemClock.elapsedRealtime();
        SystemClock.uptimeMillis();

        savedState = savedInstanceState;

        handleFcmUrlIntent(getIntent());

        BrowserInitializer initializer = BrowserInitializer.getInstance(this);
        initializer.finishStartup(this);

    }

    @Override
    protected void onDestroy() {

        // The flag is set first so isDestroyed2 already reports true. Clearing the handler cancels
        // pending deferred-init and decor-visibility runnables.
        destroyed = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {

        super.onLowMemory();
    }

    @Override
    protected void onNewIntent(Intent intent) {

        if (intent == null) {
            return;
        }

        // 处理push通知携带的url
        handleFcmUrlIntent(intent);

        if (initHelper != null) {
            initHelper.onNewIntent(intent);

        }
        // The push URL is converted before the intent is forwarded and stored, so both the helper
        // and later getIntent callers see the VIEW form.
        this.setIntent(intent);
    }

    @Override
    public void onPause() {

        if (initHelper != null) {
            initHelper.onPause();

        }
        super.onPause();

        if (null != decorHelper) {
            decorHelper.markHideOnDraw();
        }

    }

    @Override
    public void onResume() {

        // A failure inside super.onResume is logged and then ends the process instead of
        // continuing with a half-resumed activity.
        try {
            super.onResume();
        } catch (Exception e) {

            CrashLogger.logException(e);
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        if (initHelper != null) {
            initHelper.onBackgroundChange();

        }

        if (null != decorHelper) {
            decorHelper.show();
        }
    }

    /**
     * Also serves as ActivityCallbacks.onStart; it forwards to initHelper.onFlushRequest only
     * after the framework start has run.
     */
    @Override
    public void onStart() {

        super.onStart();

        if (initHelper != null) {
            initHelper.onFlushRequest();

        }
    }

    @Override
    public void onStop() {

        super.onStop();

        if (initHelper != null) {
            initHelper.onDetach();

        }
    }

    @Override
    public void onTrimMemory(int level) {

        super.onTrimMemory(level);
    }

    @Override
    public void onUserInteraction() {

        SystemClock.elapsedRealtime();
    }
}
