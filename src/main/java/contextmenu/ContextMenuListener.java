package contextmenu;

import android.content.Context;
import android.view.ContextMenu;

/** Builds a page's long-press menu and runs its entries (ContextMenuHost calls it). */
public interface ContextMenuListener {
    void populateContextMenu(ContextMenu menu, Context context, ContextMenuInfo contextMenuInfo);

    boolean shouldShowContextMenu(ContextMenuInfo contextMenuInfo);

    /** True when the selection was handled. */
    boolean onContextMenuItemSelected(ContextMenuHost contextMenuHost, ContextMenuInfo contextMenuInfo, int menuId);
}
