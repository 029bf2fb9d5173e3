/*
 * Hands out tab ids from a process-wide counter kept in the default shared preferences, so ids
 * keep growing across restarts. The single instance is created lazily under sLock with the
 * application context.
 */
package app.tab;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.concurrent.atomic.AtomicInteger;

import app.util.AppContext;

public class TabIdManager {
    private static TabIdManager sInstance;
    private static final Object sLock = new Object();
    private final Context mContext;
    private final AtomicInteger nextId = new AtomicInteger();

    private TabIdManager(Context appContext) {
        this.mContext = appContext;
        // The counter starts at the stored value, or 0 on first run.
        this.nextId.set(PreferenceManager.getDefaultSharedPreferences(this.mContext).getInt("com.mb.org.chromium.chrome.browser.tab.TabIdManager.NEXT_ID", 0));
    }

    public static TabIdManager getInstance() {
        return getOrCreate(AppContext.getContext());
    }

    static TabIdManager getOrCreate(Context appContext) {
        synchronized (sLock) {
            if (sInstance == null) {
                sInstance = new TabIdManager(appContext);
            }
        }
        return sInstance;
    }

    private void save() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.mContext).edit();
        editor.putInt("com.mb.org.chromium.chrome.browser.tab.TabIdManager.NEXT_ID", this.nextId.get());
        // apply writes the preference asynchronously, after the in-memory counter has already
        // changed.
        editor.apply();
    }

    /**
     * -1 asks for a fresh id; any other value is reused as given and the counter is moved past it.
     * Example: with the counter at 5, allocateId(-1) returns 5 and leaves 6; allocateId(9) then
     * returns 9 and moves the counter to 10.
     */
    public final int allocateId(int recycledId) {
        if (recycledId == -1) {
            recycledId = this.nextId.getAndIncrement();
        }
        reserveIds(recycledId + 1);
        return recycledId;
    }

    /**
     * Raises the counter to nextId but never lowers it: with the counter at 10, reserveIds(4)
     * gives a negative difference and neither changes nor saves, while reserveIds(10) adds zero
     * and still saves.
     */
    public final void reserveIds(int nextId) {
        int addIds = nextId - this.nextId.get();
        if (addIds >= 0) {
            this.nextId.addAndGet(addIds);
            save();
        }
    }
}
