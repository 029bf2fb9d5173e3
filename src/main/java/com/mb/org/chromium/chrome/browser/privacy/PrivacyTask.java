/*
 * Base of the privacy report tasks. It builds the JSON body that describes one identifier, plus
 * the query parameters, and posts them to the endpoint returned by getType. requestResult runs the
 * call on a single background scheduler and delivers on the main thread. It maps the response to
 * true only when it equals "success". Subclasses choose the endpoint and may add fields to
 * buildJson.
 */
package com.mb.org.chromium.chrome.browser.privacy;

import android.text.TextUtils;

import app.context2.AppContext;
import app.loader.ServiceClient;
import app.threading.Schedulers;
import app.util.LocaleUtils;
import app.util4.DeviceInfo;

import identifiers.IdProvider;

import network2.ApiRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

abstract class PrivacyTask implements Runnable {
    /**
     * The consent time sent in the body, as opposed to the query timestamp, which is the time of
     * sending.
     */
    protected final long timestamp;
    protected final String idType;
    protected IdProvider idSupplier;

    PrivacyTask(long timestamp, String idType, IdProvider idSupplier) {
        this.timestamp = timestamp;
        this.idType = idType;
        this.idSupplier = idSupplier;
    }

    /**
     * If a put throws, the exception is only logged, and the fields after the failing one are
     * missing from the body.
     */
    protected JSONObject buildJson() {
        final JSONObject json = new JSONObject();
        try {
            json.put("pkg", AppContext.getContext().getPackageName());
            json.put("timestamp", timestamp);
            json.put("idType", idType);
            json.put("idContent", idSupplier.get());
            json.put("miuiVersion", DeviceInfo.getBuildIncremental());
            json.put("apkVersion", "3.9.3");
            json.put("language", LocaleUtils.language);
            json.put("region", LocaleUtils.region);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The query timestamp is taken at each call, so every request carries the current time.
     */
    private Map<String, String> buildQueryParams() {
        Map<String, String> params = new HashMap<>();

        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("r", LocaleUtils.region);
        params.put("l", LocaleUtils.language);
        params.put("pkg", AppContext.getContext().getPackageName());
        params.put("version_name", "3.9.3");
        return params;
    }


    /**
     * TextUtils.equals treats null as unequal, so an empty response maps to false.
     */
    private static Boolean isSuccess(String value) throws Exception {
        return TextUtils.equals(value, "success");
    }

    // Sends the request in the background and delivers on the main thread whether the server answered "success"
    protected io.reactivex.Observable<Boolean> requestResult() {
        // The body is passed as a JSON string to setEncryptedBody; subscribeOn moves the network
        // call off the calling thread.
        return ServiceClient.postJson(new ApiRequest.Builder(getType()).setQueryParams(buildQueryParams()).setEncryptedBody(buildJson().toString(), false, true)
                .build()).subscribeOn(Schedulers.singleScheduler()).observeOn(AndroidSchedulers.mainThread()).map(PrivacyTask::isSuccess);
    }

    /**
     * Returns the endpoint address the request is posted to.
     */
    abstract String getType();
}
