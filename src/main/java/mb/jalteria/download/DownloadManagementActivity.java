/*
 * Hosts a four-tab download manager: a downloads page for all tasks, plus video, image and music
 * pages for finished files. A DownloadManager2 listener feeds these pages; it is registered in
 * onCreate and removed in onDestroy. The first full list is split on a serial background thread
 * and applied to every page on the UI thread. Later progress updates go to the downloads page, and
 * each finished non-private item joins at most one media page. A long press opens an action mode,
 * and a non-null actionModeView is what every selection method treats as edit mode. Deletion
 * passes through a confirmation dialog and then an AsyncTask that removes tasks by task id.
 */
package mb.jalteria.download;

import app.compat.AppAlertDialog;
import app.context2.AppContext;
import app.download.util.DownloadActions;
import app.download.util.FileTypeUtils;
import app.download3.DownloadItem;
import app.privacy2.PrivateFolderHelper;
import app.privacy2.ViewSwitchAnimator;
import app.thread.BackgroundTasks;
import app.util.Logger;
import app.util.MainThread;

import android.app.Fragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import download.DownloadDeleter;

import app.downloads.DownloadManager2;

import mb.jalteria.download2.ui.DownloadPage;
import mb.jalteria.download2.ui.DownloadPageFactory;
import mb.jalteria.download2.ui.DownloadPagerHost;

import actionmode.ActionMode2;
import actionmode.ActionModeWidget;

import mb.jalteria.common_business.provider.KvPrefs;
import mb.jalteria.download2.ui.EditableDownloadList;
import mb.jalteria.download2.ui.DownloadViewPager;
import mb.support.internal.widget.ActionBarContainer;
import mb.support.internal.widget.ActionBarContextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import base.BaseActivity;

public class DownloadManagementActivity extends BaseActivity implements EditableDownloadList.OnItemActionListener {


    /**
     * Root of the refresh guide overlay. It is non-null only while the guide is showing, and
     * onBackPressed relies on that to decide whether back closes the guide or the activity.
     */
    private View guideView;
    /**
     * The two animated images inside the guide. hideRefreshGuide needs both of them, as well as
     * guideView, before it resets anything.
     */
    private View handsPicView;
    private View downPicView;
    /**
     * Window decor view the guide is attached to, so the overlay covers the whole window rather
     * than only the content area.
     */
    private ViewGroup guideContainer;

    public DownloadTabLayout tabLayout;

    /**
     * Created once in onCreate and reused for every edit-mode session that onItemLongClick starts.
     */
    public DownloadActionModeCallback actionModeCallback;
    /**
     * The pager seen through its host interface. Each listener callback and selection method reads
     * pages through it, so it has to be assigned before registerListener runs.
     */
    public DownloadPagerHost pagerHost;

    public int getLayoutResId() {
        return R.layout.download_management_layout;
    }

    @Override
    protected boolean isHomeEnabled() {
        return true;
    }

    /**
     * Set in onCreateActionMode and cleared in onDestroyActionMode. Null means the activity is not
     * in edit mode.
     */
    private ActionModeWidget actionModeView = null;
    private ActionMode2 actionMode = null;

    /**
     * Parallel lists with the same index order: downloads, video, image, music. That order is also
     * the tab order.
     */
    public List<DownloadPage> pageList = new ArrayList<>();
    public List<Fragment> fragmentList = new ArrayList<>();


    /**
     * An IllegalStateException from adding the listener or starting the manager is only printed.
     * The guide check still runs, so the screen opens even when the manager refuses.
     */
    public void registerListener() {
        try {
            DownloadManager2.getInstance().addListener(downloadListener);
            DownloadManager2.getInstance().start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        showRefreshGuide();
    }

    public void unregisterListener() {
        DownloadManager2.getInstance().removeListener(downloadListener);
    }

    public void initPages() {
        // The guard keeps a second call from appending a second set of four pages.
        if (fragmentList.isEmpty()) {
            DownloadPage downPage = DownloadPageFactory.createDownloadPage(this, null);
            DownloadPage videoPage = DownloadPageFactory.createVideoPage(this, null);
            DownloadPage imagePage = DownloadPageFactory.createImagePage(this, null);
            DownloadPage musicPage = DownloadPageFactory.createMusicPage(this, null);

            pageList.add(downPage);
            pageList.add(videoPage);
            pageList.add(imagePage);
            pageList.add(musicPage);

            fragmentList.add(downPage.getFragment());
            fragmentList.add(videoPage.getFragment());
            fragmentList.add(imagePage.getFragment());
            fragmentList.add(musicPage.getFragment());
        }
    }

    @Override
    public void onBackPressed() {
        // While the guide is up, back closes only the guide. The next back press then leaves the
        // activity.
        if (guideView != null) {
            hideRefreshGuide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());

        DownloadViewPager pager = (DownloadViewPager) findViewById(R.id.download);

        // 初始化下载页面
        initPages();
        pager.setListData(pageList);
        pagerHost = pager;
        pager.setOnActionListener(this);
        pager.setOffscreenPageLimit(fragmentList.size());

        pager.setAdapter(new DownloadViewPager.PageAdapter(getFragmentManager(), fragmentList));
        tabLayout = (DownloadTabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(pager, 0);
        // Switching tabs ends any edit session, because selections belong to the page that was
        // current when they were made.
        tabLayout.setOnTabSelectListener(new DownloadTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                if (actionMode != null) {
                    actionMode.finish();
                }
            }
        });

        // The callback constructor resets actionModeView, so the activity starts outside edit
        // mode. registerListener comes last because its callbacks need pagerHost to be set.
        actionModeCallback = new DownloadActionModeCallback(this);
        registerListener();

        applyEditModeColors();
    }

    /**
     * Pre-styles the contextual and split action bars with the edit-mode color and bottom height,
     * so the bars already carry these colors when an action mode appears.
     */
    private void applyEditModeColors() {
        int editModeColor = getResources().getColor(R.color.edit_mode_color);
        ColorDrawable editModeColorDrawable = new ColorDrawable(editModeColor);

        ActionBarContextView actionBarContextView = (ActionBarContextView) findViewById(R.id.
                mb_support__action_context_bar);
        if (actionBarContextView != null) {
            actionBarContextView.setNoSplitMenuHeight(getResources().getDimensionPixelSize(R.dimen.edit_mode_bottom_height));
            actionBarContextView.setSplitBackground(editModeColorDrawable);
            actionBarContextView.setBackgroundColor(getResources().getColor(R.color.download_list_bg));
        }

        ActionBarContainer splitActionBar = (ActionBarContainer) findViewById(R.id.
                mb_support__split_action_bar);
        if (splitActionBar != null) {
            splitActionBar.setPrimaryBackground(editModeColorDrawable);
            splitActionBar.setSplitBackground(editModeColorDrawable);
        }

        TextView titleTextView = (TextView) findViewById(mb.jalteria.ui.R.id.mb_support__action_bar_title);
        titleTextView.setTextColor(getResources().getColor(mb.jalteria.ui.R.color.action_title_color));
    }


    /**
     * Unregistering stops the long-lived manager from calling into this destroyed activity.
     * hideRefreshGuide resets the guide animation if the guide is still showing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterListener();
        hideRefreshGuide();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Overwrites the saved fragment state with null under the framework's keys. A re-created
        // activity therefore builds fresh pages through initPages instead of having the framework
        // restore the old fragments.
        outState.putParcelable("android:support:fragments", null);
        outState.putParcelable("android:fragments", null);
    }

    /**
     * Does nothing outside edit mode. Selection is keyed by getTaskId(), the same value
     * deleteDownloads collects as download ids.
     */
    public void toggleItemSelection(DownloadItem item) {
        if (actionModeView == null) {
            return;
        }
        if (pagerHost.getCurrentPage().isItemSelected(item.getTaskId())) {
            pagerHost.getCurrentPage().deselectItem(item.getTaskId());
        } else {
            pagerHost.getCurrentPage().selectItem(item.getTaskId());
        }

        actionModeCallback.updateDeleteButton();
    }

    private boolean isAllSelected() {
        return pagerHost.getCurrentPage().isAllSelected();
    }

    /**
     * The label names the action a tap would take. With every item selected it offers "select
     * none"; otherwise it offers "select all".
     */
    public void updateSelectAllButton() {
        if (actionModeView == null) {
            return;
        }

        if (isAllSelected()) {
            actionModeView.setButtonText(android.R.id.button2, R.string.download_btn_select_none);
        } else {
            actionModeView.setButtonText(android.R.id.button2, R.string.download_btn_select_all);
        }
    }

    /**
     * Bridges ActionMode2 events to the pager. It enters edit mode on create and exits on destroy,
     * and it keeps the delete item enabled only while something on the current page is selected.
     */
    private class DownloadActionModeCallback implements ActionMode2.ActionModeCallback {
        private final DownloadManagementActivity activity;
        private MenuItem deleteMenuItem;

        public DownloadActionModeCallback(DownloadManagementActivity activity) {
            this.activity = activity;

            actionModeView = null;
        }

        /**
         * The argument is the current state, not the wanted one. Passing false selects all items
         * and relabels the button to "select none"; passing true clears the selection. The title
         * and delete button are then refreshed to match.
         */
        private void applySelectAll(boolean allSelected) {
            if (!allSelected) {
                pagerHost.getCurrentPage().selectAll();
                actionModeView.setButtonText(android.R.id.button2, R.string.download_btn_select_none);
            } else {
                pagerHost.getCurrentPage().deselectAll();
                actionModeView.setButtonText(android.R.id.button2, R.string.download_btn_select_all);
            }

            updateEditModeTitle();
            updateDeleteButton();
        }

        @Override
        public boolean onCreateActionMode(ActionMode2 actionMode, Menu menu) {
            // Stored before anything else so updateEditModeTitle can set titles during this same
            // session.
            DownloadManagementActivity.this.actionMode = actionMode;
            String titleString = getTitleText();
            if (!TextUtils.isEmpty(titleString)) {
                actionMode.setTitle(titleString);
            }

            activity.getMenuInflater().inflate(R.menu.download_edit_mode_menu, menu);
            // Cached for updateDeleteButton. toggleItemSelection calls that method only after
            // actionModeView is set below, which happens after this line, so the menu item exists
            // by then.
            deleteMenuItem = menu.findItem(R.id.delete_download);

            // button1 and button2 on this widget act as the cancel and select-all controls that
            // onActionItemClicked handles.
            actionModeView = (ActionModeWidget) actionMode;
            if (actionModeView != null) {
                actionModeView.setButtonText(android.R.id.button1, android.R.string.cancel);
                actionModeView.setButtonText(android.R.id.button2, R.string.download_btn_select_all);

                // Post the action bar styling to the end of the message queue
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        styleEditModeActionBar();
                    }
                });
            }
             pagerHost.enterEditMode();
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode2 actionMode, Menu menu) {
            // False reports that the menu was not changed, since nothing in it depends on later
            // state.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode2 actionMode, MenuItem item) {
            int itemId = item.getItemId();

            // The current selection is read and handed to the dialog, which keeps its own
            // reference. The edit mode then ends while the dialog is still open, and the dialog's
            // confirm handler calls finish again only if the mode reference is non-null.
            if (itemId == R.id.delete_download) {
                activity.showDeleteConfirmDialog(actionMode, true, pagerHost.getSelectedDataList());
                actionMode.finish();

            } else if (itemId == android.R.id.button1) {
                actionMode.finish();

            } else if (itemId == android.R.id.button2) {
                // isAllSelected is read before the toggle, so a fully selected page gets cleared
                // and any other page gets fully selected.
                applySelectAll(isAllSelected());
            }

            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode2 actionMode) {
            // Clearing both fields makes the item click handlers fall back to normal behaviour and
            // turns the selection helpers into no-ops.
            pagerHost.exitEditMode();

            actionModeView = null;
            DownloadManagementActivity.this.actionMode = null;
        }

        protected final String getTitleText() {
            return getResources().getString(R.string.common_business_v5_edit_mode_title_empty);
        }

        /**
         * Recounts the current page's selection each time. Deselecting the last item gives a
         * length of 0 and greys out delete, and selecting one item re-enables it.
         */
        public void updateDeleteButton() {
            int length = pagerHost.getCurrentPage().getSelectedDataList().size();

            if (length > 0) {
                deleteMenuItem.setEnabled(true);
            } else {
                deleteMenuItem.setEnabled(false);
            }
        }
    }

    /**
     * With 0 selected, the plain empty-title string is used. Otherwise a plural pattern is chosen
     * by count and formatted with the same count; for example, 3 selected picks the "other"-style
     * form and inserts 3.
     */
    private void updateEditModeTitle() {
        if (actionMode == null) {
            return;
        }
        int count = pagerHost.getCurrentPage().getSelectedDataList().size();
        final String titleString;
        if (count == 0) {
            titleString = String.format(getResources().getString(R.string.common_business_v5_edit_mode_title_empty), count);
        } else {
            String pattern =
                    getResources().getQuantityString(R.plurals.common_business_v5_edit_mode_title, count);
            titleString = String.format(pattern, count);
        }
        actionMode.setTitle(titleString);
    }

    @Override
    public boolean onItemClick(int position, DownloadItem item, View v) {
        // The click is reported on every tap, in or out of edit mode, with the name of the visible
        // page.
        DownloadActions.report("click_files", pagerHost.getCurrentPage().getPageName(),this);
        if (actionModeView != null) {
            toggleItemSelection(item);
            updateSelectAllButton();
            updateEditModeTitle();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onItemLongClick(int position, DownloadItem item, View v) {
        // Only the first long press starts edit mode. toggleItemSelection then acts only if
        // onCreateActionMode has already set actionModeView during startActionMode. A long press
        // while editing simply toggles the item.
        if (actionModeView == null) {
            startActionMode(actionModeCallback);
        }
        toggleItemSelection(item);
        updateEditModeTitle();
        updateSelectAllButton();
        return true;
    }

    /**
     * All three views are needed before the guide is reset. Setting guideView to null makes a
     * second call do nothing and returns back-key handling to the default.
     */
    public void hideRefreshGuide() {
        if (guideView != null && downPicView != null && handsPicView != null) {
            ViewSwitchAnimator.resetViews(guideView, downPicView, handsPicView);
            guideView.setClickable(false);
            guideView = null;
        }
    }

    private void showRefreshGuide() {
        // The flag is cleared before the guide appears, so the guide shows at most once even if
        // the user leaves without tapping it.
        if (KvPrefs.isDownListRefreshGuide()) {
            KvPrefs.dismissDownListRefreshGuide();

            guideView = View.inflate(DownloadManagementActivity.this, R.layout.refresh_guide_layout, null);
            handsPicView = guideView.findViewById(R.id.hands_pic);
            downPicView = guideView.findViewById(R.id.down_pic);
            guideContainer = (ViewGroup) (getWindow().getDecorView());
            guideContainer.addView(guideView);

            ViewSwitchAnimator.playSwitchAnimation(guideView, downPicView, handsPicView);

            // A tap anywhere on the overlay dismisses it, just as the back key does.
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideRefreshGuide();
                }
            });
        }
    }

    /**
     * Uses the application context, so this static helper can run on the background thread without
     * an activity reference.
     */
    private static void deleteDownloadFiles(ArrayList<Integer> downloadIds, boolean deleteFile) {
        DownloadManager2.getInstance().deleteTasks(AppContext.getContext(), downloadIds, deleteFile);
    }

    private static class DeleteDownloadsTask extends AsyncTask<Void, Void, Void> {

        private boolean deleteFiles;
        private ArrayList<Integer> downloadIds;
        private Runnable callback;

        DeleteDownloadsTask(boolean deleteFiles, Runnable callback, ArrayList<Integer> downloadIds) {
            this.deleteFiles = deleteFiles;
            this.downloadIds = downloadIds;
            this.callback = callback;
        }

        /**
         * With an empty id list, neither the manager nor DownloadDeleter is called. Otherwise the
         * tasks are deleted first and DownloadDeleter then gets the same ids as an array.
         */
        @Override
        protected Void doInBackground(Void... params) {
            if (downloadIds.size() <= 0) {
                return null;
            }

            deleteDownloadFiles(downloadIds, deleteFiles);
            DownloadDeleter.onDownloadsDeleted(downloadIds.toArray(new Integer[0]));
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (callback != null) {
                callback.run();
            }
        }
    }

    public void showDeleteConfirmDialog(final ActionMode2 actionMode, final boolean allowDeleteFile, final List<DownloadItem> list) {
        // A null or empty list shows no dialog at all.
        if (list == null || list.size() <= 0) {
            return;
        }
        View customView = View.inflate(this, R.layout.dialog_content_view, null);
        final CheckBox checkBox = (CheckBox) customView.findViewById(R.id.checkbox);
        checkBox.setText(getResources().getString(R.string.download_dialog_confirm_delete_checkbox_message));

        final String message;
        // With more than one item, the count is passed twice: once to choose the plural form and
        // once as the format argument. For example, 5 items selects the form for 5 and prints 5. A
        // single item uses a fixed sentence.
        if (list.size() > 1) {
            message = getResources().getQuantityString(R.plurals.download_dialog_confirm_delete_downloads_message, list.size(), list.size());
        } else {
            message = getString(R.string.download_dialog_confirm_delete_the_download_item_message);
        }

        TextView textView = (TextView) customView.findViewById(R.id.download_delete_dialog_message);
        textView.setText(message);
        AppAlertDialog.AppAlertDialogBuilder builder = new AppAlertDialog.AppAlertDialogBuilder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setIconAttribute(android.R.attr.alertDialogIcon);

        builder.setNegativeButtonResId(android.R.string.cancel, null)
                .setPositiveButtonResId(R.string.download_list_open_xl_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (actionMode != null) {
                            actionMode.finish();
                        }

                        // When the checkbox is hidden (allowDeleteFile false), files are always
                        // deleted. When it is shown, files go only if it is checked. For example,
                        // allowDeleteFile true and unchecked passes false, so only the tasks are
                        // removed.
                        deleteDownloads(!allowDeleteFile || checkBox.isChecked(), list);
                    }
                });

        builder.setView(customView);

        // The checkbox is hidden after setView but before show, so the dialog never displays it
        // when file deletion is not offered.
        if (!allowDeleteFile) {
            checkBox.setVisibility(View.GONE);
        }

        builder.show();
    }

    public void deleteDownloads(boolean deleteFile, List<DownloadItem> deleteItems) {
        // Ids are collected in list order from getTaskId, the same key the pages use for
        // selection. The report callback reads the current page when the task finishes, not when
        // deletion started.
        if (pagerHost != null && deleteItems != null && deleteItems.size() != 0) {
            final ArrayList<Integer> downloadIds = new ArrayList<>();
            for (DownloadItem item : deleteItems) {
                downloadIds.add(item.getTaskId());
            }
            (new DeleteDownloadsTask(deleteFile, new Runnable() {
                public void run() {
                    DownloadActions.report("delete", pagerHost.getCurrentPage().getPageName(), DownloadManagementActivity.this);
                }
            }, downloadIds)).execute();
        }
    }

    /**
     * Called from the posted runnable in onCreateActionMode. By then the context bar holds the
     * cancel, select-all and title views whose colors are set here.
     */
    private void styleEditModeActionBar() {
        View sABarContextView = findViewById(R.id.mb_support__action_context_bar);
        if (sABarContextView != null) {
            int primaryColor = getResources().getColor(R.color.download_progressbar_color);
            final TextView allView = (TextView) sABarContextView.findViewById(android.R.id.button2);
            allView.setTextColor(primaryColor);

            TextView cancel = (TextView) sABarContextView.findViewById(android.R.id.button1);
            cancel.setTextColor(primaryColor);

            TextView title = (TextView) sABarContextView.findViewById(android.R.id.title);
            title.setTextColor(getResources().getColor(R.color.action_title_color));
        }
    }

    /**
     * This is a field initializer, so it exists before onCreate calls registerListener. Each
     * callback writes to pages through pagerHost.
     */
    private DownloadManager2.DownloadListener2 downloadListener = new DownloadManager2.DownloadListener2() {

                @Override
                public void onDownloadCreated(int downloadId, long speed,
                                              long totalSize, long currentSize, String fileName,
                                              String absolutePath, boolean userVisible, boolean mediaData) {
                    // A new task is added only to the downloads page. Media pages receive it later
                    // through onDownloadComplete. The absolute path is stored in the mime-type
                    // field, which the private-folder checks later read.
                    DownloadItem download = new DownloadItem();
                    // Negative speeds are stored as 0.
                    if (speed < 0) {
                        speed = 0;
                    }
                    download.setTaskId(downloadId);
                    download.setSpeed(speed);
                    download.setTotalBytes(totalSize);
                    download.setCurrentBytes(currentSize);
                    download.setState(1);
                    download.setFileName(fileName);
                    download.setMimeType(absolutePath);
                    download.setVisible(mediaData);
                    pagerHost.getDownloadPage().addItem(download);
                }

                @Override
                public void onListLoaded(List<DownloadItem> downloads) {
                    // A null or empty list leaves all pages as they were. Otherwise the split runs
                    // on a serial background executor, so two loads cannot interleave, and the
                    // results reach the pages together on the UI thread.
                    if (downloads != null && downloads.size() > 0) {
                        BackgroundTasks.postSerial(new Runnable() {
                            @Override
                            public void run() {
                                final List<DownloadItem> videoDatas = new ArrayList<>();
                                final List<DownloadItem> imageDatas = new ArrayList<>();
                                final List<DownloadItem> musicDatas = new ArrayList<>();
                                final List<DownloadItem> otherDatas = new ArrayList<>();
                                // Unfinished items go only to the downloads page. Finished items
                                // inside the private folder reach no page. Other finished items go
                                // to the downloads page and to at most one media page. For
                                // example, one running, one finished video and one private file
                                // give two download rows and one video row.
                                for (DownloadItem item : downloads) {
                                    if (!item.isCompleted()) {
                                        otherDatas.add(item);
                                    } else {
                                        if (item.isCompleted()) {
                                            if (!PrivateFolderHelper.isInFolder(item.getMimeType())) {
                                                otherDatas.add(item);
                                                if (FileTypeUtils.isVideoMimeType(item.getLocalPath()) || FileTypeUtils.isHlsMimeType(item.getLocalPath())) {
                                                    videoDatas.add(item);
                                                } else if (FileTypeUtils.isImageMimeType(item.getLocalPath())) {
                                                    imageDatas.add(item);
                                                } else if (FileTypeUtils.isAudioMimeType(item.getLocalPath())) {
                                                    musicDatas.add(item);
                                                }
                                            }
                                        }
                                    }
                                }
                                // Each media list is sorted by DownloadItem's own ordering. The
                                // downloads list keeps the order the manager delivered.
                                Collections.sort(videoDatas);
                                Collections.sort(imageDatas);
                                Collections.sort(musicDatas);
                                MainThread.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        pagerHost.getDownloadPage().setItems(otherDatas);
                                        pagerHost.getVideoPage().setItems(videoDatas);
                                        pagerHost.getImagePage().setItems(imageDatas);
                                        pagerHost.getMusicPage().setItems(musicDatas);
                                    }
                                });
                            }
                        });
                    }
                }

                @Override
                public void onListChanged(List<DownloadItem> downloads) {
                    // The delivered list is not used. The downloads page just redraws its current
                    // data.
                    refreshDownloadPage();
                }

                @Override
                public void onItemRemoved(DownloadItem download) {
                    // Removal can leave only selected items on the page, so the select-all label
                    // is refreshed afterwards.
                    pagerHost.getDownloadPage().removeItem(download);
                    updateSelectAllButton();

                }

                @Override
                public void onWaiting(int downloadId, int status, long totalSize, long currentSize, long speed) {
                    Logger.debug("MintBrowserDownload", "DownloadManagementActivity2 status_waiting");
                    pagerHost.getDownloadPage().updateProgress(downloadId, status, totalSize, currentSize, speed);
                }

                @Override
                public void onDownloading(int downloadId, int status, long totalSize, long currentSize, long speed) {
                    Logger.debug("MintBrowserDownload", "DownloadManagementActivity2 status_downloading");
                    pagerHost.getDownloadPage().updateProgress(downloadId, status, totalSize, currentSize, speed);
                }

                @Override
                public void onPaused(int downloadId, int status, long totalSize, long currentSize, long speed) {
                    Logger.debug("MintBrowserDownload", "DownloadManagementActivity2 status_pause");
                    pagerHost.getDownloadPage().updateProgress(downloadId, status, totalSize, currentSize, speed);
                }

                @Override
                public void onError(int errorCode, int downloadId, int status, long totalSize, long currentSize, long speed) {
                    Logger.debug("MintBrowserDownload", "DownloadManagementActivity2 status_error" + status);
                    pagerHost.getDownloadPage().updateProgress(downloadId, status, totalSize, currentSize, speed);
                }

                @Override
                public void onComplete(int downloadId, int status, long totalSize, long currentSize, long speed) {
                    Logger.debug("MintBrowserDownload", "DownloadManagementActivity2 status_complete");
                    // Completion updates the downloads page row and may also add the item to a
                    // media page.
                    onDownloadComplete(downloadId, status, totalSize, currentSize, speed);
                }

                @Override
                public void onDeleted(int downloadId) {
                    // A finished item can appear on both the downloads page and a media page, so
                    // every page is asked to remove the id.
                    for (DownloadPage page : pagerHost.getAllPage()) {
                        page.removeById(downloadId);
                    }
                }
            };

    public void refreshDownloadPage() {
        // The null check lets this run safely if a change arrives before onCreate has assigned the
        // pager.
        if (pagerHost != null) {
            pagerHost.getDownloadPage().notifyDataChanged();
        }
    }


    /**
     * The page item is looked up by the downloadId argument, and nothing happens if the
     * downloads page lacks it. Private-folder items are hidden and never reach a media page. Other
     * items go to index 0 of at most one media page, so the newest shows first.
     */
    public void onDownloadComplete(int downloadId, int status, long totalSize, long currentSize, long speed) {
        DownloadItem item = pagerHost.getDownloadPage().getItem(downloadId);
        if (item == null) {
            return;
        }
        item.setState(status);
        item.setTotalBytes(totalSize);
        item.setCurrentBytes(currentSize);
        item.setSpeed(speed);
        boolean inPrivateFolder = PrivateFolderHelper.isInFolder(item.getMimeType());
        //Hide private folder file
        if (inPrivateFolder) {
            pagerHost.getDownloadPage().hideItem(item);
        }

        // The downloads page is redrawn whether or not the item was hidden. Only after that does
        // the private-folder case return early.
        pagerHost.getDownloadPage().notifyDataChanged();
        if (inPrivateFolder) {
            return;
        }
        if (FileTypeUtils.isImageMimeType(item.getLocalPath())) {
            pagerHost.getImagePage().insertItem(0, item);
        } else if (FileTypeUtils.isVideoMimeType(item.getLocalPath()) || FileTypeUtils.isHlsMimeType(item.getLocalPath())) {
            pagerHost.getVideoPage().insertItem(0, item);
        } else if (FileTypeUtils.isAudioMimeType(item.getLocalPath())) {
            pagerHost.getMusicPage().insertItem(0, item);

        }
        // A new row on a media page can change whether all items are selected, so the select-all
        // label is re-evaluated.
        updateSelectAllButton();
    }

}
