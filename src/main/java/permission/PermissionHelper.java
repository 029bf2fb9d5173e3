package permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks an activity's runtime permissions and runs the action tied to a request once all of them
 * are granted. The activity hands its onRequestPermissionsResult to handleRequestPermissionsResult.
 */
public class PermissionHelper {
    private static final int FIRST_REQUEST_CODE = 0x5100;

    private final Activity activity;
    private final Map<Integer, Runnable> pending = new HashMap<>();
    private int nextRequestCode = FIRST_REQUEST_CODE;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /** Runs onGranted (may be null) at once when every permission is held, else after the grant. */
    public void requestPermissions(Runnable onGranted, String... permissions) {
        List<String> missing = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 23) {
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            if (onGranted != null) {
                onGranted.run();
            }
            return;
        }
        int requestCode = nextRequestCode++;
        pending.put(requestCode, onGranted);
        activity.requestPermissions(missing.toArray(new String[0]), requestCode);
    }

    /** True when the result answers one of this helper's requests. */
    public boolean handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!pending.containsKey(requestCode)) {
            return false;
        }
        Runnable onGranted = pending.remove(requestCode);
        boolean granted = grantResults != null && grantResults.length > 0;
        if (grantResults != null) {
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
        }
        if (granted && onGranted != null) {
            onGranted.run();
        }
        return true;
    }
}
