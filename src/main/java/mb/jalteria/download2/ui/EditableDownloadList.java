/*
 * Declares the edit-mode calls: reading the selected items, entering and leaving edit mode, and
 * setting a listener for item clicks and long clicks.
 */
package mb.jalteria.download2.ui;

import android.view.View;

import app.download3.DownloadItem;

import java.util.List;

public interface EditableDownloadList {
    List<DownloadItem> getSelectedDataList();
    void exitEditMode();
    void enterEditMode();
    void setOnActionListener(EditableDownloadList.OnItemActionListener listener);
    interface OnItemActionListener {
        /**
         * The boolean reports whether the click was handled; the pager's wrapper returns false
         * when no listener is set.
         */
        boolean onItemClick(int pos, DownloadItem item, View view);
        boolean onItemLongClick(int pos, DownloadItem item, View view);
    }
}
