/*
 * Adapts InMobi banner ads to the mediation's CustomBannerEvent contract. loadAd checks that the
 * instance key is a numeric placement id. It then waits for InMobiSingleton to initialize the SDK,
 * and only then builds, sizes and loads an InMobi banner. BannerListener turns SDK events into
 * onInsReady, onInsError, onInsShowSuccess and onInsClicked. The show event is raised when the
 * banner view is first attached to a window after a load, and destroy releases the banner.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.adapters;

import android.app.Activity;
import android.view.View;

import com.zeus.gmc.sdk.mobileads.mintmediation.banner.AdSize;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.AdapterError;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.AdapterErrorBuilder;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.CustomBannerEvent;

import java.util.Map;

/**
 * inmobi广告
 * 实现CustomBannerEvent接口
 */
public class InMobiBanner extends CustomBannerEvent {

    /**
     * The SDK banner created in onInitSucceed. It is null until the SDK has initialized and again
     * after destroy, which is why destroy checks it.
     */
    private com.inmobi.ads.InMobiBanner mBannerAd;

    /**
     * banner 广告大小
     */
    private AdSize getAdSize(Map<String, String> localExtras) {
        // Maps the configured description to a size. For example "SMART" gives AdSize.SMART and
        // "RECTANGLE" gives MEDIUM_RECTANGLE, while "BANNER" or any unrecognised text such as
        // "FOO" falls through to AdSize.BANNER.
        String adSizeDesc = getBannerDesc(localExtras);
        switch (adSizeDesc) {
            case "RECTANGLE":
                return AdSize.MEDIUM_RECTANGLE;
            case "SMART":
                return AdSize.SMART;
            case "LEADERBOARD":
                return AdSize.LEADERBOARD;
            case "BANNER":
            default:
                return AdSize.BANNER;
        }
    }

    @Override
    public void destroy(Activity activity) {
        if (mBannerAd != null) {
            // Releases the SDK view and drops the reference, so a second destroy call does
            // nothing.
            mBannerAd.destroy();
            mBannerAd = null;
        }
    }

    @Override
    public void loadAd(final Activity activity, final Map<String, String> config) throws Throwable {
        super.loadAd(activity, config);
        // Stops when the base-class check rejects the activity or config; this method reports
        // nothing further in that case.
        if (!check(activity, config)) {
            return;
        }
        // -1 marks an unusable key. A non-numeric key such as "abc" throws inside parseLong, is
        // caught and leaves -1, so the load fails with code 211. "12345" becomes placement 12345,
        // and a key of "-1" is rejected the same way.
        long mPlacementId = -1;
        try {
            mPlacementId = Long.parseLong(mInstancesKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mPlacementId == -1) {
            onInsError(AdapterErrorBuilder.buildLoadError("Banner", mAdapterName, 211, "Inmobi placement id illegal"));
            return;
        }
        // Effectively-final copy, so the anonymous init callback can read the parsed id.
        final long placementId = mPlacementId;
        String mAppKey = config.get("AppKey");
        // Banner creation waits until the SDK reports itself initialized. If the SDK is already
        // initialized, the callback runs synchronously inside this call.
        InMobiSingleton.initInmobiSDK(activity, mUserConsent, mAppKey, mAdapterName, new InMobiSingleton.InmobiInitCallback() {
            @Override
            public void onInitSucceed() {
                mBannerAd = new com.inmobi.ads.InMobiBanner(activity, placementId);
                AdSize adSize = getAdSize(config);
                if (null != adSize) {
                    // Size, listener and animation are all applied before load(), so the request
                    // starts with them set.
                    mBannerAd.setBannerSize(adSize.getWidth(), adSize.getHeight());
                }
                mBannerAd.setListener(new BannerListener(mInstancesKey));
                mBannerAd.setAnimationType(com.inmobi.ads.InMobiBanner.AnimationType.ANIMATION_OFF);
                mBannerAd.load();
            }

            @Override
            public void onInitFailed(AdapterError error) {
                String errMsg = error.getMessage();
                // Init failures are reported as init errors tagged "Banner", not as load errors.
                onInsError(AdapterErrorBuilder.buildInitError("Banner", mAdapterName, errMsg));
            }
        });
    }

    @Override
    public int getMediation() {
        return 23;
    }

    /**
     * Bridges InMobi banner events to the mediation callbacks. Each loadAd creates a new listener,
     * so mImpressed starts fresh for every new banner.
     */
    class BannerListener extends com.inmobi.ads.listeners.BannerAdEventListener {

        private final String mAdUnitId;
        /**
         * True once a show has been reported for the current load.
         */
        private boolean mImpressed = false;

        BannerListener(String mAdUnitId) {
            this.mAdUnitId = mAdUnitId;
        }

        @Override
        public void onAdLoadFailed(com.inmobi.ads.InMobiBanner inMobiBanner, com.inmobi.ads.InMobiAdRequestStatus inMobiAdRequestStatus) {
            // Events that arrive after the event is marked destroyed are dropped, so no result
            // reaches the caller after teardown.
            if (isDestroyed) {
                return;
            }
            // The error code is the ordinal of the status-code enum, meaning its position in the
            // enum, not a code defined by the network.
            onInsError(AdapterErrorBuilder.buildLoadError("Banner", mAdapterName, inMobiAdRequestStatus.getStatusCode().ordinal(), inMobiAdRequestStatus.getMessage()));
        }

        @Override
        public void onAdLoadSucceeded(final com.inmobi.ads.InMobiBanner inMobiBanner, com.inmobi.ads.AdMetaInfo adMetaInfo) {
            if (isDestroyed) {
                return;
            }
            // Reset, so the first attachment after this load counts as a new show.
            mImpressed = false;
            // Show is tracked by window attachment. The first attach after a load calls
            // onInsShowSuccess, and the flag makes later detach and re-attach cycles do nothing.
            // This listener is registered before onInsReady, so it is in place before the caller
            // can put the view on screen.
            inMobiBanner.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (mImpressed) {
                        return;
                    }
                    mImpressed = true;
                    onInsShowSuccess();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // 不需要使用
                }
            });

            // Hands the SDK banner itself to the caller as the view to display.
            onInsReady(inMobiBanner);
        }

        @Override
        public void onAdDisplayed(com.inmobi.ads.InMobiBanner inMobiBanner) {
            if (isDestroyed) {
                return;
            }
        }

        @Override
        public void onAdDismissed(com.inmobi.ads.InMobiBanner inMobiBanner) {
            // 不需要使用
        }

        @Override
        public void onAdFetchSuccessful(com.inmobi.ads.InMobiBanner inMobiBanner, com.inmobi.ads.AdMetaInfo adMetaInfo) {
            // 不需要使用
        }

        @Override
        public void onAdClicked(com.inmobi.ads.InMobiBanner inMobiBanner, Map<Object, Object> map) {
            if (isDestroyed) {
                return;
            }
            // Each click is forwarded as it arrives, with no flag limiting repeats as there is for
            // shows.
            onInsClicked();
        }

        @Override
        public void onUserLeftApplication(com.inmobi.ads.InMobiBanner inMobiBanner) {
            // 不需要使用
        }

        @Override
        public void onRewardsUnlocked(com.inmobi.ads.InMobiBanner inMobiBanner, Map<Object, Object> map) {
            // 不需要使用
        }

    }
}
