/*
 * Handles Cancel by hiding the soft keyboard, using the window token of the fragment's dialog
 * view, and then dismissing the dialog.
 */
package com.mb.org.chromium.chrome.browser.bookmark;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CancelClickListener implements View.OnClickListener {
    final DialogShowListener listener;
    final DialogInterface dialog;

    CancelClickListener(DialogShowListener listener, DialogInterface dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        InputMethodManager imm = (InputMethodManager) listener.fragment.getActivity()
                .getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard whether it was opened implicitly or by the user.
        imm.hideSoftInputFromWindow(listener.fragment.dialogView.getWindowToken(), 0);
        dialog.dismiss();
    }

}
