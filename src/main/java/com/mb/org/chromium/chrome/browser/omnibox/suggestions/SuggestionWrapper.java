/*
 * Merges omnibox suggestions from three asynchronous sources into one list for a single
 * SuggestionWrapperCallback: a history/bookmark provider, the miuiProvider, and a search-engine
 * query run through ThreadPoolHolder. onQueryChanged serves cached lists where it can and
 * otherwise starts provider queries. Each provider answers through a listener method that stores
 * its list in a shared field and caches it under a prefixed key, and the two remote ones also
 * repost the merged list. Merging and posting run on a main-looper Handler, and a delayed message
 * posts whatever has arrived if the miui answer is late.
 */
package com.mb.org.chromium.chrome.browser.omnibox.suggestions;

import app.util.Logger;
import app.util.NetworkUtils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mb.org.chromium.chrome.browser.BrowserPreferences;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mb.jalteria.common.annotation.KeepAll;

public class SuggestionWrapper implements MiuiSuggestionProvider.SuggestionListener, ThreadPoolHolder.ResultListener, SearchHistoryDataProvider.HistoryListener {

    private static final String CLASS_NAME = "com.mb.org.chromium.chrome.browser.omnibox.suggestions.SuggestionWrapper";

    /**
     * Single receiver of merged lists; while it is null, dispatchResults silently drops every
     * result.
     */
    private SuggestionWrapperCallback callback = null;
    private Context context;

    private static SuggestionWrapper instance = null;

    private SearchHistoryDataProvider historyProvider = null;

    /**
     * Latest list from each source, replaced by the provider callbacks and read by postResults;
     * these fields outlive a query, so a new query can see the previous one's lists until they are
     * replaced.
     */
    private List<SuggestItem> miuiResults = null;
    private List<SuggestItem> searchResults = null;
    private List<SuggestItem> localResults = null;

    /**
     * Text of the most recent onQueryChanged call; being static it is shared process-wide, and
     * resetLastQuery sets it back to the empty string.
     */
    public static String lastQuery = "";

    private InputPlacement inputPlacement = InputPlacement.ADDRESS_BAR;

    private MiuiSuggestionProvider miuiProvider = null;
    private ThreadPoolHolder threadPoolHolder = null;

    /**
     * Maximum number of history items placed at the top of the address-bar list.
     */
    private int resultLimit = 4;

    private static final int MSG_SCHEDULE_START = 1;

    /**
     * Holds both "miui_" and "search_" keys; values sit behind SoftReferences, so the garbage
     * collector may clear them and lookups must treat a null referent as a miss.
     */
    HashMap<CharSequence, SoftReference<CachedResult>> softMiuiSearchCache = new HashMap<>();
    // Entries evicted from the LRU map are kept in the soft-reference map
    private HashMap<CharSequence, CachedResult> miuiSearchCache = new LinkedHashMap<CharSequence, CachedResult>(
            15, 0.75f, true
    ) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<CharSequence, CachedResult> entry) {
            // The map is access-ordered (third constructor argument true), so the eldest entry is
            // the least recently read or written; on the 31st distinct key it moves to the soft
            // map and is dropped here, keeping at most 30 strong entries.
            if (size() > 30) {
                softMiuiSearchCache.put(entry.getKey(), new SoftReference<>(entry.getValue()));
                return true;
            } else {
                return false;
            }
        }
    };


    /**
     * Same two-tier scheme as the miui/search cache, keyed by "history_bookmark_" plus the query
     * text.
     */
    HashMap<CharSequence, SoftReference<CachedResult>> softHistoryCache = new HashMap<>();
    private HashMap<CharSequence, CachedResult> historyCache = new LinkedHashMap<CharSequence, CachedResult>(
            15, 0.75f, true
    ) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<CharSequence, CachedResult> entry) {
            if (size() > 30) {
                softHistoryCache.put(entry.getKey(), new SoftReference<>(entry.getValue()));
                return true;
            } else {
                return false;
            }
        }
    };


    /**
     * Bound to the main looper, so every posted Runnable and the delayed fallback run on the UI
     * thread, where the result fields are read and replaced.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Fallback fired 500 ms after scheduleQuery unless cancelled: posts search and
                // history results with no miui list, so something appears when the miui provider
                // is slow.
                case MSG_SCHEDULE_START: {
                    Bundle data = (Bundle) msg.obj;
                    long searchId = data.getLong("searchId");
                    CharSequence sequence = data.getCharSequence("sequence");
                    postResults(null, searchResults, localResults, searchId, sequence);
                    break;
                }
            }
        }
    };



    /**
     * Cache value wrapping a suggestion list; the copy constructor takes a shallow copy of the
     * list, so searchResults.clear() in onQueryChanged cannot empty a cached entry.
     */
    private class CachedResult {

        public List<SuggestItem> items;

        CachedResult(long id, List<SuggestItem> list) {
            this.items = list;
        }

        CachedResult(CachedResult another) {
            this.items = new ArrayList<>(another.items);
        }
    }


    /**
     * Keeps the application context so the singleton does not hold a shorter-lived one, and
     * registers this instance with all three provider singletons so their answers arrive at
     * onSuggestions, onSearchEngineResult and onHistoryResult.
     */
    private SuggestionWrapper(Context context) {
        this.context = context.getApplicationContext();

        searchResults = new ArrayList<>();
        miuiResults = new ArrayList<>();
        localResults = new ArrayList<>();

        miuiProvider = MiuiSuggestionProvider.getInstance(context);
        threadPoolHolder = ThreadPoolHolder.getInstance(context);
        historyProvider = SearchHistoryDataProvider.getInstance(context);

        miuiProvider.setListener(this);
        threadPoolHolder.setListener(this);
        historyProvider.setListener(this);
    }

    /**
     * Detaches the current receiver without creating the singleton; results arriving afterwards
     * are dropped until setCallback is called again.
     */
    public static void clearCallback() {
        if (instance != null)
            instance.callback = null;
    }

    /**
     * Debounces the fallback: any pending MSG_SCHEDULE_START is removed before a new one is
     * queued, so only the latest query's fallback fires, 500 ms after the last call.
     */
    private void scheduleQuery(long searchId, CharSequence sequence) {
        Bundle data = new Bundle();
        data.putLong("searchId", searchId);
        data.putCharSequence("sequence", sequence);
        Message message = Message.obtain();
        message.what = MSG_SCHEDULE_START;
        message.obj = data;
        handler.removeMessages(MSG_SCHEDULE_START);
        handler.sendMessageDelayed(message, 500);
    }

    public static void resetLastQuery() {
        lastQuery = "";
    }

    @KeepAll
    private class SuggestionRule {
        public int l;
        public RuleItem[] r;
        private class RuleItem {

        }
    }

    /**
     * Removes, in place, every later item whose key matches an earlier one; the key is the URL, or
     * the title if the URL is empty. The first occurrence wins, so history beats miui beats
     * search. Null items and items with neither URL nor title are kept. Example: [a.com from
     * history, a.com from search, b] becomes [a.com from history, b].
     */
    private void removeDuplicates(List<SuggestItem> list) {
        List<String> duplicatesUrlList = new ArrayList<>();
        for (Iterator<SuggestItem> iterator = list.iterator(); iterator.hasNext(); ) {
            SuggestItem next = iterator.next();
            if (next == null) continue;
            String urlString = next.getUrl();
            if (TextUtils.isEmpty(urlString)) {
                urlString = next.title;
            }
            if (TextUtils.isEmpty(urlString)) continue;
            if (duplicatesUrlList.contains(urlString)) {
                iterator.remove();
                continue;
            }
            duplicatesUrlList.add(urlString);
        }
    }

    /**
     * Checks the strong LRU map first, where get also marks the entry recently used, then the soft
     * map. Returns null on a miss or when the soft referent has been collected; soft hits are not
     * promoted back into the LRU map.
     */
    private CachedResult getCachedMiuiOrSearch(CharSequence key) {
        if (miuiSearchCache.containsKey(key)) {
            return miuiSearchCache.get(key);
        }
        if (softMiuiSearchCache.containsKey(key)) {
            SoftReference<CachedResult> softCache = softMiuiSearchCache.get(key);
            CachedResult result = softCache.get();
            if (result != null) {
                return result;
            }
        }
        return null;
    }



    /**
     * Same two-tier lookup as getCachedMiuiOrSearch, over the history caches.
     */
    private CachedResult getCachedHistory(CharSequence key) {
        if (historyCache.containsKey(key)) {
            return historyCache.get(key);
        }
        if (softHistoryCache.containsKey(key)) {
            SoftReference<CachedResult> softCache = softHistoryCache.get(key);
            CachedResult result = softCache.get();
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    /**
     * Lazily creates the process-wide instance on the first call; later calls ignore their context
     * argument.
     */
    public static SuggestionWrapper getInstance(Context context) {
        if (instance == null) {
            synchronized (CLASS_NAME) {
                if(instance == null) {
                    instance = new SuggestionWrapper(context);
                }
            }
        }
        return instance;
    }

    private void postResults(
            List<SuggestItem> miuiResult,
            List<SuggestItem> searchResult,
            List<SuggestItem> localResult,
            long searchId,
            CharSequence sequence) {
        // Builds and dispatches the merged list on the main thread; inputPlacement is read when
        // the Runnable runs, not when it is posted.
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<SuggestItem> list = new ArrayList<>();

                String inputText = TextUtils.isEmpty(sequence) ? "" : sequence.toString();

                switch (inputPlacement) {
                    case ADDRESS_BAR: {
                        // History comes first, cut to resultLimit: with 6 history items and a
                        // limit of 4 only the first 4 enter, followed by all miui and search items
                        // before deduplication.
                        list.addAll(localResult.size() > resultLimit ?
                                localResult.subList(0, resultLimit) : localResult);
                        if (miuiResult != null && miuiResult.size() != 0) {
                            list.addAll(miuiResult);
                        }
                        if (searchResult != null && searchResult.size() > 0) {
                            list.addAll(searchResult);
                        }
                        removeDuplicates(list);
                        break;
                    }
                    // The search box shows no history and skips deduplication; miui items of type
                    // "website" are left out and search results follow the rest.
                    case SEARCH_BOX: {
                        boolean hasSearchBoxApps = false;
                        if (miuiResult != null) {
                            for (SuggestItem miuiItem : miuiResult) {
                                if ("website".equals(miuiItem.type)) {
                                    //remove website
                                    continue;
                                }
                                list.add(miuiItem);
                                hasSearchBoxApps = true;
                            }
                        }
                        if(searchResult != null) {
                            list.addAll(searchResult);
                        }
                        break;
                    }
                }

                dispatchResults(list, inputText);
            }
        });
    }

    private void dispatchResults(final List<SuggestItem> itemList, final String input) {
        if (callback != null) {
            callback.onResults(itemList, input);
        }
    }

    /**
     * Stores a shallow copy of the result's list under the key, so later clearing of the live list
     * leaves the cached entry unchanged.
     */
    private void cacheHistory(String key, CachedResult result) {
        CachedResult cachedItem = new CachedResult(result);
        if (!historyCache.containsValue(cachedItem)) {
            historyCache.put(key, cachedItem);
        }
    }

    /**
     * Same copy-then-put as cacheHistory, into the shared miui/search LRU map.
     */
    private void cacheMiuiSearch(String key, CachedResult result) {
        CachedResult cachedItem = new CachedResult(result);
        if (!miuiSearchCache.containsValue(cachedItem)) {
            miuiSearchCache.put(key, cachedItem);
        }
    }

    public void setCallback(SuggestionWrapperCallback c) {
        if (callback != c) {
            callback = c;
        }
    }

    public final void setInputPlacement(InputPlacement placement) {
        if (inputPlacement != placement) {
            inputPlacement = placement;
        }
    }

    /**
     * Handles one change of the input text; searchId is the current time in milliseconds and
     * travels with each provider query.
     */
    void onQueryChanged(final CharSequence sequence) {
        lastQuery = sequence.toString();
        long searchId = System.currentTimeMillis();
        switch (inputPlacement) {
            // History is neither read nor fetched for the search box.
            case SEARCH_BOX: {
                break;
            }
            case ADDRESS_BAR: {
                // A non-empty cached history list is replayed synchronously through
                // onHistoryResult; otherwise the provider fetches and answers later through the
                // same method.
                CachedResult historyResult = getCachedHistory("history_bookmark_" + sequence);
                if (historyResult != null && historyResult.items != null && historyResult.items.size() != 0) {
                    onHistoryResult(sequence, historyResult.items);
                } else {
                    historyProvider.fetchSuggestions(sequence);
                }
                break;
            }
        }
        // The fallback is queued before the checks below, which may cancel it again.
        scheduleQuery(searchId, sequence);
        CachedResult miuiResult = getCachedMiuiOrSearch("miui_" + sequence);
        CachedResult searchResult = getCachedMiuiOrSearch("search_" + sequence);
        int queryFlag = 0;

        // Offline, the fallback is cancelled and flag 4 limits the query to cached results.
        if (!NetworkUtils.isNetworkConnected(context)) {
            handler.removeMessages(MSG_SCHEDULE_START);
            queryFlag = 4;
        }
        if (Logger.isEnabled()) {
            Logger.debug(CLASS_NAME,"start query flag is " + queryFlag);
        }

        // Incognito overrides the offline flag with 8; both values take the same branch below.
        if (BrowserPreferences.getInstance().isIncognitoModeEnabled()) {
            handler.removeMessages(MSG_SCHEDULE_START);
            queryFlag = 8;
        }

        // A non-zero flag means only cached results are shown, no new queries are started
        switch (queryFlag) {
            default:{
                // A cached miui list replaces miuiResults and cancels the fallback, since miui
                // data is already present.
                if (miuiResult != null) {
                    miuiResults = new ArrayList<>(miuiResult.items);
                    handler.removeMessages(MSG_SCHEDULE_START);
                } else {
                    // Only queries of at most 20 characters reach the miui provider; for longer
                    // ones the list comes from the search path or the fallback.
                    if (sequence.length() <= 20) {
                        miuiProvider.scheduleQuery(searchId, sequence);
                    }
                }
                if (searchResult != null) {
                    searchResults = new ArrayList<>(searchResult.items);
                } else {
                    // With no cached search list, the previous query's search results are cleared
                    // so they are not posted for the new text.
                    if (searchResults != null) {
                        searchResults.clear();
                    }
                }

                // Cached search results are posted at once; otherwise a search-engine query starts
                // and onSearchEngineResult posts later.
                if (searchResults != null && !searchResults.isEmpty()) {
                    postResults(miuiResults, searchResults, localResults, searchId, sequence);
                } else {
                    threadPoolHolder.scheduleQuery(searchId, sequence);
                }
                break;
            }
            case 4:
            case 8: {
                // Posts only cached lists, passing null where a list is absent, plus the current
                // history results; no provider query is started.
                postResults(miuiResult != null ? miuiResult.items : null,
                        searchResult != null ? searchResult.items : null,
                        localResults,
                        searchId,
                        sequence);
                break;
            }
        }
    }

    @Override
    public void onSearchEngineResult(final CharSequence sequence, final long searchId, final List<SuggestItem> list) {
        if (Logger.isEnabled() && list != null) {
            Logger.debug(CLASS_NAME,"onFinishGetDataFromSearchEngine : " + sequence + ", result size is " + list.size());
        }
        // The update, repost and caching are moved to the main-thread handler, so searchResults is
        // only replaced there; null or empty lists are posted but not cached.
        handler.post(new Runnable() {
            @Override
            public void run() {
                searchResults = list;
                postResults(miuiResults, searchResults, localResults, searchId, sequence);
                if (searchResults != null && searchResults.size() > 0) {
                    String query = "search_" + String.valueOf(sequence);
                    cacheMiuiSearch(query, new CachedResult(searchId, searchResults));
                }
            }
        });
    }

    @Override
    public void onSuggestions(final CharSequence sequence, final long searchId, final List<SuggestItem> list) {
        if (Logger.isEnabled() && list != null) {
            Logger.debug(CLASS_NAME,"onFinishGetDataFromServer : " + sequence + ", result size is " + list.size());
        }
        // The miui answer makes the 500 ms fallback redundant, so it is cancelled before the
        // merged list is posted.
        handler.removeMessages(MSG_SCHEDULE_START);
        handler.post(new Runnable() {
            @Override
            public void run() {
                miuiResults = list;
                postResults(miuiResults, searchResults, localResults, searchId, sequence);
                if (miuiResults != null && miuiResults.size() > 0) {
                    String query = "miui_" + String.valueOf(sequence);
                    cacheMiuiSearch(query, new CachedResult(searchId, miuiResults));
                }
            }
        });
    }

    @Override
    public void onHistoryResult(final CharSequence sequence, final List<SuggestItem> list) {
        Logger.debug(CLASS_NAME,"onFinishGetDataFromLocal");
        // Stored at once: offline or incognito, onQueryChanged posts the results right after
        // the fetch. History is not posted here; it appears with the next postResults.
        localResults = list;
        // Caching is deferred to the main thread; it reads localResults when it runs, and empty
        // lists are not cached.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (localResults != null && localResults.size() > 0) {
                    String query = "history_bookmark_" + String.valueOf(sequence);
                    cacheHistory(query, new CachedResult(0, localResults));
                }
            }
        });
    }

    /**
     * Receives the merged list together with the query text it was built for.
     */
    public interface SuggestionWrapperCallback {
        void onResults(List<SuggestItem> list, String query);
    }

    /**
     * Empties only the history caches; miui and search entries stay.
     */
    public void clearCaches() {
        historyCache.clear();
        softHistoryCache.clear();
    }
}
