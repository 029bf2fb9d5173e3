package stats;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.SystemClock;

import app.browser.DefaultBrowserHelper;
import app.score.ScoreDialog;

import com.m.jalteria.mini.R;

import java.util.HashSet;
import java.util.Set;

/**
 * The browser's prompts on returning to the home page, and the activity's run statistics they are
 * based on. Prompt types: 1 the five-star rating dialog; 2 (back from a page opened from home),
 * 3 (first open) and 4 (after a download) the set-as-default-browser prompt. Each type is shown
 * at most once per run of the app.
 */
public final class AppStatsUtils {
    private static final Set<Integer> shown = new HashSet<>();
    private static int resumeCount;
    private static int restartCount;
    private static long lastResumeTime;
    private static boolean destroyed;

    private AppStatsUtils() {
    }

    /** Whether the prompt of this type was already shown in this run. */
    public static synchronized boolean hasShown(int type) {
        return shown.contains(type);
    }

    /**
     * Shows the prompt of the type (0 shows none). Returns whether it was shown. The default
     * browser prompt is skipped while this app already is the default browser.
     */
    public static boolean tryShowPrompt(final Activity activity, int type) {
        if (type <= 0 || activity == null || activity.isFinishing() || hasShown(type)) {
            return false;
        }
        if (type == 1) {
            ScoreDialog.showDialog("window_5star", activity);
        } else {
            if (DefaultBrowserHelper.isDefaultBrowser(activity, activity.getPackageName())) {
                return false;
            }
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.default_browser_prompt_title)
                    .setMessage(R.string.default_browser_prompt_message)
                    .setPositiveButton(R.string.default_browser_prompt_set, (dialog, which) ->
                            DefaultBrowserHelper.openDefaultBrowserSettings(activity, false))
                    .setNegativeButton(R.string.default_browser_prompt_later, null)
                    .show();
        }
        synchronized (AppStatsUtils.class) {
            shown.add(type);
        }
        return true;
    }

    /** The browser activity came to the front. */
    public static synchronized void onResumed(Activity activity) {
        resumeCount++;
        lastResumeTime = SystemClock.elapsedRealtime();
        destroyed = false;
    }

    /** The browser activity came back from the background. */
    public static synchronized void onRestarted() {
        restartCount++;
    }

    /** The browser activity was destroyed (true) or is alive again (false). */
    public static synchronized void markDestroyed(boolean isDestroyed) {
        destroyed = isDestroyed;
    }
}
