/*
 * Static helpers for page translation: choosing a language from a list by device locale,
 * recognising translation-service URLs, reporting analytics events, and starting a translation of
 * the current tab. translatePage translates straight away when a default language is saved;
 * otherwise it opens TranslateDialog, which calls translateTab and then saves the chosen code.
 * translateTab builds the target URL from a remotely configured format string and loads it in the
 * tab.
 */
package app.translate;

import android.text.TextUtils;

import app.analytics.AnalyticsReporter;
import app.download2.DownloadItem;
import config.RemoteConfigManager;

import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.ChromeActivity;
import com.mb.org.chromium.chrome.browser.tab.Tab;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import mb.jalteria.common_business.provider.KvPrefs;

public class TranslateUtils {

    /**
     * Chinese codes must match language and country together, because the shared "zh" prefix
     * cannot tell them apart.
     */
    private static final ArrayList<String> chineseLocales = new ArrayList<>();

    static {
        chineseLocales.add("zh_CN");
        chineseLocales.add("zh_TW");
    }

    public static String pickBestLanguage(String[] languages) {
        if (languages == null || languages.length <= 0) {
            return "";
        }

        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();

        // The first match in list order wins, and the first entry is the fallback. Example: a
        // zh_TW device with {"en","zh_CN","zh_TW"} gives "zh_TW"; a French device with {"en","de"}
        // gives "en".
        for (String lang : languages) {
            if (!chineseLocales.contains(lang) && lang.startsWith(language)) {
                return lang;
            } else if (chineseLocales.contains(lang) && lang.equals(language + "_" + locale.getCountry())) {
                return lang;
            }
        }

        return languages[0];
    }

    public static boolean isTranslateUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("https://translate");
    }

    public static void reportOp(String op, String from) {
        Map<String, String> params = new HashMap<>();
        params.put("op", op);
        params.put("fromp", from);
        // The value is "other" only when a saved default exists and does not start with the device
        // language; in every other case it is "system".
        params.put("language", BrowserPreferences.getInstance().hasDefaultTranslateLanguage()
                && (!BrowserPreferences.getInstance().getDefaultTranslateLanguage()
                .startsWith(Locale.getDefault().getLanguage())) ? "other" : "system");
        params.put("if_remind", KvPrefs.isAutoShowTranslateTips() ? "remind" : "no");
        AnalyticsReporter.reportEventWithParams("web_translate_op", params);
    }

    public static void translatePage(ChromeActivity activity) {

        if (activity == null || activity.getCurrentTab() == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        if (BrowserPreferences.getInstance().hasDefaultTranslateLanguage()) {
            String code = BrowserPreferences.getInstance().getDefaultTranslateLanguage();
            translateTab(activity.getCurrentTab(), code);
        } else {
            new TranslateDialog(activity).show();
        }
    }

    public static void translateTab(Tab tab, String code) {

        if (tab != null) {
            try {
                // The page URL is percent-encoded so it can sit inside the target URL. The format
                // receives the encoded URL first and the code second. Any exception, such as one
                // from a null tab URL or a malformed format, is caught and printed, and nothing is
                // loaded.
                String currentUrl = URLEncoder.encode(tab.getUrl(), "UTF-8");

                String targetUrl = String.format(RemoteConfigManager.getInstance().getTranslateUrl(), currentUrl, code);

                DownloadItem item = new DownloadItem(targetUrl);

                tab.loadNavigation(item);

            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }
}
