/*
 * Drives SDK initialization through ThreadPoolHolder from one shared instance and uses the error
 * code of each failed attempt to choose between a timed retry, waiting for connectivity, or giving
 * up. init stores the callback, appKey and appId that every later attempt reuses, and startInit
 * launches an attempt. A failure goes to handleInitError, which either schedules a retry or
 * registers a connectivity receiver whose onNetworkAvailabilityChanged restarts the attempt. reset
 * clears the retry counter, delay and waiting flag after success or a final failure.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.init;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.zeus.gmc.sdk.mobileads.mintmediation.InitCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.ActLifecycle;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.HandlerUtil;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.MLog;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.error.ErrorBuilder;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.helper.LrReportHelper;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.request.network.util.NetworkChecker;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @Desc:默认初始化中心
 *
 */
public class InitImpCenter implements NetworkListener {

    private static final String TAG = "InitImpCenter";
    /**
     * 是否正在初始化
     */
    private final AtomicBoolean initializing = new AtomicBoolean(false);
    /**
     * 回调
     */
    private InitCallback callback;
    /**
     * appKey
     */
    private String appKey;
    /**
     * appId
     */
    private String appId;
    /**
     * retry count
     */
    private volatile int retryCount = 0;
    /**
     * 下一轮重试延迟时间
     **/
    private volatile int retryDelaySeconds = 1;
    /**
     * 网络状态广播接收者
     */
    private NetworkChangeReceiver networkReceiver;

    /**
     * Restores starting values so a later attempt begins with a one second delay and no waiting
     * flag.
     */
    private void reset() {
        retryCount = 0;
        retryDelaySeconds = 1;
        initializing.set(false);
    }

    /**
     * The JVM creates the instance on the first getInstance call, and class initialization makes
     * that thread safe.
     */
    private static class InstanceHolder {
        private final static InitImpCenter instance = new InitImpCenter();
    }

    private InitImpCenter() {
    }

    //----监听网络状态变化----begin----
    private boolean checkNetworkState() {
        try {
            Context context = ActLifecycle.getInstance().getContext();
            // Without a context no receiver can be registered, so the attempt is dropped and false
            // is returned; every other path returns true, including a caught exception.
            if (context == null) {
                reset();
                MLog.e(TAG, "activity is null, return.");
                return false;
            }

            MLog.d(TAG, "check network state");

            // Registered once, on the application context, and kept for later network changes.
            if (networkReceiver == null) {
                // 注册广播监听网络变化
                networkReceiver = new NetworkChangeReceiver(this);
                context.getApplicationContext().
                        registerReceiver(networkReceiver,
                                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
            // If the network is down the flag stays set, so the receiver's callback restarts init
            // later.
            initializing.set(true);

            // 判断网络状态
            Context mContext = context.getApplicationContext();
            boolean isAvailable = NetworkChecker.isAvailable(mContext);

            if (isAvailable) {
                startInit(context, appKey, appId);
                // Cleared after a direct start, so a later connectivity change does not start init
                // again.
                initializing.set(false);
            }
        } catch (Exception ex) {
            MLog.e(TAG, "checkNetworkState had exception, ", ex);
        }

        return true;
    }

    //获取单例对象
    public static InitImpCenter getInstance() {
        return InstanceHolder.instance;
    }

    protected boolean isInitialized() {
        return ThreadPoolHolder.isInitialized();
    }

    protected boolean isInitializing() {
        return ThreadPoolHolder.isInitializing();
    }



    private boolean scheduleRetry(final com.zeus.gmc.sdk.mobileads.mintmediation.utils.error.Error error) {
        // Gives up once the counter reaches 11, and the caller gets code 122 with the last error's
        // message, delivered through notifyCallback.
        if (retryCount > 10) {
            MLog.d(TAG, "retry over limit, return.");
            reset();

            notifyCallback(false,
                    ErrorBuilder.build(122, error.getErrorMessage()));

            return false;
        }

        // 间隔sleep重试
        if (retryCount > 3) {
            retryDelaySeconds *= 2;
        }

        MLog.d(TAG, "check retry in " + retryDelaySeconds + " seconds later"
                + ", counter = " + retryCount);

        HandlerUtil.runOnThread(new Runnable() {
            @Override
            public void run() {
                // Counted when the retry runs rather than when it is scheduled.
                retryCount++;
                Context context = ActLifecycle.getInstance().getContext();
                if (context != null) {
                    MLog.d(TAG, "start init retry, counter = " + retryCount);

                    startInit(context, appKey, appId);
                } else {
                    reset();
                }
            }
        }, retryDelaySeconds * 1000);

        return true;
    }

    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public void onNetworkAvailabilityChanged(boolean isAvailable) {
        MLog.d(TAG, "onNetworkAvailabilityChanged, isConnected = " + isAvailable);

        // startInit still skips the restart if ThreadPoolHolder is already initialized or
        // initializing.
        if (initializing.get() && isAvailable) {
            startInit(ActLifecycle.getInstance().getContext(), appKey, appId);
        }
    }

    protected void initSdk(Activity activity, InitCallback callback) {
        ThreadPoolHolder.initSdk(activity, callback);
    }

    /**
     * Must run before any retry path, because those paths reuse the stored callback and
     * credentials.
     */
    protected void init(Context context, String appKey, String appId, InitCallback callback) {
        this.callback = callback;
        this.appKey = appKey;
        this.appId = appId;

        startInit(context, appKey, appId);
    }

    private void startInit(Context context, String appKey, String appId) {

        // Keeps init, timed retries and network changes from starting overlapping attempts.
        if (ThreadPoolHolder.isInitialized() ||
                ThreadPoolHolder.isInitializing()
        ) {
            return;
        }

        ThreadPoolHolder
                .init(context, appKey, appId, new InitCallback() {
                    @Override
                    public void onError(com.zeus.gmc.sdk.mobileads.mintmediation.utils.error.Error error) {
                        // Runs before notifyCallback, which passes the error on only when its code
                        // is 122.
                        handleInitError(error);
                        notifyCallback(false, error);
                    }

                    @Override
                    public void onSuccess() {
                        reset();
                        notifyCallback(true, null);
                    }
                });
    }

    private boolean handleInitError(com.zeus.gmc.sdk.mobileads.mintmediation.utils.error.Error error) {
        if (error == null) {
            return false;
        }

        int errorCode = error.getErrorCode();

        MLog.d(TAG, "init failed, errorCode = " + errorCode
                + " ,errorMsg = " + error.getErrorMessage());

        // For example, code 512 schedules a timed retry, code 500 waits for connectivity, and an
        // unlisted code ends the attempt and goes to the callback.
        switch (errorCode) {
            case 512:
            case 530:
                scheduleRetry(error);
                break;
            case 121:
            case 500:
                checkNetworkState();
                break;
            case 501:
                scheduleRetry(error);
                break;
            default:
                reset();
                // Code 122 is skipped here because notifyCallback reports it right after this
                // method returns.
                if (callback != null && errorCode != 122) {
                    callback.onError(error);
                }
                break;
        }

        return true;
    }

    private void notifyCallback(boolean isSuccess, com.zeus.gmc.sdk.mobileads.mintmediation.utils.error.Error error) {
        if (callback == null) {
            return;
        }

        if (isSuccess) {
            callback.onSuccess();
            MLog.d(TAG, "init success");

            LrReportHelper.workRequest();

        } else if (error != null) {
            MLog.d(TAG, "init failed, error msg = " + error.getErrorMessage());

            int errorCode = error.getErrorCode();
            // Here only code 122, built when retries run out, reaches the caller's onError; codes
            // that end the attempt are reported from handleInitError, other failures are logged.
            if (errorCode == 122) {
                callback.onError(error);
            }
        }
    }
    //----监听网络状态变化----end----
}
