/*
 * Binds cursor rows to bookmark_item views and keeps the edit-mode selection as a map from row
 * position to that row's id. Entering or leaving edit mode clears the selection, turns drag
 * sorting on the attached SortableListView on or off, and redraws. Selection changes are reported
 * to the listener with the adapter's own map. Because keys are cursor positions, the selection
 * refers to rows of the current cursor, and bindView reads each recycled row's check state back
 * from the map.
 */
package com.mb.org.chromium.chrome.browser.bookmark;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.bookmark.view.SortableListView;

import java.util.HashMap;

import app.browser.BookmarkUtils;

/**
 * Rows of a bookmark page (BookmarkCursorLoader's columns): folders and bookmarks, with a check
 * box per row in edit mode, where the list can also be sorted by dragging.
 */
public class BookmarkAdapter extends CursorAdapter {

    /**
     * Implemented by the host page; onSelectionChanged receives the adapter's own map, the same
     * object getSelectedItems returns.
     */
    public interface BookmarkAdapterListener {
        void onSelectionChanged(HashMap<Integer, Object> selectedItems);

        void onItemEdit(long id, String url, String title, long groupId, int groupFlag);
    }

    private final int mode;
    private final Drawable defaultFavicon;
    /**
     * Key is the cursor position, value is getItemId of that position (a boxed Long).
     */
    private final HashMap<Integer, Object> selectedItems = new HashMap<>();
    private SortableListView listView;
    private BookmarkAdapterListener listener;
    private boolean editMode;

    public BookmarkAdapter(Context context, int mode) {
        // No cursor yet and flags 0, so there is no content observer; the cursor is supplied later
        // through CursorAdapter's swapCursor or changeCursor.
        super(context, null, 0);
        this.mode = mode;
        this.defaultFavicon = BookmarkUtils.getDefaultFavicon(context);
    }

    public void setListView(SortableListView listView) {
        this.listView = listView;
    }

    public void setListener(BookmarkAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public Cursor getItem(int position) {
        // CursorAdapter moves the shared cursor to this position and returns it, so read its
        // columns before another position is requested.
        return (Cursor) super.getItem(position);
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void enterEditMode() {
        editMode = true;
        selectedItems.clear();
        if (listView != null) {
            // Reordering by drag is allowed only while editing.
            listView.setSortable(true);
        }
        notifyDataSetChanged();
        // Reports the cleared, empty selection to the listener.
        notifySelection();
    }

    public void exitEditMode() {
        editMode = false;
        selectedItems.clear();
        if (listView != null) {
            listView.setSortable(false);
        }
        notifyDataSetChanged();
    }

    public HashMap<Integer, Object> getSelectedItems() {
        return selectedItems;
    }

    public boolean isAllSelected() {
        // An empty list is never "all selected", so 0 == 0 does not count.
        return getCount() > 0 && selectedItems.size() == getCount();
    }

    public void selectAll() {
        for (int i = 0; i < getCount(); i++) {
            // Keys run from 0 to getCount() - 1: five rows give keys 0 to 4, each with its row id.
            selectedItems.put(i, getItemId(i));
        }
        // A full redraw, so bindView ticks every visible check box.
        notifyDataSetChanged();
        notifySelection();
    }

    public void unselectAll() {
        selectedItems.clear();
        notifyDataSetChanged();
        notifySelection();
    }

    /** Flips the row of this check box (its tag holds the position). */
    public void toggleCheckBox(CheckBox checkBox) {
        // bindView stores the row's cursor position in the tag; a box without an Integer tag is
        // ignored.
        if (checkBox == null || !(checkBox.getTag() instanceof Integer)) {
            return;
        }
        int position = (Integer) checkBox.getTag();
        if (selectedItems.containsKey(position)) {
            selectedItems.remove(position);
            // Only this box is updated in place; there is no full redraw, unlike selectAll.
            checkBox.setChecked(false);
        } else {
            selectedItems.put(position, getItemId(position));
            checkBox.setChecked(true);
        }
        notifySelection();
    }

    private void notifySelection() {
        if (listener != null) {
            listener.onSelectionChanged(selectedItems);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.bookmark_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Columns as used here: 1 is the URL, 2 the title, 3 the favicon blob, and 6 the folder
        // flag (non-zero for a folder).
        boolean folder = cursor.getInt(6) != 0;
        String title = cursor.getString(2);
        // The reading-list placeholder title from the database is shown as a localized string
        // instead.
        if (TextUtils.equals(title, "_readinglist_in_database_")) {
            title = context.getString(R.string.readmodelist_bookmarks_to_show);
        }
        ((TextView) view.findViewById(R.id.title)).setText(title);
        TextView urlView = view.findViewById(R.id.url);
        // Views are recycled, so both text and visibility are set on every bind; folders show no
        // URL line.
        urlView.setText(folder ? null : cursor.getString(1));
        urlView.setVisibility(folder ? View.GONE : View.VISIBLE);
        ImageView favicon = view.findViewById(R.id.favicon);
        byte[] data = cursor.getBlob(3);
        if (folder) {
            favicon.setImageResource(R.drawable.bookmark_folder_icon);
        } else if (data != null) {
            // decodeByteArray returns null for bytes it cannot decode, which leaves the favicon
            // empty rather than showing the default.
            favicon.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
        } else {
            favicon.setImageDrawable(defaultFavicon);
        }
        CheckBox checkBox = view.findViewById(R.id.checkbox);
        // Read back by toggleCheckBox to find the row to flip.
        checkBox.setTag(cursor.getPosition());
        checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        checkBox.setChecked(selectedItems.containsKey(cursor.getPosition()));
        // Not clickable or focusable, so taps reach the list row, and toggling goes through
        // toggleCheckBox.
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
    }
}
