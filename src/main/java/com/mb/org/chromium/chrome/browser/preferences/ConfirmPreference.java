/*
 * A preference that, when clicked, opens a ConfirmDialog in place of its own dialog and hands the
 * result to the listener given to setListener. The dialog copies the preference's title, message,
 * button labels and key. The bound row also shows its right-arrow view when the layout contains
 * one.
 */
package com.mb.org.chromium.chrome.browser.preferences;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.DialogPreference;
import androidx.preference.PreferenceViewHolder;

import mb.support.R;

public class ConfirmPreference extends DialogPreference {
    public ConfirmPreference(Context context) {
        super(context);
    }

    public ConfirmPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfirmPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ConfirmPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only non-empty values are copied; ConfirmDialog then substitutes its default labels for
     * missing button texts.
     */
    private ConfirmDialog.DialogParams buildDialogParams() {
        ConfirmDialog.DialogParams params = new ConfirmDialog.DialogParams();

        if (!TextUtils.isEmpty(getDialogTitle()))
            params.setTitle(getDialogTitle());

        if (!TextUtils.isEmpty(getDialogMessage()))
            params.setMessage(getDialogMessage());

        if (!TextUtils.isEmpty(getPositiveButtonText()))
            params.setPositiveText(getPositiveButtonText());

        if (!TextUtils.isEmpty(getNegativeButtonText()))
            params.setNegativeText(getNegativeButtonText());

        if (!TextUtils.isEmpty(getKey()))
            params.setKey(getKey());

        return params;
    }

    /**
     * May stay null, in which case the dialog still shows but its result goes nowhere.
     */
    private ConfirmDialog.ResultListener listener;

    /**
     * Stored as the dialog message and read on the next click.
     */
    public void setConfirmMessage(String message) {
        setDialogMessage(message);
    }

    public void setListener(ConfirmDialog.ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // Layouts without this view are left unchanged.
        View v = holder.findViewById(R.id.mb_support__arrow_right);

        if (v != null)
            v.setVisibility(View.VISIBLE);
    }

    // Opens the confirmation dialog
    @Override
    protected void onClick() {
        // A fresh ConfirmDialog per click, so the recorded choice always starts as false.
        new ConfirmDialog().show(getContext(), buildDialogParams(), listener);
    }
}
