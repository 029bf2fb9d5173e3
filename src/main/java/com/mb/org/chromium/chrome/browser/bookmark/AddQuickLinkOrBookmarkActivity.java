/*
 * Screen that saves the entered title and URL either as a browser bookmark (new or edited, placed
 * in a chosen folder) or as a home-page quick link (new or edited), with a tap-to-fill list of
 * recent history. onCreate reads the intent extras to prefill the fields and pick the mode, then
 * starts two loaders whose results fill the folder spinner and the history list. The OK button
 * goes through save(), which branches on mode: bookmarks are validated and then written on a plain
 * thread that reports back to the main thread through handler messages, while quick links go
 * through SaveQuickLinkTask, which posts the database work to BackgroundHandler. The fields mode,
 * groupId, siteId, selectedUrl and faviconBitmap are shared state read by these steps, so the tabs
 * and intent extras must set them before OK is pressed.
 */
package com.mb.org.chromium.chrome.browser.bookmark;

import android.app.LoaderManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.m.jalteria.mini.R;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;
import app.browser.BookmarkUtils;
import app.compat.ActionBarHelper;
import app.util.icons.QuickLinkIconCache;
import mb.jalteria.common.util.ToastUtils;
import mb.jalteria.common_business.provider.BrowserHistoryProvider;
import mb.jalteria.homepage.provider.QuickLinksDataProvider;
import mb.jalteria.homepage.provider.ServerSite;
import homepage.quicklinks.QuickLinksDbHelper;
import app.util4.BackgroundHandler;
import app.util4.UrlUtils;

public class AddQuickLinkOrBookmarkActivity extends BaseActivity implements View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Save modes; mode decides which save method save() calls, whether the folder row is shown and
     * how SaveQuickLinkTask behaves.
     */
    private static final int MODE_ADD_BOOKMARK = 1;
    private static final int MODE_ADD_QUICKLINK = 2;
    private static final int MODE_EDIT_QUICKLINK = 3;

    /**
     * Loader ids passed to restartLoader and reused as case labels in onCreateLoader and
     * onLoadFinished, so each must stay distinct.
     */
    private static final int MODE_BOOKMARK_GROUPS = 1;
    private static final int MODE_HISTORY_LIST = 2;

    /**
     * Message codes sent by SaveBookmarkTask from its worker thread and handled on the main thread
     * by handler.
     */
    private static final int MSG_SAVEED_BOOKMARK_ALREADY_EXISIT = 101;
    private static final int MSG_SAVEED_BOOKMARK_FAILED = 102;
    private static final int MSG_SAVEED_BOOKMARK_SUCCESS = 103;

    private List<Long> groupIds;
    private List<String> groupNames;
    private TextView addQuickLinkTab, addBookmarkTab;
    private int mode = MODE_ADD_BOOKMARK;
    /**
     * originalUrl is the URL field text as prefilled from the intent, used to skip the duplicate
     * check when an edited bookmark keeps its URL; initialUrl is the raw "url" extra, compared
     * with the edited quick-link URL; selectedUrl is the last URL picked from the history list.
     */
    private String originalUrl, initialUrl, selectedUrl; // 用于检测是否相同的书签存在
    /**
     * -1 means a new bookmark; any other value from the "bookmark_id" extra makes SaveBookmarkTask
     * update that row instead of inserting.
     */
    private long bookmarkId = -1; // 用于检测当前这个bookmark是否之前存过

    /**
     * Also used to preselect the spinner entry once folders load, and used directly as the parent
     * only when no folders were loaded.
     */
    private long groupId = 1; // 默认为书签根目录

    private View groupPart; // 放置分组的view
    private Spinner groupSpinner; // 分组spinner

    private TextView toolbarTitle;
    private EditText titleInput, urlInput;

    private ExpandableListView historyList;
    private HistoryAdapter historyAdapter;
    private TextView noHistoryView;

    private Button cancelButton, okButton;

    private boolean isEdit;
    private String siteId;

    /**
     * Set from the intent's favicon bytes or from a tapped history row, cleared by the URL watcher
     * when the text no longer matches selectedUrl, and saved as the quick-link icon only when
     * non-null.
     */
    private Bitmap faviconBitmap;
    private byte[] faviconBytes;

    private Bundle intentExtras;

    /**
     * Column order matters: getChildView reads by index, 0 id, 1 date, 2 title, 3 url, 4 favicon,
     * 6 bookmark.
     */
    private interface HistoryColumns {

        String[] PROJECTION = new String[]{"_id", "date",
                "title", "url", "favicon",
                "visits", "bookmark"};
    }


    /**
     * Built during activity construction on the main thread, so messages are handled there and may
     * touch views. Only success finishes the screen; failure leaves the form open for another try,
     * and a duplicate puts an error on the URL field with the cursor at its end.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SAVEED_BOOKMARK_SUCCESS:
                    ToastUtils.makeText(getApplicationContext(), R.string.bookmark_saved, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case MSG_SAVEED_BOOKMARK_FAILED:
                    ToastUtils.makeText(getApplicationContext(), R.string.bookmark_not_saved, Toast.LENGTH_SHORT).show();
                    break;
                case MSG_SAVEED_BOOKMARK_ALREADY_EXISIT:
                    urlInput.requestFocus();
                    urlInput.setSelection(urlInput.getEditableText().length());
                    urlInput.setError(getResources().getString(R.string.bookmark_url_already_exisit));
                    break;
            }
        }
    };


    /**
     * Run on a new thread from saveBookmark; it touches no views and reports only by posting a
     * message code to handler.
     */
    private class SaveBookmarkTask implements Runnable {
        private String url, title;
        private long bookmarkId, parentId;

        public SaveBookmarkTask(String url, String title, long bookmarkId, long parentId) {
            this.url = url;
            this.title = title;
            this.bookmarkId = bookmarkId;
            this.parentId = parentId;
        }

        public void run() {

            Context ctx = getApplicationContext();

            // New bookmark: refused if the URL is already bookmarked anywhere, before any insert
            // is tried.
            if (bookmarkId == -1) {
                if (BookmarkUtils.isBookmarked(ctx, url)) { // 如果原来已经存在这个URL，不允许保存
                    handler.sendEmptyMessage(MSG_SAVEED_BOOKMARK_ALREADY_EXISIT);
                    return;
                }
                boolean res = BookmarkUtils.insertBookmark(ctx, false, url, title, null, parentId);
                handler.sendEmptyMessage(res ? MSG_SAVEED_BOOKMARK_SUCCESS : MSG_SAVEED_BOOKMARK_FAILED);

            } else { // 编辑模式下保存
                // Editing: the duplicate check runs only when the URL changed from originalUrl, so
                // saving a new title or folder is not blocked by the bookmark's own row.
                if (!TextUtils.equals(originalUrl, url) && BookmarkUtils.isBookmarked(ctx, url)) {
                    handler.sendEmptyMessage(MSG_SAVEED_BOOKMARK_ALREADY_EXISIT);
                    return;
                }


                ContentValues values = new ContentValues();
                values.put("title", title);
                values.put("url", url);
                // Writing parent moves the bookmark into the folder picked in the spinner.
                values.put("parent", parentId);

                // The row is updated by its id; success needs exactly one changed row, so zero
                // rows (the bookmark no longer exists) is reported as failure.
                Uri uri = ContentUris.withAppendedId(BrowserHistoryProvider.ProviderUris.primaryUri, bookmarkId);
                int res = ctx.getContentResolver().update(uri, values, null, null);

                handler.sendEmptyMessage(res == 1 ? MSG_SAVEED_BOOKMARK_SUCCESS : MSG_SAVEED_BOOKMARK_FAILED);

            }

        }
    }

    /**
     * Any exception is swallowed; finish calls this so the keyboard is closed before the screen
     * goes away.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = this.getCurrentFocus();

            if (imm.isActive() && v != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Returns true only when the caller may finish at once; an unknown mode returns false and
     * nothing is saved.
     */
    private boolean save() {
        switch (mode) {
            case MODE_ADD_BOOKMARK:
                return saveBookmark();
            case MODE_ADD_QUICKLINK:
                return saveNewQuickLink();
            case MODE_EDIT_QUICKLINK:
                return saveEditedQuickLink();
        }

        return false;

    }

    /**
     * Title is checked first, then the URL after scheme normalization and again after toValidUrl;
     * an empty result at any step puts an error on that field and stops.
     */
    private boolean saveBookmark() {

        String title = titleInput.getText().toString().trim();

        if (TextUtils.isEmpty(title)) {
            titleInput.requestFocus();
            titleInput.setError(getResources().getText(R.string.bookmark_needs_title));
            return false;

        } else {
            // Default parent is groupId (intent extra or 1), kept when the spinner has no folders.
            long boomarkParentId = groupId;

            String url = urlInput.getText().toString().trim();
            url = UrlUtils.normalizeScheme(url);
            if (TextUtils.isEmpty(url)) {
                urlInput.requestFocus();
                urlInput.setError(getResources().getText(R.string.bookmark_needs_url));
                return false;
            }


            url = BookmarkUtils.toValidUrl(url);
            if (TextUtils.isEmpty(url)) {
                urlInput.requestFocus();
                urlInput.setError(getResources().getText(R.string.bookmark_url_not_valid));
                return false;
            }

            // groupIds was filled in the same loop as the spinner's names, so the selected
            // position indexes the matching folder id; position 0 is the root, id 1.
            if (groupIds != null && groupIds.size() > 0) {
                boomarkParentId = groupIds.get(groupSpinner.getSelectedItemPosition());
            }

            // The save runs off the main thread because BookmarkUtils reads and writes the
            // provider; the outcome comes back through handler.
            new Thread(new SaveBookmarkTask(url, title, bookmarkId, boomarkParentId)).start();

        }

        // Always false so onClick does not finish: on success the handler closes the screen, and
        // on errors the form stays.
        return false;
    }

    /**
     * New quick link: the URL is trimmed and normalized by both helpers, then checked before the
     * title, so an empty URL is reported first.
     */
    private boolean saveNewQuickLink() {

        String title = titleInput.getText().toString().trim();

        String url = urlInput.getText().toString();
        url = UrlUtils.normalizeScheme(url).trim();
        url = QuickLinkIconCache.normalizeUrl(getApplicationContext(), url);

        if (TextUtils.isEmpty(url)) {
            urlInput.requestFocus();
            urlInput.setError(getResources().getText(R.string.quicklink_cannot_save_url));
            return false;
        }

        if (TextUtils.isEmpty(title)) {
            titleInput.requestFocus();
            titleInput.setError(getResources().getText(R.string.bookmark_needs_title));
            return false;
        }

        // An existing quick link with this URL stops the save with a long toast (duration 1 is
        // Toast.LENGTH_LONG).
        if (QuickLinkIconCache.hasQuickLink(getApplicationContext(), url, false, null)) {
            ToastUtils.makeText(this, R.string.quicklink_saved_before, 1).show();
            return false;
        }

        // Only "url" is read from this bundle; addQuickLink reads the title from the field again.
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("url", url);

        // Returns true right after queuing the task, so the screen finishes before the save
        // completes and the result toast uses the application context.
        new SaveQuickLinkTask(getApplicationContext()).execute(b);

        return true;

    }

    /**
     * Edit path: unlike a new quick link, the scheme is not normalized before normalizeUrl.
     */
    private boolean saveEditedQuickLink() {

        String title = titleInput.getText().toString().trim();

        String url = urlInput.getText().toString().trim();
        url = QuickLinkIconCache.normalizeUrl(getApplicationContext(), url);

        if (TextUtils.isEmpty(url)) {
            urlInput.requestFocus();
            urlInput.setError(getResources().getText(R.string.bookmark_cannot_save_url));
            return false;
        }

        if (TextUtils.isEmpty(title)) {
            titleInput.requestFocus();
            titleInput.setError(getResources().getText(R.string.bookmark_needs_title));
            return false;
        }

        // The URL counts as unchanged when it equals initialUrl raw or normalized; only a changed
        // URL is checked for duplicates, so the link's own entry cannot block the save.
        if (!(TextUtils.equals(initialUrl, url) || TextUtils.equals(QuickLinkIconCache.normalizeUrl(getApplicationContext(), initialUrl), url))) { // edited url
            if (QuickLinkIconCache.hasQuickLink(getApplicationContext(), url, false, null)) {
                ToastUtils.makeText(this, R.string.quicklink_saved_before, 1).show();
                return false;
            }
        }

        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("url", url);

        // With mode MODE_EDIT_QUICKLINK the task calls updateQuickLink, which reads the fields and
        // siteId rather than this bundle.
        new SaveQuickLinkTask(getApplicationContext()).execute(b);

        return true;

    }

    /**
     * Called after every mode change and after folders load; the row shows only in bookmark mode
     * with at least one loaded folder.
     */
    private void updateGroupVisibility() {
        if (mode == MODE_ADD_BOOKMARK && groupIds != null && groupIds.size() > 0) {
            groupPart.setVisibility(View.VISIBLE);
        } else {
            groupPart.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        hideKeyboard();
        super.finish();
    }

    /**
     * Views are bound first, then intent extras prefill fields and may switch mode, then the
     * folder row is set up and its loader started.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.m.jalteria.mini.R.layout.add_quicklink_or_bookmark);


        ActionBarHelper mActionBar = getActionBarHelper();

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View titleBar = layoutInflater.inflate(com.m.jalteria.mini.R.layout.add_quick_link_bar, null);
        titleBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        cancelButton = (Button) titleBar.findViewById(android.R.id.button1);
        okButton = (Button) titleBar.findViewById(android.R.id.button2);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        toolbarTitle = (TextView) titleBar.findViewById(android.R.id.title);
        toolbarTitle.setText(R.string.add_new_bookmark);

        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setCustomView(titleBar);

        addQuickLinkTab = (TextView) findViewById(com.m.jalteria.mini.R.id.add_quicklink);
        addQuickLinkTab.setOnClickListener(this);

        addBookmarkTab = (TextView) findViewById(com.m.jalteria.mini.R.id.add_bookmark);
        addBookmarkTab.setOnClickListener(this);

        // mode still holds its default here, because the intent extras are read further down.
        if (mode == MODE_ADD_QUICKLINK) {
            addQuickLinkTab.setSelected(true);
            addBookmarkTab.setSelected(false);
        } else if (mode == MODE_ADD_BOOKMARK) {
            addQuickLinkTab.setSelected(false);
            addBookmarkTab.setSelected(true);
        }

        titleInput = (EditText) findViewById(com.m.jalteria.mini.R.id.bookmark_title);

        urlInput = (EditText) findViewById(com.m.jalteria.mini.R.id.bookmark_url);
        // Drops a history favicon once the URL text stops matching the picked history URL, so that
        // icon is not saved for a different site.
        urlInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.equals(s.toString(), selectedUrl)) {
                    faviconBitmap = null;
                }

            }
        });

        noHistoryView = (TextView) this.findViewById(com.m.jalteria.mini.R.id.tv_quick_link_no_history);

        historyList = (ExpandableListView) this.findViewById(com.m.jalteria.mini.R.id.elv_add_quick_link_history);
        // Fills both fields from the tapped row; selectedUrl is set before setText so the URL
        // watcher sees a match, and faviconBitmap is set last so the row's icon is what remains.
        historyList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (v instanceof HistoryItem) {
                    HistoryItem historyItem = (HistoryItem) v;

                    selectedUrl = historyItem.getUrl();
                    titleInput.setText(historyItem.getName());
                    urlInput.setText(selectedUrl);
                    faviconBitmap = historyItem.getFavicon();

                }
                // Returning true marks the click as handled.
                return true;
            }
        });
        historyList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // The empty-history hint appears only when group 0 is expanded and the adapter has
                // no rows, and is hidden again on collapse.
                if (groupPosition == 0 && (historyAdapter == null || historyAdapter.cursor == null || historyAdapter.cursor.getCount() == 0)) {
                    noHistoryView.setVisibility(View.VISIBLE);
                }

            }
        });
        historyList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                if (groupPosition == 0 && (historyAdapter == null || historyAdapter.cursor == null || historyAdapter.cursor.getCount() == 0)) {
                    noHistoryView.setVisibility(View.GONE);
                }

            }
        });
        historyList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Starts or restarts the history query; onLoadFinished builds or updates the adapter from
        // its cursor.
        getLoaderManager().restartLoader(MODE_HISTORY_LIST, null, this);


        // fill the input
        intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            String url = intentExtras.getString("url");
            if (url != null) {
                urlInput.setText(url);
                // originalUrl is read back from the field after setText, so it holds exactly what
                // the field shows.
                originalUrl = urlInput.getEditableText().toString();
                initialUrl = url;
            }

            String title = intentExtras.getString("title");
            if (title != null) {
                titleInput.setText(title);
                titleInput.setSelection(titleInput.getText().length());
            }

            String fromQuickLinkSiteId = intentExtras.getString("site_id");
            if (!TextUtils.isEmpty(fromQuickLinkSiteId)) {
                this.siteId = fromQuickLinkSiteId;
            }

            // The "bookmark_added" extra only changes the toolbar title.
            if (intentExtras.getBoolean("bookmark_added", false)) {
                toolbarTitle.setText(com.m.jalteria.mini.R.string.action_menu_text_bookmark_added);
            }

            // for favicon
            faviconBytes = intentExtras.getByteArray("favicon");
            // A decode failure is ignored, leaving faviconBitmap null so no icon is saved.
            if (faviconBytes != null) {
                try {
                    faviconBitmap = BitmapFactory.decodeByteArray(faviconBytes, 0, faviconBytes.length);
                } catch (Throwable t) {

                }
            }

            isEdit = intentExtras.getBoolean("is_edit");
            if (isEdit) {
                intentExtras.getInt("backgroud_color");
            }

            // Defaults: -1 means a new bookmark and 1 means the root folder.
            bookmarkId = intentExtras.getLong("bookmark_id", -1);
            groupId = intentExtras.getLong("bookmark_group_id", 1);

            // Hides the bookmark/quick-link chooser and titles the screen by whether bookmarkId
            // names an existing bookmark.
            if (intentExtras.getBoolean("only_show_bookmark_part", false)) {
                findViewById(com.m.jalteria.mini.R.id.choose_item_view).setVisibility(View.GONE);
                findViewById(com.m.jalteria.mini.R.id.choose_item_hint_text).setVisibility(View.GONE);
                toolbarTitle.setText(bookmarkId == -1 ? R.string.add_new_bookmark : R.string.edit_bookmark);
            }

            // for quicklink
            if (intentExtras.getBoolean("quicklink_edit", false)) {
                toolbarTitle.setText(R.string.edit_bookmark);
                // If both quick-link extras are true, "quicklink_added" wins because it is checked
                // last.
                mode = MODE_EDIT_QUICKLINK;
                titleInput.requestFocus();

            }
            if (intentExtras.getBoolean("quicklink_added", false)) {
                toolbarTitle.setText(R.string.add_new_quicklink);
                mode = MODE_ADD_QUICKLINK;
                titleInput.requestFocus();
            }
        }

        // Touching a field clears its error; returning false lets normal touch handling go on.
        urlInput.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                urlInput.setError(null);
                return false;
            }

        });
        titleInput.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                titleInput.setError(null);
                return false;
            }

        });
        // Second URL watcher: clears any error when the field is emptied.
        urlInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0)
                    urlInput.setError(null);
            }
        });

        groupPart = findViewById(com.m.jalteria.mini.R.id.bookmark_group_part);
        groupSpinner = (Spinner) findViewById(com.m.jalteria.mini.R.id.group_spinner);
        // No folders are loaded yet, so this hides the row until onLoadFinished fills the spinner.
        updateGroupVisibility();
        getLoaderManager().restartLoader(MODE_BOOKMARK_GROUPS, null, this);

        // 如果URL输入框之前为空,延迟一下弹出软键盘
        if (TextUtils.isEmpty(urlInput.getText())) {
            // The keyboard is shown for the title field, though the check is on the URL field.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) AddQuickLinkOrBookmarkActivity.this
                            .getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(titleInput, 0);
                }

            }, 350);
        }
    }


    /**
     * Folders come from BookmarkCursorLoader; history comes from the combined URI with a "limit"
     * of 50, only rows with visits, newest first. Unknown ids get null.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        switch (id) {
            case MODE_BOOKMARK_GROUPS:
                return new BookmarkCursorLoader(this, null, null, true);
            case MODE_HISTORY_LIST:
                Uri limitContentUri = BrowserHistoryProvider.CombinedUris.contentUri.buildUpon()
                        .appendQueryParameter("limit", "50").build();
                return new CursorLoader(this, limitContentUri, HistoryColumns.PROJECTION, "visits > 0", null,
                        "date DESC");
        }
        return null;
    }


    @Override
    public void onLoadFinished(Loader<Cursor> arg0, Cursor c) {
        // Dispatches on the loader id set in restartLoader.
        switch (arg0.getId()) {
            case MODE_BOOKMARK_GROUPS:
                // No folders: both lists become null, which hides the row and makes saveBookmark
                // use groupId.
                if (c == null || c.getCount() == 0) {
                    groupNames = null;
                    groupIds = null;

                } else if (c != null) {
                    groupIds = new ArrayList<Long>();
                    groupNames = new ArrayList<String>();

                    // The root, id 1, is always prepended at position 0 ahead of the cursor's
                    // folders; column 0 is read as the id and column 2 as the name.
                    groupIds.add(1L);
                    groupNames.add(getResources().getString(R.string.root_folder_lable)); // 加入根目录

                    c.moveToFirst();
                    do {

                        long id = c.getLong(0);
                        String groupName = c.getString(2);
                        // The reading-list folder's stored name is replaced by a localized label
                        // for display only.
                        if (TextUtils.equals(groupName, "_readinglist_in_database_")) {
                            groupName = getString(R.string.readmodelist_bookmarks_to_show);
                        }

                        groupIds.add(id);
                        groupNames.add(groupName);

                    } while (c.moveToNext());

                    groupPart.setVisibility(View.VISIBLE);
                    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                            groupNames);
                    spinnerArrayAdapter.setDropDownViewResource(com.m.jalteria.mini.R.layout.bookmark_group_spinner_item);
                    groupSpinner.setAdapter(spinnerArrayAdapter);

                    // groupId is boxed to Long so indexOf compares by value; for example groupId 1
                    // selects position 0.
                    int selectionIdx = groupIds.indexOf(groupId);
                    groupSpinner.setSelection(selectionIdx);
                }

                // Overrides the VISIBLE set above when the mode is not bookmark mode.
                updateGroupVisibility();

                break;

            // For Quick Link History List
            case MODE_HISTORY_LIST:
                // The first load creates the adapter, wraps it and expands its single group; later
                // loads only swap the cursor.
                if (historyAdapter != null) {
                    historyAdapter.swapCursor(c);
                } else {
                    historyAdapter = new HistoryAdapter(getApplicationContext(), c);
                    this.historyList.setAdapter(new HistoryAdapterWrapper(historyAdapter));
                    this.historyList.expandGroup(0);
                }
                break;
            default:
                break;
        }

    }

    /**
     * A tab click acts only if that tab is not already selected, then sets mode, folder visibility
     * and title; OK finishes only when save() returns true.
     */
    @Override
    public void onClick(View v) {
        if (v == addBookmarkTab && !addBookmarkTab.isSelected()) {
            addBookmarkTab.setSelected(true);
            addQuickLinkTab.setSelected(false);
            mode = MODE_ADD_BOOKMARK;
            updateGroupVisibility();

            toolbarTitle.setText(R.string.add_new_bookmark);
        } else if (v == addQuickLinkTab && !addQuickLinkTab.isSelected()) {
            addQuickLinkTab.setSelected(true);
            addBookmarkTab.setSelected(false);
            mode = MODE_ADD_QUICKLINK;
            updateGroupVisibility();

            toolbarTitle.setText(R.string.add_new_quicklink);
        } else if (v == cancelButton) {
            finish();
        } else if (v == okButton) {
            if (save())
                finish();
        }

    }

    // for history adapter

    private class HistoryAdapter extends BaseExpandableListAdapter {
        /**
         * Exposes one group whose children are the rows of the history cursor.
         */
        private Context context;
        private Cursor cursor;
        Drawable defaultIcon;

        HistoryAdapter(Context context, Cursor c) {
            this.context = context;
            this.cursor = c;

            this.defaultIcon = BookmarkUtils.getDefaultFavicon(context);
        }

        /**
         * Replaces the cursor and asks the list to redraw with it.
         */
        public void swapCursor(Cursor cursor) {
            this.cursor = cursor;
            notifyDataSetChanged();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return cursor == null ? null : cursor.moveToPosition(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Reuses a HistoryItem row when given one and binds it from the cursor row at
         * childPosition.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            HistoryItem row;
            if (convertView != null && convertView instanceof HistoryItem) {
                row = (HistoryItem) convertView;
            } else {
                row = new HistoryItem(context, false);
                row.setPadding(row.getPaddingLeft(), row.getPaddingTop(), row.getPaddingRight(), row.getPaddingBottom());
                row.setDefaultFavicon(defaultIcon);
            }

            cursor.moveToPosition(childPosition);

            row.setName(cursor.getString(2));
            row.setUrl(cursor.getString(3));
            // The favicon blob is decoded on every bind; a null blob sets a null favicon so a
            // reused row does not keep the previous site's icon.
            final byte[] data = cursor.getBlob(4);
            if (data != null) {
                row.setFavicon(BitmapFactory.decodeByteArray(data, 0, data.length));
            } else {
                row.setFavicon(null);
            }
            // A bookmark column value of 1 marks the history row as bookmarked.
            row.setIsBookmark(cursor.getInt(6) == 1);

            row.setDate(cursor.getLong(1));
            row.setHistoryId(cursor.getLong(0));

            return row;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return cursor == null ? 0 : cursor.getCount();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public int getGroupCount() {
            // Always exactly one group, the quick-select header.
            return 1;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * The arrow image follows the expanded state, and group 0, the only group, gets the
         * first-header background.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = new HistoryGroupItem(context);
            }

            TextView groupLabel = (TextView) convertView.findViewById(com.m.jalteria.mini.R.id.group_label);
            ImageView arrow = ((ImageView) convertView.findViewById(com.m.jalteria.mini.R.id.iv_history_header_arrow));
            arrow.setVisibility(View.VISIBLE);
            groupLabel.setText(getResources().getString(com.m.jalteria.mini.R.string.quicklink_quick_select));
            if (convertView instanceof HistoryGroupItem) {
                HistoryGroupItem hi = (HistoryGroupItem) convertView;
                hi.setGroupPosition(groupPosition);

                if (groupPosition == 0) {
                    convertView.setBackgroundResource(com.m.jalteria.mini.R.drawable.history_header_bg_first);
                } else {
                    convertView.setBackgroundResource(com.m.jalteria.mini.R.drawable.history_header_bg);
                }
            }
            arrow.setImageResource(isExpanded ? com.m.jalteria.mini.R.drawable.history_header_arrow_up
                    : com.m.jalteria.mini.R.drawable.history_header_arrow_down);

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }


    /**
     * doInBackground picks add or update from the activity's mode; both post the database work to
     * BackgroundHandler, so doInBackground always returns TRUE and the toast shows that value, not
     * the result of the posted work.
     */
    private class SaveQuickLinkTask extends AsyncTask<Bundle, Void, Boolean> {

        private Context context;

        public SaveQuickLinkTask(Context context) {
            // Keeps the application context, which stays usable for the toast after the activity
            // has finished.
            this.context = context.getApplicationContext();
        }

        /**
         * Reads the title from the field again and saves the favicon under the URL before the site
         * row is written.
         */
        private void addQuickLink(final String url) {
            final String title = titleInput.getText().toString().trim();

            if (faviconBitmap != null) {
                QuickLinkIconCache.saveIcon(getApplicationContext(), url, faviconBitmap);
            }

            BackgroundHandler.post(new Runnable() {

                @Override
                public void run() {
                    ServerSite s = new ServerSite();
                    s.site = new ServerSite.Site();
                    s.grid_type = ServerSite.GridType.SITE;
                    s.site.rec = false;
                    s.site.allow_delete = true;
                    s.recommend_app = false;
                    s.site.is_deleted = false;
                    // The id is "_" followed by the current time in milliseconds.
                    s.site.site_id = "_" + System.currentTimeMillis();
                    s.site.name = title;
                    s.site.link_url = url;
                    s.site.link_type = 1;
                    s.from_type = 1;
                    s.site.version = 0;

                    // The new site is placed after the existing ones, e.g. with 8 sites it goes in
                    // at 9. With no sites yet it goes in at 1.
                    int count = QuickLinksDbHelper.countNonRecommendedApps(context);
                    // A negative count skips both the insert and the reload.
                    if (count >= 0) {
                        // Add site after the last one
                        QuickLinksDbHelper.addSite(context, s, count + 1);
                        // Reloading after the write makes the provider pick up the new site from
                        // the database.
                        QuickLinksDataProvider p = QuickLinksDataProvider.getInstance(context);
                        p.reloadFromDatabaseSync();
                    }

                }

            });


        }

        private void updateQuickLink() {
            // siteId, URL and title are captured before posting, with the URL normalized the same
            // way as in saveEditedQuickLink.
            final String siteId = AddQuickLinkOrBookmarkActivity.this.siteId;
            final String url = QuickLinkIconCache.normalizeUrl(getApplicationContext(), AddQuickLinkOrBookmarkActivity.this.urlInput.getText().toString().trim());
            final String title = AddQuickLinkOrBookmarkActivity.this.titleInput.getText().toString().trim();

            BackgroundHandler.post(new Runnable() {

                @Override
                public void run() {
                    QuickLinksDbHelper.updateSite(getApplicationContext(), siteId, url, title);
                    QuickLinksDataProvider p = QuickLinksDataProvider.getInstance(context);
                    p.reloadFromDatabaseSync();
                }

            });

        }

        @Override
        protected Boolean doInBackground(Bundle... params) {
            // mode is read when the task runs, not when it was created.
            if (AddQuickLinkOrBookmarkActivity.this.mode == MODE_EDIT_QUICKLINK) {
                updateQuickLink();
            } else {
                String url = params[0].getString("url");
                addQuickLink(url);
            }

            return Boolean.TRUE;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            // do not show toast when edit
            if (AddQuickLinkOrBookmarkActivity.this.mode != MODE_EDIT_QUICKLINK) {
                // Shown for new quick links only; an edit finishes without a toast.
                ToastUtils.makeText(this.context, isSuccess ? com.m.jalteria.mini.R.string.quicklink_saved : com.m.jalteria.mini.R.string.quicklink_not_saved, 1).show();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> arg0) {

    }

    /**
     * Destroys both loaders and drops pending handler messages, so a late bookmark result cannot
     * toast, finish or touch views of a destroyed activity.
     */
    protected void onDestroy() {
        super.onDestroy();

        getLoaderManager().destroyLoader(MODE_BOOKMARK_GROUPS);
        getLoaderManager().destroyLoader(MODE_HISTORY_LIST);

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
