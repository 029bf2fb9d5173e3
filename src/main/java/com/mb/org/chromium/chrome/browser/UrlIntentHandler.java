package com.mb.org.chromium.chrome.browser;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Reads the intents that open the browser (VIEW with a URL, SEARCH / WEB_SEARCH with a query)
 * and hands them to the activity's {@link Callback}: a URL with how it should be opened, or a
 * search text.
 */
public class UrlIntentHandler {
    /** Intent extra (int): the id of the tab to bring to the front. */
    public static final String EXTRA_BRING_TAB_TO_FRONT = OpenMode.BRING_TAB_TO_FRONT.name();
    /** Intent extra (boolean): open the URL in a new incognito tab (honoured from this app only). */
    public static final String EXTRA_OPEN_NEW_INCOGNITO_TAB = "open_new_incognito_tab";
    /** Intent extra (boolean): whether the intent comes from a user gesture. */
    public static final String EXTRA_USER_GESTURE = "user_gesture";
    /** Intent extra (PendingIntent): this app's mark on an intent it sends, see addTrustedToken. */
    public static final String EXTRA_TRUSTED_TOKEN = "trusted_application_code_extra";

    private static final int INVALID_TAB_ID = -1;

    /**
     * Packages whose links the browser keeps as its own: back from such a tab stays in the
     * browser instead of returning to the sending app (the system search box and launchers).
     */
    private static final String[] SUPPORTED_PACKAGES = {
            "com.android.quicksearchbox",
            "com.android.launcher3",
            "com.android.systemui",
    };

    /** How a URL from an intent is opened. */
    public enum OpenMode {
        REUSE_URL_MATCHING_TAB_ELSE_NEW_TAB,
        REUSE_APP_ID_MATCHING_TAB_ELSE_NEW_TAB,
        OPEN_NEW_TAB,
        OPEN_NEW_INCOGNITO_TAB,
        CLOBBER_CURRENT_TAB,
        BRING_TAB_TO_FRONT
    }

    /** The activity side that opens what an intent asks for. */
    public interface Callback {
        void processUrlViewIntent(String url, String referer, String headers, OpenMode openMode,
                                  String externalAppId, int tabId, boolean hasUserGesture, Intent intent);

        /** A search text (which may also be a URL), and the package that sent it. */
        void handleUrl(String text, String packageName);
    }

    private final Callback callback;
    private final String packageName;

    public UrlIntentHandler(Callback callback, String packageName) {
        this.callback = callback;
        this.packageName = packageName;
    }

    /**
     * Marks an intent as sent by this app. The system names a PendingIntent's creator, so another
     * app cannot copy the mark as it can the package or the application-id extra.
     */
    public static void addTrustedToken(Context context, Intent intent) {
        intent.putExtra(EXTRA_TRUSTED_TOKEN, PendingIntent.getActivity(context, 0, new Intent(),
                PendingIntent.FLAG_IMMUTABLE));
    }

    public static boolean isSupportedPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        for (String supported : SUPPORTED_PACKAGES) {
            if (supported.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /** The trimmed data URL of the intent, or null. */
    public static String getUrlFromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        String url = intent.getDataString();
        if (url == null) {
            return null;
        }
        url = url.trim();
        return TextUtils.isEmpty(url) ? null : url;
    }

    /**
     * True when the intent must be ignored: a URL with a scheme pages may not be opened with
     * (javascript:, file:, content: ... from another app), or an incognito request from another
     * app. A malformed intent is ignored too.
     */
    public boolean tryHandle(Activity activity, Intent intent) {
        if (intent == null) {
            return true;
        }
        try {
            boolean internal = isFromThisApp(intent);
            if (!internal && intent.getBooleanExtra(EXTRA_OPEN_NEW_INCOGNITO_TAB, false)) {
                return true;
            }
            String url = getUrlFromIntent(intent);
            if (url == null) {
                return false;
            }
            String scheme = Uri.parse(url).getScheme();
            if (scheme == null) {
                return false;
            }
            scheme = scheme.toLowerCase(Locale.US);
            if ("javascript".equals(scheme)) {
                return true;
            }
            return !internal && ("file".equals(scheme) || "about".equals(scheme) || "m-native".equals(scheme));
        } catch (RuntimeException e) {
            // Bad extras (e.g. a Parcelable of an unknown class) throw on reading.
            return true;
        }
    }

    /**
     * Hands the intent to the callback. Returns whether it asked for anything: a URL, a tab to
     * bring to the front, or a search text.
     */
    public boolean dispatch(Activity activity, Intent intent) {
        if (intent == null) {
            return false;
        }
        String url = getUrlFromIntent(intent);
        int tabId = intent.getIntExtra(EXTRA_BRING_TAB_TO_FRONT, INVALID_TAB_ID);
        OpenMode openMode = getOpenMode(intent, tabId);
        if (url == null && tabId == INVALID_TAB_ID && openMode != OpenMode.OPEN_NEW_INCOGNITO_TAB) {
            return handleSearchIntent(intent);
        }
        String appId = intent.getStringExtra(Browser.EXTRA_APPLICATION_ID);
        callback.processUrlViewIntent(url, getReferrer(intent), getHeaders(intent), openMode, appId, tabId,
                intent.getBooleanExtra(EXTRA_USER_GESTURE, false), intent);
        return true;
    }

    private boolean handleSearchIntent(Intent intent) {
        String action = intent.getAction();
        if (!Intent.ACTION_SEARCH.equals(action) && !Intent.ACTION_WEB_SEARCH.equals(action)) {
            return false;
        }
        String query = intent.getStringExtra(SearchManager.QUERY);
        if (TextUtils.isEmpty(query)) {
            return false;
        }
        callback.handleUrl(query.trim(), intent.getStringExtra(Browser.EXTRA_APPLICATION_ID));
        return true;
    }

    private OpenMode getOpenMode(Intent intent, int tabId) {
        if (intent.getBooleanExtra(EXTRA_OPEN_NEW_INCOGNITO_TAB, false)) {
            return OpenMode.OPEN_NEW_INCOGNITO_TAB;
        }
        if (tabId != INVALID_TAB_ID) {
            return OpenMode.BRING_TAB_TO_FRONT;
        }
        String appId = intent.getStringExtra(Browser.EXTRA_APPLICATION_ID);
        if (appId == null || intent.getBooleanExtra(Browser.EXTRA_CREATE_NEW_TAB, false)) {
            return OpenMode.OPEN_NEW_TAB;
        }
        // Links from this app replace the current page; another app's links reuse the tab that
        // app opened before.
        return packageName.equals(appId) ? OpenMode.CLOBBER_CURRENT_TAB
                : OpenMode.REUSE_APP_ID_MATCHING_TAB_ELSE_NEW_TAB;
    }

    private boolean isFromThisApp(Intent intent) {
        PendingIntent token = intent.getParcelableExtra(EXTRA_TRUSTED_TOKEN);
        return token != null && packageName.equals(token.getCreatorPackage());
    }

    private static String getReferrer(Intent intent) {
        Uri referrer = intent.getParcelableExtra(Intent.EXTRA_REFERRER);
        if (referrer != null) {
            return referrer.toString();
        }
        return intent.getStringExtra(Intent.EXTRA_REFERRER_NAME);
    }

    /** The extra request headers (Browser.EXTRA_HEADERS) as "Name: value" lines, or null. */
    private static String getHeaders(Intent intent) {
        Bundle bundle = intent.getBundleExtra(Browser.EXTRA_HEADERS);
        if (bundle == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            String value = bundle.getString(key);
            if (value == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append(key).append(": ").append(value);
        }
        return sb.length() == 0 ? null : sb.toString();
    }
}
