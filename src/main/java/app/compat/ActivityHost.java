package app.compat;

import actionmode.ActionMode2;

/**
 * An activity as the fragments inside it drive it: its action bar helper, and an edit mode started
 * in its own bars.
 */
public interface ActivityHost {
    ActionBarHelper getAppActionBar();

    /** Null when the screen cannot show an edit mode. */
    ActionMode2 startAppActionMode(ActionMode2.ActionModeCallback callback);
}
