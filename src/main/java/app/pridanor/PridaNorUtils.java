package app.pridanor;

import android.os.SystemClock;

/**
 * The clock the tab overview animates by.
 */
public final class PridaNorUtils {

    private PridaNorUtils() {
    }

    /** Milliseconds since boot, not counting deep sleep. */
    public static long now() {
        return SystemClock.uptimeMillis();
    }
}
