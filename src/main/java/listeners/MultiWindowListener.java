package listeners;

/** Told through core.registry.ListenerBroadcaster when the browser enters or leaves multi-window mode. */
public interface MultiWindowListener {
    void onMultiWindowModeChanged(boolean isInMultiWindowMode);
}
