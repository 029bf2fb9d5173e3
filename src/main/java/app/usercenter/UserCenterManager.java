/*
 * Loads and saves a user's bookmark and history sync settings through a remote user-center
 * service. Both load and save take the account token pair, build an ApiRequest with the common
 * query parameters, run the network call on the computation scheduler through RxJava, and deliver
 * results on the Android main thread. A successful load writes the two switches to KvPrefs, then
 * notifies every registered listener and then the optional per-call listener; a failed load sends
 * onFailure to the same listeners. Save reports only to its own callback.
 */
package app.usercenter;

import app.context2.AppContext;
import io.reactivex.disposables.Disposable;
import app.threading.Schedulers;
import app.util.CryptoHelper;
import app.util.LocaleUtils;
import app.util.Logger;
import app.util.NetworkUtils;

import browser.endpoints.ApiUrls;

import com.mb.org.chromium.chrome.browser.signin.AccountUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Consumer;

import mb.jalteria.common_business.provider.KvPrefs;

import network2.ApiRequest;
import network2.RetrofitHelper;

import response.ApiResponse;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance to another thread.
     */
    private static volatile UserCenterManager mInstance = null;
    /**
     * Copy-on-write: notifyListeners iterates a snapshot, so a listener added or removed during a
     * callback does not throw ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<LoadListener> mListener = new CopyOnWriteArrayList<>();
    /**
     * Read once at construction; supplies the package name, the network generation and the account
     * token lookup.
     */
    protected Context mContext = AppContext.getContext();

    public static UserCenterManager getInstance() {
        if (mInstance == null)
            synchronized (UserCenterManager.class) {
                if (mInstance == null)
                    mInstance = new UserCenterManager();
            }
        return mInstance;
    }

    private UserCenterManager() {
    }

    /**
     * Decodes the whole raw response string, not a single field of it, with the key from
     * getAesKey.
     */
    protected String decryptData(String response) {
        return CryptoHelper.aesDecode(getAesKey(), response);
    }

    /**
     * Returns null when the response is empty, when its status is not success, when decryption
     * yields empty text, or on a JSONException. The status is read from the raw text first, and
     * only then is the same text decrypted and parsed as JSON.
     */
    private UserSyncConfig handleResponse(String response) {
        try {
            if (TextUtils.isEmpty(response)) {
                Logger.error("UserCenterRequest", "load response fail !");
                return null;
            }
            ApiResponse apiResponse = ApiResponse.parse(response);
            if (!apiResponse.isSuccess()) {
                Logger.error("UserCenterRequest", "load response error, code: " + apiResponse.getCode() + ", msg: " + apiResponse.getMsg());
                return null;
            }
            String data = decryptData(response);
            Logger.debug("UserCenterRequest", "data: " + data);
            if (TextUtils.isEmpty(data)) {
                Logger.error("UserCenterRequest", "load response fail, decryptData null !");
                return null;
            }
            // If the decrypted JSON has no userSyncConfig object, fromJson still returns a config
            // with both flags at 1.
            return UserSyncConfig.fromJson(new JSONObject(data));
        } catch (JSONException e) {
            Logger.errorWithThrowable("UserCenterRequest", "load, handleResponse", e);
            return null;
        }
    }

    protected String getLoadPath() {
        return ApiUrls.USER_CENTER_LOAD_URL;
    }

    /**
     * Builds a fresh map for each request, stamped with the current time. pair.first becomes
     * userType and pair.second becomes client_t; for example, (2, "abc") gives userType "2" and
     * client_t "abc". The pair must be non-null, and both callers check that before calling.
     */
    protected Map<String, String> buildCommonParams(Pair<Integer, String> pair) {
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
        queryParams.put("version_code", String.valueOf(20220322));
        queryParams.put("server_code", "100");
        queryParams.put("r", LocaleUtils.region);
        queryParams.put("pkg", mContext.getPackageName());
        queryParams.put("version_name", "3.9.3");
        queryParams.put("n", NetworkUtils.getNetworkGeneration(mContext));
        queryParams.put("d", Build.MODEL);
        queryParams.put("l", LocaleUtils.language);
        queryParams.put("userType", String.valueOf(pair.first));
        queryParams.put("client_t", pair.second);
        return queryParams;
    }

    /**
     * Only the value 1 turns a switch on; 0, 2 or any other value turns it off.
     */
    private void applySyncConfig(UserSyncConfig userCenterEntity) {
        KvPrefs.setSwitchSyncBookmark(userCenterEntity.getSyncBookMark() == 1);
        KvPrefs.setSwitchSyncHistory(userCenterEntity.getSyncHistory() == 1);
    }

    /**
     * A null config counts as failure, and every registered listener then gets onFailure instead
     * of onSuccess.
     */
    private void notifyListeners(UserSyncConfig config) {
        boolean success = config != null;
        for (LoadListener listener : mListener) {
            if (success) {
                listener.onSuccess(config);
            } else {
                listener.onFailure();
            }
        }
    }

    public void addListener(LoadListener loadListener) {
        this.mListener.add(loadListener);
    }

    /**
     * Without a per-call listener, only the registered listeners hear the result.
     */
    public Disposable load() {
        return loadWithListener(null);
    }

    public void removeListener(LoadListener loadListener) {
        this.mListener.remove(loadListener);
    }

    /**
     * Returns the subscription; disposing it before the request finishes stops the callback from
     * being called.
     */
    public Disposable save(final UserSyncConfig userCenterEntity, final SaveCallback callback) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                // With no account token the save fails at once and callback.onFailure runs.
                Pair<Integer, String> accountInfo = AccountUtils.getAccountToken(mContext);
                if (accountInfo == null) {
                    emitter.onError(new RuntimeException("save, AccountInfo is NULL !"));
                    return;
                }
                try {
                    // A null userCenterEntity gives a null response without any request being
                    // sent.
                    String response = buildSaveRequest(userCenterEntity, accountInfo);
                    // An empty response is only logged; it still goes to ApiResponse.parse, and
                    // the parsed status decides between success and error.
                    if (TextUtils.isEmpty(response)) {
                        Logger.error("UserCenterRequest", "save response fail !");
                    }

                    ApiResponse apiResponse = ApiResponse.parse(response);
                    if (apiResponse.isSuccess()) {
                        emitter.onNext(true);
                        emitter.onComplete();
                        return;
                    }
                    emitter.onError(new RuntimeException("save response error, code: " + apiResponse.getCode() + ", msg: " + apiResponse.getMsg()));
                } catch (IOException e) {
                    emitter.onError(e);
                } catch (JSONException e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.computationScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (callback != null) {
                    callback.onFailure();
                }
                Logger.errorWithThrowable("UserCenterRequest", "save", throwable);
            }
        });
    }

    /**
     * On success the KvPrefs switches are written before any listener runs, so listeners read the
     * new values; registered listeners are told first, then loadListener.
     */
    public Disposable loadWithListener(final LoadListener loadListener) {
        return Observable.create(new ObservableOnSubscribe<UserSyncConfig>() {
            @Override
            public void subscribe(ObservableEmitter<UserSyncConfig> emitter) {
                Pair<Integer, String> accountInfo = AccountUtils.getAccountToken(mContext);
                if (accountInfo == null) {
                    emitter.onError(new RuntimeException("load, AccountInfo is NULL !"));
                    return;
                }
                try {
                    String response = RetrofitHelper.fetchStringWithFlag(new ApiRequest.Builder(getLoadPath()).setPath(getAesIv()).setQueryParams(buildCommonParams(accountInfo)).build(), true);
                    // A null config from handleResponse becomes an error, so the failure path
                    // below handles it.
                    UserSyncConfig config = handleResponse(response);
                    if (config != null) {
                        emitter.onNext(config);
                        emitter.onComplete();
                        return;
                    }
                    emitter.onError(new RuntimeException("UserCenterEntity is NULL !"));
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.computationScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UserSyncConfig>() {
            @Override
            public void accept(UserSyncConfig config) {
                applySyncConfig(config);
                notifyListeners(config);
                if (loadListener != null) {
                    loadListener.onSuccess(config);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Passing null makes every registered listener get onFailure.
                notifyListeners(null);
                if (loadListener != null) {
                    loadListener.onFailure();
                }
                Logger.errorWithThrowable("UserCenterRequest", "load", throwable);
            }
        });
    }

    /**
     * The body is the JSON from toJsonString, encrypted with getAesKey and posted with the common
     * query parameters.
     */
    private String buildSaveRequest(UserSyncConfig userCenterEntity, Pair<Integer, String> pair) throws IOException {
        if (userCenterEntity == null) {
            Logger.warning("UserCenterRequest", "performSave userCenterEntity is null !");
            return null;
        }
        return RetrofitHelper.post(new ApiRequest.Builder(getSavePath()).setPath(getAesIv()).setQueryParams(buildCommonParams(pair)).setEncryptKey(getAesKey()).setBody(userCenterEntity.toJsonString()).build());
    }

    protected String getSavePath() {
        return ApiUrls.USER_CENTER_SAVE_URL;
    }

    /**
     * Passed to ApiRequest.Builder.setPath for both load and save.
     */
    protected String getAesIv() {
        return "YOUR_AES_IV";
    }

    protected String getAesKey() {
        return "YOUR_AES_KEY";
    }

    /**
     * For each save that is not disposed, exactly one of these methods runs, on the main thread.
     */
    public interface SaveCallback {
        void onFailure();

        void onSuccess();
    }

    /**
     * Used both as a registered listener and as the optional per-call listener of
     * loadWithListener; its methods are called on the main thread.
     */
    public interface LoadListener {
        void onFailure();

        void onSuccess(UserSyncConfig config);
    }
}
