/*
 * Hides or shows the soft keyboard for an activity through InputMethodManager, either at once
 * (hideKeyboard) or 100 ms later on a Handler (showOrHideKeyboard); hiding acts on the window of
 * the currently focused view, showing on the given view.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
    /**
     * Does nothing when no view has focus. With HIDE_NOT_ALWAYS a keyboard the user
     * opened explicitly stays up.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager)activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                View currentFocus = activity.getCurrentFocus();
                if (currentFocus != null) {
                    inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

            }
        }
    }

    /**
     * The delayed run uses a Handler bound to the calling thread's Looper, so the caller must be
     * on a thread that has one. A null or finishing activity is skipped when the runnable runs,
     * not at call time, and view must be non-null when show is true.
     */
    public static void showOrHideKeyboard(final Activity activity, final boolean show, final View view) {
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    // Checked inside the delayed run because the activity may have started
                    // finishing during the 100 ms wait.
                    if (!activity.isFinishing()) {
                        InputMethodManager inputMethodManager = (InputMethodManager)activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputMethodManager != null) {
                            if (show) {
                                // Clearing the current focus first lets requestFocus move focus to
                                // the target view.
                                if (activity.getCurrentFocus() != null) {
                                    activity.getCurrentFocus().clearFocus();
                                }

                                view.requestFocus();
                                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                            } else {
                                // When no view is active in the input method there is nothing to
                                // hide, so this returns early.
                                if (!inputMethodManager.isActive()) {
                                    return;
                                }

                                View currentFocus = activity.getCurrentFocus();
                                if (currentFocus != null) {
                                    inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                }

                            }
                        }
                    }
                }
            }
        }, 100L);
    }
}
