/*
 * Shows the visit history from a CursorLoader as an expandable list. Rows arrive newest first;
 * groupCounts tallies them per DateSorter day bucket, and HistoryAdapter maps each non-empty
 * bucket to a group and each child to a cursor position. Every load replaces the adapter's cursor
 * and group arrays, expands all groups and refreshes the options menu. Removing one entry or
 * clearing all runs a provider delete on a new thread, and this class never edits the adapter
 * itself, so the list changes when the loader delivers a new cursor.
 */
package com.mb.org.chromium.chrome.browser.bookmark;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DateSorter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.m.jalteria.mini.R;

import app.browser.BookmarkUtils;
import mb.jalteria.common_business.provider.BrowserHistoryProvider;

/**
 * The history page of BookmarkAndHistoryActivity: visited pages, newest first, grouped by day
 * (today, yesterday, last 7 days, last month, older). A tap opens the page through the host's
 * BookmarkActionListener; a long press removes one entry; the menu clears the whole history.
 */
public class BrowserHistoryFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>,
        ExpandableListView.OnChildClickListener {

    /**
     * Column names of the query. The INDEX_ constants are positions in this array, so reordering
     * it means changing them too; visits (position 5) has no constant and is not read here.
     */
    static final String[] PROJECTION = {"_id", "date", "title", "url", "favicon", "visits", "bookmark"};
    static final int INDEX_ID = 0;
    static final int INDEX_DATE = 1;
    static final int INDEX_TITLE = 2;
    static final int INDEX_URL = 3;
    static final int INDEX_FAVICON = 4;
    /**
     * Read as an integer and compared with 1 in getChildView.
     */
    static final int INDEX_BOOKMARK = 6;

    private static final int LOADER_HISTORY = 1;

    private ExpandableListView listView;
    private View emptyView;
    private HistoryAdapter adapter;
    private boolean forceTouch;

    public void setForceTouch(boolean forceTouch) {
        this.forceTouch = forceTouch;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment add the clear-history item to the activity's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.browser_history_fragment, container, false);
        listView = root.findViewById(R.id.history);
        emptyView = root.findViewById(R.id.no_history_record);
        adapter = new HistoryAdapter(getActivity());
        // The list gets a HistoryAdapterWrapper around the adapter, while this fragment keeps the
        // inner adapter to feed it cursors and count its groups.
        listView.setAdapter(new HistoryAdapterWrapper(adapter));
        listView.setOnChildClickListener(this);
        // Long presses on list rows open the menu built in onCreateContextMenu.
        registerForContextMenu(listView);
        // restartLoader discards any earlier loader with this id, so each new view starts a fresh
        // query.
        getLoaderManager().restartLoader(LOADER_HISTORY, null, this);
        return root;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Rows with no visits are left out. date DESC puts them newest first, which groupCounts
        // and the adapter's contiguous group ranges depend on.
        return new CursorLoader(getActivity(), BrowserHistoryProvider.CombinedUris.contentUri, PROJECTION,
                "visits > 0", null, "date DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // changeCursor rebuilds the group arrays before the counts below are read.
        adapter.changeCursor(cursor);
        boolean empty = adapter.getGroupCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
        // Every group is opened after each load, so all rows show without tapping headers.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
        if (getActivity() != null) {
            // Makes onPrepareOptionsMenu run again, so the clear item follows the new group count;
            // the activity can already be gone when a load ends.
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // groupCounts returns all zeros for a null cursor, so the adapter ends up with no groups.
        adapter.changeCursor(null);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Only HistoryItem rows in a host that implements BookmarkActionListener are handled;
        // anything else returns false and the list keeps its default handling.
        if (v instanceof HistoryItem && getActivity() instanceof BookmarkActionListener) {
            ((BookmarkActionListener) getActivity()).openUrlInNewTab(((HistoryItem) v).getUrl());
            return true;
        }
        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        ExpandableListView.ExpandableListContextMenuInfo info =
                (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;
        // Group headers are not HistoryItem views, so long-pressing a header adds no items.
        if (info.targetView instanceof HistoryItem) {
            HistoryItem item = (HistoryItem) info.targetView;
            menu.setHeaderTitle(item.getUrl());
            menu.add(0, R.id.delete_history_menu_id, 0, R.string.remove_history_item);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Context item selections are offered to every fragment of the activity, so a page that is
        // not the visible one lets them pass.
        if (!getUserVisibleHint() || item.getItemId() != R.id.delete_history_menu_id) {
            return false;
        }
        ExpandableListView.ExpandableListContextMenuInfo info =
                (ExpandableListView.ExpandableListContextMenuInfo) item.getMenuInfo();
        if (info != null && info.targetView instanceof HistoryItem) {
            // The id was set on the row from the cursor's _id in getChildView.
            deleteHistory(getActivity().getContentResolver(), ((HistoryItem) info.targetView).getHistoryId());
            return true;
        }
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.history_option_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem clear = menu.findItem(R.id.clear_history_menu_id);
        if (clear != null) {
            // Clearing is offered only on the visible page and only when at least one group
            // exists. Before onCreateView the adapter is null, so the item stays hidden.
            clear.setVisible(getUserVisibleHint() && adapter != null && adapter.getGroupCount() > 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.clear_history_menu_id) {
            // The resolver is taken now, while the activity is known to be attached, for the
            // dialog callback to use later.
            final ContentResolver resolver = getActivity().getContentResolver();
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.pref_privacy_clear_history)
                    .setMessage(R.string.pref_privacy_clear_history_dlg)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            clearHistory(resolver);
                        }
                    }).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on a new thread so the provider call stays off the UI thread; no result or error comes
     * back to the caller.
     */
    static void deleteHistory(final ContentResolver resolver, final long id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                resolver.delete(BrowserHistoryProvider.HistoryUris.contentUri, "_id = ?",
                        new String[] {Long.toString(id)});
            }
        }).start();
    }

    static void clearHistory(final ContentResolver resolver) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null selection and null arguments ask the provider to remove every row this
                // URI covers.
                resolver.delete(BrowserHistoryProvider.HistoryUris.contentUri, null, null);
            }
        }).start();
    }

    /**
     * Splits rows sorted newest first into DateSorter's day groups: counts[i] rows belong to
     * group i, and a group's rows follow the ones of the groups before it.
     */
    static int[] groupCounts(Cursor cursor, DateSorter sorter) {
        // One bucket per DateSorter day range, index 0 being the newest. A null cursor yields all
        // zeros.
        int[] counts = new int[DateSorter.DAY_COUNT];
        if (cursor == null) {
            return counts;
        }
        // Rewinds first, because the adapter may have left the cursor at any row.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            // getIndex maps the row's date in milliseconds to its bucket.
            counts[sorter.getIndex(cursor.getLong(INDEX_DATE))]++;
        }
        return counts;
    }

    /** History rows of the cursor under their day headers; empty groups are left out. */
    static class HistoryAdapter extends BaseExpandableListAdapter {
        private final Context context;
        private final DateSorter sorter;
        private final Drawable defaultFavicon;
        private Cursor cursor;
        /**
         * Parallel arrays with one entry per non-empty group: groupIndex holds its DateSorter
         * bucket, groupStart the cursor position of its first row and groupSize its row count.
         * They start empty so that calls before any load see zero groups.
         */
        private int[] groupIndex = new int[0];
        private int[] groupStart = new int[0];
        private int[] groupSize = new int[0];

        HistoryAdapter(Context context) {
            this.context = context;
            this.sorter = new DateSorter(context);
            this.defaultFavicon = BookmarkUtils.getDefaultFavicon(context);
        }

        void changeCursor(Cursor cursor) {
            this.cursor = cursor;
            int[] counts = groupCounts(cursor, sorter);
            // The first pass only sizes the arrays to the number of non-empty buckets.
            int groups = 0;
            for (int count : counts) {
                if (count > 0) {
                    groups++;
                }
            }
            groupIndex = new int[groups];
            groupStart = new int[groups];
            groupSize = new int[groups];
            // With bucket counts {3, 0, 2, 0, 4}, groupIndex becomes {0, 2, 4}, groupStart {0, 3,
            // 5} and groupSize {3, 2, 4}; start still adds zero for the empty buckets.
            int g = 0;
            int start = 0;
            for (int i = 0; i < counts.length; i++) {
                if (counts[i] > 0) {
                    groupIndex[g] = i;
                    groupStart[g] = start;
                    groupSize[g] = counts[i];
                    g++;
                }
                start += counts[i];
            }
            notifyDataSetChanged();
        }

        String getGroupLabel(int groupPosition) {
            return sorter.getLabel(groupIndex[groupPosition]);
        }

        @Override
        public int getGroupCount() {
            return groupSize.length;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groupSize[groupPosition];
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getGroupLabel(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // A child position becomes a cursor position by adding the group's first row. The
            // cursor itself is returned, so it must be read before anything moves it again.
            cursor.moveToPosition(groupStart[groupPosition] + childPosition);
            return cursor;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Uses the bucket index, so a group keeps its id when empty groups before it appear or
            // vanish.
            return groupIndex[groupPosition];
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            cursor.moveToPosition(groupStart[groupPosition] + childPosition);
            // The row's _id backs the stable ids that hasStableIds promises.
            return cursor.getLong(INDEX_ID);
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A recycled view of another type is not reused; a new header is made instead.
            if (!(convertView instanceof HistoryGroupItem)) {
                convertView = new HistoryGroupItem(context);
            }
            HistoryGroupItem item = (HistoryGroupItem) convertView;
            item.setGroupPosition(groupPosition);
            ((TextView) item.findViewById(R.id.group_label)).setText(getGroupLabel(groupPosition));
            ((ImageView) item.findViewById(R.id.iv_history_header_arrow)).setImageResource(
                    isExpanded ? R.drawable.history_header_arrow_up : R.drawable.history_header_arrow_down);
            // The first visible group gets its own background.
            item.setBackgroundResource(groupPosition == 0 ? R.drawable.history_header_bg_first
                    : R.drawable.history_header_bg);
            return item;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                ViewGroup parent) {
            HistoryItem row;
            if (convertView instanceof HistoryItem) {
                row = (HistoryItem) convertView;
            } else {
                // The default favicon is given only when a row is first made.
                row = new HistoryItem(context, true);
                row.setDefaultFavicon(defaultFavicon);
            }
            cursor.moveToPosition(groupStart[groupPosition] + childPosition);
            row.setHistoryId(cursor.getLong(INDEX_ID));
            row.setName(cursor.getString(INDEX_TITLE));
            row.setUrl(cursor.getString(INDEX_URL));
            row.setDate(cursor.getLong(INDEX_DATE));
            byte[] data = cursor.getBlob(INDEX_FAVICON);
            // A null blob passes null to the row; otherwise the bytes are decoded each time the
            // row is bound.
            row.setFavicon(data != null ? BitmapFactory.decodeByteArray(data, 0, data.length) : null);
            row.setIsBookmark(cursor.getInt(INDEX_BOOKMARK) == 1);
            return row;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
