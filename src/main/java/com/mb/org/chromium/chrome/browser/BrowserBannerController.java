/*
 * Switches the screen between the home bottom bar and the web bottom bar, and shows a native ad
 * banner card only while the web bar is visible. The banner card arrives later through
 * setBannerView. Until then, switchBottomBar still swaps the bars but leaves the banner alone.
 * Each time the banner becomes visible, it is handed to the ad bridge again under the browser
 * banner scene name.
 */
package com.mb.org.chromium.chrome.browser;

import android.app.Activity;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.toolbar.WebBottomBar;

import mb.jalteria.common_business.app.Common;
import mb.jalteria.homepage.HomeBottomBar;

public class BrowserBannerController {
    private CardView bannerView;
    private HomeBottomBar homeBottomBar;
    private WebBottomBar webBottomBar;
    /**
     * The view argument is not stored. Both bars must be non-null, because switchBottomBar
     * dereferences them without checks.
     */
    public BrowserBannerController(View view, WebBottomBar webBottomBar, HomeBottomBar homeBottomBar) {
        this.webBottomBar = webBottomBar;
        this.homeBottomBar = homeBottomBar;
    }

    public void release() {
    }

    private void setBannerVisibility(Activity activity, int visibility) {
        if (this.bannerView == null) return;
        this.bannerView.setVisibility(visibility);
        // The tag is written on every call, whether the banner is being hidden or shown.
        this.bannerView.setTag(R.id.browser_banner_tag, "browserBanner");
        if (visibility == View.VISIBLE) {
            // Runs only on the VISIBLE path, so every switch to the web bar requests the ad again
            // for the same card.
            Common.vastDataBridge().handleNativeAd(
                    activity,
                    this.bannerView,
                    Common.vastDataBridge().browserNativeBannerSceneName()
            );
        }
    }

    public void setBannerView(CardView cardView) {
        this.bannerView = cardView;
    }

    public void switchBottomBar(Activity activity, boolean showHomeBottomBar) {
        if (showHomeBottomBar) {
            this.homeBottomBar.setVisibility(View.VISIBLE);
            this.webBottomBar.setVisibility(View.INVISIBLE);
            // GONE rather than INVISIBLE, so the hidden banner takes no layout space on the home
            // screen.
            setBannerVisibility(activity, View.GONE);
        } else {
            this.homeBottomBar.setVisibility(View.INVISIBLE);
            this.webBottomBar.setVisibility(View.VISIBLE);
            setBannerVisibility(activity, View.VISIBLE);
        }
    }
}
