package account;

/** What a sign-in screen hears from a SignInHandler; accountType 1 is Google, 2 Facebook. */
public interface SignInListener {
    void onSignInSuccess(int accountType, Object account);

    void onSignInFailed(int accountType);

    void onAccountTypeChanged(int accountType);
}
