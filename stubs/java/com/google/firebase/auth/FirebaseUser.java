// Stand-in for Firebase Auth (not served): a signed-in user; the stand-in never has one.
package com.google.firebase.auth;

public abstract class FirebaseUser {
    public abstract String getUid();

    public abstract String getDisplayName();

    public abstract String getEmail();
}
