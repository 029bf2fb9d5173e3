// Stand-in for Firebase Auth (not served): a Google or Facebook credential of the one local account
// (signin.LocalAccount) signs it in; any other token fails, as an invalid credential does.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import signin.LocalAccount;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (!LocalAccount.owns(credential.token)) {
            return Tasks.forException(new IllegalStateException(
                    "invalid " + credential.getProvider() + " credential"));
        }
        final FirebaseUser user = new FirebaseUser() {
            @Override public String getUid() { return "local-account"; }
            @Override public String getDisplayName() { return LocalAccount.NAME; }
            @Override public String getEmail() { return LocalAccount.EMAIL; }
        };
        currentUser = user;
        return Tasks.forResult(() -> user);
    }

    public void signOut() {
        currentUser = null;
    }
}
