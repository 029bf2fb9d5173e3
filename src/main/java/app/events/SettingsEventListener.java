package app.events;

import mb.jalteria.common_business.provider.HomePageSettings;

/**
 * Registered through app.loader.HomePageSettingsLoader.registerEventListener (ListenerBroadcaster):
 * the home-page settings the server sent.
 */
public interface SettingsEventListener {
    void onDataReceived(HomePageSettings settings);
}
