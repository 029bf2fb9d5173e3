// Stand-in for Google Sign-In (play-services-auth, not served): a signed-in account (the local one).
package com.google.android.gms.auth.api.signin;

/**
 * Holds a fixed id, token and name; it has no photo URL and is never expired.
 */
public class GoogleSignInAccount {
    private final String id;
    private final String idToken;
    private final String displayName;

    GoogleSignInAccount(String id, String idToken, String displayName) {
        this.id = id;
        this.idToken = idToken;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    public android.net.Uri getPhotoUrl() {
        return null;
    }

    public boolean isExpired() {
        return false;
    }
}
