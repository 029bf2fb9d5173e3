package events;

/** Told through core.registry.ListenerBroadcaster when the URL bar enters or leaves editing. */
public interface UrlBarStateListener {
    /** normal is true when the bar is back to showing the page's URL. */
    void onStateChanged(boolean normal);
}
