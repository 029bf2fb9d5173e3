/*
 * A preference whose row is a single button labelled with the preference's title. The row
 * background is cleared, and pressing the button forwards to the preference's click listener, if
 * one is set.
 */
package com.mb.org.chromium.chrome.browser.setting.preferences;

import com.m.jalteria.mini.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.preference.PreferenceViewHolder;


import mb.support.preference.Preference;

public class RebootPreference extends Preference implements View.OnClickListener {
    private Button button;
    public RebootPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The bound layout must contain a view with id button; otherwise the next line fails on
        // null.
        button = (Button) holder.findViewById(R.id.button);
        button.setOnClickListener(this);
        holder.itemView.setBackground(null);
        button.setText(getTitle());
    }

    @Override
    public void onClick(View view) {
        // With no listener set, a press does nothing.
        if (getOnPreferenceClickListener() != null) {
            getOnPreferenceClickListener().onPreferenceClick(this);
        }
    }
}
