package listener;

/** Told through core.registry.ListenerBroadcaster when settings change and should be read again. */
public interface PreferenceChangeListener {
    void reloadSettings();
}
