/*
 * Holds a JSON document of page-processing plans keyed by URL prefixes and hands out the script
 * sections of the matching plan. The document is read at construction from a downloaded copy in
 * app storage, falling back to a bundled asset. checkUpdate downloads a newer copy on an IO
 * thread, swaps it in on the main thread and empties the per-URL cache, so later lookups see the
 * new plans. Each getter fills one reused result object from a section of the matched plan.
 */
package mb.jalteria.news.webconverter;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.context2.AppContext;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import app.util.FileUtil;

import app.youtube2.SearchConfig;

import io.reactivex.Observable;

import io.reactivex.ObservableEmitter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import network2.ApiRequest;
import network2.RetrofitHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.YoutubeListScripts;

import detail.YoutubeDetailScripts;

import youtube.subscribe.SubscribeScriptInfo;

import youtubelist.YoutubeJsSnippets;

public class InstructionsManager {
    private static InstructionsManager instance = new InstructionsManager();
    private File dataDir;
    private File dataFile;

    /**
     * Maps an exact request URL to its matched plan; URLs with no match are not stored, so they
     * are searched again on every call.
     */
    volatile private Map<String, JSONObject> cache = new HashMap<>();

    private String json;
    private int version;

    private InstructionsManager() {
        String s = AppContext.getContext().getFilesDir().getPath() + "/data/feed";
        dataDir = new File(s);
        dataFile = new File(dataDir, "youtube_instructions.data");

        json = readJson();
        // version stays 0 when the document is empty or unparsable, so any positive version
        // offered to checkUpdate counts as newer.
        parseVersion();
    }

    public static InstructionsManager getInstance() {
        return instance;
    }

    /**
     * A URL seen before is answered from the cache; otherwise findPlan parses the whole document
     * and a found plan is cached. A plan without the named section yields null, as does no plan at
     * all.
     */
    private JSONArray getSection(String url, String sectionName) {
        JSONObject plan;
        if (cache.containsKey(url)) {
            plan = cache.get(url);
        } else {
            plan = findPlan(url);
            if (plan == null) {
                return null;
            }
            cache.put(url, plan);
        }
        if (plan != null) {
            return plan.optJSONArray(sectionName);
        }
        return null;
    }

    private JSONObject findPlan(String url) {
        try {
            JSONObject json = new JSONObject(this.json);
            JSONArray data = json.optJSONArray("data");
            JSONObject plan;
            for (int i = 0; i < data.length(); i ++) {
                plan = data.optJSONObject(i);
                if (plan == null) {
                    continue;
                }
                // The url field lists prefixes separated by commas; plans are tried in array order
                // and the first one with any prefix of the request URL wins, e.g. prefixes "a,b"
                // match "b/x" through the second entry. An empty request URL never matches.
                String urls = plan.optString("url");
                for (String keyUrl : urls.split(",")) {
                    if (!TextUtils.isEmpty(url) && url.startsWith(keyUrl)) {
                        Log.d("YTMInstructionsManager", "match key " + url);
                        return plan.optJSONObject("plan");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void checkUpdate(int newVersion, String url) {
        // Example: with version 3 loaded, 3 or 0 return here and 4 starts a download. Errors from
        // the download, the read or the update are swallowed by the empty consumer below.
        if (newVersion <= 0 || newVersion <= version) {
            return;
        }
        final InstructionsManager host = this;
        // saveToFile emits whether the stored file was replaced; readOnDemand turns that into the
        // new document text or an empty string, and updateJson ignores the empty string, so a
        // failed download leaves the current plans in use.
        loader.add(Observable.<Boolean>create(emitter -> saveToFile(url, emitter))
                .map(unused -> host.readOnDemand(unused))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> host.updateJson(jsonObject), new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                //eat up
            }
        }));
    }

    private void updateJson(@NonNull String json) throws Exception {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        this.json = json;
        // Cached plans came from the old document and must be dropped with it.
        cache.clear();
    }

    // empty when the file was not updated
    private String readOnDemand(Boolean updated) throws Exception {
        if (updated) {
            return readJson();
        }
        return "";
    }

    private String readJson() {
        String json = null;
        // Prefers the downloaded file; a missing, unreadable or empty file falls back to the
        // bundled asset, and if that is empty too the result is an empty string rather than null.
        if (dataFile != null && dataFile.exists()) {
            try {
                Log.d("YTMInstructionsManager", "read from file");
                json = FileUtil.readJsonFromStream(new FileInputStream(dataFile));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(json)) {
            Log.d("YTMInstructionsManager", "read from asset");
            json = FileUtil.readJsonFromAssets(AppContext.getContext(), "feed/youtube_instructions.json");
        }
        if (TextUtils.isEmpty(json)) {
            json = "";
        }
        return json;
    }

    private void saveToFile(String url, ObservableEmitter emitter) throws Exception {
        FileOutputStream fileOutputStream = null;
        try {
            if (!dataDir.exists()) {
                dataDir.mkdirs();
            }
            if (dataDir.exists()) {
                // Downloads into a temporary file and renames it over the data file only when the
                // download reports success, so a partial download never replaces the stored copy.
                File tempFile = new File(dataDir, dataFile.getName() + ".tmp");
                fileOutputStream = new FileOutputStream(tempFile);
                ApiRequest request = new ApiRequest.Builder(url).build();
                boolean updated = RetrofitHelper.download(request, fileOutputStream);
                fileOutputStream.close();
                if (updated) {
                    updated = tempFile.renameTo(dataFile);
                }
                tempFile.delete();
                emitter.onNext(updated);
            }
            // If the directory could not be created, no value is emitted and the stream just
            // completes, so the read and update steps never run.
            emitter.onComplete();
        } finally {
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        }
    }

    private CompositeDisposable loader = new CompositeDisposable();

    private void parseVersion() {
        try {
            JSONObject json = new JSONObject(this.json);
            version = json.optInt("version");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each getter reuses one result object, so a value returned earlier is reloaded in place by
     * the next call for the same section; null means no plan or no such section for the key.
     */
    private YoutubeJsSnippets listResult = new YoutubeJsSnippets();
    @Nullable
    public YoutubeJsSnippets getList(String key) {
        JSONArray section = getSection(key, "list");
        if (section == null) {
            return null;
        }
        listResult.load(section);
        return listResult;
    }

    private YoutubeDetailScripts detailResult = new YoutubeDetailScripts();
    @Nullable
    public YoutubeDetailScripts getDetail(String key) {
        JSONArray section = getSection(key, "detail");
        if (section == null) {
            return null;
        }
        detailResult.load(section);
        return detailResult;
    }

    private YoutubeListScripts channelResult = new YoutubeListScripts();
    @Nullable
    public YoutubeListScripts getChannel(String key) {
        JSONArray section = getSection(key, "channel_videos");
        if (section == null) {
            return null;
        }
        channelResult.load(section);
        return channelResult;
    }

    private SubscribeScriptInfo subscribeResult = new SubscribeScriptInfo();
    @Nullable
    public SubscribeScriptInfo getSubscribe(String key) {
        JSONArray section = getSection(key, "subscribe");
        if (section == null) {
            return null;
        }
        subscribeResult.load(section);
        return subscribeResult;
    }

    private SearchConfig searchResult = new SearchConfig();
    @Nullable
    public SearchConfig getSearch(String key) {
        JSONArray section = getSection(key, "search");
        if (section == null) {
            return null;
        }
        searchResult.load(section);
        return searchResult;
    }
}
