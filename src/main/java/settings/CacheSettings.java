package settings;

/** Told through core.registry.ListenerBroadcaster when the remote cache settings change. */
public interface CacheSettings {
    void notifyChanged();
}
