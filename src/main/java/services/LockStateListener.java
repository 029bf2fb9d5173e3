package services;

import android.app.Activity;

/**
 * Told through core.registry.ListenerBroadcaster when the app comes to the foreground (isLocked
 * true: what is behind a lock locks again) or goes to the background; top is the activity
 * started or stopped.
 */
public interface LockStateListener {
    void onLockStateChanged(boolean isLocked, Activity top);
}
