/*
 * Wraps hidden or vendor-only system APIs behind reflection, so callers get a fallback instead of
 * an exception. Each method resolves its target class and Method on first use, caches them in
 * static fields and catches every failure: getters return a default or null, and setters become
 * no-ops. The static initializer probes two framework constants at class load and only logs when
 * they are missing. setDefaultAsyncTaskExecutor also installs a rejection handler on the shared
 * AsyncTask pool that reports the queued work.
 */
package app.device;

import app.util.Logger;

import android.content.Context;
import android.os.AsyncTask;
import android.os.PowerManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import app.reflect.ReflectionHelper;

public class SystemUtil {
    private static Class<?> systemPropertiesClass;
    private static Method systemPropertyGetMethod;
    private static Class<?> featureParserClass;
    private static Method featureParserGetStringMethod;
    private static Class<?> nightModeInjectorClass;
    private static Method setForceNightModeMethod;

    static {
        String brightnessAdjKey = null;
        // Each constant lookup has its own try, so one missing field does not stop the other from
        // being probed.
        try {
            brightnessAdjKey = (String) ReflectionHelper.getFieldByClassName("android.provider.Settings$System", "SCREEN_AUTO_BRIGHTNESS_ADJ").get(null);
        } catch (Exception ex) {
            if (Logger.isEnabled()) {
                Logger.debug("SystemUtil", "android.provider.Settings.System.SCREEN_AUTO_BRIGHTNESS_ADJ ex = " + ex);
            }
        }
        try {
            int brightnessOn = ReflectionHelper.getField(PowerManager.class, "BRIGHTNESS_ON").getInt(null);
        } catch (Exception ex) {
            if (Logger.isEnabled()) {
                Logger.debug("SystemUtil", "android.os.PowerManager.BRIGHTNESS_ON ex = " + ex);
            }
        }
    }

    /**
     * Calls SystemProperties.get(key, def) reflectively, with the Method cached after the first
     * successful lookup. Any failure returns def, so getSystemProperty("x", "0") gives "0" on a
     * platform without that class.
     */
    public static String getSystemProperty(String key, String def) {
        try {
            if (systemPropertyGetMethod == null) {
                systemPropertiesClass = ReflectionHelper.loadClass("android.os.SystemProperties");
                systemPropertyGetMethod = ReflectionHelper.getMethod(systemPropertiesClass, "get", String.class, String.class);
            }
            return (String) ReflectionHelper.invoke(systemPropertyGetMethod, null, key, def);
        } catch (Exception ex) {
            if (Logger.isEnabled()) {
                Logger.debug("SystemUtil", "android.os.SystemProperties.getSystemProperty ex = " + ex);
            }
            return def;
        }
    }

    /**
     * Returns what FeatureParser.getString reports for the fixed key config_useragentprofile_url,
     * or null when the class, the method or the call fails.
     */
    public static String getUserAgentProfileUrl() {
        try {
            if (featureParserGetStringMethod == null) {
                featureParserClass = ReflectionHelper.loadClass("miui.util.FeatureParser");
                featureParserGetStringMethod = ReflectionHelper.getMethod(featureParserClass, "getString", String.class);
            }
            return (String) ReflectionHelper.invoke(featureParserGetStringMethod, null, "config_useragentprofile_url");
        } catch (Exception ex) {
            if (Logger.isEnabled()) {
                Logger.debug("SystemUtil", "mb.util.FeartureParser.getString ex = " + ex);
            }
            return null;
        }
    }

    /**
     * Reflectively makes executor the AsyncTask default, then replaces the rejection handler on
     * AsyncTask.THREAD_POOL_EXECUTOR. If the first step throws, no handler is installed. If the
     * pool is not a ThreadPoolExecutor, the cast throws and is logged the same way.
     */
    public static void setDefaultAsyncTaskExecutor(final Executor executor) {
        try {
            ReflectionHelper.invoke(ReflectionHelper.getMethod(AsyncTask.class, "setDefaultExecutor", Executor.class), null, executor);
            ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).setRejectedExecutionHandler(new RejectedExecutionHandler() {
                @Override
                public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                    Object[] queue = executor.getQueue().toArray();
                    int queueSize = queue.length;
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < queueSize; i++) {
                        Logger.infoAlways("SystemUtil", "AsyncTask, work " + i + queue[i]);
                        sb.append(queue[i].toString());
                        sb.append(";");
                    }
                    // Throws after logging, so the submitter still sees the rejection, with each
                    // queued task listed in the message and followed by a semicolon.
                    throw new RejectedExecutionException("Task " + r.toString() + " rejected from " + executor.toString() + " queue: " + sb.toString());
                }
            });
        } catch (Exception ex) {
            Logger.infoAlways("SystemUtil", "call setDefaultExecutor ex = " + ex);
        }
    }

    /**
     * Calls setForceNightMode and then writes the same value straight into the static sNightMode
     * field, but only if the call did not throw. nightModeInjectorClass is assigned in the same
     * block before the cached Method, so it is non-null whenever that Method is.
     */
    public static void setForceNightMode(boolean enabled) {
        try {
            if (setForceNightModeMethod == null) {
                nightModeInjectorClass = ReflectionHelper.loadClass("android.util.NightModeInjector");
                setForceNightModeMethod = ReflectionHelper.getDeclaredMethod(nightModeInjectorClass, "setForceNightMode", Boolean.TYPE);
            }
            ReflectionHelper.invoke(setForceNightModeMethod, null, enabled);
            Field sNightModeField = ReflectionHelper.getField(nightModeInjectorClass, "sNightMode");
            // Lets the write go through even if the field is not public.
            sNightModeField.setAccessible(true);
            sNightModeField.set(null, enabled);
        } catch (Exception ex) {
            if (Logger.isEnabled()) {
                Logger.debug("SystemUtil", "android.util.NightModeInjector.setForceNightMode ex = " + ex);
            }
        }
    }

    /**
     * Returns false for every context; the argument is not consulted.
     */
    public static boolean isNightModeSupported(Context context) {
        return false;
    }
}
