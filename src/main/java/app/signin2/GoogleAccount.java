/*
 * Adapts a Google sign-in account to AccountInfo. The name, user id and avatar come straight from
 * the wrapped account, while the icon is a fixed logo resource and the account type is always 1.
 */
package app.signin2;

import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.m.jalteria.mini.R;

import account.AccountInfo;

public class GoogleAccount implements AccountInfo {
    private GoogleSignInAccount account;

    public GoogleAccount(GoogleSignInAccount account) {
        this.account = account;
    }

    @Override
    public int getIconResId() {
        return R.drawable.google_sign_in_logo;
    }

    @Override
    public Uri getAvatarUri() {
        return account.getPhotoUrl();
    }

    @Override
    public String getName() {
        return account.getDisplayName();
    }

    @Override
    public String getUserId() {
        return account.getId();
    }

    @Override
    public int getAccountType() {
        return 1;
    }
}
