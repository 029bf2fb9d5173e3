/*
 * Looks up PackageInfo for a package name and flags. If the lookup throws, as for a package that
 * is not installed, it prints the stack trace and returns null.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;

public class PackageUtils {
    public PackageUtils() {
    }

    public static synchronized PackageInfo getPackageInfo(Context context, String packageName, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
