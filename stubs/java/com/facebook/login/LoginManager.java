// Stand-in for the Facebook SDK (not served): a login opens the login screen (FacebookActivity), which offers
// the one local account (signin.LocalAccount); its result reaches the registered callback as a login with the
// account's token, or as a cancel when the screen was backed out of.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;

import signin.LocalAccount;

public class LoginManager {
    /** The request code of the login screen (the SDK's login request code). */
    public static final int REQUEST_CODE = 64206;

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).loginCallback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(activity, FacebookActivity.class), REQUEST_CODE);
    }

    public void onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (data != null && LocalAccount.FACEBOOK_ID.equals(data.getStringExtra(FacebookActivity.EXTRA_USER_ID))) {
            AccessToken token = new AccessToken(LocalAccount.FACEBOOK_ACCESS_TOKEN, LocalAccount.FACEBOOK_ID);
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token));
        } else {
            callback.onError(new FacebookException("login failed"));
        }
    }

    public void logOut() {
        com.facebook.AccessToken.setCurrentAccessToken(null);
    }
}
