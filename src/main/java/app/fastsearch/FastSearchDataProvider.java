/*
 * Supplies search shortcuts, each a title, icon and rule, from two sources: a bundled asset file
 * parsed once in the background at construction, and a remote versioned file reparsed when the
 * version observer fires. A remote parse downloads any missing icons in parallel and waits for all
 * of them before its list is handed to listeners on the main thread. Decoded icons live in a
 * static cache shared with getBitmap, and bundled entries survive each remote reload. The
 * shortcutsLoaded flag stops repeated remote parsing until a version change clears it.
 */
package app.fastsearch;

import app.util.Logger;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.data.DataUpdateManager;
import app.data.FastSearchData;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util4.ImageDownloadTask;

import mb.jalteria.common_business.provider.VersionableDataLoader;

public class FastSearchDataProvider extends DataSetObservable {

    public class ShortcutItem {
        public String title;
        public String icon;
        public String rule;
    }

    public interface ShortcutsListener {
        void onShortcutsChanged(List<ShortcutItem> shortcuts);
    }

    /**
     * Static and shared with getBitmap. Bundled icons are keyed by asset path and remote icons by
     * URL. Remote entries are cleared on every remote parse, while the bundled bitmaps loaded at
     * construction are kept.
     */
    private static final Map<String, Bitmap> bitmapCache = Collections.synchronizedMap(new HashMap<String, Bitmap>(20));

    /**
     * Keys of bitmaps put in the cache from assets; a remote parse keeps only these keys, so
     * bundled icons are not evicted.
     */
    private static final Set<String> bundledIconKeys = Collections.synchronizedSet(new HashSet<String>());

    private static FastSearchDataProvider instance;

    private Context context;
    private Set<ShortcutsListener> listeners;
    /**
     * Set true only after a successful remote parse; loadRemoteShortcuts returns null while it is
     * true, and versionObserver clears it before refreshing.
     */
    private boolean shortcutsLoaded = false;

    /**
     * Filled from the asset file by the constructor's background task, so it stays empty until
     * that task's onPostExecute runs, and stays empty if the asset cannot be parsed.
     */
    private List<ShortcutItem> localShortcuts;
    /**
     * Replaced, not merged, by each successful refresh.
     */
    private List<ShortcutItem> remoteShortcuts;

    private FastSearchDataProvider(Context context) {
        listeners = new HashSet<>();
        localShortcuts = new ArrayList<>();
        remoteShortcuts = new ArrayList<>();
        this.context = context;

        // versionObserver is already set here because field initializers run before the
        // constructor body; a version change can therefore start a remote refresh while the
        // bundled list is still loading.
        DataUpdateManager.getInstance().registerObserver(versionObserver);
        new AsyncTask<Void, Void, List<ShortcutItem>>() {

            @Override
            protected List<ShortcutItem> doInBackground(Void... voids) {
                return loadLocalShortcuts();
            }

            @Override
            protected void onPostExecute(List<ShortcutItem> shortcutItems) {
                if (shortcutItems != null) {
                    localShortcuts.addAll(shortcutItems);
                }
            }
        }.execute();
    }

    DataSetObserver versionObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (context != null) {
                String lastHash = FastSearchData.getInstance().getLastVersionHash(context);
                String currentHash = FastSearchData.getInstance().getVersionHash(context);
                boolean isEnable = FastSearchData.isEnabled();
                // Refreshes when a non-empty current hash differs from the recorded one, or
                // whenever the enabled flag is set: last "a" and current "b" refreshes, both "a"
                // with the flag off does nothing, and an empty current hash refreshes only if the
                // flag is on.
                if ((!TextUtils.isEmpty(currentHash) && !TextUtils.equals(lastHash, currentHash)) || isEnable) {
                    // Cleared first, or loadRemoteShortcuts would return null at once after an
                    // earlier success.
                    shortcutsLoaded = false;
                    refreshShortcuts();
                    // The hash is stored and the flag cleared right after the asynchronous refresh
                    // starts, so both are recorded even if that refresh later fails.
                    FastSearchData.getInstance().setLastVersionHash(context, currentHash);
                    FastSearchData.setEnabled(false);
                }
            }
        }
    };

    /**
     * Returns the text after the last slash, ignoring one trailing slash: "a/b/icon.png/" gives
     * "icon.png"; a string with no slash is returned whole, and null or empty gives null.
     */
    private String extractFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        String displayUrl;
        if (url.endsWith("/")) {
            displayUrl = url.substring(0, url.length() - 1);
        } else {
            displayUrl = url;
        }
        return displayUrl.substring(displayUrl.lastIndexOf("/") + 1);
    }

    /**
     * Reads the whole stream for the given name into memory in 4096-byte chunks; returns null when
     * no stream exists or on IOException, and the finally block closes any opened stream.
     */
    private byte[] readImageBytes(String icon) {
        VersionableDataLoader.DataStream stream = null;
        try{
            stream = FastSearchData.getInstance().getInputStream(context, icon, true);
            if (stream == null) {
                return null;
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = stream.getStream().read(buffer)) > 0) {
                bos.write(buffer, 0, bytesRead);
            }
            bos.flush();
            return bos.toByteArray();
        }catch (IOException e){
            e.printStackTrace();
        }finally {
            if (stream != null) {
                stream.close();
            }
        }
        return null;
    }

    /**
     * Lazily creates the single instance with the application context, so the context passed in is
     * not the one stored.
     */
    public static FastSearchDataProvider getInstance(Context context) {
        if (instance == null) {
            instance = new FastSearchDataProvider(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * An icon counts as cached when a non-empty file named by the URL's last path segment can be
     * read back.
     */
    private boolean hasCachedImage(String iconUrl) {
        String filename = extractFileName(iconUrl);
        byte[] data = readImageBytes(filename);
        return !(data == null || data.length == 0);
    }

    /**
     * Runs on a background thread from refreshShortcuts; returns null when already loaded, when no
     * stream exists, when the JSON has no shortcuts key, or on any exception, so the caller keeps
     * its previous list.
     */
    private List<ShortcutItem> loadRemoteShortcuts() {
        if (shortcutsLoaded) {
            return null;
        }
        VersionableDataLoader.DataStream searchEngineFile = null;
        try {
            searchEngineFile = FastSearchData.getInstance().getInputStream(context, null, false);
            if (searchEngineFile == null) {
                return null;
            }

            JsonReader reader = new JsonReader(new InputStreamReader(searchEngineFile.getStream(), "UTF-8"));
            JsonParser parser = new JsonParser();
            JsonObject object = parser.parse(reader).getAsJsonObject();

            if (!object.has("shortcuts")) {
                return null;
            }

            JsonArray shortcuts = object.getAsJsonArray("shortcuts");

            // Drops the previous load's remote icons; locking the map is needed because iterating
            // a synchronized map's key view is not atomic by itself.
            synchronized (bitmapCache) {
                bitmapCache.keySet().retainAll(bundledIconKeys);
            }
            List<String> iconUrls = new ArrayList<>();
            List<ShortcutItem> shortcutItems = new ArrayList<>();
            // Each element must carry title, icon and rule; a missing key makes get return null
            // and the call throw, which aborts the whole parse through the outer catch.
            for (JsonElement element : shortcuts) {
                JsonObject item = element.getAsJsonObject();
                ShortcutItem shortcutItem = new ShortcutItem();
                shortcutItem.title = item.get("title").getAsString();
                shortcutItem.icon = item.get("icon").getAsString();
                shortcutItem.rule = item.get("rule").getAsString();

                iconUrls.add(shortcutItem.icon);
                shortcutItems.add(shortcutItem);
            }

            // A new pool per parse; with an unbounded queue it never grows past its two core
            // threads, so at most two downloads run at once, and idle core threads end after one
            // second.
            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(2, 3, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
            threadPoolExecutor.allowCoreThreadTimeOut(true);
            List<Future<Integer>> futures = new ArrayList<>();
            for(String iconUrl : iconUrls){
                // Icons already on disk are skipped, so only missing files are downloaded.
                if (hasCachedImage(iconUrl)) {
                    continue;
                }
                Callable<Integer> icon = new ImageDownloadTask(context,
                        extractFileName(iconUrl),
                        FastSearchData.getInstance().getVersionableImageFileFolder(context).getAbsolutePath(),
                        iconUrl,
                        null);
                Future<Integer> future = threadPoolExecutor.submit(icon);
                futures.add(future);
            }
            // Blocks until every submitted download ends; a failed or interrupted wait is printed
            // and ignored, and the list is still returned.
            for(Future future : futures){
                try
                {
                    future.get();
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                catch (ExecutionException e)
                {
                    e.printStackTrace();
                }
            }
            threadPoolExecutor.shutdown();

            // Set only after all downloads have ended, so the files exist before listeners receive
            // the list.
            shortcutsLoaded = true;
            return shortcutItems;
        } catch (Exception e) {
            // failed to parse the specific searchEngine source file
            Logger.error("FastSearchDataProvider", "Failed to parse searchEngine source file");
            e.printStackTrace();
        } finally {
            if (searchEngineFile != null) {
                searchEngineFile.close();
            }
        }
        return null;
    }

    /**
     * Looks up the full icon string first, then decodes the file named by its last path segment
     * and caches the result under the full string; an undecodable miss is not cached and is
     * retried on the next call.
     */
    public Bitmap getBitmap(String icon) {
        Map<String, Bitmap> cache = bitmapCache;
        Bitmap bitmap = cache.get(icon);
        if (bitmap == null) {
            String filename = extractFileName(icon);
            byte[] data = readImageBytes(filename);
            if (data == null || data.length == 0) {
                return null;
            }

            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap != null) {
                cache.put(icon, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Returns the live list, which is empty until the constructor's background load completes.
     */
    public List<ShortcutItem> getLocalShortcuts() {
        return localShortcuts;
    }

    public List<ShortcutItem> getRemoteShortcuts() {
        return remoteShortcuts;
    }

    /**
     * Besides returning the bundled list, decodes each listed icon from assets into the shared
     * cache and records its key as bundled; returns null when the shortcuts key is absent or on
     * any read or JSON error.
     */
    public List<ShortcutItem> loadLocalShortcuts() {
        try (InputStream jsonStream = context.getAssets().open("fastsearch/fastsearch.json")) {
            byte[] buffer = new byte[jsonStream.available()];
            jsonStream.read(buffer);
            String json = new String(buffer);

            JSONObject jsonObject = new JSONObject(json);
            if (!jsonObject.has("shortcuts")) {
                return null;
            }
            List<ShortcutItem> shortcutItems = new ArrayList<>();
            JSONArray shortcuts = jsonObject.getJSONArray("shortcuts");
            for (int i = 0; i < shortcuts.length(); i++) {
                JSONObject shortcutJsonObject = (JSONObject) shortcuts.get(i);
                ShortcutItem shortcut = new ShortcutItem();
                shortcut.title = shortcutJsonObject.getString("title");
                shortcut.icon = shortcutJsonObject.getString("icon");
                shortcut.rule = shortcutJsonObject.getString("rule");
                shortcutItems.add(shortcut);

                // The shortcut is already in the list, so it is kept even when its icon cannot be
                // opened.
                try (InputStream iconStream = context.getAssets().open(shortcut.icon)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(iconStream);
                    bundledIconKeys.add(shortcut.icon);
                    bitmapCache.put(shortcut.icon, bitmap);
                } catch (Exception e) {
                    // an icon that cannot be read is skipped
                }
            }
            return shortcutItems;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * On a non-null result the list is swapped and listeners are told on the main thread; a null
     * result leaves remoteShortcuts and listeners untouched.
     */
    public void refreshShortcuts() {
        new AsyncTask<Void, Void, List<ShortcutItem>>() {
            @Override
            protected List<ShortcutItem> doInBackground(Void... voids) {
                return loadRemoteShortcuts();
            }

            @Override
            public void onPostExecute(List<ShortcutItem> shortcutItems) {
                if (shortcutItems != null) {
                    remoteShortcuts = shortcutItems;
                    notifyShortcutsChanged(shortcutItems);
                }
            }
        }.execute();
    }

    /**
     * Listeners are called in HashSet iteration order, which is not defined.
     */
    public void notifyShortcutsChanged(List<ShortcutItem> shortcuts) {
        for (ShortcutsListener listener : listeners) {
            listener.onShortcutsChanged(shortcuts);
        }
    }

    /**
     * A listener added twice is stored once, since listeners is a set.
     */
    public void addListener(ShortcutsListener listener) {
        this.listeners.add(listener);
    }
}
