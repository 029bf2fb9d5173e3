/*
 * Stores one boolean in a private preferences file and caches the preferences and editor in static
 * fields on first use. The setter writes synchronously, and the getter falls back to the ROM check
 * when nothing is stored.
 */
package app.privacy;

import android.content.Context;
import android.content.SharedPreferences;

public class PrivacyRevoke {
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    static void setUserExperienceFlag(Context context, boolean flag) {
        if(prefs == null || editor == null) {
            prefs = context.getSharedPreferences("privacy_revoke", Context.MODE_PRIVATE);
            editor = prefs.edit();
        }
        editor.putBoolean("user_experience_flag", flag);
        editor.commit();
    }

    public static boolean getUserExperienceFlag(Context context) {
        if(prefs == null || editor == null) {
            prefs = context.getSharedPreferences("privacy_revoke", Context.MODE_PRIVATE);
        }
        return prefs.getBoolean("user_experience_flag", RomUtils.isMiui());
    }
}
