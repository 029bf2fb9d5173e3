// Stand-in for Google Sign-In (play-services-auth, not served): the sign-in screen (internal.SignInHubActivity)
// offers the one local account (signin.LocalAccount); picking it signs it in, backing out is "cancelled".
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import signin.LocalAccount;

public final class GoogleSignIn {
    /** The status code Play services gives a sign-in the user backed out of. */
    public static final int SIGN_IN_CANCELLED = 12501;

    /** The account signed in last (kept until a sign-out). */
    static GoogleSignInAccount lastAccount;

    private GoogleSignIn() {}

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data != null && LocalAccount.GOOGLE_ID.equals(data.getStringExtra(SignInHubActivity.EXTRA_ACCOUNT))) {
            lastAccount = new GoogleSignInAccount(LocalAccount.GOOGLE_ID, LocalAccount.GOOGLE_ID_TOKEN, LocalAccount.NAME);
            return Tasks.forResult(lastAccount);
        }
        return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED, "sign-in cancelled")));
    }
}
