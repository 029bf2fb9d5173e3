/*
 * Runs Google sign-in for an activity and reports results to a SignInListener or, for silent
 * sign-in, a SignInCallback. The constructor builds one GoogleSignInClient, which is then shared
 * by interactive, silent and sign-out calls. Interactive sign-in launches the client's intent, and
 * its result must be routed back through onActivityResult. Silent sign-in completes through a task
 * listener. Successful interactive and silent sign-ins store last sign-in type 1 in
 * BrowserPreferences, sign-out stores -1, and checkSignIn only reads the cached account.
 */
package app.signin2;

import android.app.Activity;
import android.content.Intent;

import account.SignInCallback;
import account.SignInHandler;
import account.SignInListener;
import app.threading.ThreadUtils;
import app.util.Logger;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;

public class GoogleSignInPresenter implements SignInHandler {
    private static final String TAG = "GoogleSignInPresenter";

    /**
     * One code serves both the sign-in activity launch and the Play Services error dialog;
     * onActivityResult only handles results that carry it.
     */
    private static final int RC_SIGN_IN = 1;

    private GoogleSignInClient client;
    private Activity activity;
    private SignInListener listener;

    /**
     * The client is built at once, so the activity must already be able to resolve the server
     * client id string.
     */
    public GoogleSignInPresenter(Activity activity, SignInListener listener) {
        this.activity = activity;
        this.listener = listener;

        initClient();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result returns before the request code is checked, so the listener gets
        // neither success nor failure when the user backs out.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);

        }
    }

    @Override
    public void checkSignIn() {
        // Only an unexpired cached account is reported. A null or expired account produces no
        // callback at all, and unlike signIn this path does not store a last sign-in type.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        if (account != null) {
            if (!account.isExpired()) {
                Logger.info(TAG, "checkSignIn succeed !");

                listener.onSignInSuccess(1, account);
            }
        }
    }

    @Override
    public void signOut() {
        // This listener is scoped to the activity. If the activity stops before sign-out
        // completes, it is dropped and setLastSignInType(-1) does not run.
        client.signOut()
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        BrowserPreferences prefs = BrowserPreferences.getInstance();
                        prefs.setLastSignInType(-1);
                    }
                });
    }

    @Override
    public void signIn() {
        // With Play Services unavailable, an error dialog is shown and no sign-in intent is
        // launched.
        if (!checkPlayServices(RC_SIGN_IN, true)) {
            // no google play service
            return;
        }

        Intent signInIntent = client.getSignInIntent();
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    public void trySilentSignIn(final SignInCallback callback) {
        // This path passes false, so an unavailable Play Services returns quietly without a
        // dialog, and the callback is never invoked.
        if (!checkPlayServices(RC_SIGN_IN, false)) {
            // no google play service
            return;
        }

        // Unlike signOut, this completion listener is not scoped to the activity;
        // handleSilentSignInResult moves the callbacks onto the UI thread.
        client.silentSignIn()
                .addOnCompleteListener(
                        new OnCompleteListener<GoogleSignInAccount>() {
                            @Override
                            public void onComplete(Task<GoogleSignInAccount> task) {
                                handleSilentSignInResult(task, callback);
                            }
                        });
    }

    private boolean checkPlayServices(int requestCode, boolean showErrorDialog) {
        int statusCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        // Any status other than SUCCESS counts as unavailable, including ones the user could
        // resolve through the dialog.
        if (statusCode != ConnectionResult.SUCCESS) {
            if (showErrorDialog) {
                GoogleApiAvailability.getInstance().showErrorDialogFragment(activity, statusCode, requestCode);
            }

            return false;
        }
        return true;
    }

    private void handleSignInResult(Task<GoogleSignInAccount> task) {
        try {
            // getResult throws ApiException on failure. setLastSignInType(1) runs before the listener learns of
            // success.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            BrowserPreferences.getInstance().setLastSignInType(1);
            listener.onSignInSuccess(1, account);
        } catch (ApiException e) {
            Logger.warning(TAG, "signInResult:failed code=" + e.getStatusCode());
            // Failure is reported with account type 1, matching the type that success passes.
            listener.onSignInFailed(1);
        }
    }

    private void handleSilentSignInResult(Task<GoogleSignInAccount> task,
                                          final SignInCallback callback) {
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            BrowserPreferences.getInstance().setLastSignInType(1);

            // A null callback still lets success store the sign-in type and failure be logged.
            if (callback != null) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSignInSucceeded();
                    }
                });
            }
        } catch (ApiException e) {
            if (callback != null) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSignInFailed();
                    }
                });
            }

            Logger.warning(TAG, "signInResult:failed code=" + e.getStatusCode());
        }
    }

    private void initClient() {
        /* Configure sign-in to request the user's ID, email address, and basic profile. ID and
        basic profile are included in DEFAULT_SIGN_IN.*/
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(activity.getString(R.string.server_client_id))
                .build();

        client = GoogleSignIn.getClient(activity, gso);
    }
}
