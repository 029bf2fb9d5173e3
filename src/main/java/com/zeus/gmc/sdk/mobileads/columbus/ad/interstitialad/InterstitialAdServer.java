/*
 * Builds and sends the interstitial ad request. loadAd stores the context, AdRequest and slot in
 * fields, then calls getLogTag, which calls requestAd with the SDK app key and secret.
 * createRequest reads those same fields to build a POST form. It holds a JSON clientInfo param,
 * the API version v=3.1 and the bid params. parseEntity passes the raw response text to
 * InterstitialAdResponse.a.
 */
package com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad;

import android.content.Context;

import com.zeus.gmc.sdk.mobileads.columbus.ad.enity.AdRequest;
import com.zeus.gmc.sdk.mobileads.columbus.common.SdkConfig;
import com.zeus.gmc.sdk.mobileads.columbus.config.AdRequest2;
import com.zeus.gmc.sdk.mobileads.columbus.config.Result;
import com.zeus.gmc.sdk.mobileads.columbus.remote.module.HttpRequest;
import com.zeus.gmc.sdk.mobileads.columbus.util.MLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class InterstitialAdServer extends
    AdRequest2<InterstitialAdResponse> {
  private static final String LOG_TAG = "InterstitialAdServer";

  private static final String KEY_DEVICE_INFO = "deviceInfo";
  private static final String KEY_IMP_REQUESTS = "impRequests";
  private static final String KEY_USER_INFO = "userInfo";
  private static final String KEY_APP_INFO = "appInfo";
  private static final String KEY_APPS_VERSION_INFO = "appsVersionInfo";
  private static final String KEY_AD_SDK_INFO = "adSdkInfo";
  private static final String KEY_CLIENT_INFO = "clientInfo";
  private static final String KEY_VERSION = "v";

  private static final String API_VERSION = "3.1";
  private static final String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded;charset=UTF-8";

  private Context context3;
  private AdRequest adRequest;

  public InterstitialAdServer(final String url) {
    super(url);
  }

  @Override
  protected String getLogPrefix() {
    return LOG_TAG;
  }

  @Override
  protected HttpRequest createRequest() {
    HttpRequest request = new HttpRequest(url);
    request.setMethod(HttpRequest.Method.POST);
    try {
      JSONObject clientInfo = new JSONObject();
      clientInfo.put(KEY_DEVICE_INFO, buildDeviceInfo());
      clientInfo.put(KEY_IMP_REQUESTS, buildImpRequests());
      clientInfo.put(KEY_USER_INFO, buildUserInfo(context3));
      clientInfo.put(KEY_APP_INFO, buildAppInfo());
      clientInfo.put(KEY_APPS_VERSION_INFO, buildAppVersionInfo());
      clientInfo.put(KEY_AD_SDK_INFO, buildAdSdkInfo());
      // All sections go into one form param as a JSON string, so the body is URL-encoded form
      // data.
      request.addParam(KEY_CLIENT_INFO, clientInfo.toString());
      request.addParam(KEY_VERSION, API_VERSION);

      // adSlot is the slot value set by loadAd and may be null when the two-argument loadAd was
      // used.
      addBidParams(request, adSlot);
      request.addHeader("Content-Type", CONTENT_TYPE_FORM);
    } catch (Exception e) {
      MLog.e(LOG_TAG, "buildHttpRequest exception:", e);
    }
    return request;
  }

  @Override
  protected InterstitialAdResponse parseEntity(final String result) {
    return InterstitialAdResponse.a(result);
  }

  /**
   * Builds an array with a single entry holding tagId, adsCount and an empty context object. If
   * adRequest is null, the error is logged and an empty array is returned.
   */
  private JSONArray buildImpRequests() {
    JSONArray impRequests = new JSONArray();
    try {
      JSONObject impRequestObj = new JSONObject();
      impRequestObj.put("tagId", adRequest.tagId);
      impRequestObj.put("adsCount", adRequest.adCount);

      JSONObject context = new JSONObject();
      impRequestObj.put("context", context);

      impRequests.put(impRequestObj);
    } catch (Exception e) {
      MLog.e(LOG_TAG, "buildImpRequest exception:", e);
    }
    return impRequests;
  }

  /**
   * Uses the context3 set by loadAd, so loadAd must run first.
   */
  protected Result<InterstitialAdResponse> getLogTag() {
    return requestAd(context3, SdkConfig.APP_KEY, SdkConfig.APP_SECRET);
  }

  public Result<InterstitialAdResponse> loadAd(Context context, AdRequest request) {
    return loadAd(context, request, null);
  }

  /**
   * The three fields are set before the request starts, so a later call on the same instance
   * overwrites the state of the earlier one.
   */
  public Result<InterstitialAdResponse> loadAd(Context context, AdRequest request, String slot) {
    MLog.i(LOG_TAG, " request interstitial ad");
    this.context3 = context;
    this.adRequest = request;
    this.adSlot = slot;
    return getLogTag();
  }
}
