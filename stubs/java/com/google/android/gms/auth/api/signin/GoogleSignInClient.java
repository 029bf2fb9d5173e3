// Stand-in for Google Sign-In (play-services-auth, not served): the sign-in intent names the Play
// services picker, which is not on this device, so starting it gives no account.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /** Nothing is signed in here, so signing out succeeds at once. */
    public com.google.android.gms.tasks.Task<Void> signOut() {
        return com.google.android.gms.tasks.Tasks.forResult(null);
    }

    /** No account to sign in silently: the task fails with SIGN_IN_REQUIRED (4). */
    public com.google.android.gms.tasks.Task<GoogleSignInAccount> silentSignIn() {
        return com.google.android.gms.tasks.Tasks.forException(
                new com.google.android.gms.common.api.ApiException(
                        new com.google.android.gms.common.api.Status(4)));
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).setPackage("com.google.android.gms");
    }
}
