package searchengine;

import android.content.Context;

import com.mb.org.chromium.chrome.browser.search.SearchEngineDataProvider;

/**
 * Builds a SearchEngine from the search engine data. A name the data does not hold gets the
 * data's default engine, under the asked name.
 */
public final class SearchEngineFactory {
    private SearchEngineFactory() {
    }

    public static SearchEngine create(Context context, String name) {
        SearchEngineDataProvider provider = SearchEngineDataProvider.getInstance(context);
        // toContent order: label, keyword, favicon_uri, search_uri, encoding, suggest_uri
        String[] content = provider.getItemContent(name);
        if (content == null) {
            content = provider.getItemContent(provider.getDefaultSearchEngineName());
        }
        if (content == null) {
            return new SearchEngine(name, name, null, null);
        }
        return new SearchEngine(name, content[0], content[3], content[4]);
    }
}
