// Stand-in for Google Sign-In's account picker (play-services-auth, not served): a plain screen offering the one
// local account (signin.LocalAccount); a tap returns it, back returns "cancelled".
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import signin.LocalAccount;

public class SignInHubActivity extends Activity {
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Choose an account");
        Button account = new Button(this);
        account.setText(LocalAccount.NAME + "\n" + LocalAccount.EMAIL);
        account.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_ACCOUNT, LocalAccount.GOOGLE_ID));
            finish();
        });
        setContentView(account);
    }
}
