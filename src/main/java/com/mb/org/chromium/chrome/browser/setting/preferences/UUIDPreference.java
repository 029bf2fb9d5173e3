/*
 * A preference row that shows its title in a custom text view. Clicking it copies
 * AnonymousIdentity's value to the clipboard as plain text and shows a success toast, or shows a
 * failure toast when no clipboard service is returned.
 */
package com.mb.org.chromium.chrome.browser.setting.preferences;

import com.m.jalteria.mini.R;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.PreferenceViewHolder;


import identity.AnonymousIdentity;

import app.context2.AppContext;
import mb.jalteria.common.util.ToastUtils;
import mb.support.preference.Preference;

public class UUIDPreference extends Preference {


    public UUIDPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        TextView title = (TextView) holder.findViewById(R.id.tv_preference_uuid_title);
        // The click listener is installed on every bind and replaces any listener set from
        // outside.
        setOnPreferenceClickListener(preference -> copyUuid(preference));
        title.setText(getTitle());
    }

    private boolean copyUuid(androidx.preference.Preference preference) {
        ClipboardManager clipboard = (ClipboardManager) AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData uuid = ClipData.newPlainText("select text", AnonymousIdentity.INSTANCE.get());
        if (clipboard != null) {
            clipboard.setPrimaryClip(uuid);
            ToastUtils.makeText(AppContext.getContext(), R.string.uuid_copy_success, Toast.LENGTH_SHORT).show();
        } else {
            // The failure toast uses the preference's context, while the success toast uses the
            // application context.
            ToastUtils.makeText(getContext(), R.string.uuid_copy_fail, Toast.LENGTH_SHORT).show();
        }
        // Returning false reports the click as not consumed by this listener.
        return false;
    }
}
