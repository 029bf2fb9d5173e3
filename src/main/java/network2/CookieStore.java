/*
 * In-memory cookie store shared across the process through static maps. Cookies are grouped per
 * domain string and keyed by cookie name, and only domains in the fixed allow list are accepted.
 * Domains are matched by exact string equality, so a subdomain that is not listed is rejected.
 */
package network2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

public class CookieStore {
    private static final Map<String, Map<String, Cookie>> cookiesByDomain = new HashMap();
    private static final ArrayList<String> allowedDomains;

    public static void addCookies(String domain, List<Cookie> cookies) {
        if (!allowedDomains.contains(domain)) {
            return;
        }

        if (cookies == null) {
            return;
        }

        Iterator iterator = cookies.iterator();

        while(iterator.hasNext()) {
            Cookie cookie = (Cookie)iterator.next();
            addCookie(domain, cookie);
        }

    }

    public static void addCookie(String domain, Cookie cookie) {
        if (!allowedDomains.contains(domain)) {
            return;
        }

        Map<String, Cookie> domainCookies = cookiesByDomain.get(domain);
        if (domainCookies == null) {
            domainCookies = new HashMap();
            cookiesByDomain.put(domain, domainCookies);
        }

        // A cookie with the same name replaces the earlier one for that domain.
        domainCookies.put(cookie.name(), cookie);
    }

    public static List<Cookie> getCookies(String domain) {
        Map<String, Cookie> domainCookies = cookiesByDomain.get(domain);
        // Returns a new list on each call; an unknown domain gives the shared immutable empty
        // list.
        return domainCookies != null ? new ArrayList(domainCookies.values()) : Collections.emptyList();
    }

    static {
        allowedDomains = new ArrayList();
        allowedDomains.add("twitter.com");
        allowedDomains.add("api.twitter.com");
    }
}
