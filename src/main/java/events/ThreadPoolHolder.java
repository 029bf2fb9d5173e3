package events;

import mb.jalteria.common_business.provider.HomePageSettings;

/** Told through ListenerBroadcaster when new home-page settings have been loaded. */
public interface ThreadPoolHolder {
    void onSettingsChanged(HomePageSettings settings);
}
