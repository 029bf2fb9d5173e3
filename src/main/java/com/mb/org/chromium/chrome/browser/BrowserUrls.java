package com.mb.org.chromium.chrome.browser;

/** URLs the browser shows natively (the home view) rather than in a WebView. */
public class BrowserUrls {
    /** Scheme of the native pages, as in the home page "m-native://newtab/?tabIdx=2". */
    public static final String NATIVE_SCHEME = "m-native";

    public static boolean isNativeUrl(String url) {
        return url != null && url.regionMatches(true, 0, NATIVE_SCHEME + "://", 0, NATIVE_SCHEME.length() + 3);
    }
}
