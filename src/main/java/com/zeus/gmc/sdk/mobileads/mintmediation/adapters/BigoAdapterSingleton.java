/*
 * Shares one Bigo SDK initialization among all callers. initSDK records each distinct callback,
 * and a call only starts initialization, on the main thread, when the state is 1. The state moves
 * from 1 (idle or failed start) to 2 (in progress) to 3 (done). Callers arriving at 3 succeed at
 * once, and those arriving at 2 wait in the pending list. Success drains that list on the main
 * thread, while an exception thrown when starting fails every pending callback and returns the
 * state to 1 so a later call retries.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.CustomAdsAdapter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdConfig;

public class BigoAdapterSingleton {

    /**
     * 1 before any attempt or after a failed start, 2 while initialization runs, 3 after success;
     * volatile so each thread reads the latest value.
     */
    private volatile int mInitState = 1;
    /**
     * Callbacks waiting on the current attempt; copy-on-write so iterating it while another thread
     * adds does not throw.
     */
    private List<CustomAdsAdapter.ADNInitCallback> mPendingInitCallbacks = new CopyOnWriteArrayList<>();

    private BigoAdapterSingleton() {

    }


    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * guarantees it is built once.
     */
    private static class SingletonHolder {
        private static final BigoAdapterSingleton sInstance = new BigoAdapterSingleton();
    }


    static BigoAdapterSingleton getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * Call on the main thread.
     */
    private void initSDKOnMainThread(final Context context, Map<String, ?> map) {
        try {
            // A missing key gives a null app id; a non-String value or a null map throws, which
            // lands in the catch below.
            String appKey = (String) map.get("AppKey");
            AdConfig config = new AdConfig.Builder().setAppId(appKey)
                    .build();
            BigoAdSdk.initialize(context, config, new BigoAdSdk.InitListener() {
                @Override
                public void onInitialized() {

                    //Deliver the success callbacks on the main thread.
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
            });
        } catch (Exception exception) {
            // Only failures thrown while starting reach here; callbacks are notified and dropped,
            // and state 1 lets the next initSDK retry.
            String error = exception.getMessage();
            for (CustomAdsAdapter.ADNInitCallback callback : mPendingInitCallbacks) {
                callback.onInitFailed(error);
            }
            mPendingInitCallbacks.clear();
            mInitState = 1;
        }
    }

    /**
     * Call on the main thread.
     */
    private synchronized void callbackSucceedOnMainThread() {
        // Set before notifying, so any initSDK call after this succeeds immediately instead of
        // queueing.
        mInitState = 3;
        for (CustomAdsAdapter.ADNInitCallback callback : mPendingInitCallbacks) {
            callback.onInitSucceed();
        }
        mPendingInitCallbacks.clear();
    }

    /**
     * Can be called on any thread.
     */
    synchronized void initSDK(final Context context, final Map<String, ?> map,
                              CustomAdsAdapter.ADNInitCallback callback) {
        if (mInitState == 3) {
            if (null != callback) {
                callback.onInitSucceed();
            }
            return;
        }
        // The contains check keeps a callback passed twice from being notified twice.
        if (null != callback && !mPendingInitCallbacks.contains(callback)) {
            mPendingInitCallbacks.add(callback);
        }
        // An attempt is already running; the callback just queued will be answered when it
        // finishes.
        if (mInitState == 2) {
            return;
        }
        // Marked in progress inside the lock before starting, so concurrent callers queue instead
        // of starting a second initialization.
        mInitState = 2;

        //Initialize the SDK on the main thread.
        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (onMainThread) {
            initSDKOnMainThread(context, map);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    initSDKOnMainThread(context, map);
                }
            });
        }
    }

}
