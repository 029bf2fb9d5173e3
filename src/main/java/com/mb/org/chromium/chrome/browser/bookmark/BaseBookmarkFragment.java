/*
 * Shows a bookmark list backed by a cursor loader and a BookmarkAdapter, and turns drag moves,
 * context-menu picks and action-mode buttons into writes under BrowserHistoryProvider's primary
 * URI. init must run first: it supplies the list view, the view holding the empty-state layout,
 * the URI for loader 2000 and the main-thread handler that the folder dialog and moveBookmark
 * need. onLoadFinished builds the adapter on the first load and swaps cursors afterwards, then
 * refreshes the empty flag and menu state. Folder creation, renaming and reordering run in static
 * AsyncTasks that hold the fragment weakly and call back into private writer methods; the shared
 * dialog field lets those tasks close the folder dialog once the write is done. Edit mode ties the
 * adapter's selection to a custom action mode whose title, select-all button and delete item
 * follow the selection count.
 */
package com.mb.org.chromium.chrome.browser.bookmark;

import com.m.jalteria.mini.R;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.ClipboardManager;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mb.org.chromium.chrome.browser.bookmark.view.SortableListView;

import app.compat.ActionBarHelper;
import app.compat.ActivityHost;
import app.compat.AppAlertDialog;
import app.browser.BookmarkUtils;
import app.util.AppContext;
import actionmode.ActionMode2;
import actionmode.ActionModeWidget;
import mb.jalteria.common.util.ToastUtils;
import mb.jalteria.common_business.provider.BrowserHistoryProvider;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * The three interfaces make this fragment the receiver of loader results, drag moves, selection
 * changes and edit requests coming from the list and the adapter.
 */
@SuppressWarnings("deprecation")
public class BaseBookmarkFragment extends Fragment implements
        LoaderManager.LoaderCallbacks<Cursor>, SortableListView.SortableListListener,
        BookmarkAdapter.BookmarkAdapterListener {

    /**
     * Supplied by init; the adapter is attached to it on the first finished load.
     */
    private SortableListView mListView;
    /**
     * Set when the action mode is created; onSelectionChanged does nothing while it is still null.
     */
    private ActionModeWidget mActionModeWidget = null;
    /**
     * Created by startEditMode on first use and reused for later edit sessions; its mActionMode
     * stays null until the action mode has been created.
     */
    public BookmarkActionModeCallback mActionModeCallback;
    /**
     * Null until the first onLoadFinished; hasItems, isEditMode and onItemMoved guard against
     * that.
     */
    public BookmarkAdapter mAdapter;

    /**
     * True while no row is selected; the delete item is enabled from its negation whenever the
     * action mode is created or prepared.
     */
    public boolean mEditModeIsEmpty = true;
    /**
     * Tracks whether the latest loaded cursor has no rows; updateMenuState disables mIconMaxMenu
     * while it is true.
     */
    private boolean mBookmarkListIsEmpty = false;
    /**
     * Never assigned in this class; updateMenuState skips it while it is null.
     */
    protected MenuItem mIconMaxMenu;

    // view
    private View mView;
    /**
     * Used only by loader id 2000; loader 100 is built without it.
     */
    private Uri mUri;

    /**
     * The folder dialog currently shown; the folder tasks dismiss it from onPostExecute, so it
     * must still refer to the dialog that started them.
     */
    private AppAlertDialog dialog;

    // status
    private Handler handler;

    // style
    private boolean mNightMode = false;
    protected boolean mCarOption = false;
    /** Passed on to a folder's page as "force_touch". */
    protected boolean forceTouch;

    /**
     * Method called on a context item click.
     *
     * @param item
     *            The ContextMenu item that was clicked.
     * @return true if the click was handled.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Only adapter-view menus carry a row position; any other menu is reported as not handled.
        ContextMenu.ContextMenuInfo menuInfo = item.getMenuInfo();
        if (!(menuInfo instanceof AdapterView.AdapterContextMenuInfo)) {
            return false;
        }

        int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;

        // The row at that position is read by column index: 0 id, 1 url, 2 title, 6 folder flag
        // (non-zero means folder), 8 parent id.
        Cursor cursor = mAdapter.getItem(position);

        // the normal route bookmark click
        String url = cursor.getString(1);
        String title = cursor.getString(2);
        long bookmarkId = cursor.getLong(0);
        boolean isFolder = cursor.getInt(6) != 0;
        long parentId = cursor.getLong(8);

        // An item id matching none of these branches is still reported as handled.
        int itemId = item.getItemId();
        if (itemId == R.id.rename_folder_menu_id) {
            renameFolder(bookmarkId, title);
        } else if (itemId == R.id.open_in_background_menu_id) {
            openInBackground(url);
        } else if (itemId == R.id.edit_bookmark_menu_id) {
            editBookmark(bookmarkId, url, title, parentId);
        } else if (itemId == R.id.copy_url_menu_id) {
            copyUrl(url);
        } else if (itemId == R.id.delete_bookmark_menu_id) {
            deleteBookmark(bookmarkId, isFolder, title);
        }
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        if (!(menuInfo instanceof AdapterView.AdapterContextMenuInfo)) {
            return;
        }

        // No context menu appears while the adapter is in edit mode.
        if (mAdapter.isEditMode()) {
            return;
        }

        int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;

        Cursor cursor = mAdapter.getItem(position);

        boolean isFolder = cursor.getInt(6) != 0;

        // The whole menu resource is inflated, then one of its two groups is made visible
        // depending on the folder flag.
        getActivity().getMenuInflater().inflate(R.menu.bookmark_page_context_menu, menu);
        if (isFolder) {
            menu.setGroupVisible(R.id.bookmark_folder_menu_group_id, true);
            // A folder titled with the reading-list marker has its folder group hidden again, so
            // none of the folder items show for it.
            if (TextUtils.equals(mAdapter.getItem(position).getString(2),
                    "_readinglist_in_database_")) {
                menu.setGroupVisible(R.id.bookmark_folder_menu_group_id, false);
            }

        } else {
            menu.setGroupVisible(R.id.bookmark_item_menu_group_id, true);
            // Plain bookmarks never show the open-in-background item.
            menu.findItem(R.id.open_in_background_menu_id).setVisible(false);
        }
    }

    /**
     * Confirmation and deletion are handed to BookmarkUtils; folders and bookmarks use separate
     * confirmation calls, both given null as the last argument.
     */
    public void deleteBookmark(final long id, final boolean isFolder, final String title) {
        if (isFolder) {
            BookmarkUtils.confirmDeleteFolder(id, title, getActivity(), null);
        } else {
            BookmarkUtils.confirmDeleteBookmark(id, title, getActivity(), null);
        }
    }

    /**
     * Renaming reuses the folder dialog; passing the current title, which is non-empty, is what
     * puts the dialog in rename mode.
     */
    public void renameFolder(final long folderId, final String bookmarkTitle) {
        showFolderDialog(folderId, bookmarkTitle);
    }

    /**
     * Only the folder's own row (its id) gets the new title, if its title still equals update.
     * Runs on a background thread from RenameFolderTask.
     */
    private void updateFolderTitle(final long folderId, final String update, final String inset) {
        // Only the title column is written; the row's folder flag, parent and position are left
        // untouched.
        ContentValues cv = new ContentValues();
        cv.put("title", inset);
        final ContentResolver contentResolver = getActivity().getContentResolver();
        String selection = "title = ? ";
        String[] selectionArgs = new String[] {
            update
        };
        contentResolver.update(ContentUris.withAppendedId(BrowserHistoryProvider.ProviderUris.primaryUri, folderId),
                cv, selection, selectionArgs);
    }

    /**
     * Serves both create and rename: an empty or null addOrRename means create, and folderId is
     * then unused; otherwise addOrRename is the folder's current title. The layout is inflated
     * through the application context without a parent.
     */
    private void showFolderDialog(final long folderId, final String addOrRename) {
        LinearLayout emailEditText = (LinearLayout) ((LayoutInflater) getActivity()
                .getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.bookmark_add_group, null, false);
        final EditText emailEditTextTmp = (EditText) emailEditText.findViewById(R.id.add_group_text);

        // the value is existed, create folder flag is false
        final boolean createFolderFlag = TextUtils.isEmpty(addOrRename);

        if (!createFolderFlag) {
            // initialize with the bookmark name, and move cursor to the end.
            emailEditTextTmp.setText(addOrRename);
            emailEditTextTmp.setSelection(addOrRename.length());
        }
        // The dialog title follows the same create-or-rename choice.
        int title = createFolderFlag ? R.string.mb_bookmark_action_bar_new_group_title : R.string.bookmark_rename_group;

        // The positive button gets a null listener here and its real listener after show().
        dialog = new AppAlertDialog.AppAlertDialogBuilder(getActivity())
                .setTitleResId(title)
                .setView(emailEditText)
                .setPositiveButtonResId(R.string.common_ok, null)
                .setNegativeButtonResId(R.string.common_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int whichButton) {
                        emailEditTextTmp.clearFocus();
                        dialog.dismiss();
                    }
                }).setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface arg0) {
                        // The keyboard request waits 100 ms on the handler created in init, so
                        // init must have run before any folder dialog opens.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                InputMethodManager imm = (InputMethodManager) AppContext.getContext()
                                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(emailEditTextTmp, 0);
                            }
                        }, 100);
                    }
                }).create();

        dialog.show();
        // Setting the button's click listener after show(), once the button exists, means a press
        // does not close the dialog by itself: rejected input keeps it open with an error, and
        // accepted input leaves the closing to the task's onPostExecute.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Surrounding spaces are trimmed before checking, so a title made only of spaces
                // counts as empty.
                String title = emailEditTextTmp.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    emailEditTextTmp
                            .setError(getResources().getText(R.string.bookmark_folder_needs_title));
                    return;
                }
                // In rename mode an unchanged name gets the same warning as a duplicate; in create
                // mode addOrRename is null and this never matches.
                if (title.equals(addOrRename)) {
                    emailEditTextTmp.setError(getResources().getText(R.string.same_folder_name_warning));
                    return;
                }
                // The duplicate check passes parent 1L, the same parent that createFolder writes.
                boolean alreadyExistsFolder = BookmarkUtils.folderExists(getActivity(), title, null,
                        1L, true, 0L);
                if (alreadyExistsFolder) {
                    emailEditTextTmp.setError(getResources().getText(R.string.same_folder_name_warning));
                    return;
                }
                // Both writes run off the main thread through tasks that hold this fragment
                // weakly.
                if (createFolderFlag) {
                    new CreateFolderTask(BaseBookmarkFragment.this, title)
                            .execute();
                } else {
                    new RenameFolderTask(folderId, addOrRename, title, BaseBookmarkFragment.this).execute();
                }
            }
        });
    }

    /**
     * Carries the folder id, its old title (update) and new title (inset) into updateFolderTitle
     * on a worker thread, then closes the dialog and shows the new name in the action bar.
     */
    private static class RenameFolderTask extends AsyncTask<Void, Void, Void> {

        private long folderId;
        private String update;
        private String inset;
        /**
         * Weak, so a pending task does not keep a finished fragment alive; each callback returns
         * early once the reference is cleared.
         */
        private final WeakReference<BaseBookmarkFragment> baseBookmarkFragment;

        public RenameFolderTask(long folderId, String update, String inset, BaseBookmarkFragment fragment) {
            this.folderId = folderId;
            this.update = update;
            this.inset = inset;
            this.baseBookmarkFragment = new WeakReference<BaseBookmarkFragment>(fragment);
        }

        @Override
        protected Void doInBackground(Void... params) {
            BaseBookmarkFragment fragment = baseBookmarkFragment.get();
            if (fragment != null) {
                fragment.updateFolderTitle(folderId, update, inset);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            BaseBookmarkFragment fragment = baseBookmarkFragment.get();
            if (fragment == null) {
                return;
            }
            fragment.dialog.dismiss();
            
            // setActionBarTitle maps the reading-list marker to its display string before showing
            // it.
            fragment.setActionBarTitle(inset);
        }
    }

    /**
     * Inserts a new folder in the background and closes the dialog afterwards; unlike renaming it
     * leaves the action bar title alone.
     */
    private static class CreateFolderTask extends AsyncTask<Void, Void, Void> {

        private final WeakReference<BaseBookmarkFragment> baseBookmarkFragment;
        private String title = null;

        private CreateFolderTask(BaseBookmarkFragment baseBookmark, String title) {
            baseBookmarkFragment = new WeakReference<BaseBookmarkFragment>(baseBookmark);
            this.title = title;
        }

        @Override
        protected Void doInBackground(Void... params) {
            BaseBookmarkFragment fragment = baseBookmarkFragment.get();
            if (fragment != null) {
                fragment.createFolder(title);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            BaseBookmarkFragment fragment = baseBookmarkFragment.get();
            if (fragment != null) {
                fragment.dialog.dismiss();
            }
        }
    }

    /**
     * New folders get folder flag 1 and parent 1L, and their url column holds the creation day
     * formatted as year-month-day instead of an address.
     */
    private void createFolder(String title) {
        ContentValues valus = new ContentValues();
        valus.put("title", title);
        valus.put("folder", 1);
        valus.put("parent", 1L);
        valus.put("url", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        ContentResolver cr = getActivity().getContentResolver();
        cr.insert(BrowserHistoryProvider.ProviderUris.primaryUri, valus);
    }

    /**
     * Runs on MoveBookmarksTask's worker thread. It reads the ids and stored positions of every
     * row from fromPosition to toPosition inclusive, walking toward toPosition, then rotates the
     * positions and writes them in one batch. Moving 2 to 5: rows 2, 3, 4 and 5 with positions p2
     * to p5 receive p5, p2, p3 and p4, so row 2 takes slot 5 and the others move up one.
     */
    private void moveBookmark(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }

        // Both ends are counted: moving 2 to 5 touches 4 rows.
        final int viewCount = Math.abs(fromPosition - toPosition) + 1;

        // true when the item moves towards a larger position
        final boolean isSmallForMove;
        if (fromPosition > toPosition) {
            isSmallForMove = false;
        } else {
            isSmallForMove = true;
        }
        final int startPos = fromPosition;
        final long idArray[] = new long[viewCount];
        final long posArray[] = new long[viewCount];
        // The adapter's cursor is read on the main thread through handler while this worker thread
        // blocks on get(), so the read does not interleave with UI use of the same cursor.
        FutureTask<Void> readTask = new FutureTask<Void>(new Runnable() {
            @Override
            public void run() {
        int pos = startPos;
        Cursor cursor = mAdapter.getCursor();
        for (int i = 0; i < viewCount; i++) {
            cursor.moveToPosition(pos);
            idArray[i] = cursor.getLong(0);
            // Column 7 is the stored position value that gets rotated, not the list index.
            posArray[i] = cursor.getLong(7);

            if (isSmallForMove) {
                ++pos;
            } else {
                --pos;
            }
        }
            }
        }, null);
        handler.post(readTask);
        try {
            // If the wait is interrupted or the read throws, the method returns before writing
            // anything.
            readTask.get();
        } catch (InterruptedException e) {
            return;
        } catch (ExecutionException e) {
            return;
        }

        ArrayList<ContentProviderOperation> posInfo = new ArrayList<ContentProviderOperation>();

        final ContentResolver contentResolver = getActivity().getContentResolver();

        // the moved item takes the last position, every other item takes the position of its predecessor
        ContentValues values = new ContentValues();
        // Moving down, 5 to 2: rows are collected as 5, 4, 3, 2 with p5, p4, p3, p2, so row 5 gets
        // p2 and rows 4, 3, 2 get p5, p4, p3, each shifting one slot toward the vacated end.
        values.put("position", posArray[viewCount - 1]);
        posInfo.add(ContentProviderOperation.newUpdate(
                ContentUris.withAppendedId(BrowserHistoryProvider.ProviderUris.primaryUri, idArray[0]))
                .withValues(values).build());
        for (int i = 1; i < viewCount; i++) {
            values.clear();
            values.put("position", posArray[i - 1]);
            posInfo.add(ContentProviderOperation.newUpdate(
                    ContentUris.withAppendedId(BrowserHistoryProvider.ProviderUris.primaryUri, idArray[i]))
                    .withValues(values).build());
        }

        try {
            // All updates go through one applyBatch call; exceptions are printed and not rethrown,
            // so the task's onPostExecute still redraws the list.
            contentResolver.applyBatch("com.mb.browser.vast", posInfo);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * moveBookmark must stay off the main thread: it posts to the main-thread handler and blocks
     * until that post runs, which would never happen if the main thread itself were waiting.
     */
    private static class MoveBookmarksTask extends AsyncTask<Integer, Void, Void> {

        private final WeakReference<BaseBookmarkFragment> baseBookmarkFragment;

        private MoveBookmarksTask(BaseBookmarkFragment baseBookmark) {
            baseBookmarkFragment = new WeakReference<BaseBookmarkFragment>(baseBookmark);
        }

        @Override
        protected Void doInBackground(Integer... params) {
            // Exactly two parameters are expected, the from and to positions, in that order.
            if (params.length != 2) {
                throw new IllegalArgumentException("Must provice 2 Integer params!");
            }

            BaseBookmarkFragment fragment = baseBookmarkFragment.get();
            if (fragment != null) {
                fragment.moveBookmark(params[0], params[1]);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            BaseBookmarkFragment fragment = baseBookmarkFragment.get();
            if (fragment != null) {
                // The redraw happens whether or not the batch succeeded.
                fragment.mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Opens the add screen limited to its bookmark part, with no extras naming an existing
     * bookmark.
     */
    public void addBookmark() {
        Intent intent = new Intent(getActivity(), AddQuickLinkOrBookmarkActivity.class);
        intent.putExtra("only_show_bookmark_part", true);
        startActivity(intent);
    }

    /**
     * Puts url on the clipboard as text and confirms with a short toast.
     */
    public void copyUrl(final CharSequence url) {
        ClipboardManager cpMgr = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cpMgr.setText(url);
        ToastUtils.makeText(getActivity(), R.string.url_copy_done, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the same screen as addBookmark, passing the bookmark's id, url, title and parent
     * folder id as extras.
     */
    public void editBookmark(final long bookmarkId, final String url, final String title, final long groupId) {
        Intent intent = new Intent(getActivity(), AddQuickLinkOrBookmarkActivity.class);
        intent.putExtra("only_show_bookmark_part", true);
        intent.putExtra("bookmark_id", bookmarkId);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("bookmark_group_id", groupId);
        startActivity(intent);
    }

    /**
     * The hosting activity is cast to ActivityHost without a check. The action mode is requested
     * first, then the adapter enters edit mode.
     */
    public void startEditMode() {
        // Start the action mode.
        if (mActionModeCallback == null) {
            mActionModeCallback = new BookmarkActionModeCallback(
                    getActivity());
        }

        ActivityHost activityHost = (ActivityHost) getActivity();
        activityHost
                .startAppActionMode(mActionModeCallback);
        mAdapter.enterEditMode();
    }

    /**
     * The adapter leaves edit mode first; the action mode is finished only if one was created.
     */
    public void finishEditMode() {
        mAdapter.exitEditMode();
        if (mActionModeCallback != null) {
            if (mActionModeCallback.mActionMode != null) {
                mActionModeCallback.mActionMode.finish();
            }
        }
    }

    /**
     * Returns null when the host is not an ActivityHost, has no action bar, or the bar has no
     * title.
     */
    public String getActionBarTitle() {
        if (!(getActivity() instanceof ActivityHost)) {
            return null;
        }

        ActionBarHelper actionBar = ((ActivityHost) getActivity()).getAppActionBar();

        if (actionBar != null && actionBar.getTitle() != null) {
            return actionBar.getTitle().toString();
        } else {
            return null;
        }
    }

    /**
     * Must be called before the loaders deliver data and before any folder dialog or move.
     * emptyView must contain both the list layout and the empty-state layout, since
     * updateEmptyView looks up both inside it.
     */
    public void init(SortableListView listView, View emptyView, Uri uri) {
        mListView = listView;
        mView = emptyView;
        mUri = uri;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onSelectionChanged(HashMap<Integer, Object> mSelectedItems) {
        if (mSelectedItems == null) {
            return;
        }
        if (mActionModeWidget == null) {
            return;
        }

        int size = mSelectedItems.size();

        String title;
        if (size == 0) {
            mEditModeIsEmpty = true;
            title = getResources().getString(R.string.common_business_v5_edit_mode_title_empty);
        } else {
            mEditModeIsEmpty = false;
            title = getResources().getQuantityString(R.plurals.common_business_v5_edit_mode_title, size);
        }
        // For size 0 the count is passed as well; String.format ignores arguments the pattern does
        // not use.
        title = String.format(title, size);

        if (mActionModeCallback != null) {
            if (mActionModeCallback.mActionMode != null) {
                mActionModeCallback.mActionMode.setTitle(title);
                // The button 2 label tracks whether every row is selected, the same test
                // onActionItemClicked uses.
                if (mAdapter.isAllSelected()) {
                    mActionModeWidget.setButtonText(android.R.id.button2,
                            R.string.bookmark_btn_select_none);
                } else {
                    mActionModeWidget.setButtonText(android.R.id.button2,
                            R.string.bookmark_btn_select_all);
                }
                mActionModeCallback.mActionMode.invalidate();
            }
        }
    }

    @Override
    public void onItemEdit(long id, String url, String bookmarkTitle, long groupId, int groupFlag) {
        if (groupFlag != 0) {
            renameFolder(id, bookmarkTitle);
        } else {
            editBookmark(id, url, bookmarkTitle, groupId);
        }
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        if(mAdapter == null) {
            return;
        }
        
        //judge if the move lines is the same header line
        boolean fromIsGroup;
        boolean toIsGroup;
        Cursor cursor  = mAdapter.getItem(fromPosition);
        cursor.getLong(0);
        cursor.getString(2);
        cursor.getString(1);
        
        fromIsGroup = cursor.getInt(6)==1;
        cursor  = mAdapter.getItem(toPosition);
        cursor.getLong(0);
        toIsGroup = cursor.getInt(6)==1;
        if((fromIsGroup && toIsGroup) || (!fromIsGroup && !toIsGroup)) {
            new MoveBookmarksTask(this).execute(fromPosition,toPosition);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * False both before the first load and when the loaded list is empty.
     */
    protected boolean hasItems() {
        return mAdapter != null && !mAdapter.isEmpty();
    }

    public boolean isEditMode() {
        if (mAdapter != null) {
            return mAdapter.isEditMode();
        }
        return false;
    }

    public void createNewFolder() {
        // A null title puts showFolderDialog in create mode, where the 0L id is not used.
        showFolderDialog(0L, null);
    }

    public void exitEditModeIfNeeded() {
        if (isEditMode()) {
            finishEditMode();
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (mAdapter != null) {
            mAdapter.changeCursor(cursor);
        } else {
            mAdapter = new BookmarkAdapter(getActivity(), 2);
            mAdapter.setListView(mListView);
            mAdapter.setListener(this);
            mAdapter.changeCursor(cursor);
            mListView.setAdapter(mAdapter);
        }
        // The empty flag is recomputed on every load and then pushed to the menu item.
        if (mAdapter.isEmpty()) {
            mBookmarkListIsEmpty = true;
        } else {
            mBookmarkListIsEmpty = false;
        }
        updateMenuState();

        // Only loader 100 updates the empty-state layout; results from loader 2000 leave it as it
        // is.
        if (loader.getId() == 100) {
            updateEmptyView();
        }
    }

    /**
     * Does nothing until the adapter has a cursor. With no rows it hides the list, fills the
     * placeholder with the day or night icon, text colour and empty-bookmark text, and shows it;
     * otherwise it shows the list and hides the placeholder.
     */
    void updateEmptyView() {
        Cursor cursor = mAdapter.getCursor();
        if (cursor != null) {
            LinearLayout noHistoryRecord = (LinearLayout) mView.findViewById(R.id.no_history_record);
            ImageView mEmptyIcon = (ImageView) mView.findViewById(R.id.icon);
            TextView mEmptyText= (TextView) mView.findViewById(android.R.id.empty);
            if (mAdapter.isEmpty()) {
                mView.findViewById(R.id.bookmark_list_view).setVisibility(View.GONE);// hide
                mEmptyIcon
                        .setImageResource(mNightMode ? R.drawable.no_history_icon_night : R.drawable.no_history_icon);
                mEmptyText
                        .setTextColor(getResources().getColor(mNightMode ? R.color.no_history_night : R.color.no_history));
                mEmptyText.setText(R.string.empty_bookmark);
                noHistoryRecord.setVisibility(View.VISIBLE);
            } else {
                mView.findViewById(R.id.bookmark_list_view).setVisibility(View.VISIBLE);
                noHistoryRecord.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == 100) {
            return new BookmarkCursorLoader(getActivity(), null, null);
        } else if (id == 2000) {
            BookmarkCursorLoader cursor = new BookmarkCursorLoader(getActivity(), null, null);
            cursor.setUri(mUri);
            return cursor;
        } else {
            throw new UnsupportedOperationException("Unknown loader id " + id);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * An inner class, so it reads the fragment's adapter, widget and empty flag directly; it keeps
     * the action mode it receives so the fragment can retitle or finish it.
     */
    private class BookmarkActionModeCallback implements ActionMode2.ActionModeCallback {

        public ActionMode2 mActionMode;
        public Context mContext;

        public BookmarkActionModeCallback(Context context) {
            mContext = context;
        }

        @Override
        public boolean onCreateActionMode(ActionMode2 actionMode, Menu menu) {
            // Stored first so that onSelectionChanged and finishEditMode can reach this mode.
            mActionMode = actionMode;
            String title = getEmptyTitle();

            if (!TextUtils.isEmpty(title)) {
                actionMode.setTitle(title);
            }

            actionMode.getMenuInflater().inflate(R.menu.bookmark_edit_mode_menu, menu);
            // Published to the fragment so that selection changes can relabel button 2.
            mActionModeWidget = (ActionModeWidget) actionMode;

            if (mActionModeWidget != null) {
                // Button 1 cancels and button 2 starts as select-all.
                mActionModeWidget.setButtonText(android.R.id.button1,
                        android.R.string.cancel);
                mActionModeWidget.setButtonText(android.R.id.button2,
                        R.string.bookmark_btn_select_all);
            }

            menu.findItem(R.id.delete_bookmark).setEnabled(!mEditModeIsEmpty);
            return true;
        }

        protected final String getEmptyTitle() {
            return getResources().getString(
                    R.string.common_business_v5_edit_mode_title_empty);
        }

        @Override
        public boolean onPrepareActionMode(ActionMode2 mode, Menu menu) {
            menu.findItem(R.id.delete_bookmark).setEnabled(!mEditModeIsEmpty);
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode2 mode, MenuItem item) {
            int itemId = item.getItemId();
            if (itemId == R.id.delete_bookmark) {
                // The selection is read for deletion before finishEditMode runs.
                deleteSelected();
                finishEditMode();
            } else if (itemId == android.R.id.button1) {
                finishEditMode();
            } else if (itemId == android.R.id.button2) {
                // Button 2 toggles between selecting all and selecting none and relabels itself to
                // match.
                if (mAdapter.isAllSelected()) {

                    mAdapter.unselectAll();
                    mActionModeWidget.setButtonText(android.R.id.button2,
                            R.string.bookmark_btn_select_all);
                } else {
                    mAdapter.selectAll();
                    mActionModeWidget.setButtonText(android.R.id.button2,
                            R.string.bookmark_btn_select_none);
                }
            }
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode2 mode) {

        }

        /**
         * With every row selected it walks the whole cursor from before the first row; otherwise
         * it uses the selected positions as keys. Each row is passed to BookmarkUtils.deleteItem
         * with its id, url and folder flag.
         */
        public void deleteSelected() {
            if (mAdapter != null) {
                if (mAdapter.isAllSelected()) {

                    Cursor cursor = mAdapter.getCursor();
                    cursor.moveToPosition(-1);
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        boolean isDir = cursor.getInt(6) != 0;
                        BookmarkUtils
                                .deleteItem(id, cursor.getString(1), isDir, mContext);
                    }

                } else {
                    for (Integer position : mAdapter.getSelectedItems().keySet()) {
                        Cursor cursor = mAdapter.getItem(position);
                        // A selected position that no longer exists in the cursor is skipped.
                        try {
                            long id = cursor.getLong(0);
                            boolean isDir = cursor.getInt(6) != 0;
                            BookmarkUtils
                                    .deleteItem(id, cursor.getString(1), isDir, mContext);
                        } catch (CursorIndexOutOfBoundsException e) {
                        }
                    }
                }
            }
        }
    }

    public void setForceTouch(boolean forceTouch) {
        this.forceTouch = forceTouch;
    }

    public void setCarOption(boolean carOption) {
        mCarOption = carOption;
    }

    /**
     * Keeps the menu item disabled while the last loaded list was empty; it does nothing before
     * mIconMaxMenu is set.
     */
    public void updateMenuState() {
        if (mIconMaxMenu != null) {
            mIconMaxMenu.setEnabled(!mBookmarkListIsEmpty);
        }
    }

    /**
     * Does nothing unless the host is an ActivityHost; the reading-list marker title is replaced
     * by its localized label, and any other title is shown as given.
     */
    public void setActionBarTitle(CharSequence title) {
        if (!(getActivity() instanceof ActivityHost)) {
            return;
        }
        ActionBarHelper actionBar = ((ActivityHost) getActivity()).getAppActionBar();
        if (TextUtils.equals(title, "_readinglist_in_database_")) {
            actionBar.setTitle(getString(R.string.readmodelist_bookmarks_to_show));
        } else {
            actionBar.setTitle(title);
        }
    }

    public void openInBackground(String url) {}
}
