// Stand-in for the account the Google, Firebase and Facebook sign-in services hold: the one local account the
// sign-in stand-ins sign in, and that the backend stand-in (stubs/backend, which compiles this file too) names
// when its tokens log in.
package signin;

public final class LocalAccount {
    public static final String NAME = "Robin Example";
    public static final String EMAIL = "robin@example.com";
    /** Google: the account id and the ID token a sign-in gives. */
    public static final String GOOGLE_ID = "100000000000000000001";
    public static final String GOOGLE_ID_TOKEN = "local-google-id-token";
    /** Facebook: the user id and the access token a login gives. */
    public static final String FACEBOOK_ID = "1000000000000001";
    public static final String FACEBOOK_ACCESS_TOKEN = "local-facebook-access-token";

    private LocalAccount() {}

    /** Whether a token is one this account's sign-ins give. */
    public static boolean owns(String token) {
        return GOOGLE_ID_TOKEN.equals(token) || FACEBOOK_ACCESS_TOKEN.equals(token);
    }
}
