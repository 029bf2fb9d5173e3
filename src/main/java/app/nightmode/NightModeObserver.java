package app.nightmode;

/**
 * Told through core.registry.ListenerBroadcaster when the browser switches between incognito and
 * normal tabs (NavScreenContainer broadcasts it).
 */
public interface NightModeObserver {
    void onIncognitoModeChanged(boolean incognito);
}
