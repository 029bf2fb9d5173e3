package searchengine;

/** Told through core.registry.ListenerBroadcaster when the chosen search engine changes. */
public interface SearchEngineChangedEvent {
    void onSearchEngineChanged();
}
