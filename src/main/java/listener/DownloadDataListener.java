package listener;

/** Told through core.registry.ListenerBroadcaster when the download page's data changes. */
public interface DownloadDataListener {
    void onDownloadDataChanged();
}
