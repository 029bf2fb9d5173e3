/*
 * Holds the Firebase Analytics app-instance id in memory for get. The id is empty until the first
 * successful fetch. fetch asks Firebase for the id asynchronously, and its completion listener
 * posts either the store-and-success step or the failure callback through Dispatcher. reset wipes
 * the analytics data and then fetches, so a new id replaces the old one. delete wipes the data and
 * empties the stored id without fetching again.
 */
package identity;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.context2.AppContext;
import identifiers.Dispatcher;
import identifiers.IdProvider;
import identifiers.IdentifierSource;

public class AnalyticsIdentity implements IdentifierSource, IdProvider {

    public static final AnalyticsIdentity INSTANCE = new AnalyticsIdentity();

    private String appInstanceId = "";

    private AnalyticsIdentity() {}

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
        return appInstanceId;
    }

    public void refresh() {
        // Passes null for both callbacks, so a successful refresh only updates the stored id.
        fetch(null, null);
    }

    @Override
    public void reset(Runnable onSuccess, Runnable onFailure) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(AppContext.getContext());
        analytics.resetAnalyticsData();
        // The fetch must follow resetAnalyticsData so that the id read back is the one created
        // after the wipe.
        fetch(onSuccess, onFailure);
    }

    @Override
    public void fetch(Runnable onSuccess, Runnable onFailure) {
        final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(AppContext.getContext());
        analytics.getAppInstanceId().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // The id is written inside the posted task, so the write and onSuccess run where
                // Dispatcher runs this source's tasks, not inside the Firebase listener.
                post(() -> {
                    appInstanceId = task.getResult();
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                });
            } else {
                post(onFailure);
            }
        });
    }

    @Override
    public void delete(Runnable onSuccess, Runnable onFailure) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(AppContext.getContext());
        analytics.resetAnalyticsData();
        // No fetch follows, so the id is cleared and get() returns empty; onFailure is never used.
        post(() -> {
            appInstanceId = "";
            if (onSuccess != null) {
                onSuccess.run();
            }
        });
    }
}
