package com.mb.org.chromium.chrome.browser;

/** URLs of the native home page's tabs: "m-native://newtab/?tabIdx=" and the tab's index. */
public final class HomeTabUrls {
    private HomeTabUrls() {
    }

    public static String getTabUrl(int tabIndex) {
        return "m-native://newtab/?tabIdx=" + tabIndex;
    }
}
