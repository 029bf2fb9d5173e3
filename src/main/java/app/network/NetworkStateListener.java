package app.network;

/**
 * Told through core.registry.ListenerBroadcaster when the browser's night (read) mode changes
 * (app.menu.NightModeOverlay broadcasts it).
 */
public interface NetworkStateListener {
    void onNightModeChanged(boolean nightMode);

    /** Connection changes between Wi-Fi and other networks; no-op unless a listener needs it. */
    default void onNetworkStateChanged(boolean isWifi) {
    }
}
