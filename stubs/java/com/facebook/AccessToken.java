// Stand-in for the Facebook SDK (not served): an access token string.
package com.facebook;

public class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /** No Facebook login happens here, so there is no current token: not signed in. */
    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
    }

    public boolean isExpired() {
        return false;
    }

    public String getUserId() {
        return null;
    }
}
