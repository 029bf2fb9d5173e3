/*
 * Static helpers that move between the privacy screens. The first two reuse the current activity's
 * intent with a new target class, start it, and finish the current activity. openPrivacyPage hands
 * the address to PrivacyShowActivity.
 */
package com.mb.org.chromium.chrome.browser.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mb.org.chromium.chrome.browser.ChromeTabbedActivity;

public class PrivacyNavigator {
    public static void openUserExperience(Activity activity) {
        if (activity == null)
            return;

        // Reusing the incoming intent carries its extras and data over to the next screen; a new
        // intent is made only if there is none.
        Intent intent = activity.getIntent();

        if (intent == null)
            intent = new Intent(activity, UserExperienceActivity.class);
        else
            intent.setClass(activity, UserExperienceActivity.class);

        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * A null activity is ignored, the same as in openUserExperience.
     */
    public static void returnToMain(Activity activity) {
        if (activity == null)
            return;

        Intent intent = activity.getIntent();

        if (intent == null)
            intent = new Intent(activity, ChromeTabbedActivity.class);
        else
            intent.setClass(activity, ChromeTabbedActivity.class);

        activity.startActivity(intent);
        activity.finish();
    }

    public static void openPrivacyPage(Context context, String url) {
        PrivacyShowActivity.launch(context, url);
    }
}
