package permissions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import permission.PermissionHelper;

/**
 * The browser activity's window side: asks runtime permissions through its PermissionHelper and
 * starts intents for a result, handing each result to the callback it was started with. The
 * error text of a request still open is kept in the saved state, so that a result arriving after
 * the activity was recreated (and its callback lost) shows that text through onPrepare.
 */
public class PermissionsManager {
    /** Called with the result of an intent started through {@link #showIntent}. */
    public interface IntentCallback {
        void onIntentCompleted(int resultCode, Intent data);
    }

    private static final String KEY_ERRORS = "window_callback_errors";
    private static final int FIRST_REQUEST_CODE = 1000;

    protected final Activity activity;
    private final PermissionHelper handler;
    private final Map<Integer, IntentCallback> outstanding = new HashMap<>();
    private HashMap<Integer, String> errors = new HashMap<>();
    private int nextRequestCode = FIRST_REQUEST_CODE;

    public PermissionsManager(Activity activity) {
        this.activity = activity;
        this.handler = new PermissionHelper(activity);
    }

    /** Restores the error texts of the requests that were open when the state was saved. */
    @SuppressWarnings("unchecked")
    public void init(Bundle savedState) {
        if (savedState == null) {
            return;
        }
        Object saved = savedState.getSerializable(KEY_ERRORS);
        if (saved instanceof HashMap) {
            errors = (HashMap<Integer, String>) saved;
        }
    }

    public void saveState(Bundle outState) {
        outState.putSerializable(KEY_ERRORS, errors);
    }

    /** The helper that asks the activity's runtime permissions. */
    public PermissionHelper getHandler() {
        return handler;
    }

    /**
     * Starts the intent for a result. Returns false (after showing error, if any) when no
     * activity takes it.
     */
    public boolean showIntent(Intent intent, IntentCallback callback, String error) {
        int requestCode = nextRequestCode++;
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            if (error != null) {
                onPrepare(error);
            }
            return false;
        }
        outstanding.put(requestCode, callback);
        errors.put(requestCode, error);
        return true;
    }

    /** True when the result answers an intent started through showIntent. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        IntentCallback callback = outstanding.remove(requestCode);
        String error = errors.remove(requestCode);
        if (callback != null) {
            callback.onIntentCompleted(resultCode, data);
            return true;
        }
        if (error != null) {
            onPrepare(error);
            return true;
        }
        return false;
    }

    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return handler.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** Drops the callbacks; results that still arrive are no longer handled. */
    public void release() {
        outstanding.clear();
    }

    /** Shows the error text of a request whose callback no longer exists. */
    protected void onPrepare(String error) {
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
    }
}
