package syncbase;

/** The outcome of one requested sync call. */
public interface SyncCallback {
    void onStart();

    void onSuccess();

    void onFailure();
}
