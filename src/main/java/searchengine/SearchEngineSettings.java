package searchengine;

import android.content.Context;
import android.text.TextUtils;

import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.search.SearchEngineDataProvider;

import java.util.Collections;
import java.util.List;

/**
 * The search-engine choice when no engine list can be offered: only the default engine. That is
 * the data's default engine, or "google" (BrowserPreferences' own default) when the data has none.
 * Used as is while the default search is forced.
 */
public class SearchEngineSettings {
    private static final String FALLBACK_ENGINE = "google";

    private static SearchEngineSettings instance;

    private final Context context;

    private SearchEngineSettings(Context context) {
        this.context = context;
    }

    public static synchronized SearchEngineSettings getInstance(Context context) {
        if (instance == null) {
            instance = new SearchEngineSettings(context.getApplicationContext());
        }
        return instance;
    }

    /** True while the default search engine is forced, so no other engine may be picked. */
    public boolean isUseDefault() {
        return BrowserPreferences.isForceDefaultSearch();
    }

    private String getDefaultEngine() {
        String name = SearchEngineDataProvider.getInstance(context).getDefaultSearchEngineName();
        return TextUtils.isEmpty(name) ? FALLBACK_ENGINE : name;
    }

    /** The titles, in the order of {@link #getEntryValues()}. */
    public String[] getEntries() {
        return new String[] {SearchEngineDataProvider.getInstance(context).getItemTitle(getDefaultEngine())};
    }

    /** The engine names stored as the preference's value. */
    public List<String> getEntryValues() {
        return Collections.singletonList(getDefaultEngine());
    }
}
