/*
 * Activity base that creates a PermissionHelper in onCreate and gives it the first chance at
 * permission results, falling back to the framework otherwise. Context menus are shown as a dialog
 * built from menuHelper, and item choices come back as context-item selections.
 */
package app.compat;

import android.app.Activity;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.HapticFeedbackConstants;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

import mb.support.internal.view.menu.ContextMenuBuilder;
import mb.support.internal.view.menu.MenuDialogHelper;
import permission.PermissionHelper;
import permission.PermissionHost;

public abstract class BaseDelegateActivity
        extends Activity
        implements MenuBuilder.Callback,
        PermissionHost {

    /**
     * Must be set by a subclass before a context menu is requested; onCreateContextMenu uses it
     * without checking.
     */
    protected ContextMenuBuilder menuHelper;

    /**
     * Null until onCreate runs, which is why result handling checks it first.
     */
    private PermissionHelper permissionHelper;

    @Override
    public PermissionHelper getPermissionHelper() {
        return permissionHelper;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        return onContextItemSelected(item);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHelper = new PermissionHelper(this);
    }

    /**
     * The framework's ContextMenu argument is left unused; the dialog shows menuHelper's items
     * with this activity as callback, then the view plays long-press haptic feedback.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        MenuDialogHelper popupMenu = new MenuDialogHelper(menuHelper);
        menuHelper.setCallback(BaseDelegateActivity.this);
        popupMenu.show(v.getWindowToken());
        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissionHelper != null && permissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults))
            return;

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {

    }
}
