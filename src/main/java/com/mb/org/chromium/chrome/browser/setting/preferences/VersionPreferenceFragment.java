/*
 * Hosts the version preference screen. It inflates the preferences from XML, and a tap on the
 * check-new-version entry tests network connectivity. Its list is centred vertically inside a
 * wrapper layout. A local broadcast receiver is registered in onCreate and unregistered in
 * onDestroy, so those two calls must stay paired.
 */
package com.mb.org.chromium.chrome.browser.setting.preferences;

import app.util.NetworkUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.Preference;

import com.m.jalteria.mini.R;

import mb.jalteria.common.util.ToastUtils;
import mb.jalteria.common_business.provider.KvPrefs;
import mb.support.preference.PreferenceFragment;

/**
 * Fragment of the version update control
 */

public class VersionPreferenceFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {

    enum VersionCheckState {
        NORMAL,
        CHECKING,
        UPDATE,
        DOWNLOADING,
        PAUSE,
        NEWEST,
        NO_NETWORK,
        INSTALL,
        DOWNLOAD_FAILED,
        RESUME_DOWNLOAD
    }

    /**
     * Registered with the application-wide LocalBroadcastManager, so it must be unregistered in
     * onDestroy or the manager keeps a reference to it after the fragment is gone.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.version_preference);
        findPreference("pref_key_check_new_version").setOnPreferenceClickListener(this);
        initVersionCheck();
        IntentFilter filter = new IntentFilter();
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(updateReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The preference list is inflated against a new FrameLayout rather than the given
        // container, then added to it with wrap-content height and CENTER_VERTICAL gravity. A
        // short list therefore sits in the middle of the screen instead of at the top. The wrapper
        // is what gets returned.
        FrameLayout container1 = new FrameLayout(container.getContext());
        View view = super.onCreateView(inflater, container1, savedInstanceState);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        container1.addView(view, layoutParams);
        return container1;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Returning true marks the click as handled for every preference, including ones with
        // other keys.
        if (TextUtils.equals(preference.getKey(), "pref_key_check_new_version")) {
            isNetworkAvailable();
        }
        return true;
    }

    /**
     * Shows a long toast when there is no connection and reports false; with a connection it shows
     * nothing and reports true.
     */
    private boolean isNetworkAvailable() {
        if (!NetworkUtils.isNetworkConnected(getActivity().getApplicationContext())) {
            ToastUtils.makeText(getActivity().getApplicationContext(), R.string.update_no_network_toast, Toast.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }

    private void initVersionCheck() {
        getActivity().getApplicationContext();
        KvPrefs.isBackgroundCheckDue();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(updateReceiver);
        super.onDestroy();
    }
}
