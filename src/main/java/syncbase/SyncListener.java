package syncbase;

/** Hears how a whole sync run (pull then push) ends. */
public interface SyncListener {
    default void onSyncStarted() {
    }

    void onSyncSucceeded();

    void onSyncFailed();
}
