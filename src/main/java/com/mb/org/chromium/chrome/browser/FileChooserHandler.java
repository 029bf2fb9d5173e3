/*
 * show builds a picker intent from the page's params, or an openable any-type GET_CONTENT when
 * params is null. It stores the page callback and starts the chooser for a result.
 * onActivityResult later turns that result into a Uri array and completes the callback. The
 * finished flag is the shared state: it is set by the first result and never cleared, so one
 * instance answers one request, and isFinished lets the owner see whether the page has been
 * answered.
 */
package com.mb.org.chromium.chrome.browser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.Toast;

import com.m.jalteria.mini.R;

/**
 * A page's file input (&lt;input type="file"&gt;): opens the system's file picker for the accepted
 * types and hands the picked files back to the page. The activity passes the picker's result
 * (request code {@link #REQUEST_CODE}) to {@link #onActivityResult}.
 */
class FileChooserHandler {
    /**
     * The activity routes only results with this request code to onActivityResult, so it has to
     * differ from the activity's other request codes.
     */
    static final int REQUEST_CODE = 4;

    private final Activity activity;
    /**
     * Cleared right after it is called, so the page's callback is invoked at most once.
     */
    private ValueCallback<Uri[]> callback;
    private boolean finished;

    FileChooserHandler(Activity activity) {
        this.activity = activity;
    }

    void show(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        this.callback = callback;
        Intent pick;
        if (params != null) {
            pick = params.createIntent();
            // In multiple mode, EXTRA_ALLOW_MULTIPLE lets the picker return several items through
            // ClipData.
            if (params.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        } else {
            pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        }
        // The page's own title wins; a null title or null params falls back to the app's string.
        CharSequence title = params != null && params.getTitle() != null
                ? params.getTitle() : activity.getString(R.string.file_chooser_title);
        try {
            activity.startActivityForResult(Intent.createChooser(pick, title), REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.file_chooser_no_app, Toast.LENGTH_SHORT).show();
            // With no picker app, the page is answered at once as if cancelled, so its file input
            // is not left waiting.
            onActivityResult(Activity.RESULT_CANCELED, null);
        }
    }

    /** Hands the picked files (none when cancelled) to the page; later calls do nothing. */
    void onActivityResult(int resultCode, Intent data) {
        if (finished) {
            return;
        }
        finished = true;
        // Stays null on cancel, or on OK without data; the WebView takes null as no file chosen.
        Uri[] result = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            // Several picks arrive in ClipData and a single pick in getData. A non-empty ClipData
            // is preferred: three picked images give a three-element array.
            if (clip != null && clip.getItemCount() > 0) {
                result = new Uri[clip.getItemCount()];
                for (int i = 0; i < clip.getItemCount(); i++) {
                    result[i] = clip.getItemAt(i).getUri();
                }
            } else if (data.getData() != null) {
                result = new Uri[]{data.getData()};
            }
        }
        if (callback != null) {
            callback.onReceiveValue(result);
            callback = null;
        }
    }

    boolean isFinished() {
        return finished;
    }
}
