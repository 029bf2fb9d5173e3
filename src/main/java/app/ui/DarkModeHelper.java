/*
 * Reports night mode as whether the app context's configuration mode equals 1, computed on the
 * first call and then returned from the cache on every later call.
 */
package app.ui;

import android.content.Context;

import app.context2.AppContext;
import mb.jalteria.common.util.ConfigUtils;

public class DarkModeHelper {
    private static Boolean nightMode;

    public static boolean isNightMode() {
        if (nightMode == null) {
            Context ctx = AppContext.getContext();
            int modeFlag = ConfigUtils.getConfigurationMode(
                    ctx.getResources().getConfiguration());
            nightMode = modeFlag == 1;
        }
        return nightMode;
    }
}
