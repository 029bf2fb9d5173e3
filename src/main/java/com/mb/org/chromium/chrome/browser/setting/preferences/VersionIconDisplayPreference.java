/*
 * Shows the app version beside an icon and counts quick taps on that icon. Each bind writes the
 * version text and makes this object the icon's click listener. onClick passes icon taps to
 * registerClick, which keeps a running count in two fields. On the fifth quick tap it opens
 * BrowserSettingsActivity, passing this preference's fragment and title as extras, and shows a
 * toast.
 */
package com.mb.org.chromium.chrome.browser.setting.preferences;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.PreferenceViewHolder;

import app.context2.AppContext;
import app.util4.DeviceInfo;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.setting.BrowserSettingsActivity;

import mb.jalteria.common.util.ToastUtils;
import mb.support.preference.Preference;

/**
 * Version and icon display preferences
 */

public class VersionIconDisplayPreference extends mb.support.preference.Preference implements View.OnClickListener {

    private int clickCount = 0;
    private long lastClickTime = 0;

    public VersionIconDisplayPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A tap joins the current streak when it is the first one (lastClickTime is 0) or comes less
     * than 500 ms after the previous tap; otherwise the streak restarts at 1. Example: taps at 0,
     * 300, 600, 900 and 1200 ms give counts 1 to 5, and the last one returns true, while any gap
     * of 500 ms or more resets the count to 1. Reaching 5 clears both fields, so the next tap
     * begins a new streak.
     */
    private boolean registerClick() {
        boolean click = lastClickTime == 0 || System.currentTimeMillis() - lastClickTime < 500;
        if (click) {
            clickCount++;
        } else {
            clickCount = 1;
        }
        lastClickTime = System.currentTimeMillis();

        boolean enterDevelop = clickCount >= 5;
        if (enterDevelop) {
            clickCount = 0;
            lastClickTime = 0;
        }
        return enterDevelop;
    }

    private void enterDevelopMode() {
        if (registerClick()) {
            String algorithmSettingFragment = getFragment();

            Context context = getContext();
            if (context != null) {
                Intent intent = new Intent(context, BrowserSettingsActivity.class);
                intent.putExtra("browser_preference_show_fragment", algorithmSettingFragment);
                intent.putExtra("browser_preference_show_fragment_title", getTitle());
                context.startActivity(intent);
                ToastUtils.makeText(context, "enter develop mode !", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        TextView versionName = (TextView) holder.findViewById(R.id.version);
        String versionString = "V" + DeviceInfo.getVersionName(getContext()) + AppContext.getChannelSuffix();
        versionName.setText(versionString);

        holder.findViewById(R.id.icon).setOnClickListener(this);
        holder.itemView.setBackground(null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.icon) {
            enterDevelopMode();
        }
    }
}
