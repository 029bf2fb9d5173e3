package base;

import android.app.Activity;

import app.compat.ActionBarHelper;

/**
 * Base of the lock pattern and downloads screens: gives them a helper over their action bar.
 */
public class BaseActivity extends Activity {
    private ActionBarHelper actionBarHelper;

    public ActionBarHelper getActionBarHelper() {
        if (actionBarHelper == null) {
            actionBarHelper = new ActionBarHelper(this);
        }
        return actionBarHelper;
    }
}
