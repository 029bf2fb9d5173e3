// Stand-in for Google Sign-In (play-services-auth, not served): the sign-in intent opens the sign-in screen
// (internal.SignInHubActivity, as the library's does); silent sign-in gives the account signed in last.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    final Context context;
    final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public com.google.android.gms.tasks.Task<Void> signOut() {
        GoogleSignIn.lastAccount = null;
        return com.google.android.gms.tasks.Tasks.forResult(null);
    }

    /** Without an account signed in before, the task fails with SIGN_IN_REQUIRED (4). */
    public com.google.android.gms.tasks.Task<GoogleSignInAccount> silentSignIn() {
        if (GoogleSignIn.lastAccount != null) {
            return com.google.android.gms.tasks.Tasks.forResult(GoogleSignIn.lastAccount);
        }
        return com.google.android.gms.tasks.Tasks.forException(
                new com.google.android.gms.common.api.ApiException(
                        new com.google.android.gms.common.api.Status(4)));
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).setClass(context, SignInHubActivity.class);
    }
}
