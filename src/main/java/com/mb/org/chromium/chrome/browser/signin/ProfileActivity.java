/*
 * Shows the signed-in account's name, avatar and provider logo, two sync switches for bookmarks
 * and history, and a sign-out action. On creation it loads the profile through AccountUtils and
 * subscribes to UserCenterManager for sync config loads. It then binds the switch rows from
 * KvPrefs. Toggling a row writes that flag to KvPrefs and saves both flags to UserCenterManager
 * together. A successful sync load copies the KvPrefs flags back into the switches.
 */
package com.mb.org.chromium.chrome.browser.signin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import app.analytics.AnalyticsReporter;
import app.signin2.GoogleSignInPresenter;
import app.usercenter.UserCenterManager;
import app.usercenter.UserSyncConfig;

import com.m.jalteria.mini.R;

import app.jalteria.common.img.ImageLoader;
import mb.jalteria.common.util.ToastUtils;
import mb.jalteria.common_business.provider.KvPrefs;

import account.AccountInfo;
import account.BaseAccountActivity;
import account.SignInHandler;

import facebook.FacebookSignInHandler;

/**
 * User's profile view with account info and settings
 */

public class ProfileActivity extends BaseAccountActivity implements AccountUtils.AccountCallback, View.OnClickListener {

    private ImageView avatarView;
    private ImageView typeLogoView;
    private TextView usernameView;

    private String fromSource;
    private AccountInfo account;

    /**
     * Only reads KvPrefs into the switches. Because the switches have no change listener of their
     * own, setChecked here writes and saves nothing back.
     */
    private UserCenterManager.LoadListener syncListener = new UserCenterManager.LoadListener() {
        @Override
        public void onSuccess(UserSyncConfig config) {
            Switch sync1 = (Switch) findViewById(R.id.sync_item1).findViewById(R.id.item_switch);
            sync1.setChecked(KvPrefs.isSwitchSyncBookmark());
            Switch sync2 = (Switch) findViewById(R.id.sync_item2).findViewById(R.id.item_switch);
            sync2.setChecked(KvPrefs.isSwitchSyncHistory());
        }

        @Override
        public void onFailure() {
            //ignore
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setTitle(R.string.my_account);
        initViews();

        fromSource = getIntent().getStringExtra("from");
        reportSource();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addListener in initViews so the manager stops calling into this activity once
        // it is destroyed.
        UserCenterManager.getInstance().removeListener(syncListener);
    }

    private void initViews() {
        // The view fields are filled before fetchAccountProfile because a Google profile is
        // delivered during that call and updateProfileView uses them at once.
        this.avatarView = (ImageView) findViewById(R.id.avatar);
        this.typeLogoView = (ImageView) findViewById(R.id.type_logo);
        this.usernameView = (TextView) findViewById(R.id.username);

        findViewById(R.id.sign_out).setOnClickListener(this);
        AccountUtils.fetchAccountProfile(this, this);

        UserCenterManager usm = UserCenterManager.getInstance();
        usm.addListener(syncListener);

        setupSyncItems();
    }

    private void setupSyncItems() {
        // Opening this screen marks the sync confirmation as shown.
        KvPrefs.setSyncConfirmShowed(true);
        bindSyncItem(findViewById(R.id.sync_item1), R.drawable.icon_sync_bookmark_confirm, R.string.sync_alert_checkbox_bookmark, KvPrefs.isSwitchSyncBookmark(), (buttonView, isChecked) -> onBookmarkSyncChanged(buttonView, isChecked));
        bindSyncItem(findViewById(R.id.sync_item2), R.drawable.icon_sync_history_confirm, R.string.sync_alert_checkbox_history, KvPrefs.isSwitchSyncHistory(), (buttonView, isChecked) -> onHistorySyncChanged(buttonView, isChecked));
        findViewById(R.id.sync_item1).setVisibility(View.VISIBLE);
        findViewById(R.id.sync_item2).setVisibility(View.VISIBLE);
    }

    /**
     * Flips the switch and then calls the listener directly, since the listener is never attached
     * to the switch itself.
     */
    private static void toggleSwitch(Switch sc, CompoundButton.OnCheckedChangeListener listener, View v) {
        boolean checked = !sc.isChecked();
        sc.setChecked(checked);
        listener.onCheckedChanged(sc, checked);
    }

    /**
     * Fills a sync row's icon and label and sets its switch from the given flag. A click anywhere
     * on the row then toggles the switch through toggleSwitch.
     */
    private void bindSyncItem(final View item, int iconResId, int textResId, boolean on,
                              final CompoundButton.OnCheckedChangeListener listener) {
        ((ImageView) item.findViewById(android.R.id.icon)).setImageResource(iconResId);
        ((TextView) item.findViewById(android.R.id.text1)).setText(textResId);

        final Switch sw = (Switch) item.findViewById(R.id.item_switch);
        sw.setChecked(on);
        item.setOnClickListener((v) -> {
            toggleSwitch(sw, listener, v);
        });
    }

    private void onBookmarkSyncChanged(final CompoundButton buttonView, boolean isChecked) {
        KvPrefs.setSwitchSyncBookmark(isChecked);
        saveSyncSettings();
    }

    private void onHistorySyncChanged(final CompoundButton buttonView, boolean isChecked) {
        KvPrefs.setSwitchSyncHistory(isChecked);
        saveSyncSettings();
    }

    private void updateProfileView() {
        // The profile can arrive after an asynchronous request, so nothing is drawn once the
        // activity is finishing or destroyed, or before any account is set.
        if (isDestroyed() || isFinishing() || this.account == null) {
            return;
        }
        this.usernameView.setText(this.account.getName());
        // Without an avatar URI the default account drawable is shown. With a URI, that same
        // drawable serves as the placeholder and error image while the avatar loads.
        if (this.account.getAvatarUri() != null) {
            ImageLoader.loadWithPlaceholder(this.account.getAvatarUri().toString(),
                    this.avatarView, R.drawable.custom_menu_account, R.drawable.custom_menu_account);
        } else {
            this.avatarView.setImageResource(R.drawable.custom_menu_account);
        }
        this.typeLogoView.setImageResource(this.account.getIconResId());
    }

    @Override
    public void onProfileLoaded(AccountInfo account) {
        this.account = account;
        updateProfileView();
    }

    @Override
    public void onProfileError() {
        ToastUtils.makeText(this, R.string.request_profile_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sign_out) {
            if (this.account == null) {
                return;
            }
            // Type 1 signs out through Google and type 2 through Facebook. For any other type no
            // event is reported and the screen stays open.
            int accountType = this.account.getAccountType();
            SignInHandler signInHandler = null;
            if (accountType == 1) {
                signInHandler = new GoogleSignInPresenter(this, null);
            }
            if (accountType == 2) {
                signInHandler = new FacebookSignInHandler(this, null);
            }
            if (signInHandler != null) {
                AnalyticsReporter.reportEvent("click_sign_out");
                signInHandler.signOut();
                finish();
            }
        }
    }

    private void reportSource() {
        // fromSource is cleared after reporting, so the impression is sent once per value read
        // from the intent.
        if (!TextUtils.isEmpty(fromSource)) {
            AnalyticsReporter.reportEventWithParam("imp_my_account", "from", fromSource);
            fromSource = "";
        }
    }

    private void saveSyncSettings() {
        // Sends both flags every time as 1 or 0; for example, bookmark sync on and history sync
        // off gives UserSyncConfig(1, 0). No result listener is passed.
        UserSyncConfig cfg = new UserSyncConfig(
                KvPrefs.isSwitchSyncBookmark() ? 1 : 0, KvPrefs.isSwitchSyncHistory() ? 1 : 0);
        UserCenterManager.getInstance().save(cfg, null);
    }
}
