package helper;

import android.app.Activity;

/**
 * The browser activity's share side, created with the activity and told when it pauses and
 * resumes (pages are shared through share.ShareUtils). It keeps whether the activity is in the
 * foreground, so a share started while it is paused is not taken for the user's own.
 */
public class ShareHelper {
    private final Activity activity;
    private boolean paused;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
