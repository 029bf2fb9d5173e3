package app.tabs.nav;

import android.content.Context;
import android.util.Log;

import com.mb.org.chromium.chrome.browser.RemoteConfig;
import com.mb.org.chromium.chrome.browser.tab.Tab;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Saves the regular tabs of one window to files (a list of the tabs in order with the selected
 * one, and each tab's page state) and reads them back when the window starts. Incognito tabs are
 * never saved.
 */
public class TabRegistry {

    private static final String TAG = "TabRegistry";
    private static final String METADATA_FILE = "tab_list.json";
    private static final String TAB_FILE_PREFIX = "tab_";

    /** Hears what the registry reads back and removes. */
    public interface RegistryListener {
        /** The saved tabs were deleted. */
        void onReset();

        /** Restoring is over: every saved tab is back in its model. */
        void onStateLoaded(Context context);

        /** A saved tab was read back at position of its model. */
        void onTabRestored(int tabId, int position, String url, boolean incognito, boolean active);

        /** A closed tab's saved state was deleted. */
        void onTabRemoved(int tabId);
    }

    /** One saved tab not read back yet. */
    private static final class SavedTab {
        final int id;
        final String url;
        final String title;

        SavedTab(int id, String url, String title) {
            this.id = id;
            this.url = url;
            this.title = title;
        }
    }

    private final TabModelSelector selector;
    private final Context context;
    private final TabCreatorManager tabCreatorManager;
    private final RegistryListener listener;
    private final File stateDir;
    private final List<SavedTab> pending = new ArrayList<>();
    private final int savedCount;
    private int savedActiveId = -1;
    private int nextId = -1;
    private boolean restoring;
    private boolean destroyed;

    public TabRegistry(TabModelSelector selector, int windowId, Context context,
            TabCreatorManager tabCreatorManager, RegistryListener listener) {
        this.selector = selector;
        this.context = context;
        this.tabCreatorManager = tabCreatorManager;
        this.listener = listener;
        this.stateDir = new File(context.getFilesDir(), "tabs" + windowId);
        loadState();
        this.savedCount = pending.size();
    }

    /** Reads the saved tab list; a missing or broken list means no saved tabs. */
    private void loadState() {
        File file = new File(stateDir, METADATA_FILE);
        if (!file.exists()) {
            return;
        }
        try {
            JSONObject metadata = new JSONObject(new String(readFile(file), StandardCharsets.UTF_8));
            JSONArray list = metadata.optJSONArray("tabs");
            int active = metadata.optInt("active", -1);
            int maxId = -1;
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject entry = list.getJSONObject(i);
                int id = entry.getInt("id");
                pending.add(new SavedTab(id, entry.optString("url", null), entry.optString("title", null)));
                maxId = Math.max(maxId, id);
                if (i == active) {
                    savedActiveId = id;
                }
            }
            nextId = maxId == -1 ? -1 : maxId + 1;
        } catch (IOException | JSONException e) {
            Log.w(TAG, "Saved tab list unreadable", e);
            pending.clear();
        }
    }

    /** How many tabs the last session saved. */
    public int getSavedTabCount() {
        return savedCount;
    }

    /** The first tab id above every saved one, or -1 when nothing was saved. */
    public int getNextId() {
        return nextId;
    }

    /**
     * Reads every saved tab back into the regular model, reports the end of the restore, and then,
     * when setActiveTab is set, selects the tab that was selected when they were saved.
     */
    public void restoreTabs(boolean setActiveTab) {
        if (destroyed) {
            return;
        }
        restoring = true;
        Tab active = null;
        while (!pending.isEmpty()) {
            Tab tab = restoreTab(pending.get(0));
            if (tab != null && tab.getTabId() == savedActiveId) {
                active = tab;
            }
        }
        restoring = false;
        listener.onStateLoaded(context);
        TabModel model = selector.getModel(false);
        if (setActiveTab && model.getCount() > 0) {
            // Selecting in the regular model makes it the current one too.
            int index = active != null ? model.indexOf(active) : 0;
            TabLookup.selectTabIndex(model, Math.max(index, 0));
        }
        saveMetadata();
    }

    /** Reads back the saved tab with this id now, if it is still waiting. */
    public void restoreTabStateForId(int tabId) {
        for (SavedTab saved : new ArrayList<>(pending)) {
            if (saved.id == tabId) {
                restoreTab(saved);
                return;
            }
        }
    }

    /** Reads back the first waiting saved tab that showed this url, if any. */
    public void restoreTabStateForUrl(String url) {
        if (url == null) {
            return;
        }
        for (SavedTab saved : new ArrayList<>(pending)) {
            if (url.equals(saved.url)) {
                restoreTab(saved);
                return;
            }
        }
    }

    private Tab restoreTab(SavedTab saved) {
        pending.remove(saved);
        RemoteConfig config = new RemoteConfig();
        byte[] bytes = null;
        File tabFile = new File(stateDir, TAB_FILE_PREFIX + saved.id);
        if (tabFile.exists()) {
            try {
                bytes = readFile(tabFile);
            } catch (IOException e) {
                Log.w(TAG, "Saved tab " + saved.id + " unreadable", e);
            }
        }
        // Without saved page state the tab loads its url again.
        RemoteConfig.TabStateImpl state = new RemoteConfig.TabStateImpl(ByteBuffer.wrap(bytes == null ? new byte[0] : bytes));
        state.setVersion(2);
        state.setUrl(saved.url);
        state.setTitle(saved.title);
        config.state = state;
        config.id = saved.id;
        config.parentId = -1;
        config.fromRestore = true;
        config.creationTime = System.currentTimeMillis();
        TabModel model = selector.getModel(false);
        Tab tab = tabCreatorManager.getTabCreator(false).restoreTab(config, saved.id, model.getCount());
        if (tab != null) {
            listener.onTabRestored(tab.getTabId(), model.indexOf(tab), saved.url, false, saved.id == savedActiveId);
        }
        return tab;
    }

    /** Saves this tab's page state and the tab list. Incognito tabs are not saved. */
    public void registerTab(Tab tab) {
        if (destroyed || tab == null || tab.isIncognito()) {
            return;
        }
        saveTab(tab);
        saveMetadata();
    }

    /** Deletes the saved state of a closed tab. */
    public void removeTab(Tab tab) {
        if (tab.isIncognito()) {
            return;
        }
        new File(stateDir, TAB_FILE_PREFIX + tab.getTabId()).delete();
        listener.onTabRemoved(tab.getTabId());
        if (!destroyed) {
            saveMetadata();
        }
    }

    /** Deletes every saved tab (nothing is saved while the window's tabs must not be kept). */
    public void clearState() {
        pending.clear();
        File[] files = stateDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        listener.onReset();
    }

    /** Saves every regular tab and the tab list. */
    public void saveState() {
        if (destroyed) {
            return;
        }
        TabModel model = selector.getModel(false);
        for (int i = 0; i < model.getCount(); i++) {
            saveTab(model.getTabAt(i));
        }
        saveMetadata();
    }

    /** Saves every regular tab a last time; nothing is saved after this. */
    public void destroy() {
        saveState();
        destroyed = true;
    }

    private void saveTab(Tab tab) {
        RemoteConfig config = tab.saveTabState();
        if (config == null || config.state == null || config.state.getBuffer() == null) {
            return;
        }
        ByteBuffer buffer = config.state.getBuffer().duplicate();
        buffer.rewind();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        try {
            writeFile(new File(stateDir, TAB_FILE_PREFIX + tab.getTabId()), bytes);
        } catch (IOException e) {
            Log.w(TAG, "Tab " + tab.getTabId() + " not saved", e);
        }
    }

    /**
     * Writes the regular model's tabs in order with the selected index. Tabs still waiting to be
     * read back stay in the list after them, so nothing is lost before the restore.
     */
    private void saveMetadata() {
        if (restoring) {
            return;
        }
        TabModel model = selector.getModel(false);
        try {
            JSONArray list = new JSONArray();
            for (int i = 0; i < model.getCount(); i++) {
                Tab tab = model.getTabAt(i);
                list.put(new JSONObject().put("id", tab.getTabId()).put("url", tab.getUrl()).put("title", tab.getTitle()));
            }
            int active = model.getIndex();
            for (Iterator<SavedTab> it = pending.iterator(); it.hasNext(); ) {
                SavedTab saved = it.next();
                if (saved.id == savedActiveId && active == -1) {
                    active = list.length();
                }
                list.put(new JSONObject().put("id", saved.id).put("url", saved.url).put("title", saved.title));
            }
            JSONObject metadata = new JSONObject().put("active", active).put("tabs", list);
            writeFile(new File(stateDir, METADATA_FILE), metadata.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            Log.w(TAG, "Tab list not saved", e);
        }
    }

    private static byte[] readFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return bytes;
        }
    }

    private void writeFile(File file, byte[] bytes) throws IOException {
        if (!stateDir.exists() && !stateDir.mkdirs()) {
            throw new IOException("cannot create " + stateDir);
        }
        File tmp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(bytes);
        }
        if (!tmp.renameTo(file)) {
            throw new IOException("cannot write " + file);
        }
    }
}
