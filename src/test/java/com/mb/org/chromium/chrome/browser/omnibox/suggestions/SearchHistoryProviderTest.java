/*
 * Exercises the search history content provider and the URL bar's suggestions drawn from it. setUp
 * clears SuggestionWrapper's static instance by reflection and adds INTERNET so suggestions are
 * asked for online. The first test inserts one search and waits for the wrapper's callback, which
 * may run several times from other threads, to list its title for a prefix. The second calls
 * SearchHistoryDataProvider.queryHistory directly for prefix match, newest first, a cap of ten,
 * and refusal of item URIs.
 */
package com.mb.org.chromium.chrome.browser.omnibox.suggestions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import testsupport.Wait;

/**
 * Search history: rows go into the manifest's provider through its content URI and come
 * back, for a typed prefix, among the URL bar's suggestions (SuggestionWrapper, which the URL
 * bar's SuggestionAdapter filter drives).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryProviderTest {
    private Context context;
    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        context = ApplicationProvider.getApplicationContext();
        resolver = context.getContentResolver();
        // The wrapper is a process-wide singleton holding the first test's application.
        Field instance = SuggestionWrapper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Online, as the URL bar's suggestions are asked for (Robolectric's network has no INTERNET).
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /**
     * Inserts one row through the resolver; the URL is built from the input with spaces as +, and
     * the returned URI is null when the insert is refused.
     */
    private Uri insert(String input, String type, long time) {
        ContentValues values = new ContentValues();
        values.put(SearchHistoryContract.INPUT, input);
        values.put(SearchHistoryContract.URL, "https://www.example.com/?q=" + input.replace(' ', '+'));
        values.put(SearchHistoryContract.TYPE, type);
        values.put(SearchHistoryContract.LAST_TIME, time);
        return resolver.insert(SearchHistoryContract.CONTENT_URI, values);
    }

    @Test
    public void insertedSearchComesBackAmongTheTypedPrefixSuggestions() throws InterruptedException {
        Uri row = insert("weather today", "search", 1000L);
        assertNotNull(row);
        // The new row's URI ends in a positive id.
        assertTrue(ContentUris.parseId(row) > 0);

        final List<String> titles = new ArrayList<>();
        SuggestionWrapper wrapper = SuggestionWrapper.getInstance(context);
        // Every call appends all its titles, so titles gathers across calls and is only checked
        // with contains.
        wrapper.setCallback((list, query) -> {
            for (SuggestItem item : list) {
                titles.add(item.title);
            }
        });
        // Set before the query so the wrapper answers for the address bar.
        wrapper.setInputPlacement(InputPlacement.ADDRESS_BAR);
        wrapper.onQueryChanged("weat");
        // The server and search-engine answers come back from other threads.
        Wait.until("the earlier search is suggested", Duration.ofMillis(100), () -> titles.contains("weather today"));
        // Cleared after the wait so later callbacks stop adding to the list while it is read.
        wrapper.setCallback(null);

        assertTrue(titles.toString(), titles.contains("weather today"));
    }

    @Test
    public void prefixQueryGivesNewestFirstAtMostTenAndItemUrisAreRefused() {
        // Twelve matching rows with last times 100 to 111, plus a non-matching row with a later
        // time: the result skips weather, drops news 0 and news 1, and runs from news 11 down to
        // news 2.
        for (int i = 0; i < 12; i++) {
            insert("news " + i, "search", 100L + i);
        }
        insert("weather", "search", 500L);

        List<SearchHistoryDataProvider.HistorySuggestion> found = SearchHistoryDataProvider.queryHistory(context, "news");
        assertEquals(10, found.size());
        assertEquals("news 11", found.get(0).getTitle());
        assertEquals("news 2", found.get(9).getTitle());

        // The collection URI with an id appended; insert on it returns null and query throws.
        Uri item = ContentUris.withAppendedId(SearchHistoryContract.CONTENT_URI, 1);
        assertNull(resolver.insert(item, new ContentValues()));
        try {
            resolver.query(item, null, null, null, null);
            fail("item URI queried");
        } catch (UnsupportedOperationException expected) {
        }
    }
}
