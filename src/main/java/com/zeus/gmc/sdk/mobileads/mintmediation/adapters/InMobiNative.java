/*
 * Adapts InMobi native ads to CustomNativeEvent. loadAd checks the instance key as a numeric
 * placement id, initializes the SDK through InMobiSingleton and loads an InMobiNative. Its
 * NativeListener copies the ad's text into an AdInfo, caches it in mAdInfo and reports it ready.
 * registerNativeView then reads the SDK object back out of an AdInfo, fills the icon and media
 * containers of the caller's NativeAdView and wires their clicks to the SDK. Impressions and
 * clicks are reported from SDK callbacks, not from view state.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.AdapterError;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.AdapterErrorBuilder;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.CustomNativeEvent;
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.AdIconView;
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.AdInfo;
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.MediaView;
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.NativeAdView;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.MLog;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.imageview.NetworkImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * inmobi原生广告
 */

public class InMobiNative extends CustomNativeEvent {

    /**
     * Log tag used by registerNativeView's error log.
     */
    public static final String TAG = "InmobiNative";

    /**
     * Created in onInitSucceed and kept so that destroy can release it.
     */
    private com.inmobi.ads.InMobiNative mNativeAd;
    /**
     * Last ad delivered by NativeListener and read by the single-argument registerNativeView. It
     * is cleared on destroy and at the start of each load.
     */
    private AdInfo mAdInfo;

    @Override
    public void destroy(Activity activity) {
        if (mAdInfo != null) {
            // Drops the cached ad, so a later registerNativeView(NativeAdView) finds no ad after
            // destroy.
            mAdInfo = null;
        }
        if (mNativeAd != null) {
            // Releases the SDK ad and nulls the reference, so repeated destroy calls do nothing.
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }

    @Override
    public void loadAd(final Activity activity, final Map<String, String> config) throws Throwable {
        super.loadAd(activity, config);
        if (!check(activity, config)) {
            return;
        }
        long mPlacementId = -1;
        try {
            mPlacementId = Long.parseLong(mInstancesKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the same sentinel rule as the banner: a non-numeric key like "abc" leaves -1 and is
        // reported as load error 211 tagged "Native".
        if (mPlacementId == -1) {
            onInsError(AdapterErrorBuilder.buildLoadError("Native", mAdapterName, 211, "Inmobi placement id illegal"));
            return;
        }
        if (mAdInfo != null) {
            // Clears the previous ad before a new load, so registerNativeView(NativeAdView) called
            // mid-load sees no ad instead of the old one.
            mAdInfo = null;
        }
        final long placementId = mPlacementId;
        String mAppKey = config.get("AppKey");
        InMobiSingleton.initInmobiSDK(activity, mUserConsent, mAppKey, mAdapterName, new InMobiSingleton.InmobiInitCallback() {
            @Override
            public void onInitSucceed() {
                // The listener is passed in at construction, so all load events of this ad reach
                // NativeListener.
                mNativeAd = new com.inmobi.ads.InMobiNative(activity, placementId, new NativeListener(mInstancesKey));
                mNativeAd.load();
            }

            @Override
            public void onInitFailed(AdapterError error) {
                String errMsg = error.getMessage();
                onInsError(AdapterErrorBuilder.buildInitError("Native", mAdapterName, errMsg));
            }
        });
    }

    @Override
    public void registerNativeView(NativeAdView nativeAdView) {
        // Binds the ad cached by the last successful load. If none is cached, the null AdInfo
        // fails inside the try block below and is only logged.
        registerNativeView(mAdInfo, nativeAdView);
    }

    @Override
    public void registerNativeView(final AdInfo adInfo, NativeAdView adView) {
        try {
            // The ad object must be an InMobiNative, as NativeListener sets it. Any other type
            // throws ClassCastException, which is caught and logged at the end.
            final com.inmobi.ads.InMobiNative mInMobiNative = (com.inmobi.ads.InMobiNative) adInfo.getAdObject();
            List<View> clickViews = new ArrayList<>();
            //AdIconView
            AdIconView adIconView = adView.getAdIconView();
            // The icon is replaced by a fresh NetworkImageView loading the SDK's icon URL.
            // removeAllViews runs first so that a reused container does not stack icons.
            if (adIconView != null) {
                clickViews.add(adIconView);
                String iconUrl = mInMobiNative.getAdIconUrl();
                NetworkImageView iconImageView = new NetworkImageView(adView.getContext());
                iconImageView.setImageURL(iconUrl);
                adIconView.removeAllViews();
                adIconView.addView(iconImageView);
                adView.setAdIconView(adIconView);
            }
            //Bg Image
            final MediaView mediaView = adView.getMediaView();
            if (null != mediaView) {
                clickViews.add(mediaView);
                // Posting runs the code after layout, when mediaView.getWidth() gives the measured
                // width rather than 0. The SDK then builds its primary view for that width.
                mediaView.post(new Runnable() {
                    @Override
                    public void run() {
                        View view = mInMobiNative.getPrimaryViewOfWidth(mediaView.getContext(), null, mediaView, mediaView.getWidth());
                        // The container is cleared even when no view comes back, so it never keeps
                        // an earlier ad's content.
                        mediaView.removeAllViews();
                        if (null != view) {
                            // A View can have only one parent, so the returned view is detached
                            // from any earlier container first; otherwise addView would throw.
                            if (view.getParent() instanceof ViewGroup) {
                                ((ViewGroup) view.getParent()).removeView(view);
                            }
                            mediaView.addView(view);
                        }
                    }
                });
            }
            final MediaView adMediaBgView = adView.getMediaView();
            if (adMediaBgView != null) {
                clickViews.add(adMediaBgView);
            }
            View descView = adView.getDescView();
            if (descView != null) {
                clickViews.add(descView);
            }
            View callToActionView = adView.getCallToActionView();
            if (callToActionView != null) {
                clickViews.add(callToActionView);
            }
            // One listener is shared by all collected views, and a tap on any of them reports the
            // click to the SDK and opens the landing page.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mInMobiNative.reportAdClickAndOpenLandingPage();
                }
            };
            for (View clickView : clickViews) {
                clickView.setOnClickListener(clickListener);
            }
        } catch (Exception exception) {
            // Any failure while binding is logged and swallowed. The view may then be left partly
            // bound, but the caller does not get an exception.
            MLog.e(TAG, "registerNativeView exception", exception);
        }
    }

    @Override
    public int getMediation() {
        return 23;
    }

    /**
     * Turns InMobiNative events into mediation callbacks. Only load success, load failure,
     * impression and click are forwarded; the other callbacks are left empty.
     */
    private class NativeListener extends com.inmobi.ads.listeners.NativeAdEventListener {

        private final String mAdUnitId;

        NativeListener(String adUnitId) {
            mAdUnitId = adUnitId;
        }

        @Override
        public void onAdLoadSucceeded(final com.inmobi.ads.InMobiNative inMobiNative) {
            // Copies the description, title, CTA text and rating out of the SDK ad. The ad itself
            // is kept as the ad object, which registerNativeView casts back.
            AdInfo info = new AdInfo();
            info.setAdObject(inMobiNative);
            info.setDesc(inMobiNative.getAdDescription());
            info.setTitle(inMobiNative.getAdTitle());
            info.setCallToActionText(inMobiNative.getAdCtaText());
            info.setStarRating(inMobiNative.getAdRating());
            info.setType(getMediation());
            // The ad is cached before onInsReady, so registerNativeView(NativeAdView) can find it
            // as soon as readiness is reported.
            mAdInfo = info;
            onInsReady(info);
        }

        @Override
        public void onAdLoadFailed(com.inmobi.ads.InMobiNative inMobiNative, com.inmobi.ads.InMobiAdRequestStatus inMobiAdRequestStatus) {
            // The code is the ordinal of the status enum, the same as in the banner adapter.
            onInsError(AdapterErrorBuilder.buildLoadError("Native", mAdapterName, inMobiAdRequestStatus.getStatusCode().ordinal(), inMobiAdRequestStatus.getMessage()));
        }

        @Override
        public void onAdFullScreenDisplayed(com.inmobi.ads.InMobiNative inMobiNative) {

        }

        @Override
        public void onAdFullScreenDismissed(com.inmobi.ads.InMobiNative inMobiNative) {

        }

        @Override
        public void onAdStatusChanged(com.inmobi.ads.InMobiNative inMobiNative) {

        }

        @Override
        public void onAdImpressed(com.inmobi.ads.InMobiNative inMobiNative) {
            // Impressions come from the SDK's own callback, unlike the banner, which infers them
            // from window attachment.
            onInsShowSuccess();
        }

        @Override
        public void onAdClicked(com.inmobi.ads.InMobiNative inMobiNative) {
            onInsClicked();
        }

        @Override
        public void onUserWillLeaveApplication(com.inmobi.ads.InMobiNative inMobiNative) {

        }

        @Override
        public void onAdFullScreenWillDisplay(com.inmobi.ads.InMobiNative inMobiNative) {

        }

        @Override
        public void onAdReceived(com.inmobi.ads.InMobiNative inMobiNative) {
        }
    }
}
