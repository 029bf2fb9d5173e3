package app.util4;

import app.util.CrashLogger;
import app.util.UrlPatterns;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.URLUtil;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mb.jalteria.common_business.app.Common;

public class UrlUtils {

	public static final Pattern schemedUrlPattern = Pattern
			.compile("(?i)((?:http|https|file|content):\\/\\/|(?:inline|data|about|javascript):)(.*)");
	private static final Pattern httpPattern = Pattern
			.compile("^https?://(.*?)/?$");

	public static String toSearchUrl(String query) {
		return Common.composeSearchUrl(query);
	}

	public static String normalizeScheme(String scheme) {
		if (TextUtils.isEmpty(scheme)) {
			return "";
		}
		// Canonicalise the scheme string
		int n = scheme.indexOf(':');
		boolean alllower = true;
		for (int i = 0; i < n; i++) {
			char c = scheme.charAt(i);
			if (!Character.isLetter(c)) {
				break;
			}
			alllower &= Character.isLowerCase(c);
			// The rewrite happens only on reaching the last character before the colon, so a
			// non-letter earlier breaks out and leaves the case untouched.
			if (i == n - 1 && !alllower) {
				scheme = scheme.substring(0, n).toLowerCase()
						+ scheme.substring(n);
			}
		}
		if (scheme.startsWith("http://") || scheme.startsWith("https://")) {
			return scheme;
		}
		if (scheme.startsWith("http:") || scheme.startsWith("https:")) {
			if (scheme.startsWith("http:/") || scheme.startsWith("https:/")) {
				return scheme.replaceFirst("/", "//");
			}
			return scheme.replaceFirst(":", "://");
		}
		return scheme;
	}

	/**
	 * Scans &-separated pairs for an exact name match and URL-decodes the value as UTF-8. For
	 * example, with "a=1&bb=x%20y" and key "bb", the first pair's name has length 1, the second
	 * spans 4 to 12 with '=' at 6, and the result is "x y".
	 */
	public static String getQueryParam(String query, String key) {
		String value = null;
		if (TextUtils.isEmpty(query) || !query.contains(key)) {
			return value;
		}
		int keyLen = key.length();
		int size = query.length();
		int offset = 0;
		while (true) {
			int matchAt;
			int endIndex = query.indexOf('&', offset);
			if (endIndex != -1) {
				matchAt = endIndex;
			} else {
				matchAt = size;
			}
			int equalsIndex = query.indexOf('=', offset);
			// An '=' beyond this pair's '&' belongs to a later pair, so this pair counts as having
			// no value.
			if (equalsIndex > matchAt || equalsIndex == -1) {
				equalsIndex = matchAt;
			}
			if (equalsIndex - offset == keyLen
					&& query.regionMatches(offset, key, 0, keyLen)) {
				// A key present without '=' gives null, the same as an absent key; "bb=" gives an
				// empty string.
				if (equalsIndex == matchAt) {
					return null;
				}
				String encodedValue = query
						.substring(equalsIndex + 1, matchAt);
				try {
					return URLDecoder.decode(encodedValue, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					return null;
				} catch (IllegalArgumentException e2) {
					e2.printStackTrace();
					return null;
				}
			}
			if (endIndex == -1) {
				return value;
			}
			offset = endIndex + 1;
		}
	}

	public static String getHostOrEmpty(String url) {
		String host = "";
		try {
			if (!TextUtils.isEmpty(url)) {
				// With allowSearch false, text that is not URL-like comes back null, leaving the
				// host empty; java.net.URL also rejects schemes it has no handler for.
				String fixedUrl = normalizeUrl(url, false);
				if (!TextUtils.isEmpty(fixedUrl)) {
					URL url2 = new URL(fixedUrl);
					host = url2.getHost();
				}
			}
		} catch (MalformedURLException e) {
		}
		return host;
	}

	public static String getScheme(String url) {
		// Find the first ':'.
		int colon = url.indexOf(':');
		// No colon, or a colon at position 0, means no scheme; "Tel:123" gives "tel", and
		// "host:8080" gives "host".
		if (colon < 1) {
			return null;
		}
		// Check the scheme for validity.
		for (int i = 0; i < colon; i++) {
			if (!isSchemeChar(i, url.charAt(i)))
				return null;
		}
		return url.substring(0, colon).toLowerCase(Locale.US);
	}

	public static boolean isMailto(String url) {
		return !TextUtils.isEmpty(url) && url.toLowerCase().startsWith("mailto:");
	}

	public static boolean isGeo(String url) {
		// Unlike isMailto, only a lower-case "geo:" prefix matches.
		return !TextUtils.isEmpty(url) && url.startsWith("geo:");
	}

	public static boolean isSearchQuery(String doubtful) {
		// normalizeScheme turns null or empty input into "", so such input gives false.
		doubtful = UrlUtils.normalizeScheme(doubtful);
		doubtful = doubtful.trim();
		if (TextUtils.isEmpty(doubtful)) {
			return false;
		}
		return !(UrlPatterns.hostPattern.matcher(doubtful).matches()
				|| schemedUrlPattern.matcher(doubtful).matches());
	}

	public static boolean isPlainUrl(String doubtful) {
		if (TextUtils.isEmpty(doubtful)) {
			return false;
		}
		doubtful = UrlUtils.normalizeScheme(doubtful);
		doubtful = doubtful.trim();
		if (TextUtils.isEmpty(doubtful)) {
			return false;
		}
		String partial = doubtful.toLowerCase();
		// True only when the text matches none of the host, scheme, numeric or local patterns,
		// each tried on the forms listed here.
		return !(UrlPatterns.hostPattern.matcher(partial).matches()
				|| schemedUrlPattern.matcher(doubtful).matches()
				|| UrlPatterns.numericPattern.matcher(partial).matches()
				|| UrlPatterns.numericPattern.matcher(doubtful).matches()
				|| UrlPatterns.localPattern.matcher(partial).matches()
				|| UrlPatterns.localPattern.matcher(doubtful).matches());
	}

	public static String toFixedUrl(String userUrl) {
		return normalizeUrl(userUrl, true);
	}

	public static String normalizeUrl(String original, boolean allowSearch) {
		// original must be non-null.
		String url = original.trim();
		boolean hasSpace = url.indexOf(' ') != -1;
		String lowerUrl = url.toLowerCase();
		try {
			if (UrlPatterns.hostPattern.matcher(lowerUrl).matches()
					&& !schemedUrlPattern.matcher(url).matches()) {
				url = "http://" + url;
			}
		} catch (RuntimeException e) {
			CrashLogger.log(e.getMessage() + "\n url is: " + url);
			// A RuntimeException while matching is logged, and the input is replaced by
			// about:blank.
			url = "about:blank";
		}
		Matcher m = schemedUrlPattern.matcher(url);
		if (m.matches()) {
			String scheme = m.group(1);
			String lcScheme = scheme.toLowerCase();
			if (!lcScheme.equals(scheme)) {
				url = lcScheme + m.group(2);
			}
			// Spaces are escaped only when the whole URL still looks like a host.
			if (hasSpace && UrlPatterns.hostPattern.matcher(url).matches()) {
				return url.replace(" ", "%20");
			}
			return url;
		} else if (!hasSpace && UrlPatterns.hostPattern.matcher(lowerUrl).matches()) {
			Uri uri = Uri.parse(URLUtil.guessUrl(url));
			String host = uri.getHost().toLowerCase();
			return (uri.getScheme().toString() + "://" + host + uri.toString()
					.substring(host.length() + uri.getScheme().length() + "://".length()));
		} else if (allowSearch) {
			// When Common gives no search URL, the trimmed text itself is returned.
			String queryUrl = toSearchUrl(url);
			if (queryUrl != null) {
				return queryUrl;
			}
			return url;
		} else {
			// Not URL-like and searching not allowed, so the caller gets null.
			return null;
		}
	}

	public static String stripHttpPrefix(String url) {
        if (url == null) return null;
        Matcher m = httpPattern.matcher(url);
        if (m.matches()) {
            return  m.group(1);
        }
        // Text that is not a plain http or https URL comes back unchanged.
        return url;
    }

	public static String removeUserInfo(String url) {
		if (TextUtils.isEmpty(url)) {
			return url;
		}
		boolean isDetectedUrl = false;
		// Only text recognized as a web URL or a valid URL is rewritten; anything else is returned
		// as given.
		if (Patterns.WEB_URL.matcher(url).matches()) {
			isDetectedUrl = true;
		} else if (URLUtil.isValidUrl(url)) {
			isDetectedUrl = true;
		}
		if (!isDetectedUrl) {
			return url;
		}
		Uri uri = Uri.parse(url);
		String userInfo = uri.getUserInfo();
		if (TextUtils.isEmpty(userInfo)) {
			return url;
		}
		String authority = uri.getAuthority();
		String hostAuthority = authority.substring(userInfo.length() + 1);
		return uri.buildUpon().authority(hostAuthority).build().toString();
	}

	/**
	 * The host of url, lower-cased; a url without a scheme is read as http. Null when it has
	 * none.
	 */
	public static String getHost(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		String fixed = url.trim();
		// "host:port" has no scheme; an opaque URI such as mailto: has no host
		if (!fixed.contains("://")
				&& (getScheme(fixed) == null || fixed.substring(fixed.indexOf(':') + 1).matches("\\d+(?:[/?#].*)?"))) {
			fixed = "http://" + fixed;
		}
		String host = Uri.parse(fixed).getHost();
		return host == null ? null : host.toLowerCase(Locale.US);
	}

	/**
	 * A link that leaves the web: a scheme other than the browser's own (an app, market or intent
	 * link), which a page may try to open from a frame.
	 */
	public static boolean isSuspiciousUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		// getScheme lower-cases the scheme, so "HTTP:" is not flagged; text without a scheme gives
		// false.
		String scheme = getScheme(url);
		if (scheme == null) {
			return false;
		}
		switch (scheme) {
			case "http":
			case "https":
			case "about":
			case "data":
			case "javascript":
			case "file":
			case "content":
			case "blob":
				return false;
			default:
				// Any other scheme, such as intent or tel, counts as leaving the web.
				return true;
		}
	}

	/** The number as a tel: URI's part: separators kept, reserved characters escaped. */
	public static String formatPhoneNumber(String number) {
		if (number == null) {
			return "";
		}
		// Unreserved characters and "+-()" stay as they are, while a space becomes %20: "+1 234"
		// gives "+1%20234".
		return Uri.encode(number.trim(), "+-()");
	}

	/**
	 * First character must be a letter; later ones may also be digits, '+', '-' or '.', with i the
	 * position in the scheme.
	 */
	public static boolean isSchemeChar(int i, char c) {
		if (c >= 'a' && c <= 'z') {
			return true;
		}
		if (c >= 'A' && c <= 'Z') {
			return true;
		}
		return i > 0 && (c >= '0' && c <= '9' || c == '+' || c == '-' || c == '.');
	}

}
