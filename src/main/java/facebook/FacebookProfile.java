/*
 * Presents a Facebook User as an AccountInfo, reading the name, id and picture from that User on
 * each call.
 */
package facebook;

import android.net.Uri;
import android.text.TextUtils;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.signin.facebook.entity.User;

import account.AccountInfo;

/** A Facebook account (type 2) as the profile and menu show it. */
public class FacebookProfile implements AccountInfo {
    private final User user;

    public FacebookProfile(User user) {
        this.user = user;
    }

    @Override
    public int getIconResId() {
        return R.drawable.facebook_sign_in_logo;
    }

    @Override
    public Uri getAvatarUri() {
        // A null or empty picture URL gives no avatar instead of an empty Uri.
        return TextUtils.isEmpty(user.pictureUrl) ? null : Uri.parse(user.pictureUrl);
    }

    @Override
    public String getName() {
        return user.name;
    }

    @Override
    public String getUserId() {
        return user.id;
    }

    @Override
    public int getAccountType() {
        // The same type 2 that FacebookSignInHandler stores and reports.
        return 2;
    }
}
