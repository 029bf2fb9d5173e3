/*
 * Sends one ad request and turns the server reply into a typed Result. A subclass supplies the
 * request (createRequest), the reply parser (parseEntity) and a log prefix. executeRequest first
 * stores context, appKey and appToken in fields so that createRequest and the build* helpers can
 * read them. It then adds the isbase64 flag, signs the request, sends it through an HttpClient and
 * passes the body to parseResponse. The build* helpers return JSON sections (app, app-store
 * versions, device, user, SDK) for subclasses to put into their requests.
 */
package com.zeus.gmc.sdk.mobileads.columbus.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zeus.gmc.sdk.mobileads.columbus.ad.enity.IResponseEntity;
import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.NativeAdError;
import com.zeus.gmc.sdk.mobileads.columbus.remote.module.HttpClient;
import com.zeus.gmc.sdk.mobileads.columbus.remote.module.HttpRequest;
import com.zeus.gmc.sdk.mobileads.columbus.remote.module.HttpResponse;
import com.zeus.gmc.sdk.mobileads.columbus.remote.module.URLClient;
import com.zeus.gmc.sdk.mobileads.columbus.util.AndroidUtils;
import com.zeus.gmc.sdk.mobileads.columbus.util.CommonUtils;
import com.zeus.gmc.sdk.mobileads.columbus.util.MLog;
import com.zeus.gmc.sdk.mobileads.columbus.util.NetworkUtils;
import com.zeus.gmc.sdk.mobileads.columbus.util.RomUtils;
import com.zeus.gmc.sdk.mobileads.columbus.util.SignUtils;
import com.zeus.gmc.sdk.mobileads.columbus.util.StreamUtils;
import com.zeus.gmc.sdk.mobileads.columbus.util.gaid.GaidHelper;

import java.util.Random;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdRequest2<T extends IResponseEntity> {

    private static final String SIGN_PARAM = "sign";
    private static final String APP_KEY_PARAM = "appKey";
    private static final String TAG = "ASE";
    public static final String BID_TOKEN_PARAM = "bidToken";
    public static final String PAYLOAD_PARAM = "payload";
    /**
     * Chosen once, when the class loads, from RomUtils.isInternational(); it is one of the two
     * store packages whose version code buildAppVersionInfo reports.
     */
    private static final String MI_MARKET_PACKAGE = RomUtils.isInternational() ? "com.xiaomi.mipicks" : "com.xiaomi.market";
    private static final String GOOGLE_PLAY_PACKAGE = "com.android.vending";

    private String appKey;
    private String appToken;
    protected Context context;
    protected final String url;
    protected String adSlot;
    /**
     * Set once in the constructor, so it holds the time the object was built, not the time of each
     * send.
     */
    protected final long requestTime;

    /**
     * Only requestAdWithParams assigns this; requestAd leaves it alone, so a later requestAd on
     * the same instance still sees the previous value.
     */
    private JSONObject extraParams;

    /**
     * An empty body, or a parseEntity result of null, gives SERVER_ERROR. An entity that reports
     * failure keeps its own error code but takes the SERVER_ERROR message. Only an entity whose
     * isSuccess() is true becomes a success.
     */
    private Result<T> parseResponse(HttpResponse response) {
        String resBody = readResponseBody(response);
        if (TextUtils.isEmpty(resBody)) {
            MLog.w(getLogTag(), "response null");
            return Result.failure(NativeAdError.SERVER_ERROR);
        }
        T resEntity = parseEntity(resBody);
        if (resEntity == null) {
            MLog.w(getLogTag(), "response invalid");
            return Result.failure(NativeAdError.SERVER_ERROR);
        }
        if (!resEntity.isSuccess()) {
            return Result.failure(new NativeAdError(resEntity.getErrorCode(), NativeAdError.SERVER_ERROR.getErrorMessage()));
        } else {
            return Result.success(resEntity);
        }
    }

    /**
     * For a prefix of "Banner" this returns "Banner@ASE".
     */
    private String getLogTag() {
        return getLogPrefix() + '@' + TAG;
    }

    /**
     * Each call builds a new URLClient; tests or subclasses that need another transport call
     * executeRequest directly.
     */
    protected final Result<T> requestAd(Context context, String appKey, String appToken) {
        return executeRequest(new URLClient(), context, appKey, appToken);
    }

    /**
     * A null or empty url fails here at once instead of at send time.
     */
    public AdRequest2(String url) {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url can't be null");
        }

        this.url = url;
        this.requestTime = System.currentTimeMillis();
    }


    /**
     * A failed lookup is logged and the object is returned with whatever keys were already added,
     * so it may be empty.
     */
    protected JSONObject buildAppVersionInfo() {
        JSONObject appVersionInfo = new JSONObject();
        try {

            if (!TextUtils.isEmpty("mimarketVersion")) {
                appVersionInfo.put("mimarketVersion", AndroidUtils.getVersionCode(context, MI_MARKET_PACKAGE));
            }
            appVersionInfo.put("googleplayVersion", AndroidUtils.getVersionCode(context, GOOGLE_PLAY_PACKAGE));
        } catch (Exception e) {
            MLog.e(TAG, "buildAppVersionInfo", e);
        }
        return appVersionInfo;
    }

    /**
     * Unlike the other builders, this does not catch JSONException; it passes it to the caller,
     * and in executeRequest it becomes INTERNAL_ERROR.
     */
    protected JSONObject buildDeviceInfo() throws JSONException {
        JSONObject deviceInfo = new JSONObject();
        deviceInfo.put("os", "android");
        deviceInfo.put("make", Build.MANUFACTURER.toLowerCase());
        deviceInfo.put("isInter", RomUtils.isInternational());
        deviceInfo.put("model", Build.MODEL);
        deviceInfo.put("device", Build.DEVICE);
        deviceInfo.put("androidVersion", Build.VERSION.RELEASE);
        if (!TextUtils.isEmpty("miuiVersion")) {
            deviceInfo.put("miuiVersion", Build.VERSION.INCREMENTAL);
        }
        deviceInfo.put("customizedRegion", AndroidUtils.getCustomizedRegion());
        deviceInfo.put("cota", AndroidUtils.getCotaCarrier());
        return deviceInfo;
    }

    protected final JSONObject getExtraParams() {
        return extraParams;
    }

    /**
     * The digest input is a random UUID joined with a long from a Random seeded by nanoTime. If
     * building that fails, only the long is digested, so the method still returns a value.
     */
    protected final String generateNonce() {
        Random random = new Random(System.nanoTime());
        String toEncode;
        try {
            String uuid = UUID.randomUUID().toString();
            toEncode = uuid + ':' + random.nextLong();
            return CommonUtils.digest(toEncode);
        } catch (Exception e) {
            return CommonUtils.digest(Long.toString(random.nextLong()));
        }
    }

    protected final Result<T> requestAdWithParams(Context context, String appKey, String appToken, JSONObject extraParams) {
        this.extraParams = extraParams;
        return executeRequest(new URLClient(), context, appKey, appToken);
    }

    /**
     * The order matters. The fields must be set before createRequest, which may read them. Signing
     * must come after every parameter is added, because the sign value is computed from
     * getPostQuery(); a parameter added later would not be covered. Any exception, including one
     * from a subclass, becomes INTERNAL_ERROR.
     */
    protected final Result<T> executeRequest(HttpClient httpClient, Context context, String appKey, String appToken) {
        try {
            this.context = context;
            this.appKey = appKey;
            this.appToken = appToken;
            HttpRequest httpRequest = createRequest();
            httpRequest.addParam("isbase64", "false");
            signRequest(httpRequest);
            HttpResponse response = httpClient.performRequest(httpRequest);
            return parseResponse(response);
        } catch (Exception e) {
            MLog.e(getLogTag(), "request exception", e);
            return Result.failure(NativeAdError.INTERNAL_ERROR);
        }
    }

    /**
     * Returning null signals an unreadable body, and parseResponse maps it to SERVER_ERROR.
     */
    protected abstract T parseEntity(String response);

    protected abstract String getLogPrefix();

    /**
     * Called only after context, appKey and appToken are set, so an implementation may use
     * buildAppInfo and the other helpers that read the context field.
     */
    protected abstract HttpRequest createRequest();

    /**
     * Depends on the context field set by executeRequest. A null context throws inside the try, so
     * the method returns an empty object instead of failing.
     */
    protected JSONObject buildAppInfo() {
        JSONObject appInfo = new JSONObject();
        try {
            String packageName = context.getPackageName();
            appInfo.put("packageName", packageName);
            appInfo.put("version", AndroidUtils.getAppVersionCode(context, context.getPackageName()));
        } catch (Exception e) {
            MLog.e(TAG, "buildAppInfo", e);
        }
        return appInfo;
    }

    /**
     * Uses the context passed in rather than the field. A JSONException stops filling the object,
     * and the keys added so far are kept.
     */
    protected JSONObject buildUserInfo(Context context) {
        JSONObject deviceInfo = new JSONObject();
        try {
            String gaid = GaidHelper.getInstance().getGaid();
            deviceInfo.put("gaid", gaid);
            deviceInfo.put("isPersonalizedAdEnabled", RomUtils.isPersonalizedAdEnabled(context));
            deviceInfo.put("connectionType", NetworkUtils.getConnectionType(context));
            deviceInfo.put("locale", AndroidUtils.getLocale());
            deviceInfo.put("language", AndroidUtils.getLanguage());
            deviceInfo.put("country", AndroidUtils.getRegion(context));
            deviceInfo.put("ua", AndroidUtils.getUserAgent());
            deviceInfo.put("serviceProvider", AndroidUtils.getMCCMNC(context));
        } catch (JSONException e) {
            MLog.e(TAG, "buildUserInfo", e);
        }
        return deviceInfo;
    }

    protected JSONObject buildAdSdkInfo() {
        JSONObject sdkInfo = new JSONObject();
        try {
            String sdkVersionName = "1.5.0.2";
            sdkInfo.put("version", sdkVersionName);
        } catch (Exception e) {
            MLog.e(TAG, "buildAdSdkInfo", e);
        }
        return sdkInfo;
    }

    /**
     * Does nothing for an empty string or a null request. A key missing from the JSON is sent as
     * an empty string, because optString is used. A string that is not valid JSON is logged and no
     * bid parameters are added.
     */
    protected void addBidParams(HttpRequest httpRequest, String bidRequestInfo) {
        if (!TextUtils.isEmpty(bidRequestInfo) && httpRequest != null) {
            try {
                JSONObject object = new JSONObject(bidRequestInfo);
                httpRequest.addParam(BID_TOKEN_PARAM, object.optString(BID_TOKEN_PARAM));
                httpRequest.addParam(PAYLOAD_PARAM, object.optString(PAYLOAD_PARAM));
            } catch (JSONException e) {
                MLog.e(TAG, "buildBidRequestInfo failed" + e.getMessage());
            }
        }
    }

    private String readResponseBody(HttpResponse response) {
        if (response != null) {
            // The bytes are decoded with the platform default charset. A null response or a null
            // byte array gives null, which parseResponse treats as SERVER_ERROR.
            byte[] bytes = StreamUtils.toByteArray(response.getInputStream());
            if (bytes != null) {
                return new String(bytes);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * The appKey parameter is added before getPostQuery() is read for the signature. Without both
     * key and token, the request is sent unsigned and only a warning is logged.
     */
    private void signRequest(HttpRequest request) {
        if (request == null) {
            MLog.w(getLogTag(), "HttpRequest is null, skip sign");
        } else {
            if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appToken)) {
                request.addParam(APP_KEY_PARAM, appKey);
                request.addParam(SIGN_PARAM, SignUtils.sign(request.getHost(), request.getPath(), request.getPostQuery(), appToken));
            } else {
                MLog.w(getLogTag(), "No appKey or appToken, maybe need one");
            }

        }
    }
}
