package actionmode;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/** An edit mode over a screen: a title bar with two buttons and a bottom bar of menu items. */
public abstract class ActionMode2 {

    public interface ActionModeCallback {
        boolean onCreateActionMode(ActionMode2 mode, Menu menu);

        boolean onPrepareActionMode(ActionMode2 mode, Menu menu);

        boolean onActionItemClicked(ActionMode2 mode, MenuItem item);

        void onDestroyActionMode(ActionMode2 mode);
    }

    public abstract void setTitle(CharSequence title);

    public abstract void finish();

    /** Asks the callback to prepare the menu again and shows it as it now stands. */
    public abstract void invalidate();

    public abstract MenuInflater getMenuInflater();
}
