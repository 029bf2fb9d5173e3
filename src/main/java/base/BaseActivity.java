/*
 * Lets subclasses work through the ActivityHost and PermissionHost interfaces. Both helpers are
 * created on first request and then kept. The app's own edit mode is built from two views that the
 * subclass layout must contain. onCreate sets up the platform action bar once, and the home button
 * leads to onBackPressed only when isHomeEnabled is true.
 */
package base;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import actionmode.ActionMode2;
import actionmode.ActionModeWidget;
import app.compat.ActionBarHelper;
import app.compat.ActivityHost;
import mb.jalteria.ui.R;
import mb.support.internal.widget.ActionBarContainer;
import mb.support.internal.widget.ActionBarContextView;
import permission.PermissionHelper;
import permission.PermissionHost;

/**
 * Base of the lock pattern and downloads screens: gives them a helper over their action bar (its
 * title, and an up button when isHomeEnabled), and an edit mode in the layout's
 * mb_support__action_context_bar and mb_support__split_action_bar; runtime permissions go
 * through its PermissionHelper.
 */
public class BaseActivity extends Activity implements PermissionHost, ActivityHost {
    private ActionBarHelper actionBarHelper;
    private PermissionHelper permissionHelper;

    @Override
    public PermissionHelper getPermissionHelper() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this);
        }
        return permissionHelper;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results the helper does not claim fall through to the platform's handler.
        if (!getPermissionHelper().handleRequestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public ActionBarHelper getActionBarHelper() {
        if (actionBarHelper == null) {
            actionBarHelper = new ActionBarHelper(this);
        }
        return actionBarHelper;
    }

    @Override
    public ActionBarHelper getAppActionBar() {
        return getActionBarHelper();
    }

    @Override
    public ActionMode2 startAppActionMode(ActionMode2.ActionModeCallback callback) {
        // This resolves to the startActionMode overload below, because the argument's declared
        // type is the app's own callback and not the platform one.
        return startActionMode(callback);
    }

    protected boolean isHomeEnabled() {
        // Subclasses return true to get an up button that acts as back.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isHomeEnabled());
            // The title is copied only when a platform action bar exists; screens without one skip
            // both steps.
            getActionBarHelper().setTitle(getTitle());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With the up button off, a home item is left to the superclass.
        if (item.getItemId() == android.R.id.home && isHomeEnabled()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Null when the layout has no edit bars or the callback refuses to start. */
    public ActionMode2 startActionMode(ActionMode2.ActionModeCallback callback) {
        ActionBarContextView contextView = findViewById(R.id.mb_support__action_context_bar);
        ActionBarContainer splitView = findViewById(R.id.mb_support__split_action_bar);
        if (contextView == null || splitView == null) {
            return null;
        }
        ActionModeWidget mode = new ActionModeWidget(this, callback, contextView, splitView);
        // If start() refuses, the mode is dropped and null is returned, the same as for a layout
        // without the bars.
        return mode.start() ? mode : null;
    }
}
