/*
 * Keeps a persistent map from media URI to the download action started for it, and drives
 * ExoDownloadManager with it. prepareDownload registers a listener and prepares a helper chosen
 * from the URI's content type. Once prepared, it selects every track and starts the resulting
 * action, and new actions are saved on a background handler thread. When the manager reports task
 * states, listeners are told first, and then actions that reach the checked state codes are
 * dropped and the map is saved again.
 */
package download.tracker;

import app.util.Logger;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.offline.ActionFile;
import com.google.android.exoplayer2.offline.DownloadAction;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.ExoDownloadManager;
import com.google.android.exoplayer2.offline.ProgressiveDownloadHelper;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.offline.TrackKey;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.offline.HlsDownloadHelper;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Tracks media that has been downloaded.
 */
public class DownloadTracker implements ExoDownloadManager.Listener {

    /**
     * Listens for changes in the tracked downloads.
     */
    public interface DownloadTrackerListener {
        /**
         * Called for every task state change the manager reports, not only for this listener's
         * download.
         */
        void onTaskStateChanged(ExoDownloadManager downloadManager, ExoDownloadManager.TaskState taskState);

        /**
         * Called when preparing the helper for this listener's download fails.
         */
        void onError();
    }

    private static final String TAG = "DownloadTracker";

    private final Context appContext;
    private final DataSource.Factory dataSourceFactory;
    /**
     * Copy-on-write so listeners can be added or removed while a notification loop iterates;
     * adding the same listener twice keeps one entry.
     */
    private final CopyOnWriteArraySet<DownloadTrackerListener> listeners;
    /**
     * Holds one action per media URI and is the content written to the action file.
     */
    private final HashMap<Uri, DownloadAction> trackedActions;
    private final ActionFile actionFile;
    private final Handler handler;

    /**
     * @param context            Context for accessing application level stuff.
     * @param dataSourceFactory  A {@link DataSource.Factory} used for creating {@link DownloadHelper}
     * @param actionFile         A file in which tracked actions are saved.
     * @param deserializeActions An array of deserializers for the action file.
     */
    public DownloadTracker(Context context, DataSource.Factory dataSourceFactory, File actionFile, DownloadAction.Deserializer... deserializeActions) {
        this.appContext = context.getApplicationContext();
        this.dataSourceFactory = dataSourceFactory;
        this.actionFile = new ActionFile(actionFile);
        listeners = new CopyOnWriteArraySet<>();
        trackedActions = new HashMap<>();
        // Background thread used for storing tracked actions.
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        // Saves posted to this handler run one at a time, in posting order, off the caller's
        // thread.
        handler = new Handler(thread.getLooper());

        // With no deserializers given, the library defaults are used to read the action file.
        if (deserializeActions.length <= 0) {
            deserializeActions = DownloadAction.getDefaultDeserializers();
        }

        // Load persisted actions.
        loadActions(deserializeActions);
    }

    private void startAction(DownloadAction action, ExoDownloadManager downloadManager) {
        // Registers the action with the manager only if it is not already among its tasks, but
        // always asks the manager to start it.
        if (!downloadManager.isActionInTasks(action)) {
            downloadManager.handleAction(action);
        }
        downloadManager.startDownload(action);
    }

    /**
     * Creates a download helper for the media at the given URI.
     *
     * @param uri        The content URI of the media.
     * @param extension  An optional extension used to infer the content type.
     * @return An instance of DownloadHelper.
     */
    private DownloadHelper createHelper(Uri uri, String extension) {
        @C.ContentType int type = Util.inferContentType(uri, extension);

        // DASH, SmoothStreaming and HLS all use the HLS helper; plain files use the progressive
        // helper; any other type throws.
        switch (type) {
            case C.TYPE_DASH:
            case C.TYPE_SS:
            case C.TYPE_HLS:
                return new HlsDownloadHelper(uri, dataSourceFactory);
            case C.TYPE_OTHER:
                return new ProgressiveDownloadHelper(uri);
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    /**
     * Returns stream keys for the given {@code uri}. Returns an empty list if no keys
     * are known.
     */
    public List<StreamKey> getStreamKeys(Uri uri) {
        // Checked first because get would return null for an untracked URI.
        if (!trackedActions.containsKey(uri)) {
            return Collections.emptyList();
        }
        return trackedActions.get(uri).getKeys();
    }

    /**
     * Returns the current taskState for a media specified by {@code uri}.
     */
    public ExoDownloadManager.TaskState getTaskState(Uri uri) {
        if (uri == null) {
            return null;
        }

        ExoDownloadManager.TaskState taskState = null;
        ExoDownloadManager.TaskState[] taskStates = DownloadManagerHolder.getInstance(appContext).getDownloadManager().
                getAllTaskStates();
        // Scans from the end and overwrites on each match, so when several tasks share the URI,
        // the one earliest in the array wins. For states [A(u), B(v), C(u)] and uri u, C is set at
        // index 2, then A at index 0, and A is returned.
        for (int i = taskStates.length - 1; i >= 0; i--) {
            if (uri.equals(taskStates[i].action.uri)) {
                taskState = taskStates[i];
            }
        }
        return taskState;
    }

    public void removeListener(DownloadTrackerListener listener) {
        listeners.remove(listener);
    }

    public void removeDownload(String url) {
        Logger.info(TAG, "toggleDelete " + url);
        // An empty extension leaves the type to be inferred from the URI alone. The URI stays in
        // the map until the manager reports the remove task at state code 2.
        DownloadAction action = createHelper(Uri.parse(url), "").getRemoveAction(null);
        ExoDownloadManager downloadManager = DownloadManagerHolder.getInstance(appContext).getDownloadManager();
        downloadManager.handleAction(action);
    }

    public void prepareDownload(String url, Uri uri, String extension, DownloadTrackerListener listener) {
        // The listener stays registered after this download finishes; callers drop it with
        // removeListener.
        listeners.add(listener);
        new DownloadPreparer(createHelper(uri, extension), url, listener).start();
    }

    private void scheduleSave() {
        // Copies the values on the caller's thread so the background save writes a fixed snapshot
        // rather than reading the live map.
        DownloadAction[] actionsToSave = trackedActions.values().toArray(new DownloadAction[0]);
        handler.post(() -> saveActions(actionsToSave));
    }

    private void saveActions(DownloadAction[] actions) {
        try {
            // A failed write is only logged, and the in-memory map stays as it is.
            actionFile.store(actions);
        } catch (IOException e) {
            Logger.errorWithThrowable(TAG, "Failed to store tracked actions", e);
        }
    }

    private void loadActions(DownloadAction.Deserializer[] deserializeActions) {
        try {
            // Runs on the constructing thread. A later action with the same URI in the file
            // replaces an earlier one, and a load failure leaves the map empty.
            DownloadAction[] savedActions = actionFile.load(deserializeActions);
            for (DownloadAction action : savedActions) {
                Logger.info(TAG, "loadTrackedActions " + action.uri);
                trackedActions.put(action.uri, action);
            }
        } catch (IOException e) {
            Logger.errorWithThrowable(TAG, "Failed to load tracked actions", e);
        }
    }

    private void startDownload(DownloadAction action) {
        DownloadManagerHolder holder = DownloadManagerHolder.getInstance(appContext);
        ExoDownloadManager downloadManager = holder.getDownloadManager();
        // A tracked URI is restarted only when the manager has no task for it or the task reports
        // state code 0, and in that case nothing is stored or saved. An untracked URI is recorded,
        // saved and started.
        if (trackedActions.containsKey(action.uri)) {
            ExoDownloadManager.TaskState state = getTaskState(action.uri);
            if (state == null || state.state == 0) {
                Logger.info(TAG, "startDownload " + state);
                startAction(action, downloadManager);
            }
        } else {
            trackedActions.put(action.uri, action);
            scheduleSave();
            startAction(action, downloadManager);
        }
    }

    @Override
    public void onTaskStateChanged(ExoDownloadManager downloadManager, ExoDownloadManager.TaskState taskState) {
        // Listeners are notified before the map changes, so getStreamKeys inside a callback still
        // sees the action.
        for (DownloadTrackerListener listener : listeners) {
            listener.onTaskStateChanged(downloadManager, taskState);
        }

        DownloadAction action = taskState.action;
        Uri uri = action.uri;
        // Remove actions stop being tracked at state code 2, and download actions at state code 4;
        // other states leave the map alone.
        if ((action.isRemoveAction && taskState.state == 2) ||
                (!action.isRemoveAction && taskState.state == 4)) {
            // Stop tracking actions that reached these states.
            if (trackedActions.remove(uri) != null) {
                // Saves only when something was actually removed.
                scheduleSave();
            }
        }
    }

    @Override
    public void onIdle(ExoDownloadManager downloadManager) {
        Logger.info(TAG, "onIdle");
    }

    @Override
    public void onInitialized(ExoDownloadManager downloadManager) {
        Logger.info(TAG, "onInitialized " + downloadManager);
    }

    private final class DownloadPreparer implements DownloadHelper.Callback {

        private final DownloadHelper helper;
        private final String id;
        /**
         * Filled in onPrepared with one key per track, so the download covers every track of every
         * period.
         */
        private final List<TrackKey> trackKeys;

        private DownloadTrackerListener listener;

        public DownloadPreparer(DownloadHelper helper, String id, DownloadTrackerListener listener) {
            this.helper = helper;
            this.id = id;
            this.listener = listener;
            trackKeys = new ArrayList<>();
        }

        public void start() {
            helper.prepare(this);
        }

        @Override
        public void onPrepared(DownloadHelper helper) {
            // Walks periods, then groups, then tracks. With one period whose two groups hold 3 and
            // 1 tracks, the keys are (0,0,0), (0,0,1), (0,0,2) and (0,1,0).
            for (int periodIndex = 0; periodIndex < this.helper.getPeriodCount(); periodIndex++) {
                TrackGroupArray trackGroups = this.helper.getTrackGroups(periodIndex);
                for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
                    TrackGroup trackGroup = trackGroups.get(groupIndex);
                    for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                        trackKeys.add(new TrackKey(periodIndex, groupIndex, trackIndex));
                    }
                }
            }
            // The id string is stored as UTF-8 bytes in the action's custom data.
            DownloadAction action = this.helper.getDownloadAction(Util.getUtf8Bytes(id), trackKeys);
            startDownload(action);
        }

        @Override
        public void onPrepareError(DownloadHelper helper, IOException e) {
            Logger.errorWithThrowable(TAG, "Failed to start download", e);
            // Only the listener passed for this download hears the error, and it stays registered
            // for state changes.
            if (listener != null) {
                listener.onError();
            }
        }
    }
}
