package app.tabs.nav;

import android.app.Activity;
import android.os.SystemClock;

/**
 * Tracks one tab selected in the background. The next close of that tab, or a switch to another
 * tab, records one event and stops tracking.
 */
public final class TabClickTracker {

    private static final int TM2CLOSE = 0;
    private static final int TM2SWITCH = 1;
    /**
     * -1 means no tab is being tracked.
     */
    private int activeIndex = -1;

    TabClickTracker(Activity activity) {
    }

    private static long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    void onTabClosed(int tabId) {
        if ((this.activeIndex != -1) && (tabId == this.activeIndex)) {
            recordClick(TM2CLOSE);
            this.activeIndex = -1;
        }
    }

    void onTabSelected(int tabId, boolean inBackground) {
        if ((this.activeIndex != -1) && (tabId != this.activeIndex)) {
            recordClick(TM2SWITCH);
            this.activeIndex = -1;
        }
        if (inBackground) {
            this.activeIndex = tabId;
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
