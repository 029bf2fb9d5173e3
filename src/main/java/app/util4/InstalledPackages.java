package app.util4;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

import app.context2.AppContext;

/** The names of the installed packages, read once from PackageManager and kept. */
public class InstalledPackages {
    private static final InstalledPackages INSTANCE = new InstalledPackages();

    private List<String> packageNames;

    public static InstalledPackages getInstance() {
        return INSTANCE;
    }

    /**
     * The kept list, read first when missing. useCache false reads it again. Null without an app
     * context or when PackageManager fails.
     */
    public synchronized List<String> getPackageNames(boolean useCache) {
        if (packageNames != null && useCache) {
            return packageNames;
        }
        Context context = AppContext.getContext();
        if (context == null) {
            return null;
        }
        try {
            List<String> names = new ArrayList<>();
            for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
                names.add(info.packageName);
            }
            packageNames = names;
        } catch (RuntimeException e) {
            return null;
        }
        return packageNames;
    }
}
