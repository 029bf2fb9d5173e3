package com.mb.org.chromium.chrome.browser.setting.defaultbrowser;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.AppContext;

import com.m.jalteria.mini.R;

/**
 * The guide shown over the system's default-app settings (started by
 * app.browser.DefaultBrowserHelper.openDefaultBrowserSettings): it tells the user to pick this
 * browser there. It closes on a tap, or when the browser comes back to the front
 * ({@link #sendCloseBroadcast()}).
 */
public class DefaultBrowserSettingActivity extends Activity {
    private static final String ACTION_CLOSE = "com.mb.browser.action.CLOSE_DEFAULT_BROWSER_SETTING";
    /** Extra: true when the system's settings screen is under this guide. */
    public static final String EXTRA_SHOW_SYSTEM_SETTINGS = "default_browser_show_system_settings";

    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /** Closes the guide if it is open. */
    public static void sendCloseBroadcast() {
        Context context = AppContext.getContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_CLOSE));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_browser_setting_guide);
        boolean systemSettings = getIntent().getBooleanExtra(EXTRA_SHOW_SYSTEM_SETTINGS, false);
        TextView message = findViewById(R.id.default_browser_guide_message);
        message.setText(systemSettings ? R.string.default_browser_guide_settings
                : R.string.default_browser_guide_chooser);
        findViewById(R.id.default_browser_guide_ok).setOnClickListener(v -> finish());
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, new IntentFilter(ACTION_CLOSE));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        super.onDestroy();
    }
}
