/*
 * Runs phone-credential sign-in on top of the inherited e_2 flow. signInWithPhoneCredential first
 * turns an unsuccessful response into a failure passed to s. It then requires the response to come
 * from the phone provider, passes a loading result to s, and signs in through
 * FirebaseAuthProvider. The task's outcome goes to r on success, to q on an account collision, and
 * to s for any other failure.
 */
package app.auth.phone;

import android.app.Application;

import authresult.AuthResultFactory;

import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.viewmodel.e_2;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import app.task.FirebaseAuthProvider;

/**
 * Handler which performs the sign-in action for phone-based authentication.
 */
public class PhoneSignInHandler extends e_2 {

    public PhoneSignInHandler(Application application) {
        super(application);
    }

    public void signInWithPhoneCredential(PhoneAuthCredential credential, final IdpResponse response) {
        // An unsuccessful response ends here: the failure built from response.j() goes to s, and
        // neither the provider check nor the sign-in runs.
        if (!response.s()) {
            s(AuthResultFactory.forFailure(response.j()));
            return;
        }

        // A successful response from any other provider throws IllegalStateException instead of
        // producing a failure result.
        if (!response.n().equals(PhoneAuthProvider.PROVIDER_ID)) {
            throw new IllegalStateException("This handler cannot be used without a phone response.");
        }

        // Starting sign-in flow
        s(AuthResultFactory.forLoading());

        // The loading result is passed to s before this call, so it comes before any result the
        // listeners below produce when the task completes.
        FirebaseAuthProvider.getInstance().signInWithCredential(m(), h(), credential)
                .addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                    @Override
                    public void onSuccess(AuthResult authResult) {
                        r(response, authResult);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // On a user collision the exception's updated credential goes to q rather
                        // than being reported as a failure; every other exception is wrapped by
                        // AuthResultFactory.forFailure and passed to s.
                        if (e instanceof FirebaseAuthUserCollisionException) {
                            AuthCredential updatedCredential =
                                    ((FirebaseAuthUserCollisionException) e).getUpdatedCredential();
                            q(updatedCredential);
                        } else {
                            s(AuthResultFactory.forFailure(e));
                        }
                    }
                });
    }
}
