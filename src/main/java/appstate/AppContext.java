package appstate;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The browser's exit state. While the menu's exit clears data and closes every tab, the toolbar
 * stops counting tabs; once done, finishReset leaves the browser: its own task is removed, or,
 * when it sits on top of the app's other screens, the task's first screen is brought back above
 * it (the browser's screens are cleared off the top).
 */
public final class AppContext {
    private static final String BROWSER_PACKAGE = "com.mb.org.chromium.chrome.browser.";
    private static volatile boolean resetting;

    private AppContext() {
    }

    public static void setResetting(boolean isResetting) {
        resetting = isResetting;
    }

    /** True while an exit closes the tabs. */
    public static boolean isTabCountDisabled() {
        return resetting;
    }

    public static void finishReset() {
        Context context = app.util.AppContext.getContext();
        if (context == null) {
            return;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return;
        }
        for (ActivityManager.AppTask task : manager.getAppTasks()) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            ComponentName top = info.topActivity;
            ComponentName base = info.baseActivity;
            if (top == null || !top.getClassName().startsWith(BROWSER_PACKAGE)) {
                continue;
            }
            if (base == null || base.getClassName().startsWith(BROWSER_PACKAGE)) {
                task.finishAndRemoveTask();
            } else {
                Intent intent = new Intent();
                intent.setComponent(base);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        }
    }
}
