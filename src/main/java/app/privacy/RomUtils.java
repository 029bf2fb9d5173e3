/*
 * Reads system properties and a secure setting to decide two flags, and falls back to the ROM
 * check whenever the setting cannot be read.
 */
package app.privacy;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import app.device.SystemUtil;

public class RomUtils {

    public static boolean isMiui() {
        // True only when both version properties are empty or absent.
        return (TextUtils.isEmpty(SystemUtil.getSystemProperty("ro.miui.ui.version.code", null))
                && TextUtils.isEmpty(SystemUtil.getSystemProperty("ro.miui.ui.version.name", null)));
    }

    public static boolean isUploadLogEnabled(Context context) {
        try {
            return Settings.Secure.getInt(
                    context.getContentResolver(), "upload_log_pref", 0) == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isMiui();
    }
}
