/*
 * Checks and requests runtime permissions. checkSelfPermission calls Context.checkSelfPermission
 * through reflection. The request helpers either hand off to a PermissionHelper or run the action
 * only when all permissions are already held. findActivity unwraps context wrappers until it
 * reaches an Activity.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Method;

import app.reflect.ReflectionHelper;
import permission.PermissionHelper;

public class PermissionUtils {
    /**
     * Filled lazily on first use and reused by later checks. It is unsynchronized, so concurrent
     * first calls may each look it up.
     */
    private static Method checkPermissionMethod;

    public PermissionUtils() {
    }

    public static boolean checkSelfPermission(Context context, String permission) {
        if (Logger.isEnabled()) {
            Logger.debug("PermissionUtil", "checkSelfPermission(): permission:" + permission);
        }

        boolean granted = false;

        try {
            if (checkPermissionMethod == null) {
                checkPermissionMethod = ReflectionHelper.getMethod(Context.class, "checkSelfPermission", new Class[]{String.class});
            }

            // 0 is PackageManager.PERMISSION_GRANTED; any Throwable from the lookup, the call or
            // the Integer cast leaves granted false.
            granted = (Integer)ReflectionHelper.invoke(checkPermissionMethod, context, new Object[]{permission}) == 0;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return granted;
    }

    public static boolean hasStoragePermission(Activity activity) {
        return checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Runs action once the permissions are held, asking them through the activity's helper; with
     * no helper it runs only if they are held already.
     */
    public static void requestPermissions(Activity activity, PermissionHelper helper, Runnable action, String... permissions) {
        if (helper != null) {
            helper.requestPermissions(action, permissions);
            return;
        }
        // One missing permission ends the call silently: no request is made and the action is
        // dropped.
        for (String permission : permissions) {
            if (!checkSelfPermission(activity, permission)) {
                return;
            }
        }
        if (action != null) {
            action.run();
        }
    }

    public static void runWithPermission(Activity activity, PermissionHelper helper, Runnable action, String... permissions) {
        requestPermissions(activity, helper, action, permissions);
    }

    /** The activity a (wrapped) context belongs to, or null. */
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
