// Stand-in for the Facebook SDK's login screen (not served): a plain screen offering the one local account
// (signin.LocalAccount); a tap logs it in, back cancels.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import signin.LocalAccount;

public class FacebookActivity extends Activity {
    public static final String EXTRA_USER_ID = "user_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button account = new Button(this);
        account.setText("Continue as " + LocalAccount.NAME);
        account.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_USER_ID, LocalAccount.FACEBOOK_ID));
            finish();
        });
        setContentView(account);
    }
}
