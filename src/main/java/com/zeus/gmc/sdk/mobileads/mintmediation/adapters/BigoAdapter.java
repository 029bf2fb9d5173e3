/*
 * Connects the mediation framework's interstitial and rewarded-video calls to the Bigo ads SDK.
 * Initialization goes through the shared BigoAdapterSingleton, and its success or failure is
 * passed on to the framework callback. A load builds a request keyed by the ad unit id; on success
 * it stores the returned ad and marks the unit ready in a ready map that both ad types share.
 * Availability needs both that mark and a stored, unexpired ad. Showing clears the mark, attaches
 * a listener that turns SDK events into framework callbacks, and a close drops the stored ad, so a
 * unit must be loaded again before it is available. onDestroy clears both ad stores and the marks
 * for their keys.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.AdapterErrorBuilder;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.CustomAdsAdapter;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.InterstitialAdCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.RewardedVideoCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.MLog;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.ConsentOptions;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.InterstitialAdLoader;
import sg.bigo.ads.api.InterstitialAdRequest;
import sg.bigo.ads.api.RewardAdInteractionListener;
import sg.bigo.ads.api.RewardVideoAd;
import sg.bigo.ads.api.RewardVideoAdLoader;
import sg.bigo.ads.api.RewardVideoAdRequest;

public class BigoAdapter extends CustomAdsAdapter {

    private static final String TAG = "BigoAdapter";
    /**
     * Holds the last rewarded ad loaded for each ad unit id. Entries are added in onAdLoaded and
     * removed on a load error, on close, or in onDestroy; the concurrent map lets listener
     * callbacks and framework calls reach it without extra locking.
     */
    private final ConcurrentMap<String, RewardVideoAd> mRewardedAds = new ConcurrentHashMap<>();
    /**
     * Interstitial counterpart of mRewardedAds, with the same add and remove points, keyed by ad
     * unit id.
     */
    private final ConcurrentMap<String, InterstitialAd> mInterstitialAds = new ConcurrentHashMap<>();

    /**
     * Ready marks for both ad types, keyed only by ad unit id. Only the presence of a key matters,
     * since the stored value is always true: it is put in onAdLoaded and removed when a show
     * starts or in onDestroy, so one id used for both types shares a single mark.
     */
    private final ConcurrentHashMap<String, Boolean> mAdUnitReadyStatus = new ConcurrentHashMap<>();

    @Override
    public String getMediationVersion() {
        // Reports the Bigo SDK's own version, while getAdapterVersion reports this adapter's.
        return BigoAdSdk.getSDKVersion();
    }

    @Override
    public void initInterstitialAd(Context context, Map<String, Object> localExtras, InterstitialAdCallback callback) {
        super.initInterstitialAd(context, localExtras, callback);
        // Unlike rewarded init, nothing runs check(context) first; the SDK init result goes
        // straight to the callback, and a null callback silently drops it.
        BigoAdapterSingleton.getInstance().initSDK(context, localExtras, new ADNInitCallback() {
            @Override
            public void onInitFailed(String msg) {
                if (null != callback) {
                    callback.onInterstitialAdInitFailed(AdapterErrorBuilder.buildInitError("Interstitial", mAdapterName, msg));
                }
            }

            @Override
            public void onInitSucceed() {
                if (null != callback) {
                    callback.onInterstitialAdInitSuccess();
                }
            }
        });
    }

    @Override
    public void initRewardedVideo(Context context, Map<String, Object> localExtras, final RewardedVideoCallback callback) {
        super.initRewardedVideo(context, localExtras, callback);
        // check returns an empty string when the context passes; any non-empty message fails the
        // init as an init error without calling the SDK at all.
        String error = check(context);
        if (TextUtils.isEmpty(error)) {
            BigoAdapterSingleton.getInstance().initSDK(context, localExtras, new ADNInitCallback() {
                @Override
                public void onInitFailed(String msg) {
                    if (null != callback) {
                        callback.onRewardedVideoInitFailed(AdapterErrorBuilder.buildInitError("Rewarded Video", mAdapterName, msg));
                    }
                }

                @Override
                public void onInitSucceed() {
                    if (null != callback) {
                        callback.onRewardedVideoInitSuccess();
                    }
                }
            });
        } else if (null != callback) {
            callback.onRewardedVideoInitFailed(AdapterErrorBuilder.buildInitError("Rewarded Video", mAdapterName, error));
        }
    }

    @Override
    public boolean isInterstitialAdAvailable(String adUnitId) {
        // TextUtils.isEmpty treats null and "" alike, so both give false before any map lookup.
        if (TextUtils.isEmpty(adUnitId)) {
            return false;
        }

        InterstitialAd ad = mInterstitialAds.get(adUnitId);

        // Both parts must hold. For example, after a load the mark is set and the ad is fresh, so
        // this gives true; once showInterstitialAd removes the mark it gives false, even though
        // the ad stays stored until onAdClosed.
        return mAdUnitReadyStatus.containsKey(adUnitId) && (ad != null && !ad.isExpired());
    }

    @Override
    public boolean isRewardedVideoAvailable(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            return false;
        }

        RewardVideoAd ad = mRewardedAds.get(adUnitId);

        return mAdUnitReadyStatus.containsKey(adUnitId) && (ad != null && !ad.isExpired());
    }

    @Override
    public void loadInterstitialAd(Context context, String adUnitId, Map<String, Object> localExtras, final InterstitialAdCallback callback) {
        super.loadInterstitialAd(context, adUnitId, localExtras, callback);
        String error;

        try {
            // check covers the context and the ad unit id; a failure is reported as a load-check
            // error and returns before any SDK request is built.
            error = check(context, adUnitId);
            if (!TextUtils.isEmpty(error)) {
                if (callback != null) {
                    callback.onInterstitialAdLoadFailed(AdapterErrorBuilder.buildLoadCheckError("Interstitial", mAdapterName, error));
                }
                return;
            }

            // The framework's ad unit id is used directly as the Bigo slot id.
            InterstitialAdRequest adRequest = new InterstitialAdRequest.Builder()
                    .withSlotId(adUnitId)
                    .build();

            InterstitialAdLoader adLoader = new InterstitialAdLoader.Builder()
                    .withAdLoadListener(new AdLoadListener<InterstitialAd>() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // The ad is stored and the unit marked ready before the success
                            // callback, so an availability check made from inside that callback
                            // already sees true.
                            mInterstitialAds.put(adUnitId, interstitialAd);

                            mAdUnitReadyStatus.put(adUnitId, true);
                            if (callback != null) {
                                callback.onInterstitialAdLoadSuccess();
                            }
                        }

                        @Override
                        public void onError(AdError adError) {
                            // Drops any ad stored by an earlier load of this unit, so
                            // isInterstitialAdAvailable gives false after a failed reload.
                            mInterstitialAds.remove(adUnitId);

                            if (callback != null) {
                                callback.onInterstitialAdLoadFailed(AdapterErrorBuilder.buildLoadError("Interstitial", mAdapterName, adError.getCode(), adError.getMessage()));
                            }
                        }
                    })
                    .build();
            adLoader.loadAd(adRequest);
        } catch (Exception e) {
            if (callback != null) {
                callback.onInterstitialAdLoadFailed(AdapterErrorBuilder.buildLoadCheckError("Interstitial", mAdapterName, e.getMessage()));
            }
        }
    }

    @Override
    public void loadRewardedVideo(Context context, String adUnitId, Map<String, Object> localExtras, final RewardedVideoCallback callback) {
        super.loadRewardedVideo(context, adUnitId, localExtras, callback);
        String error;
        try {
            // Same flow as the interstitial load: check, build a request keyed by slot id, and
            // store the ad and mark on success.
            error = check(context, adUnitId);
            if (!TextUtils.isEmpty(error)) {
                if (callback != null) {
                    callback.onRewardedVideoLoadFailed(AdapterErrorBuilder.buildLoadCheckError("Rewarded Video", mAdapterName, error));
                }
                return;
            }

            RewardVideoAdRequest adRequest = new RewardVideoAdRequest.Builder()
                    .withSlotId(adUnitId)
                    .build();

            RewardVideoAdLoader adLoader = new RewardVideoAdLoader.Builder()
                    .withAdLoadListener(new AdLoadListener<RewardVideoAd>() {
                        @Override
                        public void onAdLoaded(RewardVideoAd rewardVideoAd) {
                            // As with interstitials, the ad is stored and marked ready before
                            // onRewardedVideoLoadSuccess is called.
                            mRewardedAds.put(adUnitId, rewardVideoAd);
                            mAdUnitReadyStatus.put(adUnitId, true);
                            if (callback != null) {
                                callback.onRewardedVideoLoadSuccess();
                            }
                        }

                        @Override
                        public void onError(AdError adError) {
                            // Drops any ad stored by an earlier load of this unit, so availability
                            // turns false after a failed reload.
                            mRewardedAds.remove(adUnitId);
                            if (callback != null) {
                                callback.onRewardedVideoLoadFailed(AdapterErrorBuilder.buildLoadError("Rewarded Video", mAdapterName, adError.getCode(), adError.getMessage()));
                            }
                        }
                    })
                    .build();

            adLoader.loadAd(adRequest);
        } catch (Exception e) {
            if (callback != null) {
                callback.onRewardedVideoLoadFailed(AdapterErrorBuilder.buildLoadCheckError("Rewarded Video", mAdapterName, e.getMessage()));
            }
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        try {
            // An explicit iterator is used so each key can clear its ready mark before the entry
            // is removed through iterator.remove. ConcurrentHashMap iterators do not throw
            // ConcurrentModificationException if listeners change the map meanwhile.
            Iterator<Map.Entry<String, RewardVideoAd>> rewardIt = mRewardedAds.entrySet().iterator();
            while (rewardIt.hasNext()) {
                String adUnit = rewardIt.next().getKey();
                mAdUnitReadyStatus.remove(adUnit);
                rewardIt.remove();
            }
            Iterator<Map.Entry<String, InterstitialAd>> interstitialIt = mInterstitialAds.entrySet().iterator();
            while (interstitialIt.hasNext()) {
                String adUnit = interstitialIt.next().getKey();
                mAdUnitReadyStatus.remove(adUnit);
                interstitialIt.remove();
            }
        } catch (Exception e) {
            // Errors during cleanup are logged and swallowed, so onDestroy never throws to the
            // framework.
            MLog.e(TAG, "onDestroy had Exception: ", e);
        }
    }

    @Override
    public void setGDPRConsent(Context context, boolean consent) {
        super.setGDPRConsent(context, consent);
        // The GDPR consent flag is passed through unchanged.
        BigoAdSdk.setUserConsent(context, ConsentOptions.GDPR, consent);
    }

    @Override
    public void setUSPrivacyLimit(Context context, boolean consent) {
        super.setUSPrivacyLimit(context, consent);
        // The flag is inverted and forwarded under the CCPA option, since a limit means no consent.
        BigoAdSdk.setUserConsent(context, ConsentOptions.CCPA, !consent);
    }

    @Override
    public void showInterstitialAd(Context context, String adUnitId, final InterstitialAdCallback callback) {
        super.showInterstitialAd(context, adUnitId, callback);
        String error;
        try {
            error = check(context, adUnitId);
            if (!TextUtils.isEmpty(error)) {
                if (null != callback) {
                    callback.onInterstitialAdShowFailed(AdapterErrorBuilder.buildShowError("Interstitial", mAdapterName, error));
                }
                return;
            }

            // This gate rejects a missing mark, a missing ad or an expired ad with "ad not ready".
            // Because of it, a second show without a new load fails here.
            if (!isInterstitialAdAvailable(adUnitId)) {
                if (null != callback) {
                    callback.onInterstitialAdShowFailed(AdapterErrorBuilder.buildShowError("Interstitial", mAdapterName, "ad not ready"));
                }
                return;
            }

            // The mark is cleared before showing, so the ad cannot be reported as available again
            // while it is on screen.
            mAdUnitReadyStatus.remove(adUnitId);

            // The ad is read again after the gate. The null branch covers an entry removed in
            // between, for example by onDestroy.
            final InterstitialAd ad = mInterstitialAds.get(adUnitId);

            if (null != ad) {

                // The listener is attached before show() so that every event raised by showing
                // reaches the callback.
                ad.setAdInteractionListener(new AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (null != callback) {
                            callback.onInterstitialAdClick();
                        }
                    }

                    @Override
                    public void onAdError(AdError error) {
                        if (null != callback) {
                            callback.onInterstitialAdShowFailed(AdapterErrorBuilder.buildShowError("Interstitial", mAdapterName, error.getCode(), error.getMessage()));
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        // An impression, not an open, is what the framework receives as a
                        // successful show.
                        if (null != callback) {
                            callback.onInterstitialAdShowSuccess();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                        // The ad is removed on close, so the unit stays unavailable until a new
                        // load succeeds.
                        mInterstitialAds.remove(adUnitId);
                        if (callback != null) {
                            callback.onInterstitialAdClosed();
                        }
                    }
                });
                ad.show();
            } else {
                if (null != callback) {
                    callback.onInterstitialAdShowFailed(AdapterErrorBuilder.buildShowError("Interstitial", mAdapterName, "ad not ready"));
                }
            }
        } catch (Exception e) {
            if (null != callback) {
                // Unexpected exceptions are reported with a fixed message; the exception's own
                // text is not passed on.
                callback.onInterstitialAdShowFailed(AdapterErrorBuilder.buildShowError("Interstitial", mAdapterName, "Unknown Error"));
            }
        }
    }

    @Override
    public void showRewardedVideo(Context context, String adUnitId, final RewardedVideoCallback callback) {
        super.showRewardedVideo(context, adUnitId, callback);
        String error;
        try {
            error = check(context, adUnitId);
            if (!TextUtils.isEmpty(error)) {
                if (null != callback) {
                    callback.onRewardedVideoAdShowFailed(AdapterErrorBuilder.buildShowError("Rewarded Video", mAdapterName, error));
                }
                return;
            }

            // Unlike the interstitial show, there is no availability check here: any stored ad is
            // shown, expired or not, and only a missing ad is reported as "Not Ready".
            final RewardVideoAd ad = mRewardedAds.get(adUnitId);

            if (null != ad) {
                // The mark is cleared at show time, so isRewardedVideoAvailable gives false from
                // here on, while the ad stays stored until onAdClosed.
                mAdUnitReadyStatus.remove(adUnitId);
                ad.setAdInteractionListener(new RewardAdInteractionListener() {

                    @Override
                    public void onAdRewarded() {
                        if (null != callback) {
                            // The reward is forwarded as soon as the SDK reports it, separately
                            // from the close event.
                            callback.onRewardedVideoAdRewarded();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        if (null != callback) {
                            callback.onRewardedVideoAdClicked();
                        }
                    }

                    @Override
                    public void onAdError(AdError error) {
                        if (null != callback) {
                            callback.onRewardedVideoAdShowFailed(AdapterErrorBuilder.buildShowError("Rewarded Video", mAdapterName, error.getCode(), error.getMessage()));
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        if (null != callback) {
                            // One impression fires two framework events, show success first and
                            // then started.
                            callback.onRewardedVideoAdShowSuccess();
                            callback.onRewardedVideoAdStarted();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                        // The stored ad is removed first; then ended is sent before closed,
                        // matching the order the framework receives for a finished video.
                        mRewardedAds.remove(adUnitId);
                        if (null != callback) {
                            callback.onRewardedVideoAdEnded();
                            callback.onRewardedVideoAdClosed();
                        }
                    }
                });
                ad.show();
            } else {
                if (null != callback) {
                    callback.onRewardedVideoAdShowFailed(AdapterErrorBuilder.buildShowError("Rewarded Video", mAdapterName, "Not Ready"));
                }
            }
        } catch (Exception e) {
            if (null != callback) {
                callback.onRewardedVideoAdShowFailed(AdapterErrorBuilder.buildShowError("Rewarded Video", mAdapterName, "Unknown Error"));
            }
        }
    }

    @Override
    public int getAdNetworkId() {
        // A fixed network id returned to the framework; nothing in this class computes it.
        return 25;
    }

    @Override
    public String getAdapterVersion() {
        // A fixed adapter version string, separate from the SDK version returned by
        // getMediationVersion.
        return "2.1.0.1-SNAPSHOT";
    }
}
