/*
 * The top-level bookmark page in BookmarkAndHistoryActivity's pager. Its view is built in onCreate
 * through initView, which starts loader 100; onCreateView only returns that view. A tap toggles
 * the checkbox in edit mode, opens a folder screen for result, or passes a URL to the host through
 * BookmarkActionListener; URLs chosen inside a folder return through onActivityResult and go the
 * same way. The menu creates folders, adds and edits bookmarks, and starts a full sync only after
 * incognito, sign-in and sync-switch checks, while entering and leaving edit mode turns the host
 * pager's swiping off and on.
 */
package com.mb.org.chromium.chrome.browser.bookmark;

import app.util.Logger;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Toast;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.bookmark.view.SortableListView;
import com.mb.org.chromium.chrome.browser.signin.AccountUtils;

import app.analytics.AnalyticsReporter;
import app.browser.BookmarkUtils;
import syncbase.SyncListener;
import mb.jalteria.common.util.ToastUtils;
import mb.jalteria.common_business.app.Common;
import mb.jalteria.common_business.provider.BrowserHistoryProvider;
import mb.jalteria.common_business.provider.KvPrefs;
import app.bookmark.sync.BookmarkSyncManager;

public class BrowserBookmarkFragment extends BaseBookmarkFragment  implements View.OnClickListener {

    private static final String TAG = BrowserBookmarkFragment.class.getName();

    private View rootView;
    private SortableListView listView;
    private BookmarkActionListener actionListener;

    private class BrowserItemClickListener implements AdapterView.OnItemClickListener {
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
            // 在编辑模式下禁止打开文件夹
            if (mAdapter.isEditMode()) {
                // 如果是编辑模式,则直接将点击的Item设置为选中
                mAdapter.toggleCheckBox(cb);
            } else {
                //判断是否为文件夹
                boolean folder = curCursor.getInt(6) != 0;
                // Column 6 nonzero marks a folder; column 1 holds the URL.
                if (folder) {
                    openFolder(curCursor);
                } else {
                    // 只有没有编辑的时候才能点击
                    String url = curCursor.getString(1);
                    if(getActivity()!=null&& getActivity() instanceof BookmarkAndHistoryActivity){
                        ((BookmarkAndHistoryActivity)getActivity()).setFolderOpened(true);
                    }
                    actionListener.openUrlInNewTab(url);
                }
            }
        }
    }

    // 打开文件夹
    private void openFolder(Cursor cursor) {
        // Column 2 is the name and column 0 the row id; an id of 7 becomes secondaryUri with "/7"
        // appended, which BookmarkFolderContentFragment parses back into folderId 7.
        String folderName = cursor.getString(2);
        // 将文件夹的id拼接到uri后面,查询multiple items
        long id = cursor.getLong(0);
        Uri u = ContentUris.withAppendedId(BrowserHistoryProvider.ProviderUris.secondaryUri, id);
        Intent intent = new Intent(getActivity(), BookmarkContentActivity.class);
        Bundle args = new Bundle();
        args.putString("type", "load_folder_content");
        args.putString("folder_name", folderName);
        // 将链接传递过去
        args.putString("folder_uri", u.toString());
        args.putBoolean("force_touch", forceTouch);
        intent.putExtras(args);
        startActivityForResult(intent, BookmarkUtils.REQUEST_CODE_FOLDER);
    }

    /** 书签页面统计 **/
    private void trackClick(String position){
        AnalyticsReporter.reportEventWithParam("click_bookmark", "position", position);
    }

    /**
     * Inflated with the application context and no parent because it runs from onCreate, before
     * any container exists; onCreateView later returns this same view.
     */
    void initView(){
        LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.v6_bookmarks_management, null, false);
        listView = (SortableListView) rootView.findViewById(R.id.bookmark_list_view);
        listView.setDivider(null);
        listView.setOnItemClickListener(new BrowserItemClickListener());
        listView.setOnOrderChangedListener(this);
        registerForContextMenu(listView);
        super.init(listView, rootView, null);
        // Loader id 100; the folder screen uses 2000.
        getLoaderManager().restartLoader(100, null, BrowserBookmarkFragment.this);
        // 获取到添加登陆之后的界面
        rootView.findViewById(R.id.to_sign_in).setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only folder-screen results are handled; a missing intent or missing "url_list" returns
        // quietly.
        if (requestCode == BookmarkUtils.REQUEST_CODE_FOLDER) {
            if (data != null) {
                String [] urls = data.getStringArrayExtra("url_list");
                if (urls == null) {
                    return;
                }
                // 如果设置为当前的
                boolean newTab = data.getBooleanExtra("set_active", true);

                // Either value of "set_active" passes each URL, in array order, to
                // openUrlInNewTab.
                if(newTab){
                    for(String url:urls){
                        // 在新的标签页中打开
                        actionListener.openUrlInNewTab(url);
                    }
                }else{
                    for(String url:urls){
                        actionListener.openUrlInNewTab(url);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Opens sign-in and reports both the sign-in impression and a bookmark click.
        if (view.getId() == R.id.to_sign_in) {
            AccountUtils.startSignInActivity(getActivity());
            AnalyticsReporter.reportEventWithParam("imp_sign_in", "from" , "bookmark_login");
            trackClick("sign_in");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // 初始化书签
        if (actionListener == null && getActivity() instanceof BookmarkAndHistoryActivity) {
            actionListener = ((BookmarkAndHistoryActivity) getActivity());
        }
        // Building the view here means rootView exists before onCreateView and onResume read it.
        initView();
        AnalyticsReporter.reportEvent("imp_bookmark");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.bookmark_page_option_menu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView;
    }

    /**
     * 配置点击事件
     * **/
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.add_group_menu_id) {
            // 添加文件夹
            createNewFolder();
            trackClick("new_folder");
        } else if (itemId == R.id.add_bookmark_menu_id) {
            addBookmark();
            trackClick("add");
        } else if (itemId == R.id.edit_bookmark_menu_id) {
            startEditMode();
            trackClick("edit");
        } else if(itemId==R.id.sync_bookmark_menu_id){
            // Checks run in order: incognito blocks sync, then a signed-out user is sent to
            // sign-in, then a signed-in user with the sync switch off gets a toast.
            if (Common.getIncognitoMode()) {
                // 提示当前模式为隐私模式,不能同步
                ToastUtils.makeText(getActivity(), R.string.tip_sync_disabled_by_incognito, Toast.LENGTH_LONG).show();
                return true;
            }
            if(AccountUtils.isSignedIn(getActivity())){
                // 展示书签和开关按钮打开,才能触发同步书签
                if(!KvPrefs.isSwitchSyncBookmark()){
                    // 在开关按钮没打开的时候点击无效
                    ToastUtils.makeText(getActivity(),R.string.tip_sync_switch_off,Toast.LENGTH_LONG).show();
                    return true;
                }
                // The listener removes itself on success or failure so repeated taps do not pile
                // up listeners, and checks getActivity because the fragment may be detached when
                // sync ends.
                BookmarkSyncManager.getInstance().addListener(new SyncListener(){
                    @Override
                    public void onSyncFailed() {
                        // 移除监听
                        BookmarkSyncManager.getInstance().removeListener(this);
                        // 友好提示
                        if(getActivity()!=null){
                            ToastUtils.makeText(getActivity(),R.string.sync_bookmark_fail_retry,Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onSyncSucceeded() {
                        // 同步完毕之后移除
                        BookmarkSyncManager.getInstance().removeListener(this);
                        if(getActivity()!=null){
                            ToastUtils.makeText(getActivity(),R.string.sync_bookmark_succeed,Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onSyncStarted() {

                    }
                });
                // The listener is registered before the sync is triggered so a fast completion is
                // not missed.
                BookmarkSyncManager.getInstance().triggerFullSync();
            }else{
                // 登陆
                AccountUtils.startSignInActivity(getActivity());
                AnalyticsReporter.reportEventWithParam("imp_sign_in", "from", "bookmark_sync");
            }
            trackClick("sync");
        }else{
            // Unhandled items go to the base class; every handled branch returns true.
            return  super.onOptionsItemSelected(menuItem);
        }
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.edit_bookmark_menu_id);

        // The edit item may be missing from the menu, so null is guarded here; updateMenuState
        // runs only once the adapter exists.
        if (!hasItems() && item != null) {
            item.setEnabled(false);
        }
        mIconMaxMenu = item;
        if (mAdapter != null) {
            updateMenuState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume so the sign-in tip disappears after returning from a successful
        // sign-in.
        if(AccountUtils.isSignedIn(getActivity())){
            rootView.findViewById(R.id.tip_sign_in_container).setVisibility(View.GONE);
        }else{
            rootView.findViewById(R.id.tip_sign_in_container).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 将当前界面禁止滑动
     * **/
    @Override
    public void startEditMode() {
        // Passing true turns pager swiping off; the host is cast to BookmarkAndHistoryActivity
        // whenever the fragment is attached.
        super.startEditMode();
        // 在这儿禁止activty滑动
        if(getActivity()!=null){
            ((BookmarkAndHistoryActivity)getActivity()).setViewPagerScrollable(true);
        }
    }

    /**
     * 取消多选了,允许该界面滑动
     * **/
    @Override
    public void finishEditMode() {
        // 页面重新可以进行滑动了
        super.finishEditMode();
        // 在这儿恢复activity滑动
        if(getActivity()!=null){
            ((BookmarkAndHistoryActivity)getActivity()).setViewPagerScrollable(false);
        }
    }

    /** Folders open on their own screen (BookmarkContentActivity), so this page never shows one. */
    public boolean isInFolder() {
        return false;
    }

    /**
     * Does nothing; with isInFolder always false the host's back press finishes instead of calling
     * this.
     */
    public void exitFolder() {
    }
}
