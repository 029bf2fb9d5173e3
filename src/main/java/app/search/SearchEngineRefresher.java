package app.search;

import android.content.Context;

import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.search.SearchEngineDataProvider;

/**
 * After the search engine data changed: rebuilds the chosen engine from the new data, so searches
 * use the new URI, and reloads its icon.
 */
public class SearchEngineRefresher {
    private static SearchEngineRefresher instance;
    private final Context context;

    private SearchEngineRefresher(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SearchEngineRefresher getInstance(Context context) {
        if (instance == null) {
            instance = new SearchEngineRefresher(context);
        }
        return instance;
    }

    public void refresh() {
        BrowserPreferences.getInstance().refreshSearchEngine(true);
        SearchEngineDataProvider.getInstance(context).getIcon(SearchEngineDataProvider.IconType.SEARCH_ENGINE);
    }
}
