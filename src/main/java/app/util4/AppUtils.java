/*
 * Static helpers that turn a JSON array into a list of non-empty strings and check whether a
 * package is on the device, first against a cached package list and then through PackageManager.
 */
package app.util4;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AppUtils {
    /**
     * Returns an empty list for a null or empty array, never null. Null and empty entries are
     * skipped, so the result can be shorter than the array.
     */
    public static List toStringList( JSONArray array) {
        List<String> list = new ArrayList();
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                String value = array.optString(i);
                if (!TextUtils.isEmpty(value)) {
                    list.add(value);
                }
            }
        }
        return list;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context != null && !TextUtils.isEmpty(packageName)) {
            List<String> packages = InstalledPackages.getInstance().getPackageNames(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH);
            if (packages != null && packages.size() > 0 && packages.contains(packageName)) {
                return true;
            } else {
                // When the name is not in the cached list, a direct PackageManager lookup decides,
                // and any exception from it counts as not installed.
                try {
                    context.getPackageManager().getPackageInfo(packageName, 0);
                } catch (Exception e) {
                    return false;
                }

                return true;
            }
        } else {
            return false;
        }
    }
}
