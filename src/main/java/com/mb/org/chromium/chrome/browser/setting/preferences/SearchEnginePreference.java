/*
 * Fills a list preference with search engine choices when it is constructed. Candidate URLs come
 * from SearchEngineManager when external search is enabled, otherwise from
 * SearchEngineDataProvider. If the settings use the default, or the chosen source returns null,
 * the entries and values from SearchEngineSettings are used instead. Pairs with an empty title or
 * value are then removed together, keeping the two arrays aligned.
 */
package com.mb.org.chromium.chrome.browser.setting.preferences;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.search.SearchEngineDataProvider;
import com.mb.org.chromium.chrome.browser.search.SearchEngineManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import mb.support.preference.ListPreference;

import searchengine.SearchEngineSettings;

public class SearchEnginePreference extends ListPreference {

    public SearchEnginePreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        ArrayList<String> values = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();

        SearchEngineSettings settings = SearchEngineSettings.getInstance(context);
        boolean isDefaultSetting = settings.isUseDefault();

        String[] urls;
        if (BrowserPreferences.isExternalSearchEnabled()) {
            SearchEngineManager sem = SearchEngineManager.getInstance(context);
            urls = sem.getSearchEngines();
        } else {
            SearchEngineDataProvider sedp = SearchEngineDataProvider.getInstance(context);
            urls = sedp.getSearchEngines();
        }
        if (isDefaultSetting || urls == null) {
            titles = new ArrayList<>(Arrays.asList(settings.getEntries()));
            values = new ArrayList<>(settings.getEntryValues());
        } else {
            // Each URL is used directly as the stored value, and its title comes from the same
            // source chosen above.
            for (String e : urls) {
                String name;
                if (BrowserPreferences.isExternalSearchEnabled()) {
                    SearchEngineManager sem = SearchEngineManager.getInstance(context);
                    name = sem.getItemTitle(e);
                } else {
                    SearchEngineDataProvider sedp = SearchEngineDataProvider.getInstance(context);
                    name = sedp.getItemTitle(e);
                }
                titles.add(name);
                values.add(e);
            }
        }

        Iterator<String> valuesIt = values.iterator();
        Iterator<String> titlesIt = titles.iterator();
        // Both iterators advance and remove together, so positions stay matched; checking stops at
        // the end of the shorter list.
        while (valuesIt.hasNext() && titlesIt.hasNext()) {
            String title = titlesIt.next();
            String value = valuesIt.next();
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(value)) {
                titlesIt.remove();
                valuesIt.remove();
            }
        }

        // Values are set before entries; both arrays have the same length after the filter above
        // when the lists started equal.
        setEntryValues(values.toArray(new CharSequence[values.size()]));
        setEntries(titles.toArray(new CharSequence[titles.size()]));
    }
}
