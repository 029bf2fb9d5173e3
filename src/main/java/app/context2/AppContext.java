/*
 * Static holder for the application context and app identity, filled by init(); before that, every
 * getter returns null or zero. init stores the application context rather than the context passed
 * in.
 */
package app.context2;

import android.content.Context;
import android.text.TextUtils;

public class AppContext {

    private static String appName;
    private static int versionCode;
    private static String channel;
    private static Context appContext;

    public static Context getContext() {
        return appContext;
    }

    /*
     * @return :
     * alpha :  -alpha
     * dev   :  -dev
     * release:""
     */
    public static String getChannelSuffix() {
        // Only channels containing "alpha" or "dev" get a suffix, and the suffix is the whole
        // channel: "beta-dev" gives "-beta-dev", while "stable" gives "".
        return (TextUtils.isEmpty(channel) || !(channel.contains("alpha") || channel.contains("dev"))) ? "" : ("-" + channel);
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getAppName() {
        return appName;
    }

    public static void init(Context context, String appName, int versionCode, String channel) {
        AppContext.appContext = context.getApplicationContext();
        AppContext.appName = appName;
        AppContext.versionCode = versionCode;
        AppContext.channel = channel;
    }
}
