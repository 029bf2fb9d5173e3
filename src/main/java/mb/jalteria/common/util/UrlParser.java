/*
 * Matches an address against one anchored regex with five optional groups, then fills in defaults
 * in the constructor. The scheme is lower-cased, the port comes from the digits or else from the
 * scheme, and the path gets a leading '/'. toString puts the parts back together and leaves out
 * the port when it is the default for http or https.
 */
package mb.jalteria.common.util;

import android.net.ParseException;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits a web address into scheme, auth, host, port and path. A missing scheme reads as http,
 * a missing path as "/". Input without a host throws ParseException.
 */
public class UrlParser {
    /**
     * The groups are 1 scheme, 2 user info before '@', 3 host up to '/', '?', '#' or ':', 4 digits
     * after ':', and 5 everything left. Since every part is optional, validity is decided mostly
     * by the checks after matching.
     */
    private static final Pattern PATTERN = Pattern.compile(
            "(?:(https?|ftp|file)://)?"          // scheme
            + "(?:([^/?#@]*)@)?"                 // user info
            + "([^/?#:]*)?"                      // host
            + "(?::(\\d*))?"                     // port
            + "(.*)?", Pattern.CASE_INSENSITIVE); // path, query, fragment

    private String scheme;
    private String host;
    private int port;
    private String path;
    private String authInfo;

    public UrlParser(String address) throws ParseException {
        if (address == null) {
            throw new NullPointerException();
        }
        Matcher m = PATTERN.matcher(address.trim());
        if (!m.matches()) {
            throw new ParseException("Bad address");
        }
        scheme = m.group(1) != null ? m.group(1).toLowerCase(Locale.ROOT) : "";
        authInfo = m.group(2) != null ? m.group(2) : "";
        host = m.group(3) != null ? m.group(3) : "";
        port = -1;
        String portText = m.group(4);
        // An empty port, as in "host:/x", leaves -1 so the scheme default applies later. Digits
        // too long for an int become a ParseException.
        if (portText != null && portText.length() > 0) {
            try {
                port = Integer.parseInt(portText);
            } catch (NumberFormatException e) {
                throw new ParseException("Bad port");
            }
        }
        String rest = m.group(5);
        if (rest != null && rest.length() > 0) {
            // A rest such as "?q=1" becomes "/?q=1".
            path = rest.charAt(0) == '/' ? rest : "/" + rest;
        } else {
            path = "/";
        }
        if (host.length() == 0 && !"file".equals(scheme)) {
            throw new ParseException("No host");
        }
        if (port == 443 && scheme.length() == 0) {
            scheme = "https";
        } else if (scheme.length() == 0) {
            scheme = "http";
        }
        // Only https maps to 443; every other scheme gets 80 here.
        if (port == -1) {
            port = "https".equals(scheme) ? 443 : 80;
        }
    }

    public String getScheme() {
        return scheme;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getAuthInfo() {
        return authInfo;
    }

    @Override
    public String toString() {
        String portPart = "";
        if ((port != 443 && "https".equals(scheme)) || (port != 80 && "http".equals(scheme))) {
            portPart = ":" + port;
        }
        String auth = authInfo.length() > 0 ? authInfo + "@" : "";
        return scheme + "://" + auth + host + portPart + path;
    }
}
