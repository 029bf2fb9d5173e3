/*
 * Shows the contents of one bookmark folder named by the "folder_name" and "folder_uri" arguments,
 * taking the folder's id from the last segment of that uri. The list and loader 2000 are set up
 * when the view is created, with the folder uri handed to the base class. Tapping a bookmark
 * outside edit mode puts its URL into a result intent ("url_list", "set_active") and finishes the
 * host activity, the shape BrowserBookmarkFragment.onActivityResult reads. The options menu
 * renames the folder, adds a bookmark into it, or starts edit mode, and hides rename for the
 * reading-list folder.
 */
package com.mb.org.chromium.chrome.browser.bookmark;

import app.util.Logger;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.bookmark.view.SortableListView;

/**
 * 点击某一个文件夹,查看文件夹里面的内容
 * **/
public class BookmarkFolderContentFragment extends BaseBookmarkFragment{

    public static final String TAG = BookmarkFolderContentFragment.class.getName();
    private View rootView;
    private SortableListView listView;
    // 存放文件夹的名字,比如存放readInglist
    private String folderName;
    // 有数据库获取到文件夹的行
    private Uri folderUri;
    private long folderId;

    /**
     * Column 6 nonzero marks a folder and column 1 holds the URL; outside edit mode a tap on a
     * nested folder does nothing.
     */
    private class FolderItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 点击Item,获取到是否选中当前item
            CheckBox cb = (CheckBox) view.findViewById(R.id.checkbox);
            if (mAdapter == null) {
                Logger.error(TAG, "Error: current bookmark adapter is null.");
                return;
            }
            Cursor curCursor = mAdapter.getItem(position);
            if(curCursor==null){
                Logger.error(TAG, "Error: current bookmark adapter is null.");
                return;
            }
            //判断是否为文件夹
            boolean folder = curCursor.getInt(6) != 0;
            // 非编辑模式下点击文件夹不做处理
            if (!folder||mAdapter.isEditMode()) {
                // 如果是编辑模式,则直接将点击的Item设置为选中
                if (mAdapter.isEditMode()) {
                    mAdapter.toggleCheckBox(cb);
                } else {
                    // Wrapped in a one-element array because the receiver loops over "url_list".
                    String[] urlList = new String[]{curCursor.getString(1)};
                    Intent data = new Intent();
                    data.putExtra("url_list", urlList);
                    data.putExtra("set_active", true);
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * Opens the add screen limited to its bookmark part, with the target folder id so the new
     * bookmark lands in this folder.
     */
    private void addBookmarkToGroup(long groupId) {
        Intent intent = new Intent(getActivity(), AddQuickLinkOrBookmarkActivity.class);
        // 设置要显示的内容,只显示收藏的部分
        intent.putExtra("only_show_bookmark_part", true);
        intent.putExtra("bookmark_group_id", groupId);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // 获取到文件夹的名字和传递过来的uri
        Bundle args = getArguments();
        if (args != null) {
            // 获取到文件夹名字和Uri,根据这两项查询并显示书签
            String mFolderName = args.getString("folder_name");
            folderName = mFolderName;
            // "folder_uri" must be present and end in a numeric id, since ContentUris.parseId
            // reads the last path segment; a uri ending in "/7" gives folderId 7.
            folderUri = Uri.parse(args.getString("folder_uri"));
            folderId = ContentUris.parseId(folderUri);
            // An empty or missing name falls back to the generic bookmarks-management title.
            if (!TextUtils.isEmpty(mFolderName)) {
                setActionBarTitle(mFolderName);
            } else {
                setActionBarTitle(getResources().getText(R.string.bookmarks_management));
            }
            // Stays at its prior value when no arguments are given.
            forceTouch = args.getBoolean("force_touch", false);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.bookmark_group_option_menu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /*
         * 展示书签
         */
        rootView = View.inflate(getActivity().getApplicationContext(), R.layout.v6_bookmarks_management, null);
        // Consumes every touch on the root so taps on empty space do not fall through to views
        // underneath.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        listView = (SortableListView) rootView.findViewById(R.id.bookmark_list_view);
        listView.setDivider(null);
        listView.setOnItemClickListener(new FolderItemClickListener());
        listView.setOnOrderChangedListener(this);
        registerForContextMenu(listView);
        super.init(listView, rootView, folderUri);
        // Loader id 2000 keeps this list's loader separate from id 100 used by the top-level
        // bookmark page.
        getLoaderManager().restartLoader(2000, null, BookmarkFolderContentFragment.this);
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.rename_group_menu_id) {
            // Rename starts from the title currently shown, which may differ from the name passed
            // in.
            folderName = getActionBarTitle();
            renameFolder(folderId, folderName);
            return true;
        } else if (itemId == R.id.add_bookmark_menu_id) {
            // 添加书签
            addBookmarkToGroup(folderId);
            return true;
        } else if (itemId == R.id.edit_bookmark_menu_id) {
            // Edit mode falls through to return false after starting.
            startEditMode();
        }
        return false;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // 阅读列表文件夹不允许重命名
        menu.findItem(R.id.rename_group_menu_id).setVisible(!TextUtils.equals(folderName, "_readinglist_in_database_"));
        MenuItem item = menu.findItem(R.id.edit_bookmark_menu_id);
        // Edit is disabled while the list is empty; nothing here re-enables it. The item is then
        // stored in mIconMaxMenu for the base class.
        if (!hasItems()) {
            item.setEnabled(false);
        }
        mIconMaxMenu = item;
    }

}
