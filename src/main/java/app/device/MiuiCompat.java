/*
 * Reaches vendor-specific Android framework classes through reflection, so the app runs the same
 * on devices that lack them. A static initializer reads vendor constants once at class load and
 * replaces built-in fallback values only when a lookup succeeds. The public methods resolve a
 * reflected Method on first use, cache it in a static field and catch every exception, so callers
 * get a fallback result or no effect instead of a crash. The two status-bar methods pair standard
 * View flags with a reflected vendor window flag whose value comes from extraFlagDarkMode.
 */
package app.device;

import app.util.Logger;

import android.app.Notification;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

import app.reflect.ReflectionHelper;

public class MiuiCompat {
    private static Class<?> miuiConfigClass;

    public static int extraFlagDarkMode;
    public static int scaleLarge;
    public static int scaleHuge;
    public static int scaleGodzilla;
    private static Method getScaleModeMethod;
    private static Method setMessageCountMethod;
    private static Method addExtraFlagsMethod;
    private static Method clearExtraFlagsMethod;

    static {
        // Fallbacks are assigned before any lookup, so each value stays defined even when every
        // reflective read below throws.
        extraFlagDarkMode = 16;
        scaleLarge = 14;
        scaleHuge = 15;
        scaleGodzilla = 11;

        // Each group of lookups has its own try, so a missing class or field skips only that group
        // and the logged failure does not stop the later groups.
        try {
            int unmeteredFlag = ReflectionHelper.getFieldByClassName("miui.util.ErrorReport", "FLAG_UNMETERED_NETWORK_ONLY").getInt(null);
        } catch (Exception ex) {
            if (Logger.isEnabled()) {
                Logger.debug("MiuiSdkUtil", "get field miui.util.ErrorReport.FLAG_UNMETERED_NETWORK_ONLY ex = " + ex);
            }
        }
        try {
            String bundleKey = (String) ReflectionHelper.getFieldByClassName("miui.accounts.ExtraAccountManager", "EXTRA_BUNDLE").get(null);
            String updateTypeKey = (String) ReflectionHelper.getFieldByClassName("miui.accounts.ExtraAccountManager", "EXTRA_UPDATE_TYPE").get(null);
            String wipeDataKey = (String) ReflectionHelper.getFieldByClassName("miui.accounts.ExtraAccountManager", "EXTRA_WIPE_DATA").get(null);
        } catch (Exception ex) {
            if (Logger.isEnabled()) {
                Logger.debug("MiuiSdkUtil", "get field miui.accounts.ExtraAccountManager.EXTRA_BUNDLE EXTRA_UPDATE_TYPE EXTRA_WIPE_DATA ex = " + ex);
            }
        }
        try {
            int TYPE_REMOVE = ReflectionHelper.getFieldByClassName("miui.accounts.ExtraAccountManager", "TYPE_REMOVE").getInt(null);
            int TYPE_ADD = ReflectionHelper.getFieldByClassName("miui.accounts.ExtraAccountManager", "TYPE_ADD").getInt(null);
        } catch (Exception ex) {
            if (Logger.isEnabled()) {
                Logger.debug("MiuiSdkUtil", "get field miui.accounts.ExtraAccountManager.TYPE_REMOVE TYPE_ADD ex = " + ex);
            }
        }
        try {
            String uploadLogKey = (String) ReflectionHelper.getFieldByClassName("miui.provider.ExtraSettings$Secure", "UPLOAD_LOG").get(null);
        } catch (Exception ex) {
            if (Logger.isEnabled()) {
                Logger.debug("MiuiSdkUtil", "get field miui.provider.ExtraSettings.Secure.UPLOAD_LOG ex = " + ex);
            }
        }
        try {
            // Overrides the flag that both status-bar methods pass to the vendor window calls; on
            // failure the fallback of 16 stays.
            extraFlagDarkMode = ReflectionHelper.getFieldByClassName("android.view.MiuiWindowManager$LayoutParams", "EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(null);
        } catch (Exception ex) {
            if (Logger.isEnabled()) {
                Logger.debug("MiuiSdkUtil", "get field android.view.MiuiWindowManager.LayoutParams.EXTRA_FLAG_STATUS_BAR_DARK_MODE ex = " + ex);
            }
        }
        try {
            String accountType = (String) ReflectionHelper.getFieldByClassName("miui.content.ExtraIntent", "XIAOMI_ACCOUNT_TYPE").get(null);
        } catch (Exception ex) {
            if (Logger.isEnabled()) {
                Logger.debug("MiuiSdkUtil", "get field miui.content.ExtraIntent.Secure.XIAOMI_ACCOUNT_TYPE ex = " + ex);
            }
        }
        // These reads share one try, so a throw skips the later assignments: a failure at the
        // LARGE read leaves all three scale fields at their fallbacks, while a failure at HUGE
        // keeps the loaded scaleLarge but leaves scaleHuge and scaleGodzilla at their fallbacks.
        try {
            int scaleSmall = ReflectionHelper.getFieldByClassName("android.content.res.MiuiConfiguration", "UI_MODE_TYPE_SCALE_SMALL").getInt(null);
            int scaleMedium = ReflectionHelper.getFieldByClassName("android.content.res.MiuiConfiguration", "UI_MODE_TYPE_SCALE_MEDIUM").getInt(null);
            scaleLarge = ReflectionHelper.getFieldByClassName("android.content.res.MiuiConfiguration", "UI_MODE_TYPE_SCALE_LARGE").getInt(null);
            scaleHuge = ReflectionHelper.getFieldByClassName("android.content.res.MiuiConfiguration", "UI_MODE_TYPE_SCALE_HUGE").getInt(null);
            scaleGodzilla = ReflectionHelper.getFieldByClassName("android.content.res.MiuiConfiguration", "UI_MODE_TYPE_SCALE_GODZILLA").getInt(null);
        } catch (Exception ex) {
            if (Logger.isEnabled()) {
                Logger.debug("MiuiSdkUtil", "get field android.content.res.MiuiConfiguration.UI_MODE_TYPE_SCALE_* mode ex = " + ex);
            }
        }
    }

    /**
     * Calls the static getScaleMode of the vendor configuration class. If resolving the Method
     * throws, the cache stays null and the next call retries. Any failure, including a null result
     * that cannot be unboxed or a non-Integer result, returns 1.
     */
    public static int getScaleMode() {
        try {
            if (getScaleModeMethod == null) {
                miuiConfigClass = ReflectionHelper.loadClass("android.content.res.MiuiConfiguration");
                getScaleModeMethod = ReflectionHelper.getParameterlessMethod(miuiConfigClass, "getScaleMode");
            }
            return (Integer) ReflectionHelper.invoke(getScaleModeMethod, null);
        } catch (Exception ex) {
            if (Logger.isEnabled()) {
                Logger.debug("MiuiSdkUtil", "getScaleMode ex = " + ex);
            }
            return 1;
        }
    }

    /**
     * With the fallback constants 14, 15 and 11, the failure result 1 from getScaleMode gives
     * false, and a mode of 15 gives true.
     */
    public static boolean isLargeScaleMode() {
        int scale = getScaleMode();
        if (scale == scaleLarge || scale == scaleHuge || scale == scaleGodzilla) {
            return true;
        }
        return false;
    }

    /**
     * The setter is looked up on the runtime class of the first extraNotification object seen and
     * reused for all later notifications. If that first object is null, getClass throws and the
     * catch turns the call into a no-op.
     */
    public static void setMessageCount(Notification notification, int messageCount) {
        try {
            Object extraNotificationObj = ReflectionHelper.getField(Notification.class, "extraNotification").get(notification);
            if (setMessageCountMethod == null) {
                setMessageCountMethod = ReflectionHelper.getMethod(extraNotificationObj.getClass(), "setMessageCount", int.class);
            }
            ReflectionHelper.invoke(setMessageCountMethod, extraNotificationObj, messageCount);
        } catch (Exception ex) {
            if (Logger.isEnabled()) {
                Logger.debug("MiuiSdkUtil", "setMessageCount ex = " + ex);
            }
        }
    }

    /**
     * The platform flags are applied before the reflective call, so on a device without
     * addExtraFlags they are already in place when the exception is caught. SDK 23 gets the
     * light-status-bar bit and the draws-backgrounds flag, SDK 24 only the bit, and SDK 22 only
     * the vendor attempt.
     */
    public static void setStatusBarDarkMode(Window window) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = window.getDecorView();
                // light status bar flag: dark icons
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            // Equality, not >=: only API level M adds the draws-system-bar-backgrounds window flag
            // here.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                // draws system bar backgrounds
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            // Cached after the first lookup; it stays null after a failed lookup, so the next call
            // retries.
            if (addExtraFlagsMethod == null) {
                addExtraFlagsMethod = ReflectionHelper.getMethod(Window.class, "addExtraFlags", int.class);
            }
            ReflectionHelper.invoke(addExtraFlagsMethod, window, extraFlagDarkMode);
        } catch (Exception ex) {
            if (Logger.isEnabled()) {
                Logger.debug("MiuiSdkUtil", "setStatusBarDarkMode ex = " + ex);
            }
        }
    }

    /**
     * Clears only the light-status-bar bit. The draws-backgrounds window flag that dark mode may
     * add stays set.
     */
    public static void setStatusBarLightMode(Window window) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            if (clearExtraFlagsMethod == null) {
                clearExtraFlagsMethod = ReflectionHelper.getMethod(Window.class, "clearExtraFlags", int.class);
            }
            // Clears the same extraFlagDarkMode value that setStatusBarDarkMode adds, so the two
            // methods undo each other's vendor flag.
            ReflectionHelper.invoke(clearExtraFlagsMethod, window, extraFlagDarkMode);
        } catch (Exception ex) {
            if (Logger.isEnabled()) {
                Logger.debug("MiuiSdkUtil", "setStatusBarLightMode ex = " + ex);
            }
        }
    }
}
