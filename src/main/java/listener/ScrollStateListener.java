package listener;

/**
 * Told through core.registry.ListenerBroadcaster about the web page's bar colour, so the views
 * that slide with the page can paint behind it.
 */
public interface ScrollStateListener {
    void setBarBackgroundColor(int color);
}
