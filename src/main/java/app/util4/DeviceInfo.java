/*
 * Collects app and device facts and writes them into a JSON object. App data (package, version,
 * target SDK and the manifest CHANNEL meta-data) is read once by getAppInfo and cached in a static
 * field. The carrier name is read from a system property into the public channel field by init or
 * getCarrier. init stores the application context that hasPreferredSettings and isNougatOrLater
 * depend on, and fills channel, which buildJsonInfo reads directly.
 */
package app.util4;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import app.device.MiuiFlags;
import app.device.SystemUtil;
import app.util.DisplayUtils;
import app.util.LocaleUtils;
import app.util.Logger;
import app.util.NetworkUtils;

import mb.jalteria.common_business.app.Common;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {

    private static final String TAG = "xh.h";
    /**
     * Holds the carrier name, not the manifest channel, and stays null until init or getCarrier
     * runs.
     */
    public static String channel;

    private static Context appContext;

    private static AppInfo cachedInfo;

    private static String cpuArch;

    private static boolean initialized;

    /**
     * targetSdk starts at the device SDK level and keeps that value when package info cannot be
     * read.
     */
    private static class AppInfo {
        public String packageName;
        public int versionCode;
        public int targetSdk = Build.VERSION.SDK_INT;
        public String versionName;
        public String channel;
    }

    public static String getChannel(Context context) {
        return getAppInfo(context).channel;
    }

    public static AppInfo getAppInfo(Context context) {
        // Computed once and cached for every later call, whatever context is passed. The context
        // must be non-null on the first call, or getPackageName throws NullPointerException.
        if (cachedInfo == null) {
            cachedInfo = new AppInfo();
            cachedInfo.packageName = context.getPackageName();
            PackageInfo packageInfo = null;

            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                // Fallback values. The version fields below are overwritten only when package info
                // was found.
                cachedInfo.versionName = "1.0.0";
                cachedInfo.versionCode = 1;
            }

            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo ai = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = ai.metaData;
                // Any failure, including missing meta-data that leaves bundle null, is printed and
                // leaves channel null.
                Object value = bundle.get("CHANNEL");
                if (value != null) {
                    cachedInfo.channel = value.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (packageInfo != null) {
                cachedInfo.versionCode = packageInfo.versionCode;
                cachedInfo.versionName = packageInfo.versionName;
                cachedInfo.targetSdk = context.getApplicationInfo().targetSdkVersion;
            }
        }

        return cachedInfo;
    }

    public static String getPackageName(Context context) {
        return getAppInfo(context).packageName;
    }

    public static int getTargetSdk(Context context) {
        // A null context falls back to the device SDK level, so isNougatOrLater works before init
        // has run.
        return context == null ? Build.VERSION.SDK_INT : getAppInfo(context).targetSdk;
    }

    public static int getVersionCode(Context context) {
        return getAppInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return getAppInfo(context).versionName;
    }

    public static String getReleaseType() {
        String buildType = "unknown";
        if (MiuiFlags.isAlphaBuild) {
            buildType = "alpha";
        } else if (MiuiFlags.isDevelopmentVersion) {
            buildType = "development";
        } else if (MiuiFlags.isStableVersion) {
            buildType = "stable";
        }

        return buildType;
    }

    public static String getCarrier() {
        if (channel == null) {
            channel = SystemUtil.getSystemProperty("ro.carrier.name", "unknown");
            if (channel == null || channel.length() == 0) {
                channel = "unknown";
            }
        }

        return channel;
    }

    public static String getDefaultBrowser(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));

        try {
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // resolveActivity can return null when no browser matches. The exception that follows
            // is caught and null is returned.
            return info.activityInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** True when the system has the settings page for preferred (default) apps. Needs init. */
    public static boolean hasPreferredSettings() {
        if (appContext == null) {
            return false;
        }
        Intent intent = new Intent("com.android.settings.PREFERRED_SETTINGS");
        // Returns false until init has stored an application context.
        return intent.resolveActivity(appContext.getPackageManager()) != null;
    }

    public static JSONObject buildJsonInfo(Context context, boolean outputStability) {
        JSONObject json = new JSONObject();

        try {
            json.put("language", LocaleUtils.languageTag);
            json.put("region", LocaleUtils.region);

            // System properties
            json.put("device", Build.DEVICE);
            json.put("model", Build.MODEL);
            json.put("product", Build.PRODUCT);

            // Platform
            json.put("version_release", Build.VERSION.RELEASE);
            json.put("version_incremental", Build.VERSION.INCREMENTAL);

            // Application properties
            json.put("version_name", getVersionName(context));
            json.put("version_code", getVersionCode(context));
            json.put("package_name", getPackageName(context));
            json.put("channel", getChannel(context));
            json.put("isTablet", isTablet());
            json.put("platform", getCpuArch());

            // With outputStability the build type is written as a number (stable 1, development 2,
            // alpha 3, other 4), otherwise as a label. The checks run in the same order as in
            // getReleaseType.
            if (MiuiFlags.isAlphaBuild) {
                json.put("stable", outputStability ? Integer.valueOf(3) : "alpha");
            } else if (MiuiFlags.isDevelopmentVersion) {
                json.put("stable", outputStability ? Integer.valueOf(2) : "dev");
            } else if (MiuiFlags.isStableVersion) {
                json.put("stable", outputStability ? Integer.valueOf(1) : "stable");
            } else {
                json.put("stable", outputStability ? Integer.valueOf(4) : "alpha1");
            }

            json.put("screen_width", String.valueOf(DisplayUtils.getMetrics().widthPixels));
            json.put("screen_height", String.valueOf(DisplayUtils.getMetrics().heightPixels));
            json.put("screen_density", String.valueOf(DisplayUtils.getMetrics().densityDpi));
            // Reads the field directly. org.json removes the key when channel is still null, so
            // carrier is missing unless init or getCarrier has run.
            json.put("carrier", channel);
            if (context != null) {
                json.put("operator", NetworkUtils.getSimOperatorInfo(context));
            }
            json.put("nt", NetworkUtils.getNetworkCategory(context));
            json.put("snt", NetworkUtils.getRawNetworkType(context));

        } catch (JSONException e) {
            // A failing put stops the filling, and the partly built object is still returned.
            Logger.error(TAG, e.toString());
        }

        return json;
    }

    public static String getMiuiVersion() {
        return SystemUtil.getSystemProperty("ro.miui.ui.version.name", "");
    }

    public static String getBuildIncremental() {
        return SystemUtil.getSystemProperty("ro.build.version.incremental", "");
    }

    public static String getCpuArch() {
        if (cpuArch == null) {
            // Worked out once from Build.CPU_ABI and cached.
            cpuArch = isX86() ? "X86" : "ARM";
        }

        return cpuArch;
    }

    public static void init(Context context) {
        // Keeps the application context rather than the one passed in, and replaces it on every
        // call. The rest runs only on the first call.
        if (context != null) {
            appContext = context.getApplicationContext();
        }

        if (!initialized) {
            channel = SystemUtil.getSystemProperty("ro.carrier.name", "unknown");
            if (channel == null || channel.length() == 0) {
                channel = "unknown";
            }

            getAppInfo(context);
            isTablet();
            initialized = true;
        }
    }

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isNougatOrLater() {
        // Both the device and the app's target SDK must be at Android N or above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getTargetSdk(appContext) >= Build.VERSION_CODES.N;
    }

    public static boolean isTablet() {
        // Always false, so the isTablet JSON field is always false.
        return false;
    }

    public static boolean isTabletMode() {
        return Common.isTabletMode();
    }

    public static boolean isX86() {
        String cpuAbi = Build.CPU_ABI;
        return cpuAbi != null && cpuAbi.contains("x86");
    }

    public static boolean isDevBuild() {
        return MiuiFlags.isHongmiTwoX && MiuiFlags.compatEnabled;
    }
}
