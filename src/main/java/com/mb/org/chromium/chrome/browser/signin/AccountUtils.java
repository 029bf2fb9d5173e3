/*
 * Reads the sign-in state from the last sign-in type stored in BrowserPreferences: 1 is Google, 2
 * is Facebook and -1 is no sign-in. From the matching SDK's cached account it builds (type,
 * string) pairs. Identity pairs hold a stable user id and are used to compare accounts; token
 * pairs hold the credential string. Profile loading reports through AccountCallback, synchronously
 * for Google and after a network request for Facebook.
 */
package com.mb.org.chromium.chrome.browser.signin;

import app.util.Logger;
import app.util4.ProxyUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.signin.facebook.entity.User;

import account.AccountInfo;
import app.signin2.GoogleAccount;
import userinfo.UserInfoRequest;

import facebook.FacebookProfile;
import task.RequestExecutor;

/**
 * Utility for account sign in
 */

public final class AccountUtils {

    public interface AccountCallback {
        void onProfileLoaded(AccountInfo account);
        void onProfileError();
    }

    /**
     * Signed in means getAccountToken found an unexpired account for the stored type; the token
     * string inside the pair is not checked.
     */
    public static boolean isSignedIn(Context context) {
        Pair<Integer, String> token = AccountUtils.getAccountToken(context);
        return token != null;
    }

    /**
     * Two nulls do not count as the same account, so a missing identity on either side reads as a
     * change. Example: (1, "a") and (1, "a") match, but (1, "a") and (2, "a") do not because the
     * types differ.
     */
    public static boolean isSameAccount(Pair<Integer, String> account1, Pair<Integer, String> account2) {
        if (account1 == null) return false;
        if (account2 == null) return false;
        if (account1.first.intValue() !=  account2.first.intValue()) return false;
        return TextUtils.equals(account1.second, account2.second);
    }

    /**
     * Returns the Google account id or the Facebook user id, while getAccountToken returns
     * credential strings. Any type other than 1 or 2, or an absent or expired account, gives null.
     */
    public static Pair<Integer, String> getAccountIdentity(Context context) {
        int accountType = BrowserPreferences.getInstance().getLastSignInType();
        if (accountType == -1) {
            Logger.info("AccountUtils", "no sign in !");
            return null;
        }
        if (accountType == 1) {
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
            if (account == null || account.isExpired()) {
                Logger.info("AccountUtils", "no google sign in info or expire !");
                return null;
            }
            return new Pair<Integer, String>(accountType, account.getId());
        }
        if (accountType == 2) {
            AccessToken token = AccessToken.getCurrentAccessToken();
            if (token == null || token.isExpired()) {
                Logger.info("AccountUtils", "no FB sign in info or expire !");
                return null;
            }
            return new Pair<Integer, String>(accountType, token.getUserId());
        }
        return null;
    }

    /**
     * Follows getAccountIdentity step for step but puts the Google ID token or the Facebook access
     * token in the pair, so its result does not belong in isAccountUnchanged.
     */
    public static Pair<Integer, String> getAccountToken(Context context) {
        int accountType = BrowserPreferences.getInstance().getLastSignInType();
        if (accountType == -1) {
            Logger.info("AccountUtils", "no sign in !");
            return null;
        }
        if (accountType == 1) {
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
            if (account == null || account.isExpired()) {
                Logger.info("AccountUtils", "no google sign in info or expire !");
                return null;
            }
            return new Pair<Integer, String>(accountType, account.getIdToken());
        }
        if (accountType == 2) {
            AccessToken token = AccessToken.getCurrentAccessToken();
            if (token == null || token.isExpired()) {
                Logger.info("AccountUtils", "no FB sign in info or expire !");
                return null;
            }
            return new Pair<Integer, String>(accountType, token.getToken());
        }
        return null;
    }

    /**
     * originAccount should come from getAccountIdentity, because it is compared against a fresh
     * identity pair.
     */
    public static boolean isAccountUnchanged(Context context, Pair<Integer, String> originAccount) {
        Pair<Integer, String> currentAccount = getAccountIdentity(context);
        return isSameAccount(originAccount, currentAccount);
    }

    public static void fetchAccountProfile(Context context, final AccountCallback callback) {
        // Every callback below goes through this proxy rather than the caller's object.
        final AccountCallback proxy = ProxyUtils.createProxy(callback);

        int accountType = BrowserPreferences.getInstance().getLastSignInType();
        // For Google the profile is built from the cached account and delivered before this method
        // returns, so callers must be ready for onProfileLoaded during the call.
        if (accountType == 1) {
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
            if (account != null) {
                if (!account.isExpired()) {
                    AccountInfo gsi = new GoogleAccount(account);
                    proxy.onProfileLoaded(gsi);
                    return;
                }
            }
            proxy.onProfileError();
            return;
        }

        if (accountType == 2) {
            AccessToken token = AccessToken.getCurrentAccessToken();
            if (token == null || token.isExpired()) {
                proxy.onProfileError();
                return;
            }
            // For Facebook the profile comes from a user-info request run by RequestExecutor, so
            // the callback fires later; a null user is reported as an error.
            UserInfoRequest.Callback requestCallback = new UserInfoRequest.Callback() {
                @Override
                public void onResult(User user) {
                    if (user == null) {
                        proxy.onProfileError();
                    } else {
                        FacebookProfile profile = new FacebookProfile(user);
                        proxy.onProfileLoaded(profile);
                    }
                }
            };
            UserInfoRequest request = new UserInfoRequest(requestCallback);
            RequestExecutor.execute(request.build());
            return;
        }

        // No sign-in or an unknown type ends in onProfileError.
        proxy.onProfileError();
    }

    public static void startProfileActivity(Context context, String fromSource) {
        Intent intent = new Intent(context, ProfileActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not itself an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("from", fromSource);
        context.startActivity(intent);
    }

    public static void startSignInActivity(Context context) {
        Intent intent = new Intent(context, SignInActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
