package refresh;

/** A pull-to-refresh container the feed views drive: theme, and the refreshing state. */
public interface RefreshControl {
    void setNightMode(boolean nightMode);

    void startRefreshing();

    void stopRefreshing();
}
