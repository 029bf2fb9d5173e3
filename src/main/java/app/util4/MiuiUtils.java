package app.util4;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/** MIUI checks: the system has a MIUI version, and its feedback app. */
public class MiuiUtils {

    public static boolean isMiui() {
        return !TextUtils.isEmpty(DeviceInfo.getMiuiVersion());
    }

    /** Opens MIUI's feedback app for this app; does nothing where there is none. */
    public static void openFeedback(Context context) {
        Intent intent = new Intent("miui.intent.action.BUGREPORT");
        intent.putExtra("packageName", context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            // not MIUI
        }
    }
}
