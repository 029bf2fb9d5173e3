package app.util4;

import android.content.Context;
import android.content.Intent;

/**
 * Intents the app builds and reads.
 */
public class IntentExtras {

    /** Opens the downloads screen, e.g. from a download notification. */
    public static Intent createDownloadsIntent(Context context) {
        // By name: the screen and this helper are built separately.
        Intent intent = new Intent().setClassName(context, "mb.jalteria.download.DownloadManagementActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}
