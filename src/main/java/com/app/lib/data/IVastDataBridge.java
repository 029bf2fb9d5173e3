/*
 * Contract through which the library asks its host for scene names, shared event fields, default
 * search engines, quick link configuration and placement of native ads into a CardView.
 */
package com.app.lib.data;

import android.app.Activity;

import androidx.cardview.widget.CardView;

import java.util.HashMap;
import java.util.List;

public interface IVastDataBridge {
    String BANNER_VIEW_TAG_VAL = "browserBanner";

    String browserNativeMainSceneName();
    String browserNativeBannerSceneName();
    HashMap<String, String> eventCommonData();
    List<String> defaultSearchEngine();
    String getQuickLinkConfig();

    void handleNativeAd(Activity act, CardView parent, String scene);
}
