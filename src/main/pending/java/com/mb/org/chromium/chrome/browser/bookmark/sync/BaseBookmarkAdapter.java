package com.mb.org.chromium.chrome.browser.bookmark.sync;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.mb.org.chromium.chrome.browser.signin.AccountUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.AppContext;
import app.util.CryptoHelper;
import app.util.LocaleUtils;
import app.util.NetworkUtils;
import network2.ApiRequest;
import network2.RetrofitHelper;
import response.ApiResponse;
import syncbase.SyncCallback;
import syncbase.SyncPayload;

/**
 * One kind of synced data (bookmarks or history) against the sync server: pull() loads what
 * changed since the last sync and applies it locally, push() sends the local changes batch by
 * batch and marks each batch as sent. Requests carry the signed-in account (userType, client_t).
 */
public abstract class BaseBookmarkAdapter<T> {

    protected final Context context;

    protected BaseBookmarkAdapter() {
        context = AppContext.getContext();
    }

    /** The time of the last successful pull (what saveLastSyncTime stored). */
    protected abstract long getSyncInterval();

    protected abstract String getPullUrl();

    protected abstract void applyRemoteJson(JSONObject responseJson);

    protected abstract void applyLocal(SyncPayload<T> data);

    protected abstract List<? extends SyncPayload<T>> buildBatches();

    protected abstract void saveLastSyncTime(long time);

    public abstract void requestPull(T entity, SyncCallback callback);

    /** Nothing is appended to the endpoint url. */
    protected String getPath() {
        return null;
    }

    /** The key of the browser servers' cipher, as UserCenterManager uses it. */
    protected String getAesKey() {
        return "YOUR_AES_KEY";
    }

    /** The envelope's data, decrypted. */
    protected String decryptResponse(String response) {
        return CryptoHelper.aesDecode(getAesKey(), response);
    }

    /** The query parameters of every request, with the signed-in account. */
    protected Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("version_code", String.valueOf(20220322));
        params.put("server_code", "100");
        params.put("r", LocaleUtils.region);
        params.put("pkg", context.getPackageName());
        params.put("version_name", "3.9.3");
        params.put("n", NetworkUtils.getNetworkGeneration(context));
        params.put("d", Build.MODEL);
        params.put("l", LocaleUtils.language);
        Pair<Integer, String> account = AccountUtils.getAccountToken(context);
        if (account != null) {
            params.put("userType", String.valueOf(account.first));
            params.put("client_t", account.second);
        }
        return params;
    }

    private JSONObject parse(String response) throws SyncException {
        if (TextUtils.isEmpty(response)) {
            throw new SyncException("empty response");
        }
        try {
            ApiResponse apiResponse = ApiResponse.parse(response);
            if (!apiResponse.isSuccess()) {
                throw new SyncException("code " + apiResponse.getCode() + ": " + apiResponse.getMsg());
            }
            String data = decryptResponse(response);
            return TextUtils.isEmpty(data) ? new JSONObject() : new JSONObject(data);
        } catch (JSONException e) {
            throw new SyncException("bad response", e);
        }
    }

    public void pull() throws SyncException {
        if (TextUtils.isEmpty(getPullUrl())) {
            throw new SyncException("no pull url");
        }
        Map<String, String> params = getCommonParams();
        params.put("lastUpdateTime", String.valueOf(getSyncInterval()));
        long started = System.currentTimeMillis();
        String response;
        try {
            response = RetrofitHelper.fetchString(new ApiRequest.Builder(getPullUrl())
                    .setQueryParams(params)
                    .setPath(getPath())
                    .setEncryptKey(getAesKey())
                    .build());
        } catch (IOException e) {
            throw new SyncException("pull failed", e);
        }
        applyRemoteJson(parse(response));
        saveLastSyncTime(started);
    }

    public void push() throws SyncException {
        for (SyncPayload<T> batch : buildBatches()) {
            String response;
            try {
                response = RetrofitHelper.post(new ApiRequest.Builder(batch.getTag())
                        .setQueryParams(getCommonParams())
                        .setPath(getPath())
                        .setEncryptKey(getAesKey())
                        .setBody(batch.getBody())
                        .build());
            } catch (IOException e) {
                throw new SyncException("push failed: " + batch.getTag(), e);
            }
            parse(response);
            applyLocal(batch);
        }
    }
}
