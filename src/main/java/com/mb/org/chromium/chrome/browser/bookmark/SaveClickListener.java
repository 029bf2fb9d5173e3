/*
 * Handles Save. It checks the input, shows an error on the first invalid field and leaves the
 * dialog open. With valid input it sends the title and normalized URL to the callback method of
 * the selected target, then dismisses the dialog.
 */
package com.mb.org.chromium.chrome.browser.bookmark;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.m.jalteria.mini.R;

import app.util4.UrlUtils;

class SaveClickListener implements View.OnClickListener {

    final DialogShowListener listener;
    final DialogInterface dialog;

    SaveClickListener(DialogShowListener listener, DialogInterface dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String title = listener.titleEdit.getText().toString();
        // The URL is checked after normalization, so input that normalizes to nothing counts as
        // empty.
        String url = UrlUtils.normalizeUrl(listener.urlEdit.getText().toString(), false);

        // The URL is checked before the title: if both are empty, only the URL field gets focus
        // and an error.
        if (TextUtils.isEmpty(url)) {
            listener.urlEdit.requestFocus();
            listener.urlEdit.setError(listener.fragment.getResources().getText(R.string.bookmark_cannot_save_url));
            return;
        } else if (TextUtils.isEmpty(title)) {
            listener.titleEdit.requestFocus();
            listener.titleEdit.setError(listener.fragment.getResources().getText(R.string.bookmark_needs_title));
            return;
        }
        // Icons are tested in the order home page, desktop, bookmark, and the first selected one
        // wins. If none is selected, no callback runs, but the dialog is still dismissed.
        if (listener.fragment.homepageIcon.isSelected()) {
            listener.fragment.callback.addHomepageShortcut(title, url);
        } else if (listener.fragment.desktopIcon.isSelected()) {
            listener.fragment.callback.addDesktopShortcut(title, url);
        } else if (listener.fragment.bookmarkIcon.isSelected()) {
            listener.fragment.callback.addBookmarkShortcut(title, url);
        }
        dialog.dismiss();
    }
}
