package security;

import android.app.Activity;

/**
 * The browser activity's location side, created with the activity (ChromeActivity keeps it and
 * hands it out through getLocationHelper). Location requests of pages go through
 * GeolocationPermissionsPrompt.
 */
public class LocationHelper {
    private final Activity activity;

    public LocationHelper(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
