/*
 * Gates and schedules history sync for the app through one lazily created instance that owns a
 * HistorySyncModel and a Handler on the SyncThread looper. Every entry point first checks
 * incognito mode; syncEntity, requestSync and syncAll also require the history sync switch and a
 * signed-in account. Push and pull work runs inline when already on the sync looper and is posted
 * to it otherwise, so it stays serialized with the content observer, whose callbacks use the same
 * handler. The observer counts history changes not written by the sync code itself and triggers a
 * push at every tenth one, while syncAll reports start, success or failure to the listeners.
 */
package app.history.sync;

import app.util.Logger;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.mb.org.chromium.chrome.browser.bookmark.sync.BaseBookmarkAdapter;
import com.mb.org.chromium.chrome.browser.bookmark.sync.SyncException;
import com.mb.org.chromium.chrome.browser.bookmark.sync.history.HistoryEntity;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.signin.AccountUtils;

import java.util.LinkedList;
import java.util.List;

import app.util.AppContext;
import app.threading.ThreadUtils;
import mb.jalteria.common_business.provider.BrowserHistoryProvider;
import mb.jalteria.common_business.provider.KvPrefs;
import syncbase.SyncCallback;
import syncbase.SyncListener;
import syncbase.SyncThread;

public class HistorySyncManager {
    /**
     * With 10, onChange pushes at the 10th, 20th, 30th counted change and so on.
     */
    private int changeThreshold = 10; // 浏览器历史变动超过 10，触发同步
    /**
     * Only incremented in onChange and never reset in this class, so the modulo test keeps firing
     * every changeThreshold changes.
     */
    private int changeCount = 0;
    /**
     * Set once the observer is registered, so a second registerObserver call returns without
     * adding a duplicate observer.
     */
    private boolean observing = false;
    private Context context;
    private ContentObserver observer;
    private List<SyncListener> listeners = new LinkedList<>();
    BaseBookmarkAdapter<HistoryEntity> historySync;
    /**
     * Built on SyncThread's looper; posted sync runnables and observer callbacks both run on that
     * thread, one at a time.
     */
    private Handler handler;

    private HistorySyncManager() {
        // AppContext must already hold a context when getInstance is first called, because the
        // constructor reads it here.
        context = AppContext.getContext();
        historySync = new HistorySyncModel();
        handler = new Handler(SyncThread.getLooper());
    }

    public static HistorySyncManager getInstance() {
        return HistorySyncManager.InstanceHolder.INSTANCE;
    }

    /**
     * The holder class is initialised only on the first getInstance call, and JVM class
     * initialisation ensures a single instance across threads.
     */
    private static final class InstanceHolder {
        private static final HistorySyncManager INSTANCE = new HistorySyncManager();
    }

    /**
     * HistorySyncModel.applyRemoteJson adds this flag to its writes, which lets the observer skip
     * changes that came from the server.
     */
    private boolean isSyncAdapterUri(Uri uri) {
        return uri.getBooleanQueryParameter("caller_is_syncadapter", false);
    }

    /**
     * HistorySyncModel.updateLocal adds this flag when it writes back pushed rows, so the observer
     * skips those writes too.
     */
    public boolean isInvalidateDirty(Uri uri) {
        return uri.getBooleanQueryParameter("is_invalidate_dirty", false);
    }

    private boolean isSyncEnabled() {
        return KvPrefs.isSwitchSyncHistory();
    }

    /**
     * Returns silently when any gate fails, so the callback then receives no onStart, onSuccess or
     * onFailure.
     */
    public void syncEntity(final HistoryEntity entity, final SyncCallback historyCallback) {
        if (BrowserPreferences.getInstance().isIncognitoModeEnabled()) {
            return;
        }

        if (!isSyncEnabled()) {
            return;
        }

        if (!AccountUtils.isSignedIn(context)) {
            return;
        }

        historySync.requestPull(entity, historyCallback);
    }

    public void requestSync() {
        if (BrowserPreferences.getInstance().isIncognitoModeEnabled()) {
            return;
        }

        if (!isSyncEnabled()) {
            return;
        }

        if (!AccountUtils.isSignedIn(context)) {
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    historySync.push();
                } catch (SyncException e) {
                    Logger.error("HistorySyncManager", e.toString());
                }
            }
        };
        // Running inline on the sync thread avoids waiting behind queued work when the caller is
        // already there, for example the observer at its 10th change.
        if (Looper.myLooper() == handler.getLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public void registerObserver() {
        if (BrowserPreferences.getInstance().isIncognitoModeEnabled()) {
            return;
        }

        if (observing) {
            return;
        }

        // Passing the handler makes onChange run on the sync thread, so changeCount is only
        // touched from that one thread.
        observer = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                if (!isSyncAdapterUri(uri) && !isInvalidateDirty(uri)) {
                    changeCount++;
                    if (changeCount > 1 && changeCount % changeThreshold == 0) {
                        requestSync();
                    }
                }
            }
        };
        ContentResolver contentResolver = context.getContentResolver();
        // notifyForDescendants is true, so changes to child URIs under the history URI are counted
        // as well.
        contentResolver.registerContentObserver(BrowserHistoryProvider.HistoryUris.contentUri, true, observer);
        observing = true;
    }

    public void syncAll() {
        if (BrowserPreferences.getInstance().isIncognitoModeEnabled()) {
            return;
        }

        if (!isSyncEnabled()) {
            return;
        }

        if (!AccountUtils.isSignedIn(context)) {
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                notifyListenersOnStart();
                try {
                    // Pull runs before push; if either throws SyncException, the error listeners
                    // are notified and success is never reported.
                    historySync.pull();
                    historySync.push();
                } catch (SyncException e) {
                    Logger.error("HistorySyncManager", e.toString());
                    notifyListenersOnError();
                    return;
                }
                notifyListenersOnSuccess();
            }
        };
        if (Looper.myLooper() == handler.getLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /**
     * Holds the instance lock while iterating so the list is not walked concurrently by another
     * notify call; each callback is posted through ThreadUtils instead of running on the sync
     * thread.
     */
    private synchronized void notifyListenersOnError() {
        for (final SyncListener listener : listeners) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSyncFailed();
                }
            });
        }
    }

    private synchronized void notifyListenersOnSuccess() {
        for (final SyncListener listener : listeners) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSyncSucceeded();
                }
            });
        }
    }

    private synchronized void notifyListenersOnStart() {
        for (final SyncListener listener : listeners) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSyncStarted();
                }
            });
        }
    }
}
