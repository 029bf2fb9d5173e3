package info;

import android.content.Context;

/** The browser build's identity, set once when the application starts. */
public final class AppInfo {
    private static String versionName;
    private static int versionCode;
    private static String featureName;

    private AppInfo() {
    }

    public static void init(Context context, String versionName, int versionCode, String featureName) {
        AppInfo.versionName = versionName;
        AppInfo.versionCode = versionCode;
        AppInfo.featureName = featureName;
    }
}
