/*
 * Keeps a random UUID as an anonymous id in the "browser_anonymous_id" preferences file, together
 * with a last-used timestamp, and mirrors it in memory for get. fetch copies any id and timestamp
 * from the older "mistat" file once. It then keeps the stored id unless the id is empty or its
 * timestamp is 90 days old or more, in which case it saves a new UUID. fetch does its disk work on
 * the calling thread and posts only the in-memory update and the callback through Dispatcher.
 * reset deletes the id, then queues a fresh fetch on BackgroundTasks' serial queue.
 */
package identity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

import app.context2.AppContext;
import app.thread.BackgroundTasks;
import identifiers.Dispatcher;
import identifiers.IdProvider;
import identifiers.IdentifierSource;

public class AnonymousIdentity implements IdentifierSource, IdProvider {

    /**
     * The last factor is long, so the final multiply runs in long. 7,776,000 seconds times 1000L
     * gives 7,776,000,000 ms, which would not fit in an int.
     */
    static final long EXPIRE_TIME = 90 * 24 * 60 * 60 * 1000L; // 90 days.
    private static final String TIMESTAMP_KEY = "aigt";
    private static final String ANONYMOUS_KEY = "anonymous_id";
    private static final String DATA_MIGRATION_KEY = "old_data_handled";

    public static final AnonymousIdentity INSTANCE = new AnonymousIdentity();

    private String anonymousId = "";

    private AnonymousIdentity() {}

    @Override
    public boolean isAvailable() {
        return true;
    }

    /**
     * Can be reseted by {@link #reset(Runnable, Runnable)}
     */
    @Override
    public boolean isResettable() {
        return true;
    }

    @Override
    public void post(Runnable task) {
        Dispatcher.post(this, task);
    }

    @Override
    public String get() {
        return anonymousId;
    }

    @Override
    public void reset(Runnable onSuccess, Runnable onFailure) {
        // fetch is queued only from delete's success callback, so it runs after the id key has
        // been removed, and a new UUID is always generated.
        delete(() -> fetchInBackground(onSuccess, onFailure), null);
    }

    @Override
    public void fetch(Runnable onSuccess, Runnable onFailure) {
        Context context = AppContext.getContext();
        // The flag is set even when the legacy file holds no id, so the legacy file is read at
        // most once.
        if (!isLegacyMigrated(context)) {
            migrateLegacyData(context);
        }
        final long now = System.currentTimeMillis();
        final long aigt = readTimestamp(context, "browser_anonymous_id");
        String anonymousId = readAnonymousId(context, "browser_anonymous_id");
        // A missing timestamp reads as 0, which counts as expired. An id last fetched 91 days ago
        // is replaced, and one fetched yesterday is kept.
        if (TextUtils.isEmpty(anonymousId) || now - aigt >= EXPIRE_TIME) {
            anonymousId = UUID.randomUUID().toString();
            saveAnonymousId(context, anonymousId);
        }
        // The timestamp is rewritten on every fetch, even when the id is kept. The 90-day window
        // therefore counts from the last fetch, not from when the id was created.
        saveTimestamp(context, now);
        final String finalAnonymousId = anonymousId;
        post(() -> setAnonymousId(finalAnonymousId, onSuccess));
    }

    @Override
    public void delete(Runnable onSuccess, Runnable onFailure) {
        SharedPreferences.Editor editor = AppContext.getContext()
                .getSharedPreferences("browser_anonymous_id", Context.MODE_PRIVATE)
                .edit();
        // Only the id key is removed. The timestamp and the migration flag stay in the file.
        editor.remove(ANONYMOUS_KEY);
        commit(editor);
        // Unlike fetch, this clears the in-memory id directly on the calling thread. Only the
        // success callback is posted.
        anonymousId = "";
        post(onSuccess);
    }

    private void commit(SharedPreferences.Editor editor) {
        // commit writes synchronously. A false result is only logged, and callers go on as if the
        // write had succeeded.
        if (!editor.commit()) {
            Log.d("UUID", "commit failed");
        }
    }

    private String readAnonymousId(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE)
                .getString(ANONYMOUS_KEY, "");
    }

    private long readTimestamp(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE)
                .getLong(TIMESTAMP_KEY, 0);
    }

    private void migrateLegacyData(Context context) {
        String anonymousId = readAnonymousId(context, "mistat");
        long aigt = readTimestamp(context, "mistat");
        // The legacy timestamp is copied only together with a non-empty legacy id. If it was
        // missing, it is copied as 0, and the expiry check then replaces the id.
        if (!TextUtils.isEmpty(anonymousId)) {
            saveAnonymousId(context, anonymousId);
            saveTimestamp(context, aigt);
        }
        markLegacyMigrated(context);
    }

    private boolean isLegacyMigrated(Context context) {
        return context.getSharedPreferences("browser_anonymous_id", Context.MODE_PRIVATE)
                .getBoolean(DATA_MIGRATION_KEY, false);
    }

    private void setAnonymousId(String anonymousId, Runnable onSuccess) {
        this.anonymousId = anonymousId;
        if (onSuccess != null) {
            onSuccess.run();
        }
    }

    private void fetchDirect(Runnable onSuccess, Runnable onFailure) {
        fetch(onSuccess, onFailure);
    }

    private void fetchInBackground(Runnable onSuccess, Runnable onFailure) {
        BackgroundTasks.postSerial(() -> fetchDirect(onSuccess, onFailure));
    }

    private void saveAnonymousId(Context context, String anonymousId) {
        SharedPreferences.Editor editor = context.getSharedPreferences("browser_anonymous_id", Context.MODE_PRIVATE).edit();
        editor.putString(ANONYMOUS_KEY, anonymousId);
        commit(editor);
    }

    private void saveTimestamp(Context context, long time) {
        SharedPreferences.Editor editor = context.getSharedPreferences("browser_anonymous_id", Context.MODE_PRIVATE).edit();
        editor.putLong(TIMESTAMP_KEY, time);
        commit(editor);
    }

    private void markLegacyMigrated(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("browser_anonymous_id", Context.MODE_PRIVATE).edit();
        editor.putBoolean(DATA_MIGRATION_KEY, true);
        commit(editor);
    }
}
