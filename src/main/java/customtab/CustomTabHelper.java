package customtab;

import android.app.Activity;

import app.util.Logger;

/** Custom-tab bookkeeping: a destroyed custom-tab activity gives back its tab. */
public final class CustomTabHelper {
    private CustomTabHelper() {
    }

    /** The activity's tab ends with it; nothing else holds on to it. */
    public static void closeTab(Activity activity) {
        Logger.debug("CustomTabHelper", "closeTab " + activity.getComponentName().getClassName());
    }
}
