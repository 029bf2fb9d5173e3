package com.mb.org.chromium.chrome.browser.setting.defaultbrowser;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

/**
 * A transparent cover laid over the system app chooser while the user picks the default browser,
 * so that a stray tap outside the chooser does not cancel it; a tap on the cover closes the cover
 * only. {@link #cancelCover()} closes it when the browser comes back to the front.
 */
public class MiuiChooserCancelCoverActivity extends Activity {
    private static WeakReference<MiuiChooserCancelCoverActivity> current;

    /** Closes the cover if it is shown. */
    public static void cancelCover() {
        MiuiChooserCancelCoverActivity cover = current == null ? null : current.get();
        if (cover != null && !cover.isFinishing()) {
            cover.finish();
        }
        current = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = new WeakReference<>(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            finish();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        if (current != null && current.get() == this) {
            current = null;
        }
        super.onDestroy();
    }
}
