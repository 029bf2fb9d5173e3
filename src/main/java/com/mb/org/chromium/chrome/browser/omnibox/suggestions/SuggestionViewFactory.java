/*
 * Maps a suggestion type string, optionally refined by a second string, to a View and to an int
 * view type. The history, quick link and websites views are built once and then shared, while
 * every other type gets a new view per call. createView and getViewType test the same conditions
 * in the same order, so each view class pairs with one number. release unregisters the site
 * observers and drops the shared views so the next call builds new ones.
 */
package com.mb.org.chromium.chrome.browser.omnibox.suggestions;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mb.org.chromium.chrome.browser.qrcode.UrlOperationView;

public class SuggestionViewFactory {
    private static SuggestionViewFactory instance;
    private SuggestionViewHistory historyView;
    private SuggestionViewQuickLink quickLinkView;
    private SuggestionViewWebsitesAndBookmarks websitesView;


    /**
     * Created lazily on first call, with no locking.
     */
    public static SuggestionViewFactory getInstance() {
        if (instance == null) {
            instance = new SuggestionViewFactory();
        }
        return instance;
    }

    private SuggestionViewQuickLink getQuickLinkView(Context context) {
        if (quickLinkView == null) {
            quickLinkView = new SuggestionViewQuickLink(context);
        }
        return quickLinkView;
    }

    private SuggestionViewWebsitesAndBookmarks getWebsitesView(Context context) {
        if (websitesView == null) {
            websitesView = new SuggestionViewWebsitesAndBookmarks(context);
        }
        return websitesView;
    }

    /**
     * Fixed type names are tested first, then conditions that also look at spec: type "nav" or
     * spec "nav" gives the nav view, type "app" with spec "spec" gives the spec item, type
     * "official" or spec "official" gives the official view. Anything else, such as "app" with a
     * null spec, falls back to SuggestionViewItem. History, quick link and websites return the
     * same cached object on every call.
     */
    public View createView(String type, String spec, Context context, BaseSuggestionView.SuggestionActionListener listener) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        if (type.equals("hotwords")) {
            return new SuggestionViewHotWords(context);
        } else if (type.equals("clearrecord")) {
            return new SuggestionViewClearRecord(context);
        } else if (type.equals("urloperation")) {
            return new UrlOperationView(context);
        } else if (type.equals("fastsearch")) {
            return new FastSearchView(context);
        } else if (type.equals("trendingapps")) {
            return new TrendingAppsView(context);
        } else if (type.equals("history")) {
            return getHistoryView(context);
        } else if (type.equals("quicklink")) {
            return getQuickLinkView(context);
        } else if (type.equals("websites_and_bookmarks")) {
            return getWebsitesView(context);
        } else if (type.equals("nav") || "nav".equals(spec)) {
            return new SuggestionViewWebsiteNav(context);
        } else if (type.equals("app") && "spec".equals(spec)) {
            return new SuggestionViewItemSpec(context);
        } else if (type.equals("official") || "official".equals(spec)) {
            return new SuggestionViewOfficalWebsite(context);
        }
        return new SuggestionViewItem(context);
    }

    public SuggestionViewHistory getHistoryView(Context context) {
        if (historyView == null) {
            historyView = new SuggestionViewHistory(context);
        }
        return historyView;
    }

    /**
     * The numbers mirror createView's branches: hotwords 1, clearrecord 2, app with "spec" 3, nav
     * 4, official 5, urloperation 6, fastsearch 7, trendingapps 8, history 9, quicklink 10,
     * websites_and_bookmarks 11. Empty types and the SuggestionViewItem fallback share 0; for
     * example type "web" with subType "official" gives 5.
     */
    public int getViewType(String type, String subType, Context context) {
        if (TextUtils.isEmpty(type)) {
            return 0;
        }
        if (type.equals("hotwords")) {
            return 1;
        } else if (type.equals("clearrecord")) {
            return 2;
        } else if (type.equals("urloperation")) {
            return 6;
        } else if (type.equals("fastsearch")) {
            return 7;
        } else if (type.equals("trendingapps")) {
            return 8;
        } else if (type.equals("history")) {
            return 9;
        } else if (type.equals("quicklink")) {
            return 10;
        } else if (type.equals("websites_and_bookmarks")) {
            return 11;
        } else if (type.equals("nav") || "nav".equals(subType)) {
            return 4;
        } else if (type.equals("app") && "spec".equals(subType)) {
            return 3;
        } else if (type.equals("official") || "official".equals(subType)) {
            return 5;
        }
        return 0;
    }

    /**
     * Only the quick link and websites views have site observers to unregister; the history view
     * is simply dropped. The next createView builds all three again with the context it is given.
     */
    public void release() {
        if (quickLinkView != null) {
            quickLinkView.unregisterSiteObserver();
        }
        if (websitesView != null) {
            websitesView.unregisterSiteObserver();
        }
        historyView = null;
        quickLinkView = null;
        websitesView = null;
    }
}
