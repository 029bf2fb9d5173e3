package app.intent;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;

/**
 * Intents into the browser.
 */
public class IntentHelper {

    /** Opens the browser's search page (its WEB_SEARCH entry) with an empty query. */
    public static Intent buildIntent(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        intent.setPackage(activity.getPackageName());
        intent.putExtra(SearchManager.QUERY, "");
        return intent;
    }
}
