/*
 * Loads one Bigo native ad and binds it into the mediation layer's native view. loadAd waits on
 * the shared SDK initialization, then requests an ad for mInstancesKey and reports results through
 * onInsReady, onInsError, onInsClicked and onInsShowSuccess. Each asynchronous callback checks
 * isDestroyed first, so nothing is reported once destroy has run. registerNativeView puts Bigo
 * media and icon views into the host's containers, wraps the host's children in a Bigo
 * NativeAdView and registers the text views as click targets. destroy releases the ad and views
 * and sets isDestroyed.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.AdapterErrorBuilder;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.CustomAdsAdapter;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.CustomNativeEvent;
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.AdIconView;
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.AdInfo;
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.MediaView;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.MLog;

import java.util.Arrays;
import java.util.Map;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.NativeAd;
import sg.bigo.ads.api.NativeAdLoader;
import sg.bigo.ads.api.NativeAdRequest;
import sg.bigo.ads.api.NativeAdView;

/**
 * Bigo Native
 */
public class BigoNative extends CustomNativeEvent {

    private static final String TAG = "BigoNative";

    private MediaView mMediaView;
    private AdIconView mAdIconView;
    private NativeAdLoader mAdLoader;
    private NativeAd mNativeAd;
    private NativeAdView mNativeAdView;

    @Override
    public void loadAd(final Activity activity, Map<String, String> localExtras) throws Throwable {
        super.loadAd(activity, localExtras);
        // The callback runs at once if the SDK is already initialized, otherwise when
        // initialization finishes; a start failure is reported with code 245 and the exception
        // message.
        BigoAdapterSingleton.getInstance().initSDK(activity, localExtras, new CustomAdsAdapter.ADNInitCallback() {
            @Override
            public void onInitFailed(String error) {
                if (isDestroyed) {
                    return;
                }
                onInsError(AdapterErrorBuilder.buildLoadError(
                        "Native", mAdapterName,
                        245, error));
            }

            @Override
            public void onInitSucceed() {
                if (isDestroyed) {
                    return;
                }
                loadNativeAfterSDKInit(activity, localExtras);
            }
        });
    }

    private void loadNativeAfterSDKInit(Activity activity, Map<String, String> localExtras) {

        // When check rejects the activity or extras, loading stops here and this method reports
        // nothing.
        if (!check(activity, localExtras)) {
            return;
        }

        // mInstancesKey is used as the Bigo slot id.
        NativeAdRequest request = new NativeAdRequest.Builder()
                .withSlotId(mInstancesKey)
                .build();

        // Kept in a field so destroy can drop the reference.
        mAdLoader = new NativeAdLoader.Builder()
                .withAdLoadListener(new AdLoadListener<NativeAd>() {
                    @Override
                    public void onError(AdError adError) {
                        if (isDestroyed) {
                            return;
                        }
                        onInsError(AdapterErrorBuilder.buildLoadError(
                                "Native", mAdapterName,
                                adError.getCode(), adError.getMessage()));
                    }

                    @Override
                    public void onAdLoaded(NativeAd nativeAd) {
                        if (isDestroyed) {
                            return;
                        }

                        // The ad is stored both in mNativeAd and as the AdInfo's ad object, so
                        // either registerNativeView overload can find it.
                        mNativeAd = nativeAd;
                        mAdInfo = new AdInfo();
                        mAdInfo.setType(getMediation());

                        mAdInfo.setTitle(mNativeAd.getTitle());

                        mAdInfo.setDesc(mNativeAd.getDescription());

                        mAdInfo.setCallToActionText(mNativeAd.getCallToAction());

                        mAdInfo.setAdObject(mNativeAd);

                        // Open and close events are ignored; an interaction error goes through the
                        // same load-error path with the SDK's code and message.
                        mNativeAd.setAdInteractionListener(new AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                if (isDestroyed) {
                                    return;
                                }
                                onInsClicked();
                            }

                            @Override
                            public void onAdOpened() {

                            }

                            @Override
                            public void onAdClosed() {
                            }

                            @Override
                            public void onAdImpression() {
                                if (isDestroyed) {
                                    return;
                                }
                                // The impression, not registerNativeView, is what reports a
                                // successful show.
                                onInsShowSuccess();
                            }

                            @Override
                            public void onAdError(AdError adError) {
                                if (isDestroyed) {
                                    return;
                                }
                                onInsError(AdapterErrorBuilder.buildLoadError(
                                        "Native", mAdapterName,
                                        adError.getCode(), adError.getMessage()));
                            }
                        });

                        // Ready is reported only after the interaction listener is attached, so it
                        // is in place before the host can show the ad.
                        onInsReady(mAdInfo);
                    }
                })
                .build();

        mAdLoader.loadAd(request);
    }

    @Override
    public void destroy(Activity activity) {
        // No teardown is called on the loader; only its reference is dropped.
        if (mAdLoader != null) {
            mAdLoader = null;
        }
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }

        if (mNativeAdView != null) {
            mNativeAdView.removeAllViews();
            mNativeAdView = null;
        }
        isDestroyed = true;
        mMediaView = null;
        mAdIconView = null;
    }


    @Override
    public void registerNativeView(com.zeus.gmc.sdk.mobileads.mintmediation.nativead.NativeAdView view) {
        // Uses the ad from the most recent load.
        registerNativeView(mNativeAd, view);
    }

    @Override
    public void registerNativeView(AdInfo adInfo, com.zeus.gmc.sdk.mobileads.mintmediation.nativead.NativeAdView view) {
        // Falls back to mNativeAd when adInfo is null, has no ad object, or holds something other
        // than a NativeAd (the failed cast is logged).
        NativeAd nativeAd = mNativeAd;
        if (adInfo != null && adInfo.getAdObject() != null) {
            try {
                nativeAd = (NativeAd) adInfo.getAdObject();
            } catch (Exception e) {
                MLog.e(TAG, "getAdObject exception", e);
            }
        }

        registerNativeView(nativeAd, view);
    }

    public void registerNativeView(NativeAd nativeAd, com.zeus.gmc.sdk.mobileads.mintmediation.nativead.NativeAdView view) {

        // Binding is skipped after destroy and when no ad is available.
        if (isDestroyed) {
            return;
        }

        if (nativeAd == null) {
            return;
        }


        // A new Bigo container per call; it replaces any earlier one in the field.
        mNativeAdView = new NativeAdView(view.getContext());


        // title
        if (view.getTitleView() != null) {
            view.getTitleView().setTag(2);
        }

        // desc
        if (view.getDescView() != null) {
            view.getDescView().setTag(6);
        }

        // calltoaction
        if (view.getCallToActionView() != null) {
            view.getCallToActionView().setTag(7);
        }

        // mediaview
        if (view.getMediaView() != null) {
            // Host containers are stored only when present; otherwise a container from an earlier
            // registration stays in the field.
            mMediaView = view.getMediaView();
        }

        // iconView
        if (view.getAdIconView() != null) {
            mAdIconView = view.getAdIconView();
        }


        // Created and passed to registration even when the host has no media container to hold it.
        sg.bigo.ads.api.MediaView mediaView =
                new sg.bigo.ads.api.MediaView(view.getContext());
        if (mMediaView != null) {
            mMediaView.removeAllViews();
            mMediaView.addView(mediaView);
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            // Centred in its parent at its natural size.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mediaView.setLayoutParams(layoutParams);
        }


        sg.bigo.ads.api.AdIconView iconView = new sg.bigo.ads.api.AdIconView(view.getContext());
        // The icon is inserted only when the ad reports one; otherwise the icon view stays
        // detached but is still passed to registration.
        if (mAdIconView != null && nativeAd.hasIcon()) {
            mAdIconView.removeAllViews();
            mAdIconView.addView(iconView);
        }

        // Entries are null where the host lacks that view.
        View[] clickViews = {
                view.getTitleView(),
                view.getDescView(),
                view.getCallToActionView()};


        // Move the existing children into a wrapper layout, keeping their order
        RelativeLayout layout = new RelativeLayout(view.getContext());
        int count = view.getChildCount();
        // Walking backward and inserting each child at index 0 keeps the order: children A, B, C
        // are moved as C, then B ahead of it, then A ahead of that, giving A, B, C. Existing Bigo
        // NativeAdView children stay in the host.
        for (int i = count - 1; i >= 0; i--) {
            View v = view.getChildAt(i);
            if (v != null) {
                if (v instanceof NativeAdView) {
                    continue;
                }
                view.removeView(v);
                layout.addView(v, 0);
            }
        }
        // The host now holds any remaining NativeAdView children plus the new container.
        view.addView(mNativeAdView);


        // The host's padding moves to the wrapper, so the Bigo container spans the whole host
        // while the content keeps its inset.
        layout.setPadding(view.getPaddingLeft(),
                view.getPaddingTop(),
                view.getPaddingRight(),
                view.getPaddingBottom());
        view.setPadding(0, 0, 0, 0);
        mNativeAdView.addView(layout);

        // The Bigo container is registered together with the media and icon views, and the three
        // text views as click targets.
        nativeAd.registerViewForInteraction(mNativeAdView, mediaView, iconView, null,
                Arrays.asList(clickViews));


    }


    @Override
    public int getMediation() {
        // The value stored as the AdInfo type when an ad loads.
        return 25;
    }


}
