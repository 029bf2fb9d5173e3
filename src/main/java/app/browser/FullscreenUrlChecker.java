/*
 * Maps a page URL to a fullscreen mode code (1 by default, 2 or 3 when requested) for hosts on a
 * whitelist read from KvPrefs, with two built-in domains as fallback. The lazily created singleton
 * loads the list once, and reload() reads it again.
 */
package app.browser;

import android.net.Uri;
import android.text.TextUtils;

import app.util4.UrlUtils;

import mb.jalteria.common_business.provider.KvPrefs;

public class FullscreenUrlChecker {
    /**
     * Regex for a literal pipe, since String.split takes a pattern.
     */
    private static final String DOMAIN_SPLITTER = "\\|";
    private static final String[] DEFAULT_DOMAINS = {
            "portal-one.example",
            "portal-two.example"
    };
    private static FullscreenUrlChecker instance;
    private String[] domains;
    private int domainCount;
    private boolean loading = false;

    private FullscreenUrlChecker() {
        loadDomains();
    }

    public static FullscreenUrlChecker getInstance() {
        if (instance == null) {
            instance = new FullscreenUrlChecker();
        }
        return instance;
    }

    private void loadDomains() {
        loading = true;
        String hosts = KvPrefs.getPrefFullscreenHostWhiteList();
        if (hosts == null) {
            domains = DEFAULT_DOMAINS;
        } else {
            domains = hosts.split(DOMAIN_SPLITTER);
            if (domains.length == 0) {
                domains = DEFAULT_DOMAINS;
            }
        }
        domainCount = domains.length;
        loading = false;
    }

    private boolean matchesDomain(String host) {
        // While loadDomains is running, every host is reported as not matching.
        if (host == null || loading) {
            return false;
        }
        for (int i = 0; i < domainCount; i++) {
            // Suffix match: host a.portal-one.example matches portal-one.example.
            if (host.endsWith(domains[i])) {
                return true;
            }
        }
        return false;
    }

    public int getFullscreenMode(String url) {
        if (TextUtils.isEmpty(url)) {
            return 1;
        }
        Uri uri = Uri.parse(url);
        if (!matchesDomain(uri.getHost())) {
            return 1;
        }

        String fragment = uri.getFragment();
        if (fragment == null) {
            return 1;
        }

        String value = UrlUtils.getQueryParam(fragment, "_miui_fullscreen");
        if (TextUtils.isEmpty(value)) {
            return 1;
        }

        // Only the fragment parameter _miui_fullscreen is read; "1" gives 2 and "2" gives 3. Any
        // other value, an unmatched host or a missing fragment gives 1.
        if (value.equals("1")) {
            return 2;
        }

        if (value.equals("2")) {
            return 3;
        }

        return 1;
    }

    public void reload() {
        loadDomains();
    }
}
