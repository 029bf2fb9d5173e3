package events;

/**
 * Listener for quick-link icon changes, broadcast through ListenerBroadcaster with the link URL
 * whose icon was saved.
 */
public interface QuickLinksChangedEvent {
    void onIconChanged(String url);
}
