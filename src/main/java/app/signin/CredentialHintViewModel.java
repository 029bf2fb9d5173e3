/*
 * Drives a credential-hint sign-in step. requestCredentialHint builds a hint picker intent for
 * email identifiers and passes it to l wrapped as a failure carrying that pending intent and
 * request code 101. handleHintResult later reads the chosen credential and, like
 * fetchSignInMethods for a typed email, looks up a provider string through AccountChecker, passing
 * a loading result to l first and then either a User built from it or the task's exception.
 */
package app.signin;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;

import app.auth.AuthResultFactory;

import com.firebase.ui.auth.data.model.PendingIntentRequiredException;
import com.firebase.ui.auth.data.model.User;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.task.AccountChecker;

/**
 * Handle the Credential API, which provides hints for available credentials.
 */
public class CredentialHintViewModel extends com.firebase.ui.auth.viewmodel.a_2<User> {
    public CredentialHintViewModel(Application application) {
        super(application);
    }

    /**
     * The hint picker is reported as a failure holding the intent and request code 101, the same
     * code handleHintResult later matches.
     */
    public void requestCredentialHint() {
        PendingIntent hintPickerIntent = Credentials.getClient(g())
                .getHintPickerIntent(new HintRequest.Builder()
                        .setEmailAddressIdentifierSupported(true)
                        .build());
        l(AuthResultFactory.failure(
                new PendingIntentRequiredException(hintPickerIntent, 101)));
    }

    public void fetchSignInMethods(final String email) {
        l(AuthResultFactory.loading());
        AccountChecker.fetchProviderId(m(), h(), email).addOnCompleteListener(
                new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (task.isSuccessful()) {
                            // The looked-up string becomes the User builder's first argument, with
                            // the email as the second.
                            l(AuthResultFactory.success(new User.Builder(task.getResult(), email).build()));
                        } else {
                            l(AuthResultFactory.failure(task.getException()));
                        }
                    }
                });
    }

    public void handleHintResult(int requestCode, int resultCode, Intent data) {
        // Only request code 101 with RESULT_OK is handled; any other result is ignored and l is
        // not called.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            l(AuthResultFactory.loading());
            // The credential id serves as the email for the lookup, and the credential's name and
            // picture are copied into the User.
            final Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
            final String id = credential.getId();
            AccountChecker.fetchProviderId(m(), h(), id)
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            if (task.isSuccessful()) {
                                l(AuthResultFactory.success(new User.Builder(task.getResult(), id)
                                        .setName(credential.getName())
                                        .setPhotoUri(credential.getProfilePictureUri())
                                        .build()));
                            } else {
                                l(AuthResultFactory.failure(task.getException()));
                            }
                        }
                    });
        }
    }
}
