package startup;

import android.app.Application;

import com.mb.org.chromium.chrome.browser.ChromiumApplication;

/** Set-up only the main process does: the browser's crash handler (installed once). */
public final class MainProcessHelper {
    private MainProcessHelper() {
    }

    public static void init(Application application) {
        if (application instanceof ChromiumApplication) {
            ((ChromiumApplication) application).installCrashHandler();
        }
    }
}
