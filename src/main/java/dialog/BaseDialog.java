package dialog;

import android.app.Activity;
import android.app.Dialog;

/**
 * A dialog made for one activity. It remembers that activity so the dialog's actions can start
 * screens from it, and so it is not shown once the activity is going away.
 */
public class BaseDialog extends Dialog {

    private final Activity hostActivity;

    public BaseDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.hostActivity = activity;
    }

    /**
     * The activity the dialog was made for, or null once that activity is finishing or destroyed.
     */
    public Activity getHostActivity() {
        if (hostActivity == null || hostActivity.isFinishing() || hostActivity.isDestroyed()) {
            return null;
        }
        return hostActivity;
    }
}
