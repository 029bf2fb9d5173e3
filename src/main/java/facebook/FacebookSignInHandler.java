/*
 * The constructor registers a callback on the shared LoginManager through this handler's own
 * CallbackManager. signIn starts the login from the activity, and the result reaches that callback
 * only once the activity forwards onActivityResult here. Success records type 2 and passes the
 * access token on, while cancel and error both report a failure for type 2. signOut logs out and
 * stores -1, and checkSignIn reports an existing valid token without a new login.
 */
package facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;

import java.util.Arrays;

import account.SignInHandler;
import account.SignInListener;

/**
 * Facebook sign-in (account type 2) through the Facebook login: a login stores type 2 as the last
 * sign-in type and reports the token to the listener, which may be null (sign-out only).
 */
public class FacebookSignInHandler implements SignInHandler {
    private final Activity activity;
    private final SignInListener listener;
    /**
     * Results reach the registered callback only through this manager, so it must receive every
     * onActivityResult the activity gets.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    public FacebookSignInHandler(Activity activity, SignInListener listener) {
        this.activity = activity;
        this.listener = listener;
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // The type is stored before the listener runs, so the listener already sees type 2
                // as the last sign-in.
                BrowserPreferences.getInstance().setLastSignInType(2);
                if (FacebookSignInHandler.this.listener != null) {
                    FacebookSignInHandler.this.listener.onSignInSuccess(2, result.getAccessToken());
                }
            }

            @Override
            public void onCancel() {
                // A cancelled login is reported exactly like an error.
                if (FacebookSignInHandler.this.listener != null) {
                    FacebookSignInHandler.this.listener.onSignInFailed(2);
                }
            }

            @Override
            public void onError(FacebookException error) {
                if (FacebookSignInHandler.this.listener != null) {
                    FacebookSignInHandler.this.listener.onSignInFailed(2);
                }
            }
        });
    }

    @Override
    public void signIn() {
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
    }

    @Override
    public void signOut() {
        LoginManager.getInstance().logOut();
        // Replaces the 2 stored on a successful login.
        BrowserPreferences.getInstance().setLastSignInType(-1);
    }

    @Override
    public void checkSignIn() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        // When there is no token, or it has expired, nothing is reported at all: the listener gets
        // neither success nor failure.
        if (token != null && !token.isExpired() && listener != null) {
            listener.onSignInSuccess(2, token);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
