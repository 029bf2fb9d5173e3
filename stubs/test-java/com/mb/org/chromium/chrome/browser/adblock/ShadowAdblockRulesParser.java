// Stand-in for libadblockruleparser.so, the native ad-block rule engine behind AdblockRulesParser (in no package):
// a Robolectric shadow of its library load and four native methods, registered for the whole program in
// src/test/resources/robolectric.properties (so the tests and the start harness start.AppStart both load it).
// It lives in stubs/test-java, a test source folder of app/pom.xml, because Robolectric is on the test class path only.
// The simple real work on the downloaded rule files: "||host^" and plain substring rules block, "@@" rules except,
// "##selector" and "host##selector" give element-hiding selectors; rule options after "$" are not read.
package com.mb.org.chromium.chrome.browser.adblock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

@Implements(value = AdblockRulesParser.class, isInAndroidSdk = false)
public class ShadowAdblockRulesParser {
    private final List<Pattern> blocking = new ArrayList<>();
    private final List<Pattern> exceptions = new ArrayList<>();
    /** Selector -> the domains it is limited to ("" for every site, "~d" for all but d). */
    private final Map<String, String> hiding = new LinkedHashMap<>();

    @Implementation
    protected static void __staticInitializer__() {
        // The native library is this shadow.
    }

    @Implementation
    protected long nativeInit() {
        return 1;
    }

    /** AdblockPlusHelper passes the two downloaded list files; a text that names no file is taken as rules. */
    @Implementation
    protected boolean nativeParseAdblockRules(long pointer, String rules, String sourceFile) {
        boolean parsed = false;
        for (String source : new String[] {rules, sourceFile}) {
            String text = source;
            File file = new File(source);
            if (file.isFile()) {
                try {
                    text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    continue;
                }
            }
            for (String line : text.split("\r?\n")) {
                parsed |= parseRule(line.trim());
            }
        }
        return parsed;
    }

    private boolean parseRule(String rule) {
        if (rule.isEmpty() || rule.startsWith("!") || rule.startsWith("[") || rule.contains("#@#")) {
            return false;
        }
        int hide = rule.indexOf("##");
        if (hide >= 0) {
            hiding.put(rule.substring(hide + 2), rule.substring(0, hide));
            return true;
        }
        boolean exception = rule.startsWith("@@");
        if (exception) {
            rule = rule.substring(2);
        }
        int options = rule.lastIndexOf('$');
        if (options > 0) {
            rule = rule.substring(0, options);
        }
        if (rule.isEmpty()) {
            return false;
        }
        (exception ? exceptions : blocking).add(toPattern(rule));
        return true;
    }

    /** The filter syntax as a regular expression: "||" a host start, "|" an end, "*" anything, "^" a separator. */
    private static Pattern toPattern(String rule) {
        if (rule.length() > 2 && rule.startsWith("/") && rule.endsWith("/")) {
            return Pattern.compile(rule.substring(1, rule.length() - 1), Pattern.CASE_INSENSITIVE);
        }
        StringBuilder regex = new StringBuilder();
        int i = 0;
        if (rule.startsWith("||")) {
            regex.append("^[a-z][a-z0-9+.-]*://([^/?#]*\\.)?");
            i = 2;
        } else if (rule.startsWith("|")) {
            regex.append('^');
            i = 1;
        }
        for (; i < rule.length(); i++) {
            char c = rule.charAt(i);
            if (c == '*') {
                regex.append(".*");
            } else if (c == '^') {
                regex.append("([^a-zA-Z0-9_.%-]|$)");
            } else if (c == '|' && i == rule.length() - 1) {
                regex.append('$');
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
    }

    @Implementation
    protected boolean nativeShouldBlockUrl(long pointer, String url, String host, int type) {
        return matches(blocking, url) && !matches(exceptions, url);
    }

    private static boolean matches(List<Pattern> filters, String url) {
        for (Pattern filter : filters) {
            if (filter.matcher(url).find()) {
                return true;
            }
        }
        return false;
    }

    /** The selectors for every site and for this page's host (a page URL or a host). */
    @Implementation
    protected List<String> nativeGetElemHideSelector(long pointer, String host) {
        if (host.contains("://")) {
            host = android.net.Uri.parse(host).getHost();
        }
        List<String> selectors = new ArrayList<>();
        for (Map.Entry<String, String> rule : hiding.entrySet()) {
            boolean limited = false;
            boolean applies = true;
            for (String domain : rule.getValue().split(",")) {
                if (domain.isEmpty()) {
                    continue;
                }
                boolean not = domain.startsWith("~");
                boolean onHost = onDomain(host, not ? domain.substring(1) : domain);
                if (not && onHost) {
                    applies = false;
                    break;
                }
                if (!not) {
                    applies = limited ? applies || onHost : onHost;
                    limited = true;
                }
            }
            if (applies) {
                selectors.add(rule.getKey());
            }
        }
        return selectors;
    }

    private static boolean onDomain(String host, String domain) {
        return host != null && (host.equalsIgnoreCase(domain) || host.toLowerCase().endsWith("." + domain.toLowerCase()));
    }
}
