package listener;

/** Told through core.registry.ListenerBroadcaster when a URL is bookmarked or its bookmark removed. */
public interface BookmarkChangeListener {
    void onUrlAdded(String url);

    void onUrlRemoved(String url);
}
