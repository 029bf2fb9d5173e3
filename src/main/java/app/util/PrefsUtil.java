package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's previous run: the first call in a process reads the start time the previous process
 * stored (-1 before any) and stores this run's start time; later calls in the process give the
 * same previous time.
 */
public class PrefsUtil {
    private static final String PREFS = "app_run_state";
    private static final String KEY_LAST_RUN_TIME = "last_run_time";

    private static Long previousRunTime;

    public static synchronized long getLastRunTime(Context context) {
        if (previousRunTime == null) {
            SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            previousRunTime = prefs.getLong(KEY_LAST_RUN_TIME, -1L);
            prefs.edit().putLong(KEY_LAST_RUN_TIME, System.currentTimeMillis()).apply();
        }
        return previousRunTime;
    }
}
