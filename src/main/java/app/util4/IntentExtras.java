package app.util4;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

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

    /** Opens the URL in this app's browser (its VIEW activity), or in any app that views it. */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setPackage(null);
        }
        context.startActivity(intent);
    }

    /** The string extra, or null when it is absent or the intent's extras cannot be read. */
    public static String getStringExtra(Intent intent, String name) {
        try {
            return intent.getStringExtra(name);
        } catch (RuntimeException e) {
            // a malformed or foreign Parcelable in the extras
            return null;
        }
    }
}
