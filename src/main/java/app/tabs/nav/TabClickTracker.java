/*
 * Follows one tab that was shown after opening in the background; closing that tab records
 * TM2CLOSE, selecting any other tab records TM2SWITCH, and either event ends tracking.
 */
package app.tabs.nav;

import android.app.Activity;
import android.os.SystemClock;

public final class TabClickTracker {

    private static final int TM2CLOSE = 0;
    private static final int TM2SWITCH = 1;
    /**
     * Id of the tracked tab; -1 means none.
     */
    private int trackedTabId = -1;

    TabClickTracker(Activity activity) {
    }

    private static long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    void onTabClosed(int tabId) {
        if ((this.trackedTabId != -1) && (tabId == this.trackedTabId)) {
            recordClick(TM2CLOSE);
            this.trackedTabId = -1;
        }
    }

    void onTabSelected(int tabId, boolean inBackground) {
        // Selecting the tracked tab again records nothing and keeps tracking it.
        if ((this.trackedTabId != -1) && (tabId != this.trackedTabId)) {
            recordClick(TM2SWITCH);
            this.trackedTabId = -1;
        }
        if (inBackground) {
            this.trackedTabId = tabId;
            elapsedRealtime();
        }
    }

    private void recordClick(int type) {

    }

    public void release() {

    }

    void reset() {

    }
}
