package account;

import android.net.Uri;

/** A signed-in browser account (type 1 Google, type 2 Facebook) as the profile and menu show it. */
public interface AccountInfo {
    int getIconResId();

    Uri getAvatarUri();

    String getName();

    String getUserId();

    int getAccountType();
}
