/*
 * When the dialog appears, looks up its positive and negative buttons and gives them
 * SaveClickListener and CancelClickListener handlers. Each handler receives this listener, which
 * holds the fragment and both edit fields, so the handlers can read input and reach the callback
 * through it.
 */
package com.mb.org.chromium.chrome.browser.bookmark;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import app.compat.AppAlertDialog;

class DialogShowListener implements DialogInterface.OnShowListener {
    final AddShortcutDialogFragment fragment;

    final AppAlertDialog dialog;
    final EditText titleEdit;
    final EditText urlEdit;

    DialogShowListener(AddShortcutDialogFragment fragment, AppAlertDialog dialog, EditText titleEdit, EditText urlEdit) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.titleEdit = titleEdit;
        this.urlEdit = urlEdit;
    }

    @Override
    public void onShow(DialogInterface d) {
        // Both buttons are fetched from the dialog stored at construction, while the handlers
        // dismiss the DialogInterface passed to onShow.
        Button saveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button cancelButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        saveButton.setOnClickListener(new SaveClickListener(this, d));
        cancelButton.setOnClickListener(new CancelClickListener(this, d));
    }
}
