/*
 * Holds shared constants for interstitial ads: broadcast action strings for fail, show, dismiss
 * and click; intent extra keys for a broadcast id, HTML body, click URLs, orientation and
 * close-button state; and two click action codes.
 */
package com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad;

public class InterstitialAdConstants {
  public static final String ACTION_FAIL = "com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad.fail";
  public static final String ACTION_SHOW = "com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad.show";
  public static final String ACTION_DISMISS =
      "com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad.dismiss";
  public static final String ACTION_CLICK =
      "com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad.click";
  public static final String EXTRA_BROADCAST_ID = "broadcastIdentifier";
  public static final String EXTRA_HTML_BODY = "html-response-body";
  public static final String EXTRA_CLICKTHROUGH_URL = "clickthrough-url";
  public static final String EXTRA_CREATIVE_ORIENTATION = "creative-orientation";
  public static final String EXTRA_HAD_CLOSE_BUTTON = "had-close-button";
  public static final String EXTRA_CLICK_URL = "click_url";

  /**
   * ClickActionTask passes this code to getClickActionCode when it reports a click.
   */
  public static final int CODE_PRIMARY = 1;

  public static final int CODE_SECONDARY = 2;

  /**
   * The private constructor keeps the class from being instantiated, so the values are only
   * reached through static access.
   */
  private InterstitialAdConstants() {

  }
}
