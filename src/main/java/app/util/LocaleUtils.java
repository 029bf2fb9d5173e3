/*
 * Caches parts of the default Locale in shared static fields that loadLocale fills; loadLocale
 * must run before formatLocaleKey or isIndia reads region.
 */
package app.util;

import java.util.Locale;

public class LocaleUtils {
    public static String country;
    public static String language;
    public static String languageTag;
    public static String region;
    public static String localeKey;
    public static Locale locale;

    public LocaleUtils() {
    }

    public static String formatLocaleKey(String lang) {
        // Also overwrites the shared localeKey. With region "US", "en" gives "en-rUS"; an empty
        // region gives "en-r".
        return localeKey = lang + "-r" + region;
    }

    public static void loadLocale() {
        locale = Locale.getDefault();
        language = locale.getLanguage();
        region = country = locale.getCountry();
        language.equals(Locale.CHINESE.toString());
        if (language != null && language.length() > 0) {
            if (country != null && country.length() > 0) {
                // Language "fr" with country "CA" gives "fr-rCA"; an empty country leaves just
                // "fr", and an empty language gives null.
                languageTag = language + "-r" + country;
            } else {
                languageTag = language;
            }
        } else {
            languageTag = null;
        }

        "zh-rCN".equalsIgnoreCase(languageTag);
        localeKey = formatLocaleKey(language);
    }

    public static boolean isIndia() {
        return "IN".equalsIgnoreCase(region);
    }
}
