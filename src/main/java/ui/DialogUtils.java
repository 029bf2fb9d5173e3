package ui;

import android.app.Dialog;

/** Dialog helpers. */
public final class DialogUtils {

    private DialogUtils() {
    }

    /** Dismisses a showing dialog; a null one, or one whose window is already gone, is left alone. */
    public static void dismiss(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // The window was detached with its activity.
        }
    }
}
