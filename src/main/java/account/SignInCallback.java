package account;

/** The outcome of a silent sign-in. */
public interface SignInCallback {
    void onSignInSucceeded();

    void onSignInFailed();
}
