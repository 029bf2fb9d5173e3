/*
 * Bridges a Columbus banner view into the mediation banner event. loadAd initialises the SDK
 * through ColumbusUtils, then either reloads the existing view or creates one BannerAdView sized
 * from the server extras, with this object as its listener. The view's load, error, click and
 * impression callbacks are forwarded to the onIns methods only while isDestroyed is false. Both
 * destroy and onAdClosed release the view and set that flag, so any later callbacks are dropped.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.adapters;

import android.app.Activity;
import android.content.Context;

import com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad.AdSize;
import com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad.BannerAdError;
import com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad.BannerAdListener;
import com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad.BannerAdView;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.AdapterErrorBuilder;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.CustomBannerEvent;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.MLog;

import java.util.Map;

/**
 * 哥伦布横幅入口类
 */

public class ColumbusBanner extends CustomBannerEvent implements BannerAdListener {
    private String TAG = "ColumbusBanner";
    /**
     * Created by the first loadAd and kept for reloads. destroy and onAdClosed set it back to
     * null, so the next loadAd builds a fresh view.
     */
    private BannerAdView mBannerView;

    /**
     * 得到需要的横幅广告尺寸
     */
    private AdSize getAdSize(Context context, Map<String, String> serverExtras) {
        // Maps the banner description to a size. RECTANGLE gives MEDIUM_RECTANGLE and LEADERBOARD
        // gives LEADERBOARD. SMART gives LEADERBOARD on a large screen and BANNER otherwise.
        // BANNER, or any other string, gives BANNER.
        String size = getBannerDesc(serverExtras);
        AdSize adSize;
        switch (size) {
            case "RECTANGLE":
                adSize = AdSize.MEDIUM_RECTANGLE;
                break;
            case "SMART":
                if (isLargeScreen(context)) {
                    adSize = AdSize.LEADERBOARD;
                } else {
                    adSize = AdSize.BANNER;
                }
                break;
            case "LEADERBOARD":
                adSize = AdSize.LEADERBOARD;
                break;
            case "BANNER":
            default:
                adSize = AdSize.BANNER;
                break;
        }
        return adSize;
    }

    @Override
    public int getMediation() {
        return 18;
    }

    @Override
    public void destroy(Activity activity) {
        MLog.d(TAG, "destroy");
        if (mBannerView != null) {
            mBannerView.destroy();
            mBannerView = null;
        }

        // Makes the callback handlers below ignore events that arrive after destruction.
        isDestroyed = true;
    }

    @Override
    public void loadAd(Activity activity, Map<String, String> serverExtras) throws Throwable {
        super.loadAd(activity, serverExtras);
        MLog.d(TAG, "invoke loadAd");
        // Ends the load when check returns false.
        if (!check(activity, serverExtras)) {
            return;
        }
        ColumbusUtils.initSDK(activity.getApplicationContext(), serverExtras.get("AppKey"), mUserConsent);
        // A repeat load reuses the existing view, so its size and place id stay as first set even
        // if the extras have changed.
        if (mBannerView != null) {
            MLog.d(TAG, "mBannerView is not null, loadAd");
            mBannerView.loadAd();
        } else {
            // 拿到设置的Size
            AdSize adSize = getAdSize(activity, serverExtras);
            if (mBannerView != null) {
                mBannerView.destroy();
                mBannerView = null;
            }
            // The view is built with the activity, while the SDK was initialised with the
            // application context.
            mBannerView = new BannerAdView(activity);
            mBannerView.setPlaceId(mInstancesKey);
            mBannerView.setAdSize(adSize);
            mBannerView.setAdEventListener(this);
            mBannerView.loadAd();
        }
    }

    @Override
    public void onAdClicked() {
        MLog.d(TAG, "onAdClicked");
        if (!isDestroyed) {
            onInsClicked();
        }
    }

    @Override
    public void onAdClosed() {
        MLog.d(TAG, "onAdClosed");
        if (mBannerView != null) {
            mBannerView.destroy();
            mBannerView = null;
        }

        isDestroyed = true;
    }

    @Override
    public void onAdError(BannerAdError bannerAdError) {
        String errorMsg = "Columbus banner onAdError, errorCode = " + bannerAdError.getErrorCode() + ", errorMsg = " + bannerAdError.getErrorMessage();
        MLog.d(TAG, errorMsg);
        if (!isDestroyed) {
            onInsError(AdapterErrorBuilder.buildLoadError("Banner", mAdapterName, errorMsg));
        }
    }

    @Override
    public void onAdLoaded(int width, int height) {
        MLog.d(TAG, "onAdLoaded, width = " + width + ", height = " + height);
        if (!isDestroyed) {
            // Hands the loaded view itself to the mediation layer as the banner to display.
            onInsReady(mBannerView);
        }
    }

    @Override
    public void onLoggingImpression() {
        MLog.d(TAG, "onLoggingImpression");
        if (!isDestroyed) {
            onInsShowSuccess();
        }
    }
}
