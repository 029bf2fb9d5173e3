package account;

import android.content.Intent;

/** One sign-in provider behind the browser's sign-in and profile screens. */
public interface SignInHandler {
    void signIn();

    void signOut();

    /** Reports an existing sign-in of this provider to the listener. */
    void checkSignIn();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
