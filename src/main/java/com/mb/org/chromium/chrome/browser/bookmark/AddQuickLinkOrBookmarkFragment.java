/*
 * Lets the user save a title and URL either as a bookmark, with a folder picked from a spinner, or
 * as a home-page quick link, added or edited, and fills both fields when a recent history row is
 * tapped. onCreateView reads the arguments, sets the mode and restarts two loaders: one for
 * bookmark folders, one for visited history. onLoadFinished fills the folder spinner or the
 * history list from their cursors. The add button sends saveByMode to a validator for the current
 * mode. Bookmarks are written on a new thread that reports back through the handler; quick links
 * are written by an AsyncTask that posts the database work to BackgroundHandler.
 */
package com.mb.org.chromium.chrome.browser.bookmark;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.ContentResolver;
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
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.m.jalteria.mini.R;

import com.mb.org.chromium.chrome.browser.BrowserPreferences;

import java.util.ArrayList;
import java.util.List;

import app.browser.BookmarkUtils;
import homepage.quicklinks.QuickLinksDbHelper;
import app.util.icons.QuickLinkIconCache;
import mb.jalteria.common.util.ToastUtils;
import mb.jalteria.common_business.provider.BrowserHistoryProvider;
import mb.jalteria.homepage.provider.QuickLinksDataProvider;
import mb.jalteria.homepage.provider.ServerSite;
import app.util.AppContext;
import app.util4.BackgroundHandler;
import app.util4.UrlUtils;

public class AddQuickLinkOrBookmarkFragment extends Fragment implements View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Values of mode; the tabs switch only between the first two, and the third comes only from
     * the "quicklink_edit" argument.
     */
    private final static int FROM_BOOKMARK = 1;
    private final static int FROM_ADD_QUICKLINK = 2;
    private final static int FROM_EDIT_QUICKLINK = 3;

    /**
     * Message codes that SaveBookmarkRunnable sends to handler on the thread that created it, so
     * that the UI reacts there.
     */
    private final static int SAVE_BOOKMARK_FAILED_DUE_TO_EXISTING = 101;
    private static final int SAVE_BOOKMARK_EXCEPTION = 102;
    private final static int SAVE_BOOKMAR_OK = 103;

    /**
     * The history loader uses the literal id 2 throughout instead of a constant.
     */
    private final static int BOOKMARK_LOADER_ID = 1;

    private TextView addButton, quickLinkTab, bookmarkTab;
    private EditText titleEdit;
    private EditText urlEdit;
    private Bundle arguments;
    private int mode = FROM_BOOKMARK; // 1: from bookmark button 2: from quick link add button 3: from quick link edit button

    /**
     * -1 means a new bookmark is being added; any other value is the row that SaveBookmarkRunnable
     * updates.
     */
    private long bookmarkId = -1;
    /**
     * Default parent folder; 1 is also the id prepended as the root entry of the folder spinner,
     * so the default maps to spinner position 0.
     */
    private long bookmarkGroupId = 1;
    private boolean isEdit;

    private String siteId;
    /**
     * URL passed in the arguments, compared in updateQuickLink so that an unchanged URL skips the
     * duplicate check.
     */
    private String initialUrl;
    private byte[] faviconBytes;
    /**
     * Text of the URL field right after the argument URL was set; SaveBookmarkRunnable skips its
     * duplicate check when an edited bookmark keeps this URL.
     */
    private String originalUrl;
    /**
     * Icon saved with a new quick link; it is decoded from the favicon argument or taken from a
     * tapped history row, and the URL watcher clears it once the URL text differs from the picked
     * history URL.
     */
    private Bitmap faviconBitmap;

    private View groupPartView;
    private Spinner groupSpinner;
    private List<Long> groupIds;
    private List<String> groupNames;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both loaders are torn down and queued handler messages are dropped, so a save that
        // finishes after destruction no longer touches the views or closes the activity.
        getLoaderManager().destroyLoader(BOOKMARK_LOADER_ID);
        getLoaderManager().destroyLoader(2);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the tab that is already selected does nothing; otherwise the mode flips and the
        // folder row is shown or hidden to match.
        if (v == bookmarkTab && !bookmarkTab.isSelected()) {
            bookmarkTab.setSelected(true);
            quickLinkTab.setSelected(false);
            mode = FROM_BOOKMARK;
            updateGroupPartVisibility();
        } else if (v == quickLinkTab && !quickLinkTab.isSelected()) {
            quickLinkTab.setSelected(true);
            bookmarkTab.setSelected(false);
            mode = FROM_ADD_QUICKLINK;
            updateGroupPartVisibility();
        } else if (v == addButton) {
            // saveByMode returns true once input passes validation, not once the write finishes. A
            // bookmark save closes the screen later from the handler on SAVE_BOOKMAR_OK, so only
            // quick-link modes close here.
            boolean ok = saveByMode();
            if (ok && mode != FROM_BOOKMARK) {
                closeFragment();
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case BOOKMARK_LOADER_ID:
                // Its cursor is read in onLoadFinished with column 0 as the folder id and column 2
                // as its title.
                return new BookmarkCursorLoader(AppContext.getContext(), null, null, true);
            case 2: // history loader
                // Newest 50 rows with at least one visit, sorted by date descending, in the column
                // order of HistoryProjection.
                Uri.Builder historyUriBuilder = BrowserHistoryProvider.CombinedUris.contentUri.buildUpon().appendQueryParameter(
                        "limit", "50");
                CursorLoader historyLoader = new CursorLoader(AppContext.getContext(),
                        historyUriBuilder.build(),
                        HistoryProjection.COLUMNS,
                        HISTORY_WHERE_CLAUSE,
                        null, // No selection arguments.
                        "date DESC"); // Default sort order.
                return historyLoader;
            default:
                break;
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        int id = loader.getId();
        switch (id) {
            case BOOKMARK_LOADER_ID:
                // An empty or null folder cursor leaves groupIds null, which keeps the folder row
                // hidden and makes saveBookmark fall back to bookmarkGroupId.
                if (cursor != null && cursor.getCount() != 0) {
                    groupIds = new ArrayList<>();
                    groupNames = new ArrayList<>();
                    // The root folder goes first at index 0 with id 1, ahead of the folders from
                    // the cursor. groupIds and groupNames stay index-aligned, so a spinner
                    // position maps straight to a folder id.
                    groupIds.add(1L);
                    groupNames.add(getResources().getString(R.string.root_folder_lable));
                    cursor.moveToFirst();
                    do {
                        long groupId = cursor.getLong(0);
                        String title = cursor.getString(2);
                        // The reading-list folder is stored under this internal title and is shown
                        // with a localized label.
                        if (TextUtils.equals(title, "_readinglist_in_database_")) {
                            title = getString(R.string.readmodelist_bookmarks_to_show);
                        }
                        groupIds.add(groupId);
                        groupNames.add(title);
                    } while (cursor.moveToNext());
                    groupPartView.setVisibility(View.VISIBLE);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(AppContext.getContext(), android.R.layout.simple_spinner_item, groupNames);
                    adapter.setDropDownViewResource(R.layout.bookmark_group_spinner_item);
                    groupSpinner.setAdapter(adapter);
                    // Preselects the folder passed in the arguments; for the default id 1 this
                    // gives position 0, the root entry.
                    int currentPosition = groupIds.indexOf(bookmarkGroupId);
                    groupSpinner.setSelection(currentPosition);
                } else {
                    groupIds = null;
                    groupNames = null;
                }
                updateGroupPartVisibility();
                break;
            case 2: // history loader
                // The first result builds the adapter and expands the single group. historyAdapter
                // is assigned before expandGroup so that the expand listener sees the cursor when
                // it decides whether to show the no-history text. Later results only swap the
                // cursor.
                HistoryAdapter currentAdapter = historyAdapter;
                if (currentAdapter == null) {
                    historyAdapter = new HistoryAdapter(getActivity(), cursor);
                    HistoryAdapterWrapper adapterWrapper = new HistoryAdapterWrapper(historyAdapter);
                    historyList.setAdapter(adapterWrapper);
                    historyList.expandGroup(0);
                } else {
                    currentAdapter.swapCursor(cursor);
                }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    private void closeFragment() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    private boolean saveByMode() {
        if (mode == FROM_BOOKMARK) {
            return saveBookmark();
        } else if (mode == FROM_ADD_QUICKLINK) {
            return addQuickLink();
        } else if (mode == FROM_EDIT_QUICKLINK) {
            return updateQuickLink();
        }
        return false;
    }

    /**
     * Checks run in this order: a non-empty trimmed title, then a URL that is non-empty after
     * scheme normalization, then one that BookmarkUtils.fixUrl accepts. Each failure focuses the
     * field, sets an error on it and returns false.
     */
    private boolean saveBookmark() {
        String title = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            titleEdit.requestFocus();
            titleEdit.setError(getResources().getText(R.string.bookmark_needs_title));
            return false;
        }

        String enteredUrl = urlEdit.getText().toString().trim();
        enteredUrl = UrlUtils.normalizeScheme(enteredUrl);
        if (TextUtils.isEmpty(enteredUrl)) {
            urlEdit.requestFocus();
            urlEdit.setError(getResources().getText(R.string.bookmark_needs_url));
            return false;
        }

        String url = BookmarkUtils.fixUrl(enteredUrl);
        if (TextUtils.isEmpty(url)) {
            urlEdit.requestFocus();
            urlEdit.setError(getResources().getText(R.string.bookmark_url_not_valid));
            return false;
        }

        // The folder chosen in the spinner wins when folders were loaded; otherwise the folder
        // from the arguments, or 1, is used.
        long parentId = bookmarkGroupId;
        if (groupIds != null && groupIds.size() > 0) {
            int selectedItemPosition = groupSpinner.getSelectedItemPosition();
            parentId = groupIds.get(selectedItemPosition);
        }

        // The database work runs off the UI thread, and its outcome arrives through handler
        // messages.
        new Thread(new SaveBookmarkRunnable(url, title, bookmarkId, parentId)).start();

        return true;
    }

    /**
     * Unlike saveBookmark, the URL is checked before the title here, and the URL is normalized by
     * QuickLinkIconCache only, without the scheme step.
     */
    private boolean updateQuickLink() {
        String title = titleEdit.getText().toString().trim();
        String url = urlEdit.getText().toString().trim();
        String normalizedUrl = QuickLinkIconCache.normalizeUrl(AppContext.getContext(), url);
        String appendedUrl = normalizedUrl;

        if (TextUtils.isEmpty(appendedUrl)) {
            urlEdit.requestFocus();
            urlEdit.setError(getResources().getText(R.string.bookmark_cannot_save_url));
            return false;
        }

        if (TextUtils.isEmpty(title)) {
            titleEdit.requestFocus();
            titleEdit.setError(getResources().getText(R.string.bookmark_needs_title));
            return false;
        }

        // The duplicate check runs only when the new normalized URL differs from both the raw and
        // the normalized initial URL. For example, editing only the title keeps the URL equal to
        // initialUrl, so the link is not reported as already saved.
        if (!TextUtils.equals(initialUrl, appendedUrl)) {
            String oldNormalizedUrl = QuickLinkIconCache.normalizeUrl(AppContext.getContext(), initialUrl);
            if (!TextUtils.equals(oldNormalizedUrl, appendedUrl)) {
                if (QuickLinkIconCache.hasQuickLink(AppContext.getContext(), appendedUrl, false, null)) {
                    ToastUtils.makeText(AppContext.getContext(), R.string.quicklink_saved_before, Toast.LENGTH_LONG).show();
                    return false;
                }
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", appendedUrl);
        // The task reads mode to choose between updating siteId and adding a new entry.
        new SaveQuickLinkTask(AppContext.getContext()).execute(bundle);

        return true;
    }

    private boolean addQuickLink() {
        String title = titleEdit.getText().toString().trim();
        String enteredUrl = urlEdit.getText().toString();
        // The scheme is normalized before trimming, then QuickLinkIconCache normalizes the result;
        // an empty outcome rejects the input.
        enteredUrl = UrlUtils.normalizeScheme(enteredUrl).trim();

        String normalizedUrl = QuickLinkIconCache.normalizeUrl(AppContext.getContext(), enteredUrl);
        String appendedUrl = normalizedUrl;

        if (TextUtils.isEmpty(appendedUrl)) {
            urlEdit.requestFocus();
            urlEdit.setError(getResources().getText(R.string.quicklink_cannot_save_url));
            return false;
        }

        if (TextUtils.isEmpty(title)) {
            titleEdit.requestFocus();
            titleEdit.setError(getResources().getText(R.string.bookmark_needs_title));
            return false;
        }
        // A new quick link is always checked against existing ones, and a match shows a toast and
        // keeps the screen open.
        if (QuickLinkIconCache.hasQuickLink(AppContext.getContext(), appendedUrl, false, null)) {
            ToastUtils.makeText(AppContext.getContext(), R.string.quicklink_saved_before, Toast.LENGTH_LONG).show();
            return false;

        }

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", appendedUrl);
        new SaveQuickLinkTask(AppContext.getContext()).execute(bundle);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per fragment; the history adapter uses it for text colors, backgrounds and
        // arrow icons.
        nightMode = BrowserPreferences.getInstance().isNightReadMode();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout containing the title and url fields
        View view = inflater.inflate(R.layout.add_quicklink_or_bookmark_fragment, container, false);

        addButton = (TextView) view.findViewById(R.id.add_btn);
        addButton.setOnClickListener(this);
        quickLinkTab = (TextView) view.findViewById(R.id.add_quicklink);
        quickLinkTab.setOnClickListener(this);
        bookmarkTab = (TextView) view.findViewById(R.id.add_bookmark);
        bookmarkTab.setOnClickListener(this);
        // Tab state follows the mode at this point. The argument flags further down may change
        // mode to edit or add after the tabs are already set.
        if (mode == FROM_ADD_QUICKLINK) {
            quickLinkTab.setSelected(true);
            bookmarkTab.setSelected(false);
        } else if (mode == FROM_BOOKMARK) {
            quickLinkTab.setSelected(false);
            bookmarkTab.setSelected(true);
        }

        titleEdit = (EditText) view.findViewById(R.id.bookmark_title);
        urlEdit = (EditText) view.findViewById(R.id.bookmark_url);
        urlEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any URL text other than the picked history URL drops the stored icon, so a saved
                // quick link never gets an icon from a different page.
                if (!TextUtils.equals(s.toString(), selectedHistoryUrl)) {
                    faviconBitmap = null;
                }
            }
        });
        noHistoryText = (TextView) view.findViewById(R.id.tv_quick_link_no_history);
        historyList = (ExpandableListView) view.findViewById(R.id.elv_add_quick_link_history);
        historyList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // selectedHistoryUrl is set before the URL text so that the watcher above sees a
                // match; the row's favicon is then stored for addSiteToServer.
                if (v instanceof HistoryItem) {
                    HistoryItem historyItem = (HistoryItem) v;
                    selectedHistoryUrl = historyItem.getUrl();
                    titleEdit.setText(historyItem.getName());
                    urlEdit.setText(selectedHistoryUrl);

                    faviconBitmap = historyItem.getFavicon();
                }

                return true;
            }
        });

        historyList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupPosition == 0) {
                    // The no-history text appears only while the group is expanded and the adapter
                    // has no rows; the collapse listener hides it again.
                    if (historyAdapter == null || historyAdapter.cursor == null || historyAdapter.cursor.getCount() == 0) {
                        noHistoryText.setVisibility(View.VISIBLE);
                    } else {
                        noHistoryText.setVisibility(View.GONE);
                    }
                }
            }
        });
        historyList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                if (groupPosition == 0) {
                    if (historyAdapter == null || historyAdapter.cursor == null || historyAdapter.cursor.getCount() == 0) {
                        noHistoryText.setVisibility(View.GONE);
                    }
                }
            }
        });
        historyList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // restartLoader is used rather than initLoader, so each new view triggers a fresh history
        // query.
        getLoaderManager().restartLoader(2, null, this);

        arguments = getArguments();

        if (null != arguments) {
            String url = arguments.getString("url");
            if (null != url) {
                // originalUrl is read back from the field right after setting it and serves the
                // bookmark duplicate check. initialUrl keeps the raw argument for the quick-link
                // check.
                urlEdit.setText(url);
                originalUrl = urlEdit.getEditableText().toString();
                initialUrl = url;
            }

            String title = arguments.getString("title");
            if (null != title) {
                titleEdit.setText(title);
                titleEdit.setSelection(titleEdit.getText().length());
            }
            String id = arguments.getString("site_id");
            if (!TextUtils.isEmpty(id)) {
                siteId = id;
            }

            // Decoding happens after the URL text is set, so the watcher has not cleared this icon
            // yet; it survives until the user changes the URL.
            faviconBytes = arguments.getByteArray("favicon");
            if (faviconBytes != null) {
                try {
                    faviconBitmap = BitmapFactory.decodeByteArray(faviconBytes, 0, faviconBytes.length);
                } catch (Throwable e) {
                    // ignoring exception
                }
            }
            isEdit = arguments.getBoolean("is_edit");
            if (isEdit) {
                arguments.getInt("backgroud_color");
            }
            // Missing keys fall back to -1 (a new bookmark) and to folder 1.
            bookmarkId = arguments.getLong("bookmark_id", -1);
            bookmarkGroupId = arguments.getLong("bookmark_group_id", 1);

            if (arguments.getBoolean("only_show_bookmark_part", false)) {
                view.findViewById(R.id.choose_item_view).setVisibility(View.GONE);
                view.findViewById(R.id.choose_item_hint_text).setVisibility(View.GONE);
            }

            // The edit flag is checked before the added flag, so if both are true the mode ends as
            // FROM_ADD_QUICKLINK.
            if (arguments.getBoolean("quicklink_edit", false)) {
                mode = FROM_EDIT_QUICKLINK;
                titleEdit.requestFocus();
            }

            if (arguments.getBoolean("quicklink_added", false)) {
                mode = FROM_ADD_QUICKLINK;
                titleEdit.requestFocus();
            }
        }

        urlEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching a field clears its validation error without consuming the event, so
                // normal editing still takes place.
                urlEdit.setError(null);
                return false;
            }
        });
        titleEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                titleEdit.setError(null);
                return false;
            }
        });

        urlEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the URL field also removes any error left on it.
                if (s.length() == 0) {
                    urlEdit.setError(null);
                }
            }
        });

        groupPartView = view.findViewById(R.id.bookmark_group_part);
        groupSpinner = (Spinner) view.findViewById(R.id.group_spinner);
        // At this point groupIds is still null, so the folder row starts hidden until the folder
        // loader returns rows.
        updateGroupPartVisibility();
        getLoaderManager().restartLoader(BOOKMARK_LOADER_ID, null, this);
        return view;
    }

    private void updateGroupPartVisibility() {
        // The folder row is shown only in bookmark mode and only once folders have been loaded.
        if (mode == FROM_BOOKMARK && groupIds != null && groupIds.size() > 0) {
            groupPartView.setVisibility(View.VISIBLE);
        } else {
            groupPartView.setVisibility(View.GONE);
        }
    }

    /**
     * Carries out the quick-link write chosen by mode. doInBackground always returns true, so in
     * add mode onPostExecute always shows the saved toast, and in edit mode it shows no toast.
     */
    private class SaveQuickLinkTask extends AsyncTask<Bundle, Void, Boolean> {
        private Context context;
        private String editedUrl;

        public SaveQuickLinkTask(Context context) {
            super();
            // The application context is kept so that the task holds no reference to the activity.
            this.context = context.getApplicationContext();
        }

        @Override
        protected Boolean doInBackground(Bundle... params) {
            if (mode == FROM_EDIT_QUICKLINK) {
                editedUrl = params[0].getString("url");
                updateSiteOnServer();
            } else {
                Bundle data = params[0];
                addSiteToServer(data.getString("url"));
            }
            return true;
        }

        /**
         * The icon is cached under the same URL before the entry is inserted. The entry gets a
         * site_id of "_" plus the current millisecond time, marked deletable and not recommended,
         * and the provider reloads from the database after the insert.
         */
        private void addSiteToServer(final String url) {
            final String title = titleEdit.getText().toString().trim();
            if (faviconBitmap != null) {
                QuickLinkIconCache.saveIcon(AppContext.getContext(), url, faviconBitmap);
            }
            BackgroundHandler.post(new Runnable() {

                @Override
                public void run() {
                    ServerSite site = new ServerSite();
                    site.site = new ServerSite.Site();
                    site.grid_type = ServerSite.GridType.SITE;
                    site.site.rec = false;
                    site.site.allow_delete = true;
                    site.recommend_app = false;
                    site.site.is_deleted = false;
                    site.site.site_id = "_" + System.currentTimeMillis();
                    site.site.name = title;
                    site.site.link_url = url;
                    site.site.link_type = 1;
                    site.from_type = 1;
                    site.site.version = 0;
                    // The new site goes at position count + 1, after the existing non-recommended
                    // entries.
                    int count = QuickLinksDbHelper.countNonRecommendedApps(context);
                    QuickLinksDbHelper.addSite(context, site, count + 1);
                    QuickLinksDataProvider
                            .getInstance(context).reloadFromDatabaseSync();
                }
            });
        }

        private void updateSiteOnServer() {
            // The values are copied into finals for the posted runnable; the row is matched by
            // siteId, taken from the "site_id" argument.
            final String id = siteId;
            final String url = editedUrl;
            final String title = titleEdit.getText().toString().trim();
            BackgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    QuickLinksDbHelper.updateSite(AppContext.getContext(), id, url, title);
                    QuickLinksDataProvider
                            .getInstance(context).reloadFromDatabaseSync();
                }
            });
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (mode != FROM_EDIT_QUICKLINK) {
                int messageId = result ? R.string.quicklink_saved : R.string.quicklink_not_saved;
                ToastUtils.makeText(context, messageId, Toast.LENGTH_LONG).show();
            }
        }

    }

    private class SaveBookmarkRunnable implements Runnable {
        private String url;
        private String title;

        private long bookmarkId;
        private long parentId;

        public SaveBookmarkRunnable(String url, String title, long bookmarkId, long parentId) {
            this.url = url;
            this.title = title;
            this.bookmarkId = bookmarkId;
            this.parentId = parentId;
        }

        @Override
        public void run() {
            Context context = AppContext.getContext();
            // For a new bookmark any existing bookmark with the URL blocks the save. For an edit
            // the check runs only when the URL changed, so re-saving an unchanged bookmark does
            // not report itself as a duplicate.
            if (bookmarkId == -1) {
                if (BookmarkUtils.isUrlBookmarked(context, url)) {
                    handler.sendEmptyMessage(SAVE_BOOKMARK_FAILED_DUE_TO_EXISTING);
                    return;
                }
                boolean ret = BookmarkUtils.addBookmark(context, false, url, title, null, parentId);
                if (!ret) {
                    handler.sendEmptyMessage(SAVE_BOOKMARK_EXCEPTION);
                } else {
                    handler.sendEmptyMessage(SAVE_BOOKMAR_OK);
                }
            } else {
                if (!TextUtils.equals(originalUrl, url)) {
                    if (BookmarkUtils.isUrlBookmarked(context, url)) {
                        handler.sendEmptyMessage(SAVE_BOOKMARK_FAILED_DUE_TO_EXISTING);
                        return;
                    }
                }
                ContentValues contentValues = new ContentValues();
                contentValues.put("title", title);
                contentValues.put("url", url);
                contentValues.put("parent", parentId);
                // The row is addressed by bookmarkId appended to the provider URI, and only
                // exactly one updated row counts as success.
                Uri uri = ContentUris.withAppendedId(BrowserHistoryProvider.ProviderUris.primaryUri, bookmarkId);

                ContentResolver resolver = context.getContentResolver();
                int ret = resolver.update(uri, contentValues, null, null);
                if (ret != 1) {
                    handler.sendEmptyMessage(SAVE_BOOKMARK_EXCEPTION);
                } else {
                    handler.sendEmptyMessage(SAVE_BOOKMAR_OK);
                }
            }
        }
    }


    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so the
     * field updates, toasts and the screen close below run there and not on the save thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SAVE_BOOKMARK_FAILED_DUE_TO_EXISTING:
                    urlEdit.requestFocus();
                    // The cursor moves to the end of the URL before the duplicate error is shown.
                    urlEdit.setSelection(urlEdit.getEditableText().length());
                    urlEdit.setError(getResources().getString(R.string.bookmark_url_already_exisit));
                    break;
                case SAVE_BOOKMARK_EXCEPTION:
                    ToastUtils.makeText(AppContext.getContext(), R.string.bookmark_not_saved, Toast.LENGTH_SHORT).show();
                    break;
                case SAVE_BOOKMAR_OK:
                    ToastUtils.makeText(AppContext.getContext(), R.string.bookmark_saved, Toast.LENGTH_SHORT).show();
                    closeFragment();
                    break;
                default:
                    break;
            }
        }
    };


    private ExpandableListView historyList;
    private HistoryAdapter historyAdapter;
    private TextView noHistoryText;
    private boolean nightMode;
    private String selectedHistoryUrl;

    /**
     * Only pages visited at least once are offered, which is why the visits column is selected.
     */
    private static final String HISTORY_WHERE_CLAUSE = "visits > 0";

    /**
     * Column order matches the indexes read in getChildView: 0 id, 1 date, 2 title, 3 url, 4
     * favicon blob, 6 bookmark flag.
     */
    private interface HistoryProjection {
        String[] COLUMNS = new String[]{
                "_id", // 0
                "date", // 1
                "title", // 2
                "url", // 3
                "favicon", // 4
                "visits", // 5
                "bookmark" // 6
        };
    }

    /**
     * A single group whose children are the rows of the history cursor; the cursor may be null
     * until the loader delivers it, and then the group has no children.
     */
    private class HistoryAdapter extends BaseExpandableListAdapter {
        private Cursor cursor;
        private Context context;
        Drawable defaultFavicon;

        HistoryAdapter(Context context, Cursor cursor) {
            this.context = context;
            this.cursor = cursor;
            defaultFavicon = BookmarkUtils.getDefaultFavicon(context);
        }

        /**
         * Swaps the cursor without closing the old one and redraws the list.
         */
        void swapCursor(Cursor c) {
            cursor = c;
            notifyDataSetChanged();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            if (cursor == null) {
                return null;
            }
            return cursor.moveToPosition(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            HistoryItem item;
            // Reuses a recycled HistoryItem when available; otherwise it builds a new one with the
            // default favicon.
            if (convertView != null && (convertView instanceof HistoryItem)) {
                item = (HistoryItem) convertView;
            } else {
                item = new HistoryItem(context, false);
                item.setPadding(item.getPaddingLeft(), item.getPaddingTop(), item.getPaddingRight(), item.getPaddingBottom());
                item.setDefaultFavicon(defaultFavicon);

            }
            // The shared cursor is repositioned for each row before its columns are read.
            cursor.moveToPosition(childPosition);

            item.setName(cursor.getString(2));
            item.setUrl(cursor.getString(3));
            if (nightMode) {
                int color = getResources()
                        .getColor(R.color.title_text_color_night);
                item.setTitleColor(color);
                item.setUrlColor(color);
            }
            // The favicon blob is decoded on every bind; a row without one gets null, so a
            // recycled view does not keep the previous row's icon.
            byte[] data = cursor.getBlob(4);
            if (data != null) {
                item.setFavicon(BitmapFactory.decodeByteArray(data, 0,
                        data.length));
            } else {

                item.setFavicon(null);
            }
            // A value of 1 in column 6 marks the row as already bookmarked.
            item.setIsBookmark(cursor.getInt(6) == 1 ? true : false);
            item.setDate(cursor.getLong(1));
            item.setHistoryId(cursor.getLong(0));

            return item;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            if (cursor == null) {
                return 0;
            }
            return cursor.getCount();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public int getGroupCount() {
            // Always one group, the quick-select header, so groupPosition is always 0 and the
            // first-header background is used.
            return 1;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            View historyHeader = convertView;
            if (historyHeader == null) {
                historyHeader = new HistoryGroupItem(context);
            }

            TextView textView = (TextView) historyHeader.findViewById(R.id.group_label);
            ImageView icon = (ImageView) historyHeader.findViewById(R.id.iv_history_header_arrow);
            icon.setVisibility(View.VISIBLE);
            textView.setText(getResources().getString(R.string.quicklink_quick_select));
            textView.setTextColor(getResources().getColor(nightMode ? R.color.history_group_header_text_color_night : R.color.history_group_header_text_color));
            if (historyHeader instanceof HistoryGroupItem) {
                HistoryGroupItem group = (HistoryGroupItem) historyHeader;
                group.setGroupPosition(groupPosition);
                if (groupPosition == 0) {
                    group.setBackgroundResource(nightMode ? R.drawable.history_header_bg_first_night : R.drawable.history_header_bg_first);
                } else {
                    group.setBackgroundResource(nightMode ? R.drawable.history_header_bg_night : R.drawable.history_header_bg);
                }
            }

            // The arrow points up while the group is expanded, with separate artwork for night
            // mode.
            int iconSrc = isExpanded ? R.drawable.history_header_arrow_up : R.drawable.history_header_arrow_down;
            int iconSrc_night = isExpanded ? R.drawable.history_header_arrow_up_night : R.drawable.history_header_arrow_down_night;
            icon.setImageResource(nightMode ? iconSrc_night : iconSrc);
            return historyHeader;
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
}
