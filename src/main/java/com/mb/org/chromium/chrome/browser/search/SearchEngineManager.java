/*
 * Serves the external search engine list from SearchEngineOutData through the parent provider's
 * fields. getInstance keeps one manager bound to the application context; getSearchEngines
 * triggers loadSearchEngines, which parses the JSON stream once and sets dataLoaded so that later
 * calls return the cached set.
 */
package com.mb.org.chromium.chrome.browser.search;

import android.content.Context;

import com.google.gson.stream.JsonReader;

import java.io.InputStreamReader;

import app.data.SearchEngineOutData;
import app.util.Logger;
import mb.jalteria.common_business.provider.VersionableDataLoader;

/**
 * The search engines offered while external search is on (BrowserPreferences
 * .isExternalSearchEnabled): the same data form as SearchEngineDataProvider, read from
 * SearchEngineOutData.
 */
public class SearchEngineManager extends SearchEngineDataProvider {
    private static final String TAG = "SearchEngineManager";
    private static SearchEngineManager instance;

    private SearchEngineManager(Context context) {
        super(context);
    }

    public static synchronized SearchEngineManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept instead of the caller's, so the singleton does not
            // hold on to an activity.
            instance = new SearchEngineManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Parses the external engine list once; a failed read leaves it to the next call. */
    public synchronized void loadSearchEngines() {
        if (dataLoaded) {
            return;
        }
        VersionableDataLoader.DataStream stream = null;
        try {
            stream = SearchEngineOutData.getInstance().getInputStream(context, null, false);
            // A null stream leaves dataLoaded false, so the next call tries the read again.
            if (stream != null) {
                searchEngineSet = SearchEngineSet.deserialize(
                        new JsonReader(new InputStreamReader(stream.getStream(), "UTF-8")));
                dataLoaded = true;
            }
        } catch (Exception e) {
            Logger.errorWithThrowable(TAG, "failed to read the external search engines", e);
        } finally {
            if (stream != null) {
                // Closed in finally, so a parse failure still releases the stream.
                stream.close();
            }
        }
    }

    @Override
    public String[] getSearchEngines() {
        loadSearchEngines();
        // Null until a load has succeeded.
        return searchEngineSet != null ? searchEngineSet.search_engines : null;
    }

    public String getCurrentEngineName() {
        return getCurrentSearchEngine();
    }
}
