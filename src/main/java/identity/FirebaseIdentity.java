/*
 * Holds the Firebase Installations id in memory; it is empty until fetch succeeds. fetch and
 * delete call the Installations API asynchronously. In each completion listener they post either a
 * state update followed by onSuccess, or onFailure, through Dispatcher. delete empties the stored
 * id only after Firebase reports the deletion as successful. isResettable returns false and reset
 * has an empty body, so a reset call runs neither callback.
 */
package identity;

import com.google.firebase.installations.FirebaseInstallations;

import identifiers.Dispatcher;
import identifiers.IdProvider;
import identifiers.IdentifierSource;

public class FirebaseIdentity implements IdentifierSource, IdProvider {

    public static final FirebaseIdentity INSTANCE = new FirebaseIdentity();

    private String installationId = "";

    private FirebaseIdentity() {}

    @Override
    public boolean isAvailable() {
        return true;
    }

    /**
     * Cannot be reset, see {@link #reset(Runnable, Runnable)}
     */
    @Override
    public boolean isResettable() {
        return false;
    }

    @Override
    public void post(Runnable task) {
        Dispatcher.post(this, task);
    }

    @Override
    public String get() {
        return installationId;
    }

    /**
     * Reset is not supported.
     */
    @Override
    public void reset(Runnable onSuccess, Runnable onFailure) {
        // Do Nothing
    }

    @Override
    public void fetch(final Runnable onSuccess, final Runnable onFailure) {
        FirebaseInstallations.getInstance().getId()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        post(() -> {
                            // The result is stored inside the posted task, so get only sees it
                            // once Dispatcher has run that task.
                            installationId = task.getResult();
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
    public void delete(final Runnable onSuccess, final Runnable onFailure) {
        FirebaseInstallations.getInstance().delete()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        post(() -> {
                            // The id stays unchanged if Firebase's delete fails, because only
                            // onFailure is posted then.
                            installationId = "";
                            if (onSuccess != null) {
                                onSuccess.run();
                            }
                        });
                    } else {
                        post(onFailure);
                    }
                });
    }
}
