package appstate;

import android.content.Context;
import android.content.Intent;


/**
 * The browser's reset state. While the menu's exit clears data and closes every tab, the toolbar
 * stops counting tabs; once done, the browser is restarted through ChromeActivity's "--restart--"
 * intent (a fresh process, no tab restore: "no_crash_recovery" is already written).
 */
public final class AppContext {
    private static volatile boolean resetting;

    private AppContext() {
    }

    public static void setResetting(boolean isResetting) {
        resetting = isResetting;
    }

    /** True while a reset closes the tabs. */
    public static boolean isTabCountDisabled() {
        return resetting;
    }

    public static void finishReset() {
        Context context = app.util.AppContext.getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent("--restart--");
        intent.setClassName(context, "com.mb.org.chromium.chrome.browser.ChromeTabbedActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
