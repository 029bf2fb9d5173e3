package urlcheck;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Decides whether the page a market link was opened from may also start the app's download
 * (IntentLauncher): only a secure (https) page with a host may.
 */
public class UrlChecker {

    public boolean check(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl)) {
            return false;
        }
        Uri uri = Uri.parse(pageUrl);
        return "https".equalsIgnoreCase(uri.getScheme()) && !TextUtils.isEmpty(uri.getHost());
    }
}
