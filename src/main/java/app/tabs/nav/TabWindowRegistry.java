package app.tabs.nav;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.mb.org.chromium.chrome.browser.ChromeActivity;

import delegate.TabDelegate;

/**
 * Gives each browser window (activity) its own tab selector, in one of a few numbered slots, and
 * frees the slot when the activity is destroyed.
 */
public class TabWindowRegistry implements Application.ActivityLifecycleCallbacks {

    /** How many browser windows may be open at once. */
    private static final int MAX_WINDOWS = 3;

    private static TabWindowRegistry instance;

    private final Activity[] activities = new Activity[MAX_WINDOWS];
    private final SwipeController[] selectors = new SwipeController[MAX_WINDOWS];
    private Application application;

    public static TabWindowRegistry getInstance() {
        if (instance == null) {
            instance = new TabWindowRegistry();
        }
        return instance;
    }

    /**
     * Returns the activity's selector, making one in slot index (or the first free slot when that
     * one is taken; an index out of range means 0). Null when every slot is taken.
     */
    public SwipeController createWindow(ChromeActivity activity, TabDelegate delegate, int index) {
        int existing = getWindowIndex(activity);
        if (existing != -1) {
            return selectors[existing];
        }
        if (index < 0 || index >= MAX_WINDOWS) {
            index = 0;
        }
        if (activities[index] != null) {
            index = -1;
            for (int i = 0; i < MAX_WINDOWS; i++) {
                if (activities[i] == null) {
                    index = i;
                    break;
                }
            }
            if (index == -1) {
                return null;
            }
        }
        if (application != activity.getApplication()) {
            application = activity.getApplication();
            application.registerActivityLifecycleCallbacks(this);
        }
        SwipeController selector = new TabManager(activity, index, delegate);
        activities[index] = activity;
        selectors[index] = selector;
        return selector;
    }

    /** The slot of the activity's selector, or -1 when it has none. */
    public int getWindowIndex(Activity activity) {
        for (int i = 0; i < MAX_WINDOWS; i++) {
            if (activities[i] == activity) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        int index = getWindowIndex(activity);
        if (index != -1) {
            activities[index] = null;
            selectors[index] = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
