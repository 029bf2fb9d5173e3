package app.search;

import android.content.Context;
import android.text.TextUtils;

import com.mb.org.chromium.chrome.browser.search.SearchEngineDataProvider;

/**
 * Turns a search engine name that is not an id of the engine data (a stored or typed name in
 * another case, or empty) into the name whose bundled icons are looked up.
 */
public class SearchEngineNameResolver {
    private static SearchEngineNameResolver instance;
    private final Context context;

    private SearchEngineNameResolver(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SearchEngineNameResolver getInstance(Context context) {
        if (instance == null) {
            instance = new SearchEngineNameResolver(context);
        }
        return instance;
    }

    /** The engine list's own spelling of name; an empty name gives the default engine. */
    public String resolve(String name) {
        SearchEngineDataProvider provider = SearchEngineDataProvider.getInstance(context);
        if (TextUtils.isEmpty(name)) {
            String def = provider.getDefaultSearchEngineName();
            return def == null ? "" : def;
        }
        return provider.findSearchEngineIgnoreCase(name);
    }
}
