package services;

import android.app.Activity;

/**
 * Hears the app coming to the foreground (isLocked true: screens behind a lock ask for it again)
 * and going to the background (false). top is the activity that made the change.
 */
public interface LockStateListener {
    void onLockStateChanged(boolean isLocked, Activity top);
}
