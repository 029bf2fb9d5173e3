/*
 * Fetches SDK configuration on a schedule set by the server. fetch() runs a ConfigExpireTask on
 * ThreadUtils.EXECUTOR, and that task calls requestConfig only when ConfigStore shows the stored
 * interval has passed. requestConfig posts a device and app form through OkHttp and returns at
 * once. ConfigCallback later calls parseResponse on the network thread, which writes the config
 * data, the next interval and the fetch time back to ConfigStore and sets the analytics upload
 * interval.
 */
package com.zeus.gmc.sdk.mobileads.columbus.config;

import android.os.Build;
import android.text.TextUtils;

import com.zeus.gmc.sdk.mobileads.columbus.analytics.AnalyticsUtilHelper;
import com.zeus.gmc.sdk.mobileads.columbus.common.AppContext;
import com.zeus.gmc.sdk.mobileads.columbus.common.SdkConfig;
import com.zeus.gmc.sdk.mobileads.columbus.remote.module.Servers;
import com.zeus.gmc.sdk.mobileads.columbus.remote.module.network.OkHttpClientHolder;
import com.zeus.gmc.sdk.mobileads.columbus.util.AndroidUtils;
import com.zeus.gmc.sdk.mobileads.columbus.util.MLog;
import com.zeus.gmc.sdk.mobileads.columbus.util.ThreadUtils;
import com.zeus.gmc.sdk.mobileads.columbus.util.gaid.GaidHelper;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigClient {

    /**
     * Created lazily with double-checked locking; volatile makes sure other threads see a fully
     * built instance.
     */
    private static volatile ConfigClient instance;
    private static final String TAG = "ConfigServer";

    private Callback callback;
    /**
     * Last HTTP status, written by ConfigCallback from the network thread.
     */
    int httpCode;
    ConfigStore configStore;
    private final static int MAX_INTERVAL_MINUTES = 24 * 60;

    public static ConfigClient getInstance() {
        if (instance == null) {
            synchronized (ConfigClient.class) {
                if (instance == null) {
                    instance = new ConfigClient();
                }
            }
        }
        return instance;
    }

    public ConfigClient() {
        callback = new ConfigCallback(this);
        configStore = ConfigStore.getInstance();
    }


    final void requestConfig() {
        OkHttpClient httpClient = OkHttpClientHolder.getOkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(Servers.getSdkConfigServer());
        builder.post(buildRequestBody());
        // enqueue is asynchronous; results arrive only through ConfigCallback, never as a return
        // value here.
        httpClient.newCall(builder.build()).enqueue(callback);
    }

    private RequestBody buildRequestBody() {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("d", Build.DEVICE);
        builder.add("r", AndroidUtils.getRegion(AppContext.getContext()));
        builder.add("l", AndroidUtils.getLocale());
        builder.add("apv", String.valueOf(AndroidUtils.getAppVersion(AppContext.getContext())));
        builder.add("mv", AndroidUtils.getIncremenatalVersion());
        builder.add("mvt", AndroidUtils.getSystemBuild());
        builder.add("gaid", GaidHelper.getInstance().getGaid());
        String version = "3.0.2.4";
        version = version.replace(".", "");
        builder.add("asv", version);
        builder.add("mt", SdkConfig.APP_KEY);
        FormBody body = builder.build();

        StringBuilder param = new StringBuilder();
        for (int i = 0; i < body.size(); i++) {
            param.append(body.encodedName(i)).append("=").append(body.encodedValue(i)).append("&");
        }
        param.delete(param.length() - 1, param.length());
        return body;
    }

    public void fetch() {
        ThreadUtils.EXECUTOR.execute(new ConfigExpireTask(this, TAG, "create none webview banner"));
    }

    /**
     * The last fetch time is updated as soon as the body is non-empty, before the code is checked.
     * A reply with a non-zero code, or with data that fails to parse, still postpones the next
     * fetch until the interval passes. A missing "code" or "data" throws JSONException, which is
     * logged.
     */
    final void parseResponse(String responseData) {
        MLog.d(TAG, "ColumbusConfig response : " + responseData);
        try {
            if (TextUtils.isEmpty(responseData)) {
                MLog.e(TAG, "ColumbusConfig: response is empty!");
                return;
            }
            configStore.updateLastClockTime();
            JSONObject responseJson = new JSONObject(responseData);
            int code = responseJson.getInt("code");
            if (code != 0) {
                String message = responseJson.getString("message");
                MLog.i(TAG, "ColumbusConfig: code : " + code + " message : " + message);
                return;
            }
            JSONObject data = responseJson.getJSONObject("data");
            configStore.setConfigCache(data.toString());

            // optInt returns 0 when "interval" is absent, and ConfigExpireTask treats a stored 0
            // as the one-day maximum.
            int intervalSeconds = data.optInt("interval");
            configStore.setInterval(intervalSeconds);

            int pubsubInterval = data.optInt("pubsub_interval");
            AnalyticsUtilHelper.setUploadInterval(AppContext.getContext(), pubsubInterval);
        } catch (JSONException e) {
            MLog.d(TAG, "ColumbusConfig: parseResponse exception : ", e);
        }
    }
}
