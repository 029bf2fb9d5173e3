package app.intent;

import android.app.Activity;
import android.content.Intent;

import app.util4.IntentExtras;

/**
 * Intents into the browser.
 */
public class IntentHelper {

    /** Opens the downloads screen (the download tip, the menu's and the bottom bar's Downloads). */
    public static Intent buildIntent(Activity activity) {
        return IntentExtras.createDownloadsIntent(activity);
    }
}
