/*
 * Base for loaders that call the app's own API. Each request is built from the subclass's
 * endpoint, path and key plus a shared set of device and app query parameters, and is sent through
 * ServiceClient. Responses are decoded with the same key. Callers use loadWithParams or
 * loadWithoutParams, which run DataLoader's asynchronous load and report on the main thread.
 */
package app.loader;

import config.AppConfig;

import app.context2.AppContext;

import app.util.CryptoHelper;
import app.util.LocaleUtils;
import app.util.NetworkUtils;

import app.util4.DeviceInfo;
import app.util4.DeviceInfo2;

import android.os.Build;

import io.reactivex.Observable;

import network2.ApiRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ApiLoader<T> extends DataLoader<T> {

    public ApiLoader() {
        new ArrayList<>();
    }

    @Override
    public Observable<List<T>> fetch(ApiRequest apiRequest) {
        // Passes this loader as both converter and decoder, so convert() and decodeResponse()
        // decide the result.
        return ServiceClient.query(apiRequest, this);
    }

    protected Map<String, String> getCommonParams() {
        // A new map is built on each call, so the timestamp records when the request was built.
        // context is set by DataLoader's constructor.
        Map<String, String> map = new HashMap();
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("version_code", String.valueOf(AppContext.getVersionCode()));
        map.put("server_code", "100");
        map.put("r", LocaleUtils.region);
        map.put("pkg", this.context.getPackageName());
        map.put("version_name", AppContext.getAppName());
        map.put("t", DeviceInfo.getReleaseType());
        map.put("n", NetworkUtils.getNetworkGeneration(this.context));
        map.put("d", Build.MODEL);
        map.put("l", AppConfig.getInstance().getLocaleCode());
        map.putAll(DeviceInfo2.getInstance(this.context).getParams());
        return map;
    }

    public void loadWithoutParams(DataLoader.ResultCallback<T> resultCallback) {
        loadWithParams(null, resultCallback);
    }

    public void loadWithParams(Map<String, String> map, ResultCallback<T> resultCallback) {
        loadAsync(map, resultCallback);
    }

    @Override
    public String decodeResponse(String body) {
        return CryptoHelper.decrypt(getAppKey(), body);
    }

    @Override
    protected ApiRequest buildRequest(Map<String, String> map) {
        // The app key is given here as the encrypt key and is also used by decodeResponse() on
        // responses.
        return new ApiRequest.Builder(getEndpoint())
                .setClientInfo(getBody())
                .setQueryParams(mergeParams(map))
                .setPath(getAppSecret())
                .setEncryptKey(getAppKey())
                .build();
    }

    /**
     * Subclasses override this to send client info. The default returns null.
     */
    protected String getBody() {
        return null;
    }

    protected Map<String, String> mergeParams(Map<String, String> map) {
        // Caller entries are added last and replace common entries with the same key, e.g. a
        // caller's "r" overrides the region. A null map leaves only the common set.
        Map<String, String> commonParams = new HashMap(getCommonParams());
        if (map != null) {
            commonParams.putAll(map);
        }
        return commonParams;
    }

    public abstract String getAppKey();

    public abstract String getAppSecret();

    public abstract String getEndpoint();
}
