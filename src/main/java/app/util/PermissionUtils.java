package app.util;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.Method;

import app.reflect.ReflectionHelper;

public class PermissionUtils {
    private static Method checkPermissionMethod;

    public PermissionUtils() {
    }

    /**
     * Calls Context.checkSelfPermission through reflection and caches the Method in a static
     * field. 0 is PERMISSION_GRANTED, and any failure returns false.
     */
    public static boolean checkSelfPermission2(Context context, String permission) {
        if (Logger.isEnabled()) {
            Logger.debug("PermissionUtil", "checkSelfPermission(): permission:" + permission);
        }

        boolean granted = false;

        try {
            if (checkPermissionMethod == null) {
                checkPermissionMethod = ReflectionHelper.getMethod(Context.class, "checkSelfPermission", new Class[]{String.class});
            }

            granted = (Integer)ReflectionHelper.invoke(checkPermissionMethod, context, new Object[]{permission}) == 0;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return granted;
    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE.
     */
    public static boolean hasStoragePermission(Activity activity) {
        return checkSelfPermission2(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
    }
}
