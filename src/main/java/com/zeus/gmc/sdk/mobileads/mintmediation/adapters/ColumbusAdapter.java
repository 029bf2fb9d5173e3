/*
 * Adapts an ad SDK's interstitial and rewarded video ads to the mediation layer's CustomAdsAdapter
 * callbacks. Each init, load and show request posts its work to the main thread, validates its
 * input with check, and reports back through the callback it was handed. Both formats share one
 * init state: the first init request calls initSDK, requests arriving while it is pending queue
 * their callback by pid, and onInitSuccess or onInitFailed drain both queues. Ad objects are kept
 * per unit id in two maps, readiness for both formats lives in one shared map, and listeners
 * created per load update that map and forward SDK events. onDestroy destroys every kept ad and
 * clears readiness.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad.InterstitialAd;
import com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad.InterstitialAdError;
import com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad.InterstitialAdListener;
import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.NativeAdError;
import com.zeus.gmc.sdk.mobileads.columbus.ad.videoads.RewardedVideoAd;
import com.zeus.gmc.sdk.mobileads.columbus.ad.videoads.RewardedVideoAdListener;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.AdapterErrorBuilder;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.CustomAdsAdapter;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.InterstitialAdCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.RewardedVideoCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.MLog;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Holds no ad state outside the maps below, and each of them is keyed by unit id or pid.
 */
public class ColumbusAdapter extends CustomAdsAdapter {

    private String TAG = "ColumbusAdapter";

    private enum InitState {
        NOT_INIT,
        INIT_PENDING,
        INIT_SUCCESS
    }

    /**
     * Read inside the main-thread runnables and written by initSDK; volatile makes each write
     * visible to the next read. It moves from NOT_INIT to INIT_PENDING, then to INIT_SUCCESS, or
     * back to NOT_INIT when init fails.
     */
    private volatile InitState mInitState = InitState.NOT_INIT;

    /**
     * Each rewarded load puts a fresh object here, replacing the unit's previous entry; entries
     * leave on onAdClosed, onError or onDestroy.
     */
    private ConcurrentMap<String, RewardedVideoAd> mRewardedAds = new ConcurrentHashMap<>();
    /**
     * Each interstitial load puts a fresh object here; entries are removed only by onAdError and
     * onDestroy, so a shown interstitial stays until the next load for its unit replaces it.
     */
    private ConcurrentMap<String, InterstitialAd> mInterstitialAds = new ConcurrentHashMap<>();

    //unit id & ad ready status
    private ConcurrentHashMap<String, Boolean> mAdUnitReadyStatus = new ConcurrentHashMap<>();

    //init callbacks waiting for the SDK, keyed by pid
    private ConcurrentMap<String, RewardedVideoCallback> mRvInitCallbacks = new ConcurrentHashMap<>();
    /**
     * Keyed by pid, so a second init with the same pid replaces the waiting callback and only the
     * latest one hears of success. Both maps are drained by onInitSuccess or onInitFailed.
     */
    private ConcurrentMap<String, InterstitialAdCallback> mIsInitCallbacks = new ConcurrentHashMap<>();

    /**
     * Posting to the main looper runs init, load and show requests one after another in the order
     * they were posted, so reads of mInitState and calls to initSDK never overlap between two
     * posted requests.
     */
    @Override
    public void initInterstitialAd(final Context context, Map<String, Object> map, final InterstitialAdCallback mInterstitialAdCallback) {
        super.initInterstitialAd(context, map, mInterstitialAdCallback);

        // A final alias of the parameter, so the anonymous runnable can read the pid from it.
        final Map<String, Object> dataMap = map;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // An empty message means the context passed the base-class check; any other
                    // text becomes the failure reason sent to the callback.
                    String msg = check(context);
                    if (TextUtils.isEmpty(msg)) {
                        switch (mInitState) {
                            case NOT_INIT:
                                // The callback is queued before initSDK runs because initSDK
                                // reports its result before returning and drains the queue. Queued
                                // after it, the callback would miss the result. A request without
                                // a pid, or with a null callback, is not queued and hears nothing.
                                if (dataMap.get("pid") != null && mInterstitialAdCallback != null) {
                                    mIsInitCallbacks.put((String) dataMap.get("pid"), mInterstitialAdCallback);
                                }
                                initSDK(context);
                                break;
                            // The callback is only queued here; it hears the outcome when the
                            // running init drains the queue.
                            case INIT_PENDING:
                                if (dataMap.get("pid") != null && mInterstitialAdCallback != null) {
                                    mIsInitCallbacks.put((String) dataMap.get("pid"), mInterstitialAdCallback);
                                }
                                break;
                            // Init already succeeded, so the request is answered at once without
                            // touching the SDK.
                            case INIT_SUCCESS:
                                if (mInterstitialAdCallback != null) {
                                    mInterstitialAdCallback.onInterstitialAdInitSuccess();
                                }
                                break;
                            default:
                                break;
                        }
                    } else {
                        // A failed context check leaves mInitState and the queues unchanged and
                        // fails only this request.
                        if (mInterstitialAdCallback != null) {
                            mInterstitialAdCallback.onInterstitialAdInitFailed(
                                    AdapterErrorBuilder.buildInitError("Interstitial", mAdapterName, msg));
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including a ClassCastException when the pid value is not a
                    // String, ends as a generic init failure for this request.
                    MLog.e(TAG, "initInterstitialAd had exception, ", e);
                    if (mInterstitialAdCallback != null) {
                        mInterstitialAdCallback.onInterstitialAdInitFailed(
                                AdapterErrorBuilder.buildInitError("Interstitial", mAdapterName,
                                        "Init Failed: Unknown Error"));
                    }
                }
            }
        });
    }

    /**
     * Mirrors initInterstitialAd but queues in mRvInitCallbacks. Since both formats share
     * mInitState, one SDK init serves both. For example, if an interstitial init has already
     * succeeded, a later rewarded init sees INIT_SUCCESS and gets onRewardedVideoInitSuccess at
     * once.
     */
    @Override
    public void initRewardedVideo(final Context context, Map<String, Object> map, final RewardedVideoCallback mRewardedVideoCallback) {
        super.initRewardedVideo(context, map, mRewardedVideoCallback);

        final Map<String, Object> dataMap = map;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    String msg = check(context);
                    if (TextUtils.isEmpty(msg)) {
                        switch (mInitState) {
                            case NOT_INIT:
                                if (dataMap.get("pid") != null && mRewardedVideoCallback != null) {
                                    mRvInitCallbacks.put((String) dataMap.get("pid"), mRewardedVideoCallback);
                                }
                                initSDK(context);
                                break;
                            case INIT_PENDING:
                                if (dataMap.get("pid") != null && mRewardedVideoCallback != null) {
                                    mRvInitCallbacks.put((String) dataMap.get("pid"), mRewardedVideoCallback);
                                }
                                break;
                            case INIT_SUCCESS:
                                if (mRewardedVideoCallback != null) {
                                    mRewardedVideoCallback.onRewardedVideoInitSuccess();
                                }
                                break;
                            default:
                                break;
                        }
                    } else {
                        if (mRewardedVideoCallback != null) {
                            mRewardedVideoCallback.onRewardedVideoInitFailed(
                                    AdapterErrorBuilder.buildInitError("Rewarded Video", mAdapterName, msg));
                        }
                    }
                } catch (Exception e) {
                    MLog.e(TAG, "initRewardedVideo had exception, ", e);
                    if (mRewardedVideoCallback != null) {
                        mRewardedVideoCallback.onRewardedVideoInitFailed(
                                AdapterErrorBuilder.buildInitError("Rewarded Video", mAdapterName,
                                        "Init Failed: Unknown Error"));
                    }
                }
            }
        });
    }

    /**
     * Because mAdUnitReadyStatus is shared with rewarded video, a unit id counts as ready no
     * matter which format's load marked it.
     */
    @Override
    public boolean isInterstitialAdAvailable(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            return false;
        }
        // Readiness is only the presence of the key; the stored value is always true. The key is
        // added on load success, removed when a show starts, a load fails or an interstitial is
        // replaced, and cleared by onDestroy.
        return mAdUnitReadyStatus.containsKey(adUnitId);
    }

    /**
     * Checks only the shared readiness map and does not ask the stored ad object isAdLoaded;
     * showRewardedVideo does both.
     */
    @Override
    public boolean isRewardedVideoAvailable(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            return false;
        }
        return mAdUnitReadyStatus.containsKey(adUnitId);
    }

    /**
     * Every load builds a new InterstitialAd for the unit. The listener it attaches captures this
     * request's callback, so load and show events go back to the caller that asked for this load.
     */
    @Override
    public void loadInterstitialAd(final Context context, final String adUnitId, Map<String, Object> map,
                                    final InterstitialAdCallback mInterstitialAdCallback) {
        super.loadInterstitialAd(context, adUnitId, map, mInterstitialAdCallback);

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The two-argument check also validates the unit id; its message is passed on
                    // unchanged as the load failure reason.
                    String msg = check(context, adUnitId);
                    if (!TextUtils.isEmpty(msg)) {
                        if (mInterstitialAdCallback != null) {
                            mInterstitialAdCallback.onInterstitialAdLoadFailed(
                                    AdapterErrorBuilder.buildInitError("Interstitial", mAdapterName, msg));
                        }
                        return;
                    }

                    // getInterstitialAd has already replaced the stored object and cleared
                    // readiness, so the unit reads as unavailable until one of the branches below
                    // marks it ready.
                    InterstitialAd interstitialAd = getInterstitialAd(context, adUnitId);
                    // If the SDK reports the new object as already loaded, success is reported at
                    // once and no listener is attached.
                    if (interstitialAd.isAdLoaded()) {
                        mAdUnitReadyStatus.put(adUnitId, true);
                        if (mInterstitialAdCallback != null) {
                            mInterstitialAdCallback.onInterstitialAdLoadSuccess();
                        }
                    } else {
                        // The listener is attached before loadAd so that the result of this load
                        // reaches it and, through it, this request's callback.
                        interstitialAd.setAdEventListener(createInterstitialListener(adUnitId, mInterstitialAdCallback));
                        interstitialAd.loadAd();
                    }

                } catch (Exception e) {
                    MLog.e(TAG, "loadInterstitialAd had exception, ", e);
                    if (mInterstitialAdCallback != null) {
                        mInterstitialAdCallback.onInterstitialAdLoadFailed(
                                AdapterErrorBuilder.buildInitError("Interstitial",
                                        mAdapterName, "InterstitialAd Load Failed: Unknown Error"));
                    }
                }
            }
        });
    }

    /**
     * Follows the interstitial load, except that getRewardedAd leaves readiness as it was. A unit
     * marked ready by an earlier load therefore stays ready while its replacement object loads.
     */
    @Override
    public void loadRewardedVideo(final Context context, final String adUnitId, Map<String, Object> map, final RewardedVideoCallback mRewardedVideoCallback) {
        super.loadRewardedVideo(context, adUnitId, map, mRewardedVideoCallback);

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    String msg = check(context, adUnitId);
                    if (!TextUtils.isEmpty(msg)) {
                        if (mRewardedVideoCallback != null) {
                            mRewardedVideoCallback.onRewardedVideoLoadFailed(
                                    AdapterErrorBuilder.buildInitError("Rewarded Video", mAdapterName, msg));
                        }
                        return;
                    }

                    RewardedVideoAd rewardedVideoAd = getRewardedAd(context, adUnitId);
                    MLog.d(TAG, "load RewardedVideoAd, key = " + adUnitId);
                    if (rewardedVideoAd != null) {
                        if (!rewardedVideoAd.isAdLoaded()) {
                            // The listener is set before loadAd so that onAdLoaded or onError for
                            // this load reach this request's callback.
                            rewardedVideoAd.setAdListener(createRvCallback(adUnitId, mRewardedVideoCallback));
                            rewardedVideoAd.loadAd();
                        } else {
                            // The SDK already reports the object as loaded, so readiness is set
                            // and success reported without loading again.
                            mAdUnitReadyStatus.put(adUnitId, true);
                            if (mRewardedVideoCallback != null) {
                                mRewardedVideoCallback.onRewardedVideoLoadSuccess();
                            }
                        }
                    }
                } catch (Exception e) {
                    MLog.e(TAG, "loadRewardedVideo had exception, ", e);
                    if (mRewardedVideoCallback != null) {
                        mRewardedVideoCallback.onRewardedVideoLoadFailed(
                                AdapterErrorBuilder.buildInitError("Rewarded Video", mAdapterName,
                                        "RewardedVideoAd Load Failed: Unknown Error"));
                    }
                }
            }
        });
    }

    /**
     * Runs on the caller's thread rather than being posted. It leaves mInitState and the init
     * queues untouched, so after it runs the SDK still counts as initialized and later loads need
     * no new init.
     */
    @Override
    public void onDestroy(Activity activity) {
        try {
            if (mAdUnitReadyStatus != null) {
                // Readiness is cleared before any ad is destroyed, so availability checks made
                // during the loops already read false.
                mAdUnitReadyStatus.clear();
            }

            if (mRewardedAds != null) {
                // A ConcurrentHashMap iterator tolerates changes from other threads and supports
                // remove, so entries can be dropped one by one while the loop walks the map.
                Iterator<Map.Entry<String, RewardedVideoAd>> it = mRewardedAds.entrySet().iterator();

                while (it.hasNext()) {
                    Map.Entry<String, RewardedVideoAd> entry = it.next();
                    RewardedVideoAd value = entry.getValue();

                    if (value != null) {
                        value.destroy();
                    }

                    // The entry is removed even when its value is null, so the map ends empty if
                    // no destroy throws.
                    it.remove();
                }
            }

            if (mInterstitialAds != null) {
                Iterator<Map.Entry<String, InterstitialAd>> it = mInterstitialAds.entrySet().iterator();

                while (it.hasNext()) {
                    Map.Entry<String, InterstitialAd> entry = it.next();
                    InterstitialAd value = entry.getValue();

                    if (value != null) {
                        value.destroy();
                    }

                    it.remove();
                }
            }
        } catch (Exception e) {
            // An exception from one destroy ends the whole cleanup at that point, leaving the
            // remaining entries in place; it is only logged.
            MLog.e(TAG, "onDestroy had Exception: ", e);
        }
    }

    /**
     * Readiness is removed before display, so a second show for the same unit fails with "ad not
     * ready" until a new load marks it ready again.
     */
    @Override
    public void showInterstitialAd(final Context context, final String adUnitId, final InterstitialAdCallback mInterstitialAdCallback) {
        super.showInterstitialAd(context, adUnitId, mInterstitialAdCallback);

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    String msg = check(context, adUnitId);
                    if (!TextUtils.isEmpty(msg)) {
                        if (mInterstitialAdCallback != null) {
                            mInterstitialAdCallback.onInterstitialAdShowFailed(
                                    AdapterErrorBuilder.buildInitError("Interstitial", mAdapterName, msg));
                        }
                        return;
                    }

                    // Goes through the shared readiness map, so a unit readied only by a rewarded
                    // load passes this check and then finds no interstitial object below.
                    if (!isInterstitialAdAvailable(adUnitId)) {
                        if (mInterstitialAdCallback != null) {
                            mInterstitialAdCallback.onInterstitialAdShowFailed(
                                    AdapterErrorBuilder.buildInitError("Interstitial", mAdapterName, "ad not ready"));
                        }
                        return;
                    }

                    mAdUnitReadyStatus.remove(adUnitId);
                    InterstitialAd interstitialAd = mInterstitialAds.get(adUnitId);
                    if (interstitialAd != null) {
                        // registerViewForInteraction is the call this adapter uses to display the
                        // interstitial; impression, click and close then arrive through the
                        // listener attached at load time.
                        interstitialAd.registerViewForInteraction();
                    } else {
                        if (mInterstitialAdCallback != null) {
                            mInterstitialAdCallback.onInterstitialAdShowFailed(
                                    AdapterErrorBuilder.buildInitError("Interstitial", mAdapterName, "ad not ready"));
                        }
                    }
                } catch (Exception e) {
                    MLog.e(TAG, "showInterstitialAd error, exception = " + e);
                    if (mInterstitialAdCallback != null) {
                        mInterstitialAdCallback.onInterstitialAdShowFailed(
                                AdapterErrorBuilder.buildInitError("Interstitial", mAdapterName,
                                        "InterstitialAd Show Failed: Unknown Error"));
                    }
                }
            }
        });
    }

    @Override
    public void showRewardedVideo(final Context context, final String adUnitId, final RewardedVideoCallback mRewardedVideoCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    String msg = check(context, adUnitId);
                    if (!TextUtils.isEmpty(msg)) {
                        if (mRewardedVideoCallback != null) {
                            mRewardedVideoCallback.onRewardedVideoAdShowFailed(
                                    AdapterErrorBuilder.buildInitError("Rewarded Video", mAdapterName, msg));
                        }
                        return;
                    }

                    // The shared readiness map is not consulted here. The stored object must exist
                    // and report itself loaded; an entry removed by onAdClosed or onError fails
                    // the show.
                    RewardedVideoAd rewardedAd = mRewardedAds.get(adUnitId);
                    if (rewardedAd != null && rewardedAd.isAdLoaded()) {
                        // Readiness is dropped before show so that isRewardedVideoAvailable reads
                        // false while this ad is on screen.
                        mAdUnitReadyStatus.remove(adUnitId);
                        rewardedAd.show();
                    } else {
                        if (mRewardedVideoCallback != null) {
                            mRewardedVideoCallback.onRewardedVideoAdShowFailed(
                                    AdapterErrorBuilder.buildInitError("Rewarded Video", mAdapterName,
                                            "onRewardedVideoAdShowFailed"));
                        }
                    }
                } catch (Exception e) {
                    MLog.e(TAG, "showRewardedVideo had exception, ", e);
                    if (mRewardedVideoCallback != null) {
                        mRewardedVideoCallback.onRewardedVideoAdShowFailed(
                                AdapterErrorBuilder.buildInitError("Rewarded Video", mAdapterName,
                                        "RewardedVideoAd Show Failed: Unknown Error"));
                    }
                }
            }
        });
    }

    @Override
    public int getAdNetworkId() {
        return 18;
    }

    @Override
    public String getAdapterVersion() {
        return "1.3.8.5_1";
    }

    @Override
    public String getMediationVersion() {
        return "1.3.8.5";
    }

    /**
     * Builds the listener for one load request. It captures that request's unit id and callback,
     * so its events keep reaching that callback even after a later load has replaced the stored
     * object.
     */
    private InterstitialAdListener createInterstitialListener(final String adUnitId, final InterstitialAdCallback mInterstitialAdCallback) {
        return new InterstitialAdListener() {
            @Override
            public void onAdError(InterstitialAdError loadAdError) {
                MLog.d(TAG, "Interstitial onAdError");
                // Both the ad object and its readiness are dropped, so availability reads false
                // and the next load starts from a new object.
                mInterstitialAds.remove(adUnitId);
                mAdUnitReadyStatus.remove(adUnitId);

                if (mInterstitialAdCallback != null) {
                    // The SDK's code and text are joined into one reason; for example, code 2 with
                    // text "none" gives "errorCode = 2, msg = none".
                    String errorMessage = "errorCode = " + loadAdError.getErrorCode() + ", msg = " + loadAdError.getErrorMessage();
                    mInterstitialAdCallback.onInterstitialAdLoadFailed(
                            AdapterErrorBuilder.buildInitError("Interstitial", mAdapterName, errorMessage));
                }
            }

            @Override
            public void onAdClicked() {
                MLog.d(TAG, "Interstitial onAdClicked");
                if (mInterstitialAdCallback != null) {
                    mInterstitialAdCallback.onInterstitialAdClick();
                }
            }

            @Override
            public void onAdClosed() {
                // Closing leaves the maps alone; the object stays stored until the next load for
                // the unit or onDestroy.
                MLog.d(TAG, "Interstitial onAdClosed");
                if (mInterstitialAdCallback != null) {
                    mInterstitialAdCallback.onInterstitialAdClosed();
                }
            }

            @Override
            public void onAdLoaded() {
                MLog.d(TAG, "Interstitial onAdLoaded");
                // Readiness set here is what lets a show request pass isInterstitialAdAvailable
                // after an asynchronous load.
                mAdUnitReadyStatus.put(adUnitId, true);
                if (mInterstitialAdCallback != null) {
                    mInterstitialAdCallback.onInterstitialAdLoadSuccess();
                }
            }

            @Override
            public void onLoggingImpression() {
                MLog.d(TAG, "Interstitial onLoggingImpression");
                // An impression is the event reported to the mediation layer as a successful show.
                if (mInterstitialAdCallback != null) {
                    mInterstitialAdCallback.onInterstitialAdShowSuccess();
                }
            }
        };
    }

    /**
     * Builds the listener for one rewarded load request. It captures the unit id and callback the
     * same way the interstitial listener does.
     */
    private RewardedVideoAdListener createRvCallback(final String adUnitId, final RewardedVideoCallback mRewardedVideoCallback) {
        return new RewardedVideoAdListener() {
            @Override
            public void onAdClosed() {
                MLog.d(TAG, "RewardedVideo onAdClosed");
                // Removing the object means showRewardedVideo for this unit fails until a new load
                // stores another one.
                mRewardedAds.remove(adUnitId);

                if (mRewardedVideoCallback != null) {
                    // The callback is told the ad closed and then that it ended, in that order, on
                    // every close.
                    mRewardedVideoCallback.onRewardedVideoAdClosed();
                    mRewardedVideoCallback.onRewardedVideoAdEnded();
                }
            }

            @Override
            public void onAdClicked() {
                MLog.d(TAG, "RewardedVideo onAdClicked");
                if (mRewardedVideoCallback != null) {
                    mRewardedVideoCallback.onRewardedVideoAdClicked();
                }
            }

            @Override
            public void onAdLoaded() {
                MLog.d(TAG, "RewardedVideo onAdLoaded");
                mAdUnitReadyStatus.put(adUnitId, true);

                if (mRewardedVideoCallback != null) {
                    mRewardedVideoCallback.onRewardedVideoLoadSuccess();
                }
            }

            @Override
            public void onError(NativeAdError nativeAdError) {
                MLog.d(TAG, "RewardedVideo onError");
                // Both the object and its readiness are dropped, so neither availability nor show
                // can use this failed ad.
                mRewardedAds.remove(adUnitId);
                mAdUnitReadyStatus.remove(adUnitId);

                if (mRewardedVideoCallback != null) {
                    // The SDK's error details are not forwarded; every load error reaches the
                    // callback with the same fixed reason.
                    mRewardedVideoCallback.onRewardedVideoLoadFailed(
                            AdapterErrorBuilder.buildInitError("Rewarded Video",
                                    mAdapterName, "onRewardedAdFailedToLoad"));
                }
            }

            @Override
            public void onLoggingImpression() {
                MLog.d(TAG, "RewardedVideo onLoggingImpression");
                if (mRewardedVideoCallback != null) {
                    // One impression produces show success and then ad started, in that order.
                    mRewardedVideoCallback.onRewardedVideoAdShowSuccess();
                    mRewardedVideoCallback.onRewardedVideoAdStarted();
                }
            }

            @Override
            public void onRewardedVideoCompleted() {
                MLog.d(TAG, "onRewardedVideoCompleted");
                if (mRewardedVideoCallback != null) {
                    // Completion of the video is the only event that grants the reward to the
                    // mediation layer.
                    mRewardedVideoCallback.onRewardedVideoAdRewarded();
                }
            }
        };
    }

    /**
     * Always creates a new object and replaces any earlier entry for the unit. It also clears
     * readiness, so the unit reads as unavailable until this object loads.
     */
    private InterstitialAd getInterstitialAd(Context context, String adUnitId) {
        InterstitialAd adReward = new InterstitialAd(context, adUnitId);
        mInterstitialAds.put(adUnitId, adReward);
        mAdUnitReadyStatus.remove(adUnitId);
        return adReward;
    }

    /**
     * Always creates and stores a new object, but unlike getInterstitialAd it does not clear the
     * unit's readiness.
     */
    private RewardedVideoAd getRewardedAd(Context context, String adUnitId) {
        RewardedVideoAd adReward = new RewardedVideoAd(context, adUnitId);
        mRewardedAds.put(adUnitId, adReward);
        return adReward;
    }

    /**
     * Switches the state to INIT_PENDING before anything else, so requests arriving meanwhile
     * queue their callbacks instead of starting a second init. Only a true result from
     * ColumbusUtils.initSDK moves it on to INIT_SUCCESS. An empty app key, a false result or an
     * exception returns it to NOT_INIT and fails the queued callbacks.
     */
    private synchronized void initSDK(Context context) {
        mInitState = InitState.INIT_PENDING;

        if (TextUtils.isEmpty(mAppKey)) {
            MLog.d(TAG, "appKey is empty, return");
            onInitFailed("appKey is empty");
            return;
        }

        try {
            // The application context is passed rather than the caller's context, which may be an
            // Activity. Only the boolean result decides which of the two handlers runs.
            boolean initResult = ColumbusUtils.initSDK(context.getApplicationContext(), mAppKey, mUserConsent);
            if (initResult) {
                onInitSuccess();
            } else {
                onInitFailed("Init Failed");
            }
        } catch (Exception e) {
            MLog.e(TAG, "init columbus had exception", e);
            onInitFailed("Init Failed: Unknown Error");
        }
    }

    /**
     * The state is set before the callbacks run, so any init request handled after this point is
     * answered at once instead of being queued.
     */
    private void onInitSuccess() {
        mInitState = InitState.INIT_SUCCESS;

        // Interstitial callbacks hear the result before rewarded ones, and each queue is cleared
        // after its loop so that every queued callback is notified once.
        for (InterstitialAdCallback callback : mIsInitCallbacks.values()) {
            callback.onInterstitialAdInitSuccess();
        }

        mIsInitCallbacks.clear();

        for (RewardedVideoCallback callback : mRvInitCallbacks.values()) {
            callback.onRewardedVideoInitSuccess();
        }

        mRvInitCallbacks.clear();
    }

    /**
     * Returning to NOT_INIT means the next init request calls initSDK again. The same reason goes
     * to every queued callback of both formats; for example, an empty app key gives each of them
     * an error built from "appKey is empty".
     */
    private void onInitFailed(String error) {
        mInitState = InitState.NOT_INIT;

        for (InterstitialAdCallback callback : mIsInitCallbacks.values()) {
            callback.onInterstitialAdInitFailed(
                    AdapterErrorBuilder.buildInitError("Interstitial", mAdapterName, error));
        }

        mIsInitCallbacks.clear();

        for (RewardedVideoCallback callback : mRvInitCallbacks.values()) {
            callback.onRewardedVideoInitFailed(
                    AdapterErrorBuilder.buildInitError("Rewarded Video", mAdapterName, error));
        }

        mRvInitCallbacks.clear();
    }
}
