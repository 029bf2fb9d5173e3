/*
 * Lets the user sign in with Google or Facebook, and on each start asks a handler for the last
 * used provider to check for an existing sign-in. A button tap creates a fresh handler, stores it
 * in a field and starts its sign-in flow; activity results go to that stored handler. On success
 * the activity loads the sync config, reports the provider, closes itself and opens
 * ProfileActivity. On failure it shows a toast and stays open.
 */
package com.mb.org.chromium.chrome.browser.signin;

import app.analytics.AnalyticsReporter;
import app.signin2.GoogleSignInPresenter;
import app.usercenter.UserCenterManager;
import app.util.Logger;
import app.util4.IntentExtras;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.m.jalteria.mini.R;

import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.privacy.PrivacyManager;

import mb.jalteria.common.util.ToastUtils;

import account.BaseAccountActivity;
import account.SignInHandler;
import account.SignInListener;

import facebook.FacebookSignInHandler;

/**
 * Sign in page with selectable authentication channels
 */

public class SignInActivity extends BaseAccountActivity implements View.OnClickListener, SignInListener {

    private SignInHandler signInHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        setTitle(R.string.action);
        initButtons();
    }

    public void initButtons() {
        View googleBtn = findViewById(R.id.google_sign_in_button);
        googleBtn.setOnClickListener(this);
        bindSignInButton(googleBtn, R.string.google_sign_in, R.drawable.google_sign_in_logo);


        View fbBtn = findViewById(R.id.fb_login_button);
        fbBtn.setOnClickListener(this);
        bindSignInButton(fbBtn, R.string.facebook_sign_in, R.drawable.facebook_sign_in_logo);

        TextView privacyText = (TextView) findViewById(R.id.privacy_right);
        // setFlags replaces the paint's flags with underline only, so the privacy text reads as a
        // link; tapping it opens the policy URL from PrivacyManager.
        privacyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentExtras.openUrl(SignInActivity.this, PrivacyManager.getInstance().getPolicyUrl());
            }
        });
    }

    public void setSignInHandler(SignInHandler signInHandler) {
        this.signInHandler = signInHandler;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including returns from other screens, so the stored provider can
        // report an existing sign-in through this activity's SignInListener methods.
        this.startAutoSignIn();
    }

    private void startAutoSignIn() {
        int accountType = BrowserPreferences.getInstance().getLastSignInType();
        // The auto-check handler is kept only in this local variable, so onActivityResult forwards
        // results only to a handler set by a button tap.
        SignInHandler handler = null;
        if (accountType == 1) {
            handler = new GoogleSignInPresenter(this, this);
        }

        if (accountType == 2) {
            handler = new FacebookSignInHandler(this, this);
        }
        if (handler != null) {
            handler.checkSignIn();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.google_sign_in_button) {
            // Each tap replaces the stored handler, so onActivityResult goes to the provider
            // tapped most recently.
            this.setSignInHandler(new GoogleSignInPresenter(this, this));
            this.signInHandler.signIn();
        } else if (id == R.id.fb_login_button) {
            this.setSignInHandler(new FacebookSignInHandler(this, this));
            this.signInHandler.signIn();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding lets the stored provider handler finish a sign-in flow whose result comes
        // back through this activity.
        super.onActivityResult(requestCode, resultCode, data);
        if (this.signInHandler != null) {
            this.signInHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAccountTypeChanged(int accountType) {
    }

    @Override
    public void onSignInSuccess(int accountType, Object account) {
        // finish is called before ProfileActivity starts, so this screen leaves the back stack and
        // backing out of the profile does not return here. The profile is opened with source
        // "sign_in".
        refreshSync(accountType);
        reportSignInType(accountType);
        finish();
        AccountUtils.startProfileActivity(this, "sign_in");
    }

    @Override
    public void onSignInFailed(int accountType) {
        ToastUtils.makeText(this, R.string.sign_in_failed, Toast.LENGTH_LONG).show();
        Logger.error("SignInActivity", "SignInFail, accountType : " + accountType);
    }

    private void refreshSync(int accountType) {
        // Reloads the sync config for whichever provider signed in.
        UserCenterManager usm = UserCenterManager.getInstance();
        usm.load();
    }

    private void reportSignInType(int accountType) {
        // Maps type 1 to Google and type 2 to Facebook; any other type leaves the name empty and
        // sends no event.
        String signInType = "";
        if (accountType == 1) {
            signInType = "Google";
        } else if (accountType == 2) {
            signInType = "Facebook";
        }
        if (!TextUtils.isEmpty(signInType)) {
            AnalyticsReporter.reportEventWithParam("click_sign_in", "sign_in_with", signInType);
        }
    }

    private void bindSignInButton(View btn, int textRes, int iconRes) {
        ((TextView)btn.findViewById(R.id.sign_in_text)).setText(textRes);
        ((ImageView)btn.findViewById(R.id.sign_in_logo)).setImageResource(iconRes);
    }
}
