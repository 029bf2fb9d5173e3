/*
 * Bridges the Unity Ads SDK to the mediation layer's rewarded-video and interstitial callbacks
 * through one shared instance. init moves a three-value state flag forward, queues initialization
 * listeners while the SDK starts on the main thread, and flushes the queue once the start succeeds
 * or fails. load and show store a mediation callback under the placement ID and pass this object
 * to Unity as the listener. Each Unity event is moved onto the main thread and fanned out to that
 * placement's stored callbacks by callback type. Load results, show completion and show failure
 * drop the placement's callbacks, while start and click keep them; a per-placement flag, set on
 * load and cleared on start or show failure, answers isReady.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MediationMetaData;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.AdapterErrorBuilder;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.InterstitialAdCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.RewardedVideoCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.HandlerUtil;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.MLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements both the Unity load and show listener interfaces, so this one instance receives
 * events for every placement, and the placement ID carried by each event selects whose callbacks
 * run.
 */
public class UnitySingleTon implements IUnityAdsLoadListener, IUnityAdsShowListener {
    /**
     * Read without the lock by the fast path in init and written on the main thread by the result
     * handlers; volatile makes those writes visible across threads.
     */
    private volatile int mInitState = 1; // 1: not initialized, 2: initializing, 3: initialized

    private String mAdapterName;

    /**
     * Init listeners waiting on the start now running; copy-on-write lets the flush loops iterate
     * while init adds from another thread, and the list is emptied after each success or failure.
     */
    private final List<IUnityAdsInitializationListener> mCallbacks = new CopyOnWriteArrayList<>();

    /**
     * The holder class builds the instance on first call, and the language's class-initialization
     * rules make that creation happen once.
     */
    static UnitySingleTon getInstance() {
        return SingletonHolder.sInstance;
    }

    private static final String TAG = "UnitySingleTon";

    private static class SingletonHolder {
        private static final UnitySingleTon sInstance = new UnitySingleTon();
    }

    private UnitySingleTon() {
    }

    /**
     * init callback
     */
    void init(final Context context, final String appKey,
              IUnityAdsInitializationListener callback) {

        // Bad input is reported only to this caller's listener and leaves both the state and the
        // queue untouched.
        if (context == null || TextUtils.isEmpty(appKey)) {
            MLog.e(TAG, "Init Failed: Context is null or AppKey is empty!");

            if (callback != null) {
                callback.onInitializationFailed(UnityAds.UnityAdsInitializationError.INVALID_ARGUMENT,
                        UnityAds.UnityAdsInitializationError.INVALID_ARGUMENT.name() + ", Context is null or AppKey is empty");
            }
            return;
        }

        // Already started: answer at once, because the queue is flushed only when a start finishes
        // and would never run a listener added now.
        if (3 == mInitState) {
            if (callback != null) {
                callback.onInitializationComplete();
            }
            return;
        }

        // The listener is queued before the state check so a caller arriving in state 2 still gets
        // the result of the start already running; the contains check stops a listener passed
        // twice from firing twice.
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }

        // Only the caller that moves the state from 1 to 2 starts the SDK, and every other caller
        // returns with its listener queued; a failure sets the state back to 1, so a later init
        // retries.
        synchronized (this) {
            if (1 != mInitState) {
                return;
            }
            mInitState = 2;
        }

        // The SDK start runs on the main thread, directly when already there, otherwise handed to
        // HandlerUtil.runOnUiThread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            initSDKOnMainThread(context, appKey);
        } else {
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initSDKOnMainThread(context, appKey);
                }
            });
        }
    }

    /**
     * Mediation callbacks per placement ID, kept until an event that ends the load or the show
     * consumes them.
     */
    private final Map<String, List<Object>> mMintCallbacks = new ConcurrentHashMap<>();
    /**
     * true after a load succeeds and false once a show starts or fails; a placement never loaded
     * has no entry.
     */
    private final Map<String, Boolean> mPlacementStatus = new ConcurrentHashMap<>();

    boolean isReady(String placementId) {

        // The containsKey check makes an unknown placement return false instead of unboxing a
        // missing value.
        return mPlacementStatus.containsKey(placementId) && mPlacementStatus.get(placementId);
    }

    /**
     * Example: load("p1", cb) appends cb to p1's list; when Unity reports p1 loaded, cb gets its
     * load-success call and p1's list is removed.
     */
    void load(String placementID, Object callback) {
        insertCallback(placementID, callback);

        UnityAds.load(placementID, this);
    }

    /**
     * This name is put into every load and show error built for the mediation callbacks.
     */
    void setAdapterName(String adapterName) {
        this.mAdapterName = adapterName;
    }

    /**
     * The callback is stored again here because a finished load removed the placement's list, and
     * the show events below look it up by the same ID.
     */
    void show(Activity activity, String placementID, Object callback) {
        insertCallback(placementID, callback);

        UnityAds.show(activity, placementID, this);

    }

    /**
     * Like each Unity event handler below, this runs its work on the main thread, directly when
     * already there, otherwise through HandlerUtil.runOnUiThread.
     */
    @Override
    public void onUnityAdsShowClick(final String placementId) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            callbackAdClickOnMain(placementId);
        } else {
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callbackAdClickOnMain(placementId);
                }
            });
        }
    }

    @Override
    public void onUnityAdsShowComplete(final String placementId, final UnityAds.UnityAdsShowCompletionState state) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            callbackShowCompleteOnMain(placementId, state);
        } else {
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callbackShowCompleteOnMain(placementId, state);
                }
            });
        }
    }

    @Override
    public void onUnityAdsShowFailure(final String placementId, UnityAds.UnityAdsShowError error, final String message) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            callbackShowFailedOnMain(placementId, message);
        } else {
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callbackShowFailedOnMain(placementId, message);
                }
            });
        }
    }

    @Override
    public void onUnityAdsShowStart(final String placementId) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            callbackAdStartOnMain(placementId);
        } else {
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callbackAdStartOnMain(placementId);
                }
            });
        }
    }

    @Override
    public void onUnityAdsAdLoaded(final String placementId) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            callbackAdLoadOnMain(placementId);
        } else {
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callbackAdLoadOnMain(placementId);
                }
            });
        }
    }

    @Override
    public void onUnityAdsFailedToLoad(final String placementId, UnityAds.UnityAdsLoadError error,
                                       final String message) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            callbackAdLoadFailedOnMain(placementId, message);
        } else {
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callbackAdLoadFailedOnMain(placementId, message);
                }
            });
        }
    }

    /*************************************************** PRIVATE METHOD   ***************************************************/

    private void insertCallback(String placementId, Object callback) {

        // Null callbacks are ignored, and a list is created the first time a placement is used;
        // unlike the init queue, a callback added twice is stored twice and is called twice.
        if (callback != null) {
            List<Object> callbacks = mMintCallbacks.get(placementId);
            if (callbacks == null) {
                callbacks = new CopyOnWriteArrayList<>();
                mMintCallbacks.put(placementId, callbacks);
            }
            callbacks.add(callback);
        }
    }

    private void initSDKOnMainThread(final Context context, String appKey) {
        try {
            mInitState = 2;

            // The mediation metadata is committed before initialize is called, so the SDK has the
            // adapter's name and version when it starts.
            final MediationMetaData metaData = new MediationMetaData(context);
            metaData.setName("Mint");
            metaData.setVersion("4.2.1.2-SNAPSHOT");
            metaData.commit();

            // The application context is passed, not the caller's context, so the SDK never keeps
            // a reference to an Activity given to init.
            UnityAds.initialize(context.getApplicationContext(), appKey, new IUnityAdsInitializationListener() {
                @Override
                public void onInitializationComplete() {
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        callbackSucceedOnMainThread();
                    } else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callbackSucceedOnMainThread();
                            }
                        });
                    }
                }

                @Override
                public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                    // A null message gives "unknown reason" with no error name; otherwise
                    // INVALID_ARGUMENT with message "bad key" becomes "INVALID_ARGUMENT,bad key".
                    final String errorMsg = message == null ? "unknown reason" : error.name() + "," + message;
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        callbackFailedOnMainThread(errorMsg);
                    } else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callbackFailedOnMainThread(errorMsg);
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            // A thrown exception fails every queued listener at once and resets the state to 1, on
            // the thread that is running this method.
            callbackFailedOnMainThread(e.getMessage());
        }

    }

    private void callbackSucceedOnMainThread() {
        // State 3 is set before the listeners run, so a listener that calls init again is answered
        // at once.
        mInitState = 3;
        for (IUnityAdsInitializationListener callback : mCallbacks) {
            callback.onInitializationComplete();
        }
        mCallbacks.clear();
    }

    private void callbackFailedOnMainThread(String message) {
        // The state goes back to 1 so a later init can try again; every queued listener gets
        // INTERNAL_ERROR whatever the SDK reported, and the real cause appears only in the message
        // text.
        mInitState = 1;
        for (IUnityAdsInitializationListener callback : mCallbacks) {
            callback.onInitializationFailed(UnityAds.UnityAdsInitializationError.INTERNAL_ERROR, message);
        }
        mCallbacks.clear();
    }

    private void callbackAdLoadFailedOnMain(String placementId, String errorMessage) {
        List<Object> callbacks = mMintCallbacks.get(placementId);
        if (callbacks == null || callbacks.isEmpty()) {
            return;
        }
        // The method called is chosen by callback type, and an object of neither type is skipped
        // but still removed along with the list.
        for (Object callback : callbacks) {
            if (callback instanceof RewardedVideoCallback) {
                ((RewardedVideoCallback) callback).onRewardedVideoLoadFailed(AdapterErrorBuilder.buildLoadError(
                        "Rewarded Video", mAdapterName, errorMessage));
            } else if (callback instanceof InterstitialAdCallback) {
                ((InterstitialAdCallback) callback).onInterstitialAdLoadFailed(AdapterErrorBuilder.buildLoadError(
                        "Interstitial", mAdapterName, errorMessage));
            }
        }
        callbacks.clear();
        mMintCallbacks.remove(placementId);
    }

    private void callbackAdLoadOnMain(String placementId) {
        List<Object> callbacks = mMintCallbacks.get(placementId);
        // The ready flag is set even when no callback is waiting, so isReady turns true after a
        // load that had no listener.
        mPlacementStatus.put(placementId, true);
        if (callbacks == null || callbacks.isEmpty()) {
            return;
        }
        for (Object callback : callbacks) {
            if (callback instanceof RewardedVideoCallback) {
                ((RewardedVideoCallback) callback).onRewardedVideoLoadSuccess();
            } else if (callback instanceof InterstitialAdCallback) {
                ((InterstitialAdCallback) callback).onInterstitialAdLoadSuccess();
            }
        }
        callbacks.clear();
        mMintCallbacks.remove(placementId);
    }

    private void callbackShowCompleteOnMain(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        List<Object> callbacks = mMintCallbacks.get(placementId);
        if (callbacks == null || callbacks.isEmpty()) {
            return;
        }

        for (Object callback : callbacks) {
            if (callback instanceof RewardedVideoCallback) {
                // A rewarded callback gets ended and rewarded only for COMPLETED, while a skipped
                // or other state still leads to closed; an interstitial gets closed in every
                // state.
                if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                    ((RewardedVideoCallback) callback).onRewardedVideoAdEnded();
                    ((RewardedVideoCallback) callback).onRewardedVideoAdRewarded();
                }
                ((RewardedVideoCallback) callback).onRewardedVideoAdClosed();
            } else if (callback instanceof InterstitialAdCallback) {
                ((InterstitialAdCallback) callback).onInterstitialAdClosed();
            }
        }
        // Closing ends the show, so the placement's callbacks are dropped, and the next load or
        // show registers again.
        callbacks.clear();
        mMintCallbacks.remove(placementId);
    }

    private void callbackAdClickOnMain(String placementId) {
        List<Object> callbacks = mMintCallbacks.get(placementId);
        if (callbacks == null || callbacks.isEmpty()) {
            return;
        }
        // The list is kept after a click because later start, complete or failure events for the
        // same show still need these callbacks.
        for (Object callback : callbacks) {
            if (callback instanceof RewardedVideoCallback) {
                ((RewardedVideoCallback) callback).onRewardedVideoAdClicked();

            } else if (callback instanceof InterstitialAdCallback) {
                ((InterstitialAdCallback) callback).onInterstitialAdClick();

            }
        }
    }

    private void callbackShowFailedOnMain(String placementId, String errorMessage) {

        List<Object> callbacks = mMintCallbacks.get(placementId);

        // The placement is marked not ready before dispatch, so a callback that checks isReady
        // during its failure call already sees false.
        mPlacementStatus.put(placementId, false);

        if (callbacks == null || callbacks.isEmpty()) {
            return;
        }
        for (Object callback : callbacks) {
            if (callback instanceof RewardedVideoCallback) {
                ((RewardedVideoCallback) callback).onRewardedVideoAdShowFailed(AdapterErrorBuilder.buildShowError(
                        "Rewarded Video", mAdapterName, errorMessage));
            } else if (callback instanceof InterstitialAdCallback) {
                ((InterstitialAdCallback) callback).onInterstitialAdShowFailed(AdapterErrorBuilder.buildShowError(
                        "Interstitial", mAdapterName, errorMessage));
            }
        }
        callbacks.clear();
        mMintCallbacks.remove(placementId);
    }

    private void callbackAdStartOnMain(String placementId) {
        List<Object> callbacks = mMintCallbacks.get(placementId);

        // A started ad is used up, so the placement is not ready again until the next load
        // succeeds.
        mPlacementStatus.put(placementId, false);

        if (callbacks == null || callbacks.isEmpty()) {
            return;
        }
        for (Object callback : callbacks) {
            // For both ad types, a start counts as show success; the list stays in place for the
            // click and complete events that follow.
            if (callback instanceof RewardedVideoCallback) {
                ((RewardedVideoCallback) callback).onRewardedVideoAdShowSuccess();
                ((RewardedVideoCallback) callback).onRewardedVideoAdStarted();
            } else if (callback instanceof InterstitialAdCallback) {
                ((InterstitialAdCallback) callback).onInterstitialAdShowSuccess();
            }
        }
    }
}
