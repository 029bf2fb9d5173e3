package events;

/** Told through core.registry.ListenerBroadcaster when a quick link's icon has been saved. */
public interface QuickLinksChangedEvent {
    void onIconChanged(String url);
}
