/*
 * Makes a WebView's page dark by injecting one style element, and light again by removing it. The
 * element's id records whether the page is already dark, so a repeated call changes nothing and
 * reports onAlreadyNightMode or onAlreadyDay instead.
 */
package app.browser;

import android.webkit.WebView;

/**
 * Darkens a page or brings back its own colours with an injected style sheet. The page script
 * answers through the "nightModeJsCallback" bridge (onNightModeResult / onDisableNightModeResult).
 */
public final class NightModeUtil {
    private static final String STYLE_ID = "mb_night_mode_style";

    private NightModeUtil() {
    }

    public static void applyNightMode(WebView webView) {
        if (webView == null) {
            return;
        }
        // The whole page is inverted to 90% with its hue turned 180°, so light and dark swap while
        // hues stay roughly the same. Images, video and frames are inverted again so they look as
        // before. Each callback is skipped when the bridge is absent.
        String js = "(function(){var cb=window.nightModeJsCallback;"
                + "if(document.getElementById('" + STYLE_ID + "')){cb&&cb.onAlreadyNightMode();return;}"
                + "var s=document.createElement('style');s.id='" + STYLE_ID + "';"
                + "s.textContent='html{filter:invert(90%) hue-rotate(180deg)!important;background:#111!important}"
                + "img,video,picture,canvas,iframe{filter:invert(100%) hue-rotate(180deg)!important}';"
                + "(document.head||document.documentElement).appendChild(s);"
                + "cb&&cb.onNightModeResult(true);})();";
        webView.evaluateJavascript(js, null);
    }

    public static void applyDayMode(WebView webView) {
        if (webView == null) {
            return;
        }
        String js = "(function(){var cb=window.nightModeJsCallback;"
                + "var s=document.getElementById('" + STYLE_ID + "');"
                + "if(!s){cb&&cb.onAlreadyDay();return;}"
                + "s.parentNode.removeChild(s);cb&&cb.onDisableNightModeResult(true);})();";
        webView.evaluateJavascript(js, null);
    }
}
