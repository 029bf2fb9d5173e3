/*
 * Shares one InMobi SDK initialization between the banner and native adapters. initInmobiSDK
 * builds a consent JSON from the user's choice. If the SDK is already initialized it reports
 * success at once; otherwise it starts SDK init and reports the outcome through
 * InmobiInitCallback. Both adapters create their ads only from onInitSucceed.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.adapters;

import android.content.Context;

import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.AdapterError;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.AdapterErrorBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class InMobiSingleton {
    static void initInmobiSDK(final Context context, Boolean userConsent, String mAppKey, final String mAdapterName, final InmobiInitCallback callback) {
        // Read before the consent is built, so the branch below can skip init entirely.
        boolean initializedSDK = InMobiSdk.isSDKInitialized();
        JSONObject consentObj = new JSONObject();
        try {
            // Consent keys are written only for an explicit true or false. A null choice leaves
            // the object empty and passes no consent signal.
            if (Boolean.TRUE.equals(userConsent)) {
                consentObj.put("gdpr_consent_available", true);
                consentObj.put("gdpr", "1");
            } else if (Boolean.FALSE.equals(userConsent)) {
                consentObj.put("gdpr_consent_available", false);
                consentObj.put("gdpr", "0");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (initializedSDK) {
            // When the SDK is already initialized this succeeds synchronously, ignoring this
            // call's app key and consent.
            callback.onInitSucceed();//已经初始化，不考虑其他初始化参数
        } else {
            InMobiSdk.init(context, mAppKey, consentObj, new SdkInitializationListener() {
                @Override
                public void onInitializationComplete(Error error) {
                    // The listener reports a java.lang.Error, with null meaning success. A
                    // non-null error becomes an init error with an empty ad type.
                    if (null != error) {
                        String errMsg = error.getMessage();
                        callback.onInitFailed(AdapterErrorBuilder.buildInitError("", mAdapterName, errMsg));
                    } else {
                        callback.onInitSucceed();
                    }
                }
            });
        }
    }

    interface InmobiInitCallback {
        void onInitSucceed();

        void onInitFailed(AdapterError error);
    }
}
