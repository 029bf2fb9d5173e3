/*
 * Fetches search-engine suggestions off the main thread. scheduleQuery queues a task on a single
 * background thread, query builds the engine's suggest URL and downloads the answer, and parse
 * turns it into at most five items. The listener is read when each task finishes, so results
 * arrive on the worker thread and go to whichever listener is set at that moment. searchId and the
 * input are passed back unchanged so the receiver can match an answer to its query.
 */
package com.mb.org.chromium.chrome.browser.omnibox.suggestions;

import android.content.Context;
import android.text.TextUtils;

import com.mb.org.chromium.chrome.browser.search.SearchEngineDataProvider;

import org.json.JSONArray;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util.Logger;
import mb.jalteria.common.util.StreamUtils;

/**
 * Asks the chosen search engine for suggestions on a worker thread. The engine's suggest_uri
 * holds {searchTerms}; the answer is the OpenSearch form ["input", ["s1", "s2", ...]].
 * Each query reports back once, with null when the engine has no suggest_uri or the fetch fails.
 */
public class ThreadPoolHolder {
    private static final String TAG = "ThreadPoolHolder";
    private static final int MAX_RESULTS = 5;
    private static ThreadPoolHolder instance;

    private final Context context;
    /**
     * One worker thread, so queries run one at a time in the order scheduled, and a slow fetch
     * delays every later one.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private ResultListener listener;

    public interface ResultListener {
        void onSearchEngineResult(CharSequence sequence, long searchId, List<SuggestItem> list);
    }

    private ThreadPoolHolder(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Created on first use under the class lock; only the first caller's context is kept, reduced
     * to the application context.
     */
    public static synchronized ThreadPoolHolder getInstance(Context context) {
        if (instance == null) {
            instance = new ThreadPoolHolder(context);
        }
        return instance;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void scheduleQuery(final long searchId, final CharSequence sequence) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // toString runs on the worker thread, so a mutable CharSequence changed after
                // scheduling is read in its later state.
                List<SuggestItem> list = query(sequence.toString());
                // Read once into a local, so a listener cleared between the check and the call
                // can't cause a call on null.
                ResultListener l = listener;
                if (l != null) {
                    l.onSearchEngineResult(sequence, searchId, list);
                }
            }
        });
    }

    private List<SuggestItem> query(String input) {
        SearchEngineDataProvider provider = SearchEngineDataProvider.getInstance(context);
        String[] content = provider.getItemContent(provider.getCurrentSearchEngine());
        // toContent order: label, keyword, favicon_uri, search_uri, encoding, suggest_uri
        if (content == null || TextUtils.isEmpty(content[5])) {
            // No engine content or no suggest template means no network call, and the listener
            // gets null.
            return null;
        }
        HttpURLConnection connection = null;
        try {
            // An empty encoding falls back to UTF-8, used both to encode the input and to decode
            // the body; with it, input "a b" is inserted into the template as "a+b".
            String encoding = TextUtils.isEmpty(content[4]) ? "UTF-8" : content[4];
            String url = content[5].replace("{searchTerms}", URLEncoder.encode(input, encoding));
            connection = (HttpURLConnection) new URL(url).openConnection();
            // The 5 s connect and read limits keep a slow engine from holding the single worker
            // long; a timeout lands in the catch and gives null.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // Any status other than 200 gives null without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            return parse(StreamUtils.readToString(in, encoding));
        } catch (Exception e) {
            // Every failure, from a malformed template URL to bad JSON in parse, is logged and
            // reported as null rather than thrown.
            Logger.errorWithThrowable(TAG, "suggest query failed", e);
            return null;
        } finally {
            if (connection != null) {
                // Runs on every path, early returns included.
                connection.disconnect();
            }
        }
    }

    /** Reads the OpenSearch answer into "suggest" items, at most MAX_RESULTS of them. */
    static List<SuggestItem> parse(String body) throws org.json.JSONException {
        // A body that is not a JSON array throws JSONException, which query catches.
        JSONArray root = new JSONArray(body);
        // Null when element 1 is missing or not an array, which leaves an empty list rather than
        // null.
        JSONArray words = root.optJSONArray(1);
        List<SuggestItem> list = new ArrayList<>();
        if (words != null) {
            // Stops at five items; empty entries are skipped without counting, so
            // ["q",["a","","b"]] yields a and b.
            for (int i = 0; i < words.length() && list.size() < MAX_RESULTS; i++) {
                String word = words.optString(i);
                if (!TextUtils.isEmpty(word)) {
                    list.add(new SuggestItem(word, "suggest"));
                }
            }
        }
        return list;
    }
}
