// Stand-in for Google Sign-In (play-services-auth, not served): an account is never produced here.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String id;
    private final String idToken;

    GoogleSignInAccount(String id, String idToken) {
        this.id = id;
        this.idToken = idToken;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getDisplayName() {
        return null;
    }

    public android.net.Uri getPhotoUrl() {
        return null;
    }

    public boolean isExpired() {
        return false;
    }
}
