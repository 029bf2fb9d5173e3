/*
 * Switches the host activity between portrait and landscape on request and, after the screen
 * returns to portrait, schedules a delayed task that hands orientation back to the user setting.
 * onConfigurationChanged posts or cancels that task on the Handler. release cancels it and drops
 * the activity, after which every rotate method does nothing.
 */
package mb.jalteria.exo.player;

import app.util.CompatHelper;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;

public class FullScreenController {
    private Activity activity;
    private Handler handler = new Handler();
    public FullScreenController(Activity activity) {
        this.activity = activity;
    }

    /**
     * Runs 3000 ms after a non-landscape configuration; if the screen is still not landscape, it
     * releases the fixed orientation so the device follows the user's rotation setting.
     */
    private Runnable autoRotateTask = new Runnable() {
        @Override
        public void run() {
            if (!isLandscape()) {
                rotateToLandscape();
            }
        }
    };

    public void onControllerVisibilityChanged(boolean visible) {
    }

    private void rotateToLandscape() {
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
    }

    private void rotateToSensorLandscape() {
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    private void rotateToPortrait() {
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void toggleOrientation() {
        // In multi-window mode the request is ignored, which matches the disabled icon PlayView
        // shows in that mode.
        if (CompatHelper.isInMultiWindowMode(activity)) {
            return;
        }

        if (!isLandscape()) {
            rotateToSensorLandscape();
        } else {
            rotateToPortrait();
        }
    }

    public boolean isLandscape() {
        return activity != null && activity.getResources().getConfiguration().orientation == Configuration
                .ORIENTATION_LANDSCAPE;
    }

    public void onConfigurationChanged(Configuration newConfiguration) {
        if (newConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            handler.removeCallbacks(autoRotateTask);
        } else {
            handler.postDelayed(autoRotateTask, 3000);
        }
    }

    public void release() {
        handler.removeCallbacks(autoRotateTask);
        activity = null;
    }
}
