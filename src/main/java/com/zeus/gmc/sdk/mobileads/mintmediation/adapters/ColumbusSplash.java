/*
 * Bridges a Columbus splash ad into the mediation splash event. loadAd initialises the SDK, builds
 * a single SplashAd on first use with a timeout taken from the extras, and asks it to load. show
 * later draws the ad into a caller-supplied container on the main thread, after checking the ad,
 * the activity and readiness. Click, error, load and impression callbacks are dropped once
 * isDestroyed is set, while finish and tick are always forwarded.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.adapters;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zeus.gmc.sdk.mobileads.columbus.ad.splashad.SplashAd;
import com.zeus.gmc.sdk.mobileads.columbus.ad.splashad.SplashAdError;
import com.zeus.gmc.sdk.mobileads.columbus.ad.splashad.SplashAdListener;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.AdapterErrorBuilder;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.CustomSplashEvent;

import java.util.Map;

/**
 * 哥伦布开屏SDK入口类
 */

public class ColumbusSplash extends CustomSplashEvent implements SplashAdListener {
    private SplashAd mSplashAd;

    @Override
    public int getMediation() {
        return 18;
    }

    @Override
    public void destroy(Activity activity) {
        if (mSplashAd != null) {
            mSplashAd.destroy();
            mSplashAd = null;
        }
    }

    @Override
    public boolean isReady() {
        // Ready only when not destroyed, an ad object exists and the SDK reports it loaded; the
        // show path depends on this check.
        return !isDestroyed && mSplashAd != null && mSplashAd.isAdLoaded();
    }

    @Override
    public void loadAd(Activity activity, Map<String, String> serverExtras) throws Throwable {
        super.loadAd(activity, serverExtras);
        if (!check(activity, serverExtras)) {
            return;
        }
        boolean initResult = ColumbusUtils.initSDK(activity.getApplicationContext(), serverExtras.get("AppKey"), mUserConsent);
        // A failed init ends the load with an error instead of creating the ad.
        if (!initResult) {
            onInsError(AdapterErrorBuilder.buildLoadError("Splash", mAdapterName, "Cannot init Columbus SDK"));
            return;
        }

        if (mSplashAd == null) {
            // The timeout defaults to 3000 unless the Timeout extra is all digits: "5000" gives
            // 5000, while "5s" or "-1" keep 3000. A digit string too long for a long makes
            // parseLong throw out of loadAd.
            long time = 3000;
            String timeoutText = serverExtras.get("Timeout");
            if (!TextUtils.isEmpty(timeoutText) && TextUtils.isDigitsOnly(timeoutText)) {
                time = Long.parseLong(timeoutText);
            }
            // Created once, with the application context and the instance key as its place id;
            // later loads reuse it with the timeout first given.
            mSplashAd = new SplashAd(activity.getApplicationContext(), mInstancesKey, this, time);
        }
        mSplashAd.load();
    }

    @Override
    public void onAdClicked() {
        if (isDestroyed) {
            return;
        }
        onInsClicked();
    }

    @Override
    public void onAdError(SplashAdError splashAdError) {
        if (isDestroyed) {
            return;
        }

        // A null error still produces a load error, with a generic message.
        if (splashAdError != null) {
            onInsError(AdapterErrorBuilder.buildLoadError("Splash", mAdapterName, splashAdError.getErrorCode(), splashAdError.getErrorMessage()));
        } else {
            onInsError(AdapterErrorBuilder.buildLoadError("Splash", mAdapterName, "Columbus splash load error"));
        }
    }

    @Override
    public void onAdFinish() {
        onInsDismissed();
    }

    @Override
    public void onAdLoaded() {
        if (isDestroyed) {
            return;
        }
        // No view is passed, because the splash is drawn into the container given to show.
        onInsReady(null);
    }

    @Override
    public void onAdTick(long millisUntilFinished) {
        onInsTick(millisUntilFinished);
    }

    @Override
    public void onLoggingImpression() {
        if (isDestroyed) {
            return;
        }
        onInsShowSuccess();
    }

    @Override
    public void show(final Activity activity, final ViewGroup container) {
        super.show(activity, container);
        // Runs the show at once when already on the main thread, and otherwise posts it to the
        // main looper.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            showSplashOnMainThread(activity, container);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showSplashOnMainThread(activity, container);
                }
            });
        }
    }

    private void showSplashOnMainThread(Activity activity, ViewGroup container) {
        // A missing ad is reported through onInsShowFailed, while a bad activity or an unready ad
        // goes through onInsError with a show error.
        if (mSplashAd == null) {
            onInsShowFailed(AdapterErrorBuilder.buildShowError("Splash", mAdapterName, "Columbus splash show failed, ad is null"));
            return;
        } else if (!check(activity)) {
            onInsError(AdapterErrorBuilder.buildShowError("Splash", mAdapterName, "Activity is null"));
            return;
        } else if (!isReady()) {
            onInsError(AdapterErrorBuilder.buildShowError("Splash", mAdapterName, "Splash not ready"));
            return;
        }
        mSplashAd.show(container);
    }
}
