package abtest;

import android.text.TextUtils;
import android.webkit.CookieManager;

/**
 * Whether the YouTube session in the app's WebViews is signed in: m.youtube.com holds the
 * LOGIN_INFO cookie after a sign-in (YoutubeLoginActivity) and drops it on logout
 * (YoutubeAccountActivity). The two names are the callers' spellings of the same question.
 */
public class AbTestFlags {
    private static final String YOUTUBE_URL = "https://m.youtube.com";

    public static boolean isYoutubeLoggedIn() {
        String cookies;
        try {
            cookies = CookieManager.getInstance().getCookie(YOUTUBE_URL);
        } catch (Exception e) {
            return false;
        }
        return !TextUtils.isEmpty(cookies) && cookies.contains("LOGIN_INFO=");
    }

    public static boolean isLoggedIn() {
        return isYoutubeLoggedIn();
    }
}
