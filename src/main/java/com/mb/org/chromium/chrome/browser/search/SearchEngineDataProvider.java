/*
 * Loads a JSON description of search engines from the versioned store in SearchEngineData, parses
 * it into a SearchEngineSet of SearchEngineItem entries, and answers lookups for titles, search
 * URIs, engine lists and icon bitmaps. A single shared instance registers a DataSetObserver with
 * DataUpdateManager. When the data version hash changes or SearchEngineData is enabled, the
 * instance clears dataLoaded and runs updateIconsAsync, which parses the data again, downloads
 * icon files not yet on disk, then applies the default engine and notifies listeners. Lookups call
 * loadEngineSet lazily while dataLoaded is false. Bitmaps come from a static memory cache, then
 * cached file bytes, then a background download, with bundled drawables as fallback.
 */
package com.mb.org.chromium.chrome.browser.search;

import app.context2.AppContext;
import app.data.DataUpdateManager;
import app.data.SearchEngineData;
import searchengine.SearchEngineChangedEvent;
import app.search.SearchEngineNameResolver;
import app.search.SearchEngineRefresher;
import app.thread.ThreadPools;
import app.util.Logger;
import app.util.ResultCallback;
import app.util4.ImageDownloadTask;

import com.mb.org.chromium.chrome.browser.BrowserPreferences;

import core.registry.ListenerBroadcaster;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.stream.JsonReader;
import com.m.jalteria.mini.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import mb.jalteria.common.annotation.KeepAll;
import mb.jalteria.common.util.JsonUtils;
import mb.jalteria.common_business.provider.VersionableDataLoader;

/**
 * Provide data on search engine
 */
public class SearchEngineDataProvider extends DataSetObservable {
    /**
     * Besides tagging log lines, this string is the lock loadEngineSet synchronizes on; being
     * static and final, every instance shares the same lock.
     */
    private static final String TAG = com.mb.org.chromium.chrome.browser.search.SearchEngineDataProvider.class.getName();

    /**
     * Shared instance, created lazily by getInstance with the application context.
     */
    private static com.mb.org.chromium.chrome.browser.search.SearchEngineDataProvider instance;
    /**
     * Static cache keyed by icon URL, filled by loadBitmap from cached file bytes and by the
     * download callback in downloadIcon; the shown code only adds entries and never evicts them.
     */
    private static final Map<String, Bitmap> bitmapCache = new HashMap<>(30); //map<url, bitmap>
    /**
     * Parsed data; null until loadEngineSet first succeeds and replaced on each later successful
     * parse, while a failed parse keeps the previous value. Any of its fields may be null when the
     * JSON lacked the key.
     */
    protected com.mb.org.chromium.chrome.browser.search.SearchEngineDataProvider.SearchEngineSet searchEngineSet;
    /**
     * URLs that downloadIcon has already queued; entries are only added, so each URL is queued at
     * most once per process, whether its download succeeds or not.
     */
    private HashSet<String> pendingUrls = new HashSet<>();
    /**
     * Set true only after a successful parse in loadEngineSet; updateIconsAsync and the data
     * observer clear it so the next load reads the stream again instead of returning early.
     */
    protected boolean dataLoaded = false;
    /**
     * Listeners called by notifyDataLoaded and notifyDataFailed, separate from the
     * DataSetObservable observers that notifyChanged reaches.
     */
    protected Set<DataChangeListener> observers = new HashSet<>();

    public interface DataChangeListener {
        void onDataLoaded();
        void onDataFailed();
    }

    /**
     * Selects which icon URL field of an item, which drawable name prefix and which default
     * drawable getIconBitmap uses.
     */
    public enum IconType {
        SEARCH_ENGINE,
        SEARCH_LOGO,
        MIUI_SEARCH_LOGO,
        SEARCH_ENGINE_WHITE,
        SEARCH_ENGINE_HEAD,
    }

    @KeepAll
    protected static class DefaultSearchEngineData {
        public final String name;
        private DefaultSearchEngineData(String name) {
            this.name = name;
        }

        /**
         * Reads one JSON object and keeps only the "name" string, skipping any other key; name
         * stays null when the key is absent.
         */
        public static DefaultSearchEngineData deserialize(JsonReader jsonReader) throws IOException {
            String name = null;

            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String key = jsonReader.nextName();
                if (key.equals("name")) {
                    name = jsonReader.nextString();
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            return new DefaultSearchEngineData(name);
        }
    }

    @KeepAll
    protected static class SearchEngineSet {
        /**
         * Engine items keyed by engine id; containsItem, getItemTitle, getItemContent and
         * getItemSearchUri all look ids up here.
         */
        public final HashMap<String, com.mb.org.chromium.chrome.browser.search.SearchEngineDataProvider.SearchEngineItem> data;
        public final com.mb.org.chromium.chrome.browser.search.SearchEngineDataProvider.DefaultSearchEngineData default_search_engine;
        public final String[] search_engines;
        public final String[] title_bar_search_engines;
        public final int specifiedCount;
        public final int unSpecifiedCount;
        public final boolean googleDivide;
        public final boolean switchHeader;

        private SearchEngineSet(HashMap<String, com.mb.org.chromium.chrome.browser.search.SearchEngineDataProvider.SearchEngineItem> data, com.mb.org.chromium.chrome.browser.search.SearchEngineDataProvider.DefaultSearchEngineData default_search_engine,
                                String[] search_engines, String[] title_bar_search_engines,
                                int specifiedCount, int unSpecifiedCount,
                                boolean googleDivide, boolean switchHeader) {
            this.data = data;
            this.default_search_engine = default_search_engine;
            this.search_engines = search_engines;
            this.title_bar_search_engines = title_bar_search_engines;
            this.specifiedCount = specifiedCount;
            this.unSpecifiedCount = unSpecifiedCount;
            this.googleDivide = googleDivide;
            this.switchHeader = switchHeader;
        }

        /**
         * Reads one JSON object field by field, skipping unknown keys; a repeated key overwrites
         * the earlier value. Missing keys leave nulls, zero counts, googleDivide true and
         * switchHeader false, so callers must null-check the arrays and the default engine.
         */
        public static com.mb.org.chromium.chrome.browser.search.SearchEngineDataProvider.SearchEngineSet deserialize(JsonReader jsonReader) throws IOException {
            HashMap<String, com.mb.org.chromium.chrome.browser.search.SearchEngineDataProvider.SearchEngineItem> data = null;
            com.mb.org.chromium.chrome.browser.search.SearchEngineDataProvider.DefaultSearchEngineData default_search_engine  = null;
            String[] search_engines = null;
            String[] title_bar_search_engines = null;
            int specifiedCount = 0;
            int unSpecifiedCount = 0;
            boolean googleDivide = true;
            boolean switchHeader = false;

            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String key = jsonReader.nextName();
                if (key.equals("data")) {
                    data = JsonUtils.readMap(
                            jsonReader,
                            new SearchEngineItem.SearchEngineItemReader());
                } else if (key.equals("default_search_engine")) {
                    default_search_engine = DefaultSearchEngineData.deserialize(jsonReader);
                } else if (key.equals("search_engines")) {
                    search_engines = JsonUtils.readStringArray(jsonReader);
                } else if (key.equals("title_bar_search_engines")) {
                    title_bar_search_engines = JsonUtils.readStringArray(jsonReader);
                } else if (key.equals("specifiedCount")) {
                    specifiedCount = jsonReader.nextInt();
                } else if (key.equals("unSpecifiedCount")) {
                    unSpecifiedCount = jsonReader.nextInt();
                } else if (key.equals("googleDivide")) {
                    googleDivide = jsonReader.nextBoolean();
                } else if (key.equals("switchHeader")) {
                    switchHeader = jsonReader.nextBoolean();
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            return new SearchEngineSet(data, default_search_engine, search_engines, title_bar_search_engines,
                    specifiedCount, unSpecifiedCount, googleDivide, switchHeader);
        }
    }

    @KeepAll
    protected static class SearchEngineItem {
        /**
         * Each string field stays null when its key is missing from the item's JSON object.
         */
        public final String encoding;
        public final String favicon_uri;
        public final String keyword;
        public final String label;
        public final String search_uri;
        public final String suggest_uri;
        public final String title;
        public final String ic_search_engine;
        public final String ic_search_logo;
        public final String miui_search_logo;
        public final String  ic_search_engine_white;
        public final String img;
        public final String extra;
        public final int show_suggest_app;
        public final boolean specified;

        /**
         * Static, so it is overwritten on every item deserialized and always holds the locale tag
         * computed for the most recent one.
         */
        public static String info;

        private SearchEngineItem(String encoding, String favicon_uri, String keyword,  //
                                 String label, String search_uri, String suggest_uri, String title,  //
                                 String ic_search_engine, String ic_search_logo, String miui_search_logo, String ic_search_engine_white, String img, String extra,  //
                                 int show_suggest_app, boolean specified) {
            this.encoding = encoding;
            this.favicon_uri = favicon_uri;
            this.keyword = keyword;
            this.label = label;
            this.search_uri = search_uri;
            this.suggest_uri = suggest_uri;
            this.title = title;
            this.ic_search_engine = ic_search_engine;
            this.ic_search_logo = ic_search_logo;
            this.miui_search_logo = miui_search_logo;
            this.ic_search_engine_white = ic_search_engine_white;
            this.img = img;
            this.extra = extra;
            this.show_suggest_app = show_suggest_app;
            this.specified = specified;
        }

        public static com.mb.org.chromium.chrome.browser.search.SearchEngineDataProvider.SearchEngineItem deserialize(JsonReader jsonReader) throws IOException {
            // Builds the tag from the default locale: language "zh" with country "CN" gives
            // "zh_CN", an empty country gives "zh", and an empty language gives null.
            String language = Locale.getDefault().getLanguage();
            String country = Locale.getDefault().getCountry();
            if (language == null || language.length() <= 0) {
                info = null;
            } else {
                if (country != null && country.length() > 0) {
                    language += "_" + country;
                }
                info = language;
            }

            String encoding = null;
            String favicon_uri = null;
            String keyword = null;
            String label = null;
            String search_uri = null;
            String suggest_uri = null;
            String title = null;
            String ic_search_engine = null;
            String ic_search_logo = null;
            String miui_search_logo = null;
            String ic_search_engine_white = null;
            String img = null ;
            String extra = null;
            int show_suggest_app = 0;
            boolean specified = false;
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String key = jsonReader.nextName();
                if (key.equals("encoding")) {
                    encoding = jsonReader.nextString();
                } else if (key.equals("favicon_uri")) {
                    favicon_uri = jsonReader.nextString();
                } else if (key.equals("keyword")) {
                    keyword = jsonReader.nextString();
                } else if (key.equals("label")) {
                    label = jsonReader.nextString();
                } else if (key.equals("search_uri")) {
                    search_uri = jsonReader.nextString();
                } else if (key.equals("suggest_uri")) {
                    suggest_uri = jsonReader.nextString();
                } else if (key.equals("title")) {
                    title = jsonReader.nextString();
                } else if (key.equals("ic_search_engine_v7")) {
                    // The field ic_search_engine is filled from the JSON key
                    // "ic_search_engine_v7"; a plain "ic_search_engine" key falls to skipValue.
                    ic_search_engine = jsonReader.nextString();
                } else if (key.equals("ic_search_logo")) {
                    ic_search_logo = jsonReader.nextString();
                } else if (key.equals("miui_search_logo")) {
                    miui_search_logo = jsonReader.nextString();
                } else if (key.equals("ic_search_engine_white")) {
                    ic_search_engine_white = jsonReader.nextString();
                } else if (key.equals("img")) {
                    img = jsonReader.nextString();
                } else if (key.equals("extra")) {
                    extra = jsonReader.nextString();
                } else if (key.equals("show_suggest_app")) {
                    show_suggest_app = jsonReader.nextInt();
                } else if (key.equals("specified")) {
                    specified = jsonReader.nextBoolean();
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            return new SearchEngineItem(encoding, favicon_uri, keyword, label, search_uri, suggest_uri, title,
                    ic_search_engine, ic_search_logo, miui_search_logo, ic_search_engine_white, img, extra, show_suggest_app, specified);
        }

        /**
         * Adapter that lets JsonUtils.readMap build the data map by deserializing each value as an
         * item.
         */
        public static class SearchEngineItemReader extends JsonUtils.ObjectReader<com.mb.org.chromium.chrome.browser.search.SearchEngineDataProvider.SearchEngineItem> {
            @Override
            public com.mb.org.chromium.chrome.browser.search.SearchEngineDataProvider.SearchEngineItem read(JsonReader jsonReader) throws IOException {
                return com.mb.org.chromium.chrome.browser.search.SearchEngineDataProvider.SearchEngineItem.deserialize(jsonReader);
            }
        }

        public String getTitle() {
            return title;
        }

        /**
         * Fixed order: label, keyword, favicon_uri, search_uri, encoding, suggest_uri;
         * getItemContent returns this array as is, so callers depend on these positions.
         */
        public String[] toContent() {
            return new String[]{label, keyword, favicon_uri, search_uri, encoding, suggest_uri};
        }
    }

    protected SearchEngineDataProvider() {
    }

    /**
     * Background refresh: parses the data again, downloads icon files missing from the image
     * folder and waits for them, then on the main thread applies the default engine and notifies
     * observers.
     */
    private void updateIconsAsync() {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                // Clearing the flag first makes loadEngineSet read the new stream rather than
                // return early with the old set.
                dataLoaded = false;
                loadEngineSet();
                if (searchEngineSet != null && searchEngineSet.data != null && searchEngineSet.data.values().size() != 0) {
                    // Files already in the image folder count as downloaded; list returns null
                    // when the folder cannot be listed, hence the guard below.
                    File rootFile = SearchEngineData.getInstance().getVersionableImageFileFolder(context);
                    String[] fileListHere = rootFile.list();
                    Set<String> last = new HashSet<>();
                    if(fileListHere != null){
                        last.addAll(Arrays.asList(fileListHere));
                    }

                    //Download icons not in last version
                    Map<String, String> needdown = new HashMap<>();

                    // For each item, all five icon URLs are reduced to their last path segment;
                    // the map is keyed by that file name, so items sharing a file name cause one
                    // download and the last URL seen wins.
                    for (SearchEngineItem s : searchEngineSet.data.values()) {
                        String fname = getFileNameFromUrl(s.ic_search_engine);
                        if (!TextUtils.isEmpty(fname) && !last.contains(fname)) {
                            needdown.put(fname, s.ic_search_engine);
                        }

                        fname = getFileNameFromUrl(s.ic_search_logo);
                        if (!TextUtils.isEmpty(fname) && !last.contains(fname)) {
                            needdown.put(fname, s.ic_search_logo);
                        }

                        fname = getFileNameFromUrl(s.miui_search_logo);
                        if (!TextUtils.isEmpty(fname) && !last.contains(fname)) {
                            needdown.put(fname, s.miui_search_logo);
                        }

                        fname = getFileNameFromUrl(s.ic_search_engine_white);
                        if (!TextUtils.isEmpty(fname) && !last.contains(fname)) {
                            needdown.put(fname, s.ic_search_engine_white);
                        }

                        fname = getFileNameFromUrl(s.img);
                        if (!TextUtils.isEmpty(fname) && !last.contains(fname)) {
                            needdown.put(fname, s.img);
                        }
                    }

                    try {
                        if (needdown.size() > 0) {
                            // With an unbounded LinkedBlockingQueue the pool never grows beyond
                            // its two core threads; allowing core timeout lets both threads end
                            // after one idle second.
                            ThreadPoolExecutor executorService = new ThreadPoolExecutor(2,
                                    3, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
                            executorService.allowCoreThreadTimeOut(true);
                            List<Future<?>> res = new ArrayList<>();
                            for (String downuri : needdown.keySet()) {
                                // Here downuri holds the file name and savefname the URL, passed
                                // in the same order downloadIcon uses: file name, folder, URL.
                                String savefname = needdown.get(downuri);
                                ImageDownloadTask downloadTask = new ImageDownloadTask(context, downuri,
                                        rootFile.getAbsolutePath(), savefname, null);
                                Future<?> r1 = executorService.submit(downloadTask);
                                if (r1 != null) {
                                    res.add(r1);
                                }
                            }

                            // wait
                            for (Future<?> r : res) {
                                try {
                                    // Blocking on every future keeps onPostExecute from running
                                    // until all downloads have ended; a failed or interrupted
                                    // download is only printed and the others still complete.
                                    r.get();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                } catch (ExecutionException e) {
                                    e.printStackTrace();
                                }
                            }

                            executorService.shutdown();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The result is always true and onPostExecute does not read it.
                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // With external search enabled the default engine is not applied and neither
                // listener group is notified from here.
                if(BrowserPreferences.isExternalSearchEnabled()) {
                    return;
                }
                // The default engine is applied before refresh and notifications, so listeners
                // read the updated search engine preference.
                applyDefaultSearchEngine();
                SearchEngineRefresher.getInstance(context).refresh();
                notifyChanged();
                getInstance(context).notifyDataLoaded();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Reads the whole named file from the versioned store in 4096-byte chunks; returns null when
     * no stream exists or on IOException, and a zero-length array for an empty file, which
     * loadBitmap treats the same as missing.
     */
    private byte[] readCachedBytes(String name) {
        VersionableDataLoader.DataStream stream = null;
        try {
            stream = SearchEngineData.getInstance().getInputStream(context, name, true);
            if (stream == null) {
                return null;
            }

            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte buf[] = new byte[4096];

            while (true) {
                int length = stream.getStream().read(buf);
                if (length <= 0) {
                    break;
                }
                outStream.write(buf, 0, length);
            }
            outStream.flush();
            return outStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // close
            if (stream != null) {
                stream.close();
            }
        }
        return null;
    }

    /**
     * The application context is passed so the shared instance does not hold an activity.
     */
    public static SearchEngineDataProvider getInstance(Context context) {
        if (instance == null) {
            instance = new SearchEngineDataProvider(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Parses the main data stream, requested with a null name, as UTF-8 JSON, under the shared TAG
     * lock so concurrent callers parse it once. On any exception or a missing stream dataLoaded
     * stays false, so the next caller tries again.
     */
    private void loadEngineSet() {

        synchronized (TAG) {
            if (dataLoaded) {
                return;
            }
            VersionableDataLoader.DataStream dataStream = null;
            try {
                dataStream = SearchEngineData.getInstance().getInputStream(context, null, false);
                if(dataStream != null) {
                    searchEngineSet = SearchEngineSet.deserialize(new JsonReader(new InputStreamReader(dataStream.getStream(), "UTF-8")));
                    dataLoaded = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(dataStream != null) {
                    dataStream.close();
                }
            }
        }
    }

    /**
     * Ensures data is loaded before the lookup: with external search enabled it asks
     * SearchEngineManager to load engines instead of parsing here, and then answers from whatever
     * searchEngineSet holds. This method locks the instance, not the TAG lock used by
     * loadEngineSet.
     */
    private synchronized boolean containsItem(String id) {
        if (!dataLoaded) {
            if(BrowserPreferences.isExternalSearchEnabled()){
                SearchEngineManager.getInstance(context).loadSearchEngines();
            }else {
                loadEngineSet();
            }
        }
        return searchEngineSet != null && searchEngineSet.data.containsKey(id);
    }

    /**
     * Queues a background download of one icon into the image folder; on success the saved file is
     * decoded, cached under the URL and notifyChanged tells observers to redraw, while a failure
     * does nothing.
     */
    private void downloadIcon(String url) {
        final String folderPath = SearchEngineData.getInstance().getVersionableImageFileFolder(context).getAbsolutePath();

        // avoid duplicate downloads
        if (pendingUrls.contains(url)) {
            return;
        }
        pendingUrls.add(url);
        // Argument order is file name, folder, URL, matching the calls in updateIconsAsync.
        ImageDownloadTask downloadTask = new ImageDownloadTask(context, getFileNameFromUrl(url),
                SearchEngineData.getInstance().getVersionableImageFileFolder(context).getAbsolutePath(), url, new ResultCallback() {
            @Override
            public void onSuccess() {
                Bitmap b = BitmapFactory.decodeFile(new File(folderPath, getFileNameFromUrl(url)).getAbsolutePath());
                if (b != null) {
                    bitmapCache.put(url, b);
                    notifyChanged();
                }
            }

            @Override
            public void onFailed() {

            }
        });
        //requesting loading image.
        ThreadPools.submitLongTime(downloadTask);

    }

    /**
     * Returns the last path segment with one trailing slash removed: "a/b/icon.png/" gives
     * "icon.png", a string without a slash is returned whole, and null or empty input gives null.
     */
    protected String getFileNameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * Tries the memory cache, then cached file bytes, and if those bytes are absent starts a
     * download and falls back at once. The first call for an icon not yet on disk therefore
     * returns a drawable, and notifyChanged from the download lets observers load the real one
     * later. An empty url skips file and download and goes straight to the drawables.
     */
    public Bitmap loadBitmap(String url, int defResId1, int defResId2) {
        Bitmap bmp = bitmapCache.get(url);

        if (bmp == null && !TextUtils.isEmpty(url)) {
            byte bytes[] = readCachedBytes(getFileNameFromUrl(url));

            if (bytes == null || bytes.length == 0) {
                downloadIcon(url);
            } else {
                bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bmp != null) {
                    bitmapCache.put(url, bmp);
                }
            }
        }

        // A zero defResId1, as getIdentifier returns when no drawable of that name exists, is
        // skipped so defResId2 becomes the final fallback.
        if (bmp == null && defResId1 != 0) {
            bmp = BitmapFactory.decodeResource(context.getResources(), defResId1);
        }
        if (bmp == null) {
            bmp = BitmapFactory.decodeResource(context.getResources(), defResId2);
        }

        return bmp;
    }

    /**
     * Uses the engine name stored in preferences; returns null when none is set.
     */
    public Bitmap getIcon(IconType type) {
        String item = getCurrentSearchEngine();
        if (!TextUtils.isEmpty(item)) {
            return getIconBitmap(item, type);
        }
        return null;
    }

    public String getDefaultSearchEngineName() {
        if (!dataLoaded) {
            loadEngineSet();
        }
        // Null when data could not be loaded or the JSON had no default_search_engine object.
        return searchEngineSet != null && searchEngineSet.default_search_engine != null ? searchEngineSet.default_search_engine.name : null;
    }

    /**
     * Returns the spelling used in the engine list for a case-insensitive match, so "foo" becomes
     * "Foo" if the list holds "Foo"; otherwise the input comes back unchanged, null included.
     */
    public String findSearchEngineIgnoreCase(String engine) {
        String[] engineItems = getSearchEngines();
        if (engineItems != null){
            for (String item: engineItems) {
                if (!TextUtils.isEmpty(item) && item.equalsIgnoreCase(engine)) {
                    return item;
                }
            }
        }
        return engine;
    }

    /**
     * Ids present in the data use the item's remote icon URL and a drawable named from its title.
     * Any other name is first passed through SearchEngineNameResolver and then served only from
     * bundled drawables, since loadBitmap receives an empty URL; isInternal marks that second
     * case.
     */
    public Bitmap getIconBitmap(String item, IconType type){
        boolean isInternal;
        if (!TextUtils.isEmpty(item) && containsItem(item)) {
            isInternal = false;
        } else {
            item = SearchEngineNameResolver.getInstance(AppContext.getContext()).resolve(item);
            isInternal = true;
        }

        Bitmap icon = null;

        switch (type) {
            case SEARCH_ENGINE:
                if (!isInternal) {
                    // The drawable name is prefix plus title, lowercased: title "Foo" looks up
                    // "ic_search_engine_foo", and if no such drawable exists the custom input icon
                    // is used.
                    icon = loadBitmap(searchEngineSet.data.get(item).ic_search_engine,
                            context.getResources().getIdentifier(
                                    ("ic_search_engine_" + searchEngineSet.data.get(item).title).toLowerCase(),
                                    "drawable", context.getPackageName()), R.drawable.ic_search_custom_input);
                } else {
                    icon = loadBitmap("", context.getResources().getIdentifier(("ic_search_engine_" + item).toLowerCase(), "drawable", context.getPackageName()), R.drawable.ic_search_custom_input);
                }
                break;

            case SEARCH_LOGO:
                if (!isInternal) {
                    icon = loadBitmap(searchEngineSet.data.get(item).ic_search_logo,
                            context.getResources().getIdentifier(
                                    ("ic_search_logo_" + searchEngineSet.data.get(item).title).toLowerCase(),
                                    "drawable", context.getPackageName()), R.drawable.ic_search_logo_default);
                } else {
                    icon = loadBitmap("", context.getResources().getIdentifier(("ic_search_logo_" + item).toLowerCase(), "drawable", context.getPackageName()), R.drawable.ic_search_logo_default);
                }
                break;

            // Shares the "ic_search_logo_" name prefix with SEARCH_LOGO and differs only in its
            // URL field and default drawable.
            case MIUI_SEARCH_LOGO:
                if (!isInternal) {
                    icon = loadBitmap(searchEngineSet.data.get(item).miui_search_logo,
                            context.getResources().getIdentifier(
                                    ("ic_search_logo_" + searchEngineSet.data.get(item).title).toLowerCase(),
                                    "drawable", context.getPackageName()), R.drawable.mb_search_logo_default);
                } else {
                    icon = loadBitmap("", context.getResources().getIdentifier(("ic_search_logo_" + item).toLowerCase(), "drawable", context.getPackageName()), R.drawable.mb_search_logo_default);
                }
                break;

            case SEARCH_ENGINE_WHITE:

                if (!isInternal) {
                    icon = loadBitmap(searchEngineSet.data.get(item).ic_search_engine_white,
                            context.getResources().getIdentifier(
                                    ("ic_search_engine_white_" + searchEngineSet.data.get(item).title).toLowerCase(),
                                    "drawable", context.getPackageName()), R.drawable.ic_search_engine_white_default);
                } else {
                    icon = loadBitmap("", context.getResources().getIdentifier(("ic_search_engine_white_" + item).toLowerCase(), "drawable", context.getPackageName()), R.drawable.ic_search_engine_white_default);
                }
                break;

            case SEARCH_ENGINE_HEAD:
                if (!isInternal) {
                    icon = loadBitmap(searchEngineSet.data.get(item).img,
                            context.getResources().getIdentifier(
                                    ("ic_search_engine_head_" + searchEngineSet.data.get(item).title).toLowerCase(),
                                    "drawable", context.getPackageName()), R.drawable.custom_head_card_default_bg);
                } else {
                    icon = loadBitmap("", context.getResources().getIdentifier(("ic_search_engine_head_" + item).toLowerCase(), "drawable", context.getPackageName()), R.drawable.custom_head_card_default_bg);
                }
                break;
        }

        return icon;
    }

    /**
     * Falls back to the id itself when the id is unknown, the title is empty, or the lookup
     * throws, so callers always get something to display.
     */
    public String getItemTitle(String id) {
        if (!containsItem(id)) {
            return id;
        }
        try {
            String t = searchEngineSet.data.get(id).getTitle();
            return !TextUtils.isEmpty(t) ? t : id;
        } catch (Exception e) {
            Logger.error(TAG, "Failed to getItemTitle");
            e.printStackTrace();
            return id;
        }
    }

    public String getCurrentSearchEngine() {
        return BrowserPreferences.getInstance().getSearchEngineName();
    }

    /**
     * Null for unknown ids; otherwise the six strings in the order fixed by toContent.
     */
    public String[] getItemContent(String item) {
        if (!containsItem(item)) {
            return null;
        }
        return searchEngineSet.data.get(item).toContent();
    }


    /**
     * Returns the parsed engine list, loading it first if needed.
     */
    public String[] getSearchEngines() {
        if (!dataLoaded) {
            loadEngineSet();
        }
        if (searchEngineSet != null && searchEngineSet.search_engines != null) {
            return searchEngineSet.search_engines;
        }
        // Reaching this point means no list could be read: parsing failed or the JSON had no
        // search_engines array. If a local version string is recorded, it is removed and the
        // update time reset in SearchEngineData before null is returned.
        if (context != null && !TextUtils.isEmpty(SearchEngineData.getInstance().getLocalVersion(context))) {
            SearchEngineData.getInstance().removeLocalVersion(context);
            SearchEngineData.getInstance().resetUpdateTime(context);
        }

        return null;
    }

    /**
     * get candidate name for icons
     */
    public String[] getIconCandidateNames(String item) {
        // The result depends only on the argument: "foo" gives {"search_foo",
        // "ic_search_engine_foo", "foo"}.
        if (!dataLoaded) {
            loadEngineSet();
        }
        return new String[]{"search_" + item, "ic_search_engine_" + item, item};
    }

    /**
     * Null for unknown ids, and null when the lookup throws.
     */
    public String getItemSearchUri(String item) {
        if (!containsItem(item)) {
            return null;
        }
        try {
            return searchEngineSet.data.get(item).search_uri;
        } catch (Exception e) {
            Logger.error(TAG, "Failed to getExtra");
            e.printStackTrace();
            return null;
        }
    }

    public void notifyDataFailed() {
        for (DataChangeListener listener: observers) {
            listener.onDataFailed();
        }
    }

    public void notifyDataLoaded() {
        for (DataChangeListener listener: observers) {
            listener.onDataLoaded();
        }
    }

    /**
     * Stores the data's default engine as the last seen default and decides whether to replace the
     * user's engine preference with it. The preference is replaced when the "search_engine"
     * preference is unset and differs, or when the user never modified it, or when the user's
     * engine is no longer in the engine list. Example: the default moves from A to B while the
     * user chose C; C stays if the list still holds it, otherwise the preference becomes B.
     */
    protected void applyDefaultSearchEngine() {
        if (searchEngineSet == null || searchEngineSet.default_search_engine == null || context == null) {
            return;
        }

        try {
            BrowserPreferences.resetForceDefaultSearch(context);
            String name = searchEngineSet.default_search_engine.name;
            BookmarkAdapter.getInstance(context, SearchEngineDataProvider.IconType.MIUI_SEARCH_LOGO).update(context);
            if (TextUtils.isEmpty(name)) {
                return;
            }
            // An unchanged default only fires SearchEngineChangedEvent and leaves preferences
            // alone, so the user's choice is not reset on every reload.
            if (TextUtils.equals(name, SearchEngineData.getInstance().getOldSearchEngine(context))) {
                ListenerBroadcaster.createBroadcaster(SearchEngineChangedEvent.class).onSearchEngineChanged();
                return;
            }
            SearchEngineData.getInstance().setOldSearchEngine(context, name);
            String oldSearchEngine = BrowserPreferences.getInstance().getRawSearchEngine();
            if (!BrowserPreferences.getInstance().hasPreference("search_engine") && !name.equals(oldSearchEngine)) {
                BrowserPreferences.getInstance().setSearchEngine(name);
                return;
            }
            if (!BrowserPreferences.getInstance().isSearchEngineModified()) {
                BrowserPreferences.getInstance().setSearchEngine(name);
                return;
            }
            // The case-insensitive match keeps a user choice whose stored spelling differs only in
            // case from the list entry.
            if (searchEngineSet.search_engines != null) {
                for (String engine : searchEngineSet.search_engines) {
                    if (!TextUtils.isEmpty(engine) && engine.equalsIgnoreCase(oldSearchEngine)) {
                        return;
                    }
                }
            }
            BrowserPreferences.getInstance().setSearchEngine(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by DataUpdateManager when its data set changes. Data counts as changed when the new
     * hash is non-empty and differs from the stored one; a null stored hash with new hash "h2"
     * counts as changed, while an empty new hash does not. The enabled flag of SearchEngineData
     * forces the same reload. The hash and flag are stored before the async parse finishes, and
     * notifyDataLoaded here fires before the new data is parsed, with onPostExecute firing it
     * again afterwards.
     */
    DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (context != null) {

                String oldVersionHash = SearchEngineData.getInstance().getLastVersionHash(context);
                String newVersionHash = SearchEngineData.getInstance().getVersionHash(context);
                boolean dataHasChanged = !TextUtils.isEmpty(newVersionHash) && !TextUtils.equals(oldVersionHash, newVersionHash);

                boolean isSwitchCategorySuccess = SearchEngineData.getInstance().isEnabled();
                if (dataHasChanged || isSwitchCategorySuccess) {
                    dataLoaded = false;
                    updateIconsAsync();
                    SearchEngineData.getInstance().setLastVersionHash(context, newVersionHash);
                    SearchEngineData.getInstance().setEnabled(false);
                    notifyDataLoaded();
                }
            }
        }
    };

    /**
     * Keeps the application context and registers the data observer; getInstance creates one
     * shared instance, so the observer is registered once through that path.
     */
    protected SearchEngineDataProvider(Context context) {
        this.context = context.getApplicationContext();
        DataUpdateManager.getInstance().registerObserver(dataSetObserver);
    }

    /**
     * Stays null when the no-argument constructor is used, which is why onChanged,
     * getSearchEngines and applyDefaultSearchEngine check it.
     */
    protected Context context;
}
