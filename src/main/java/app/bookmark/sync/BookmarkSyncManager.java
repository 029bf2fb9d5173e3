/*
 * A singleton that runs bookmark sync work on the SyncThread looper through handler, so the tasks
 * it posts run one at a time. triggerFullSync posts a single pull-then-push task and reports the
 * start and the outcome to each listener through mainHandler. registerObserver watches the
 * provider's primary uri once and folds bursts of local edits into one delayed push. canSync is
 * checked when a full sync is requested and again on each observed change.
 */
package app.bookmark.sync;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.bookmark.sync.SyncException;
import com.mb.org.chromium.chrome.browser.signin.AccountUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util.AppContext;
import app.util.Logger;
import mb.jalteria.common_business.provider.BrowserHistoryProvider;
import mb.jalteria.common_business.provider.KvPrefs;
import syncbase.SyncListener;
import syncbase.SyncThread;

/**
 * Runs bookmark sync on the sync thread: a full sync pulls then pushes; bookmark edits made here
 * (not by the sync itself) push after a short delay. Nothing runs in incognito mode, with
 * bookmark sync off, or when signed out. Listeners hear the end of each full sync on the main
 * thread.
 */
public class BookmarkSyncManager {

    /**
     * The quiet period after the last observed edit before the push runs; each new edit restarts
     * it.
     */
    private static final long PUSH_DELAY_MS = 3000;

    private final Context context;
    private final BookmarkSyncModel bookmarkSync = new BookmarkSyncModel();
    private final Handler handler = new Handler(SyncThread.getLooper());
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so the sync thread can iterate over the listeners while they are added or
     * removed on other threads.
     */
    private final List<SyncListener> listeners = new CopyOnWriteArrayList<>();
    private ContentObserver observer;

    /**
     * Every observed change shares this one instance, so removeCallbacks can cancel a pending push
     * before rescheduling it.
     */
    private final Runnable pushRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                bookmarkSync.push();
            } catch (SyncException e) {
                Logger.error("BookmarkSyncManager", e.toString());
            }
        }
    };

    private BookmarkSyncManager() {
        context = AppContext.getContext();
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and
     * AppContext.getContext() is read at that point.
     */
    private static final class InstanceHolder {
        private static final BookmarkSyncManager INSTANCE = new BookmarkSyncManager();
    }

    public static BookmarkSyncManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private boolean canSync() {
        return !BrowserPreferences.getInstance().isIncognitoModeEnabled()
                && KvPrefs.isSwitchSyncBookmark()
                && AccountUtils.isSignedIn(context);
    }

    public void addListener(SyncListener listener) {
        listeners.add(listener);
    }

    public void removeListener(SyncListener listener) {
        listeners.remove(listener);
    }

    public void triggerFullSync() {
        if (!canSync()) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (final SyncListener l : listeners) {
                    mainHandler.post(l::onSyncStarted);
                }
                // A failure in pull skips push, and each listener then gets onSyncFailed.
                boolean ok = true;
                try {
                    bookmarkSync.pull();
                    bookmarkSync.push();
                } catch (SyncException e) {
                    ok = false;
                    Logger.error("BookmarkSyncManager", e.toString());
                }
                for (final SyncListener l : listeners) {
                    // ok is fixed by this point, so each listener gets exactly one of succeeded or
                    // failed.
                    mainHandler.post(ok ? l::onSyncSucceeded : l::onSyncFailed);
                }
            }
        });
    }

    /** Pushes bookmark edits made by the user (not the sync adapter's writes) after a short delay. */
    public void registerObserver() {
        // Registers only once. In incognito mode no observer is created, so a later call can still
        // register it once incognito is off.
        if (observer != null || BrowserPreferences.getInstance().isIncognitoModeEnabled()) {
            return;
        }
        observer = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                // Writes made by pull (caller_is_syncadapter) and by clearing the dirty flags
                // after a push (is_invalidate_dirty) are ignored here; otherwise they would
                // schedule another push.
                if (uri != null && (uri.getBooleanQueryParameter("caller_is_syncadapter", false)
                        || uri.getBooleanQueryParameter("is_invalidate_dirty", false))) {
                    return;
                }
                if (canSync()) {
                    // Runs on the sync thread, because the observer was built with handler.
                    handler.removeCallbacks(pushRunnable);
                    handler.postDelayed(pushRunnable, PUSH_DELAY_MS);
                }
            }
        };
        context.getContentResolver().registerContentObserver(
                BrowserHistoryProvider.ProviderUris.primaryUri, true, observer);
    }
}
