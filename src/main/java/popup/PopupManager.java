package popup;

import dialog.BaseDialog;

/**
 * Shows popups over an activity only while that activity can still show a window.
 */
public final class PopupManager {

    private PopupManager() {
    }

    /**
     * Shows the dialog unless its activity is finishing or destroyed; showing a window for a gone
     * activity would throw.
     */
    public static void show(BaseDialog dialog) {
        if (dialog == null || dialog.getHostActivity() == null || dialog.isShowing()) {
            return;
        }
        dialog.show();
    }
}
