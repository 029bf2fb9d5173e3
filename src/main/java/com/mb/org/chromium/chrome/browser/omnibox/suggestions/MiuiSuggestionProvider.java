/*
 * Fetches remote autocomplete suggestions for typed text and hands them to one listener. Callers
 * set a listener and call scheduleQuery. The single PendingQuery runnable stores the newest time
 * and text, removes any copy of itself still waiting, and reposts itself on a handler bound to a
 * long-running looper, so a query that has not started yet is replaced by the newer one. On that
 * thread, fetchSuggestions sends a request through SecureRequest, parses the "sites" array of the
 * JSON reply, turns each entry into a SuggestItem and passes the list to the listener. The same
 * handler also turns messages 0 and 1 into DeviceInfo2 initialize and refresh calls.
 */
package com.mb.org.chromium.chrome.browser.omnibox.suggestions;

import app.util.LocaleUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.thread.ThreadPools;
import app.util4.DeviceInfo2;
import app.util4.SecureRequest;
import browser.endpoints.ApiUrls;
import mb.jalteria.common.annotation.KeepAll;
import mb.jalteria.common.util.JsonUtils;

public class MiuiSuggestionProvider {
    /**
     * Used as the lock object in getInstance.
     */
    private static final String CLASS_NAME;
    private static MiuiSuggestionProvider instance;
    private Context context;
    private SuggestionListener listener;
    /**
     * Most recent parsed reply; it is cleared before each new parse and set to null when the reply
     * is empty.
     */
    private SuggestionResult lastResult; //临时结果
    private DeviceInfo2 dataManager;
    /**
     * Everything posted here runs one at a time on the long-time looper, so network fetches stay
     * off the caller's thread.
     */
    private Handler handler = null;
    /**
     * One reusable runnable, so that removeCallbacks in schedule can find and drop the copy that
     * is already queued.
     */
    private PendingQuery pendingQuery = null;

    static {
        CLASS_NAME = MiuiSuggestionProvider.class.getName();
    }

    private MiuiSuggestionProvider(Context context) {
        // Only the application context is kept, so the singleton does not hold on to the caller's
        // context.
        this.context = context.getApplicationContext();
        // Message 0 runs initialize and message 1 runs refresh; any other value is ignored.
        handler = new Handler(ThreadPools.getLongTimeLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        dataManager.initialize();
                        break;
                    case 1:
                        dataManager.refresh();
                        break;
                }
            }
        };
        dataManager = DeviceInfo2.getInstance(this.context);
        pendingQuery = new PendingQuery();
    }

    /**
     * The context argument matters only on the first call; later calls return the existing
     * instance whatever context they pass.
     */
    public static MiuiSuggestionProvider getInstance(Context context) {
        if (instance == null) {

            synchronized (CLASS_NAME) {
                if (instance == null) {
                    instance = new MiuiSuggestionProvider(context);
                }
            }
        }
        return instance;
    }

    //获取后台服务器数据
    private void fetchSuggestions(long time, CharSequence input) {
        // Runs on the handler thread; SecureRequest.request returns the reply body as a string, so
        // this call waits for the network.
        String timestamp = String.valueOf(System.currentTimeMillis());

        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("timestamp", timestamp);

        bodyParams.put("version_code", String.valueOf(20220322));
        bodyParams.put("server_code", "100");

        bodyParams.put("r", LocaleUtils.region);
        bodyParams.put("l", LocaleUtils.language);
        bodyParams.put("version_name", "3.9.3");

        bodyParams.put("pkg", "com.example.app");
        // The typed text is trimmed, so "  news " is sent as "news".
        bodyParams.put("prefix", input.toString().trim());
        try {
            // If the request or the parsing throws, the catch below swallows it and the listener
            // hears nothing for this query.
            String result = SecureRequest.request(ApiUrls.SITE_AUTOCOMPLETE_URL, bodyParams);
            if (lastResult != null) {
                lastResult.clear();
            }
            SuggestItem[] outData = null;
            if (!TextUtils.isEmpty(result)) {
                ByteArrayInputStream buf = new ByteArrayInputStream(result.getBytes("UTF-8"));
                // The reply string is re-encoded to UTF-8 bytes and read back as a stream, so the
                // parser reads it from a Reader.
                lastResult = SuggestionResult.deserialize(new JsonReader(new InputStreamReader(buf, "UTF-8")));
                if (lastResult.result != null && lastResult.result.length > 0) {
                    outData = new SuggestItem[lastResult.result.length];
                    for (int i = 0; i < lastResult.result.length; i++) {
                        String site = lastResult.result[i].getSite();
                        String type;
                        // An entry with no site becomes a plain "search" suggestion, and one with
                        // a site becomes "website"; for example, title "weather" with site ""
                        // gives type "search".
                        if (TextUtils.isEmpty(site)) {
                            type = "search";
                        } else {
                            type = "website";
                        }
                        SuggestItem item = new SuggestItem(lastResult.result[i].getTitle(), site, type);
                        outData[i] = item;
                    }
                }
            } else {
                lastResult = null;
            }
            // Also reached when the reply was empty or had no sites; outData is then null and the
            // listener gets an empty list.
            notifyListener(input, time, outData);
        } catch (Exception e) { // ignore, don't report exceptions here
        }
    }

    /**
     * A null array becomes an empty list, so listeners never receive null.
     */
    private void notifyListener(CharSequence input, long time, SuggestItem[] result) {
        if (listener != null) {
            List<SuggestItem> inputList = new ArrayList<>();
            if (result != null) {
                inputList.addAll(Arrays.asList(result));
            }
            listener.onSuggestions(input, time, inputList);
        }
    }

    private void postTask(Runnable task) {
        handler.post(task);
    }

    private void cancelTask(Runnable task) {
        handler.removeCallbacks(task);
    }

    private class PendingQuery implements Runnable {
        private long time;
        private CharSequence query;

        public void schedule(long time, CharSequence query) {
            this.query = query;
            this.time = time;
            // Removing before posting means that quick calls in a row leave at most one queued
            // run, which uses the last time and text stored.
            cancelTask(this);
            postTask(this);
        }

        @Override
        public void run() {
            fetchSuggestions(time, query);
        }
    }

    public void setListener(SuggestionListener listener) {
        this.listener = listener;
    }

    /**
     * The time value is not read here; it is handed back unchanged in onSuggestions alongside the
     * input.
     */
    public void scheduleQuery(long time, CharSequence query) {
        pendingQuery.schedule(time, query);

    }

    public static interface SuggestionListener {
        public void onSuggestions(CharSequence input, long time, List<SuggestItem> list);
    }

    @KeepAll
    public static class SuggestionResult {
        public String message;
        public String query;
        public int status = -1;
        public SuggestionItemData[] result;

        private SuggestionResult(String message, String query, int status, SuggestionItemData[] result) {
            this.message = message;
            this.query = query;
            this.status = status;
            this.result = result;
        }

        public static SuggestionResult deserialize(JsonReader reader) throws IOException {
            reader.beginObject();
            SuggestionItemData[] result = null;
            while (reader.hasNext()) {
                // Every other key is skipped; if "sites" is missing, result stays null.
                if (reader.nextName().equals("sites")) {
                    result = JsonUtils.readArray(reader, new SuggestionItemData.SuggestionItemAdapter(), SuggestionItemData.class);
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            return new SuggestionResult(null, null, -1, result);

        }

        /**
         * Resets the fields in place; fetchSuggestions calls this on the old result before parsing
         * a new reply.
         */
        public void clear() {
            message = "";
            query = "";
            status = -1;
            result = null;
        }
    }
}
