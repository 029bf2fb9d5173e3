/*
 * Shows a two-button confirmation dialog built from DialogParams and reports the user's choice to
 * a ResultListener, together with the params key. Button clicks only record the choice; the
 * listener is called from the dismiss listener, so it fires once the dialog closes by any route.
 * Closing without pressing the positive button reports false. An empty title is left out, and
 * empty button labels fall back to the app's OK and Cancel strings.
 */
package com.mb.org.chromium.chrome.browser.preferences;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.m.jalteria.mini.R;

import app.compat.AppAlertDialog;

public class ConfirmDialog {

    /**
     * Starts false and is changed only by the two buttons, so back or an outside touch reports
     * false unless this instance already recorded true.
     */
    private boolean confirmed;

    private void onPositiveClick(DialogInterface dialog, int index) {
        confirmed = true;
    }

    private void onNegativeClick(DialogInterface dialog, int index) {
        confirmed = false;
    }

    /**
     * With a null listener the result is dropped; the key passed on may be null if the params
     * never set one.
     */
    private void notifyDismiss(ResultListener resultListener, DialogParams params, DialogInterface dialog) {
        if (resultListener != null)
            resultListener.onResult(params.getKey(), confirmed);
    }

    public void show(Context context, DialogParams params, ResultListener resultListener) {
        AppAlertDialog.AppAlertDialogBuilder builder = new AppAlertDialog.AppAlertDialogBuilder(context);

        if (!TextUtils.isEmpty(params.getTitle()))
            builder.setTitle(params.getTitle());

        CharSequence positiveText = params.getPositiveText();

        if (TextUtils.isEmpty(positiveText))
            positiveText = context.getString(R.string.ok);

        CharSequence negativeText = params.getNegativeText();

        if (TextUtils.isEmpty(negativeText))
            negativeText = context.getString(R.string.cancel);

        // The message is set even when it is null or empty.
        builder.setMessage(params.getMessage())
                .setPositiveButton(positiveText, (dialog, which) -> onPositiveClick(dialog, which))
                .setNegativeButton(negativeText, (dialog, which) -> onNegativeClick(dialog, which));

        Dialog dialog = builder.create();

        // The result is reported once the dialog is gone, whichever way it was closed
        dialog.setOnDismissListener(dialog1 -> notifyDismiss(resultListener, params, dialog1));

        dialog.show();
    }

    /**
     * Every setter returns this so calls can be chained; fields that are never set stay null.
     */
    public static class DialogParams {
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private String key;

        public CharSequence getNegativeText() {
            return negativeText;
        }

        public CharSequence getPositiveText() {
            return positiveText;
        }

        public CharSequence getMessage() {
            return message;
        }

        public String getKey() {
            return key;
        }

        public CharSequence getTitle() {
            return title;
        }

        public DialogParams setNegativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public DialogParams setPositiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public DialogParams setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public DialogParams setKey(String key) {
            this.key = key;
            return this;
        }

        public DialogParams setTitle(CharSequence title) {
            this.title = title;
            return this;
        }
    }

    /**
     * acceptance is true only when the positive button was the last one pressed before dismissal.
     */
    public interface ResultListener {
        void onResult(String key, boolean acceptance);
    }
}
