/*
 * Shows or hides the controls through a ControlTopMarginAnimator when an action mode is created or
 * destroyed, and ignores floating action modes. Whether a mode is floating is found by looking up
 * ActionMode's getType method and TYPE_FLOATING constant by reflection once per process. If either
 * lookup fails, every mode counts as non-floating.
 */
package com.mb.org.chromium.chrome.browser.toolbar;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FloatingActionModeCallback implements ActionMode.Callback {

    private ControlTopMarginAnimator animator;

    private static int floatingModeType;
    private static Method getTypeMethod;
    private static boolean typeLookupDone = false;

    /**
     * The done flag is set before the lookup, so a failed lookup is never retried. The static
     * fields are written only after both the method and the constant were found.
     */
    private static void initFloatingTypeLookup() {
        if (typeLookupDone) {
            return;
        }
        typeLookupDone = true;
        Method getTypeMethod;
        int floatingModeType;
        try {
            getTypeMethod = ActionMode.class.getMethod("getType");
        } catch (NoSuchMethodException e) {
            return;
        }
        try {
            // Static constant
            Object intConstant = ActionMode.class.getField("TYPE_FLOATING").get(null);
            if (!(intConstant instanceof Integer)) {
                return;
            }

            floatingModeType = ((Integer) intConstant).intValue();
        } catch (NoSuchFieldException e) {
            return;
        } catch (IllegalAccessException e) {
            return;
        } catch (IllegalArgumentException e) {
            return;
        }

        FloatingActionModeCallback.floatingModeType = floatingModeType;
        FloatingActionModeCallback.getTypeMethod = getTypeMethod;
    }

    /**
     * Whether the given action mode is a floating one; floating action modes
     * are ignored. The mode type is read by reflection.
     */
    private static boolean isFloatingMode(ActionMode mode) {
        initFloatingTypeLookup();
        // A null method means the lookup failed. The mode then counts as non-floating, so the
        // controls are still animated.
        if (getTypeMethod == null) {
            return false;
        }

        Object returnValue;
        try {
            returnValue = getTypeMethod.invoke(mode);
        } catch (IllegalAccessException e) {
            return false;
        } catch (IllegalArgumentException e) {
            return false;
        } catch (InvocationTargetException e) {
            return false;
        }
        if (!(returnValue instanceof Integer)) {
            return false;
        }
        // Any invocation failure or non-integer result also counts as non-floating.
        return ((Integer) returnValue).intValue() == floatingModeType;
    }

    public void setAnimator(ControlTopMarginAnimator animator) {
        this.animator = animator;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // setAnimator must have been called before any non-floating mode is created, because the
        // animator is used without a check.
        if (isFloatingMode(mode)) {
            return true;
        }
        animator.show();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        if (isFloatingMode(mode)) {
            return;
        }
        animator.hide();
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Reports every item click as not handled here.
        return false;
    }

}
