/*
 * Decides whether a WebView load should be blocked as a suspicious iframe or redirect target. A
 * URL is blocked only when UrlUtils flags it as suspicious, the hosting page is not HTTPS, and
 * neither URL matches a whitelist entry. The request-based variant also lets through loads that
 * come from a user gesture or, from API 24, from a redirect. The whitelist is parsed lazily from a
 * JSON preference into static state and read again after setNeedsReload(true).
 */
package security;

import app.util.Logger;
import app.util4.UrlUtils;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import mb.jalteria.common_business.provider.KvPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BadIframeInterceptor {

    private static boolean needsReload = true;
    private static List<WhiteListEntry> whiteList = new ArrayList<>();

    private static class WhiteListEntry {
        String pageUrlPrefix;
        String extPrefix;

        public WhiteListEntry(String pageUrlPrefix, String extPrefix) {
            this.pageUrlPrefix = pageUrlPrefix;
            this.extPrefix = extPrefix;
        }
    }

    /**
     * Returns true to block the load; a missing or empty request URL is never blocked.
     */
    public static boolean shouldIntercept(WebView webView, WebResourceRequest request) {
        if (request.getUrl() == null
                || TextUtils.isEmpty(request.getUrl().toString())) {
            return false;
        }

        String url = request.getUrl().toString();
        if (!UrlUtils.isSuspiciousUrl(url)) {
            return false;
        }

        String pageUrl = webView.getUrl();
        Logger.info("BadIframeIntercepter", "intercept pageUrl: " + pageUrl + " | pendingUrl: " + url);
        // A null page URL is not HTTPS either, so it goes on to the later checks.
        if (URLUtil.isHttpsUrl(pageUrl)) {
            return false;
        }
        if (request.hasGesture()) {
            return false;
        }
        // isRedirect exists only from API 24, so older platforms do not get this exemption.
        if (Build.VERSION.SDK_INT >= 24 && request.isRedirect()) {
            return false;
        }

        if (isInWhiteList(pageUrl, url)) {
            return false;
        }
        return true;
    }

    /**
     * Variant for a bare URL string, with no gesture or redirect information, so only the page
     * scheme and the whitelist can exempt it.
     */
    public static boolean shouldInterceptUrl(WebView webView, String url) {
        if (!UrlUtils.isSuspiciousUrl(url)) {
            return false;
        }

        String pageUrl = webView.getUrl();
        Logger.info("BadIframeIntercepter", "intercept pageUrl: " + pageUrl + " | pendingUrl: " + url);
        if (URLUtil.isHttpsUrl(pageUrl)) {
            return false;
        }

        if (isInWhiteList(pageUrl, url)) {
            return false;
        }
        return true;
    }

    /**
     * An entry matches when its page prefix starts pageUrl, or its ext prefix starts url, or both.
     * The combined first branch differs only in what it logs. The first matching entry ends the
     * scan.
     */
    private static boolean isInWhiteList(String pageUrl, String url) {
        if (needsReload) {
            loadWhiteList();
        }
        for (WhiteListEntry entry : whiteList) {
            if (!TextUtils.isEmpty(entry.pageUrlPrefix) && !TextUtils.isEmpty(entry.extPrefix)
                    && pageUrl != null && pageUrl.startsWith(entry.pageUrlPrefix) && url.startsWith(entry.extPrefix)) {
                Logger.info("BadIframeIntercepter", "inWhiteList " + pageUrl + "| page: " + entry.pageUrlPrefix
                        + ", " + url + "| ext: " + entry.extPrefix);
                return true;
            }
            if (!TextUtils.isEmpty(entry.pageUrlPrefix) && pageUrl != null && pageUrl.startsWith(entry.pageUrlPrefix)) {
                Logger.info("BadIframeIntercepter", "inWhiteList " + pageUrl + "| page: " + entry.pageUrlPrefix);
                return true;
            }
            if (!TextUtils.isEmpty(entry.extPrefix) && url.startsWith(entry.extPrefix)) {
                Logger.info("BadIframeIntercepter", "inWhiteList " + url + "| ext: " + entry.extPrefix);
                return true;
            }
        }

        return false;
    }

    public static void setNeedsReload(boolean needsReload) {
        BadIframeInterceptor.needsReload = needsReload;
    }

    /**
     * Expects a JSON object whose "data" array holds strings such as "page=P ext=E", with either
     * part optional. That example yields page prefix P and ext prefix E. Entries parsed earlier
     * are cleared first.
     */
    private static void loadWhiteList() {
        whiteList.clear();

        String data = KvPrefs.getPrefIframeHijackWhiteList();
        Logger.info("BadIframeIntercepter", "whiteList: " + data);
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                JSONArray dataArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    data = dataArray.getString(i);

                    String pageUrlPrefix = null;
                    if (data.startsWith("page=")) {
                        // The page prefix runs from just after "page=" up to the first space, or
                        // to the end of the string when there is no space.
                        int pos = data.indexOf(" ");
                        if (pos != -1) {
                            pageUrlPrefix = data.substring(5, pos);
                        } else {
                            pageUrlPrefix = data.substring(5);
                        }
                    }

                    String extPrefix = null;
                    // Uses the last "ext=", and only when it starts the string or follows a space.
                    // So "page=Pext=E" gives no ext prefix, and the ext prefix runs to the end of
                    // the string.
                    int pos = data.lastIndexOf("ext=");
                    if (pos != -1) {
                        if (pos > 0) {
                            if (" ".equals(data.substring(pos-1, pos))) {
                                extPrefix = data.substring(pos+4);
                            }
                        } else {
                            extPrefix = data.substring(pos+4);
                        }
                    }
                    // Strings with neither prefix are skipped. A JSON error stops the parse but
                    // keeps the entries already added.
                    if (TextUtils.isEmpty(pageUrlPrefix)
                            && TextUtils.isEmpty(extPrefix)) {
                        continue;
                    }
                    WhiteListEntry entry = new WhiteListEntry(pageUrlPrefix, extPrefix);
                    whiteList.add(entry);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Cleared even when the data was empty or failed to parse, so parsing is not tried again
        // until setNeedsReload(true) is called.
        setNeedsReload(false);
    }
}
