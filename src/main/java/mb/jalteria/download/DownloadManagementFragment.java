/*
 * Shows downloads on four pager pages (all, video, image, music) with a matching tab row, kept in
 * step with DownloadManager2 by one listener added in onCreateView and removed in onDestroyView.
 * The loaded list is sorted into pages on a background queue and handed over on the UI thread.
 * Later progress callbacks update the all page, and completion also copies the item onto its type
 * page. Long-press starts an edit mode, built from ViewStubs, whose selection and deletion act on
 * the current page; deletion runs in an AsyncTask after a confirm dialog. A one-time guide overlay
 * appears when the fragment becomes visible.
 */
package mb.jalteria.download;

import android.app.Fragment;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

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

import download.DownloadDeleter;

import app.downloads.DownloadManager2;

import mb.jalteria.download2.ui.DownloadPage;
import mb.jalteria.download2.ui.DownloadPageFactory;
import mb.jalteria.download2.ui.DownloadPagerHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mb.jalteria.common_business.fragment.BaseFragment;
import mb.jalteria.common_business.provider.KvPrefs;
import mb.jalteria.download2.ui.EditableDownloadList;
import mb.jalteria.download2.ui.DownloadViewPager;

/**
 * Every page reports clicks here, because onCreateView registers this fragment with
 * setOnActionListener.
 */
public class DownloadManagementFragment extends BaseFragment implements EditableDownloadList.OnItemActionListener {


    private ViewGroup rootView;
    /**
     * True between enterEditMode and exitEditMode; item selection, the edit title and the edit bar
     * only change while it is set.
     */
    private boolean editMode;
    /**
     * Each stub inflates on its first VISIBLE call; until then the views filled in by its inflate
     * listener stay null, which is why the edit-bar and title updates check for null.
     */
    private ViewStub editTitleStub;
    private ViewStub editBottomStub;
    private View editTitleView;
    private View editBottomView;
    private ImageView selectImageView;
    private ImageView deleteImageView;
    /**
     * Set to the ViewPager in onCreateView and null before that; deleteSelected and
     * refreshDownloadPage check it, while the listener callbacks dereference it directly.
     */
    public DownloadPagerHost pageContainer;
    private TextView editTitleText;
    /**
     * Non-null only while the refresh guide is showing; hideGuide sets it back to null, and
     * showGuide and handleBackPress use that to tell whether the guide is up.
     */
    private View guideView;
    private View handsPicView;

    private View downPicView;

    /**
     * Parallel lists in pager order: index 0 all downloads, 1 video, 2 image, 3 music, matching
     * the four tabs.
     */
    private List<DownloadPage> allPages = new ArrayList<>();
    private List<Fragment> pageFragments = new ArrayList<>();
    public DownloadTabLayout tabLayout;

    /**
     * Each callback writes straight into the pager pages on the thread it is called on; only
     * onListLoaded moves work to a background queue and back.
     */
    private DownloadManager2.DownloadListener2 downloadListener = new DownloadManager2.DownloadListener2() {
        @Override
        public void onDownloadCreated(int downloadId, long speed, long totalSize, long currentSize, String fileName, final String absolutePath, boolean userVisible, boolean mediaData) {
            DownloadItem downloadItem = new DownloadItem();
            long clampedSpeed = speed;
            // Negative values are clamped so the item never shows a negative speed, e.g.
            // -1 becomes 0.
            if (speed < 0) {
                clampedSpeed = 0;
            }
            downloadItem.setTaskId(downloadId);
            downloadItem.setSpeed(clampedSpeed);
            downloadItem.setTotalBytes(totalSize);
            downloadItem.setCurrentBytes(currentSize);
            // New entries start in state 1 and go only to the all page; a type page receives the
            // item later, when onComplete fires.
            downloadItem.setState(1);
            downloadItem.setFileName(fileName);
            downloadItem.setMimeType(absolutePath);
            downloadItem.setVisible(mediaData);
            pageContainer.getDownloadPage().addItem(downloadItem);
        }

        @Override
        public void onItemRemoved(DownloadItem download) {
            pageContainer.getDownloadPage().removeItem(download);
            updateEditBar();
        }

        @Override
        public void onListChanged(List<DownloadItem> downloads) {
            refreshDownloadPage();
        }

        @Override
        public void onListLoaded(final List<DownloadItem> items) {
            // A null or empty list is ignored, so the pages keep whatever they held before.
            if (items != null && items.size() > 0) {
                BackgroundTasks.postSerial(new Runnable() {
                    @Override
                    public void run() {
                        // Incomplete items go only to the all list. Completed items for which
                        // PrivateFolderHelper.isInFolder is false go to the all list and to at
                        // most one type list. Completed items for which it is true are left off
                        // every list. Video or HLS is tested first, so a file matching several
                        // tests lands on the video page.
                        final ArrayList<DownloadItem> videoItems = new ArrayList<>();
                        final ArrayList<DownloadItem> imageItems = new ArrayList<>();
                        final ArrayList<DownloadItem> musicItems = new ArrayList<>();
                        final ArrayList<DownloadItem> allItems = new ArrayList<>();
                        for (DownloadItem item : items) {
                            if (!item.isCompleted()) {
                                allItems.add(item);
                            } else if (item.isCompleted() && !PrivateFolderHelper.isInFolder(item.getMimeType())) {
                                allItems.add(item);
                                if (FileTypeUtils.isVideoMimeType(item.getLocalPath()) || FileTypeUtils.isHlsMimeType(item.getLocalPath())) {
                                    videoItems.add(item);
                                } else if (FileTypeUtils.isImageMimeType(item.getLocalPath())) {
                                    imageItems.add(item);
                                } else if(FileTypeUtils.isAudioMimeType(item.getLocalPath())) {
                                    musicItems.add(item);
                                }

                            }
                        }
                        // Only the type lists are sorted, by DownloadItem's natural order;
                        // allItems keeps the order the manager delivered.
                        Collections.sort(videoItems);
                        Collections.sort(imageItems);
                        Collections.sort(musicItems);
                        // The page setters run on the UI thread, because the lists were built on
                        // the background queue.
                        MainThread.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pageContainer.getDownloadPage().setItems(allItems);
                                pageContainer.getVideoPage().setItems(videoItems);
                                pageContainer.getImagePage().setItems(imageItems);
                                pageContainer.getMusicPage().setItems(musicItems);
                            }
                        });
                    }

                });
            }
        }

        @Override
        public void onWaiting(int downloadId, int status, long totalSize, long currentSize, long speed) {
            Logger.debug("MintBrowserDownload", "DownloadManagementActivity2 status_waiting");
            pageContainer.getDownloadPage().updateItem(downloadId, status, totalSize, currentSize, speed);
        }


        @Override
        public void onComplete(int downloadId, int status, long totalSize, long currentSize, long speed) {
            Logger.debug("MintBrowserDownload", "DownloadManagementActivity2 status_complete");
            // Unlike the other status callbacks, completion goes through updateDownload, which
            // also copies the item onto its type page.
            updateDownload(downloadId, status, totalSize, currentSize, speed);
        }

        @Override
        public void onPaused(int downloadId, int status, long totalSize, long currentSize, long speed) {
            Logger.debug("MintBrowserDownload", "DownloadManagementActivity2 status_pause");
            pageContainer.getDownloadPage().updateItem(downloadId, status, totalSize, currentSize, speed);

        }

        @Override
        public void onDeleted(final int id) {
            // Removal by id is applied to every page, because a completed item can sit on both the
            // all page and a type page.
            for (DownloadPage page : pageContainer.getAllPage()) {
                page.removeById(id);
            }
        }

        @Override
        public void onDownloading(int downloadId, int status, long totalSize, long currentSize, long speed) {
            Logger.debug("MintBrowserDownload", "DownloadManagementActivity2 status_downloading");
            pageContainer.getDownloadPage().updateItem(downloadId, status, totalSize, currentSize, speed);
        }

        @Override
        public void onError(int errorCode, int downloadId, int status, long totalSize, long currentSize, long speed) {
            Logger.debug("MintBrowserDownload", "DownloadManagementActivity2 status_error" + status);
            pageContainer.getDownloadPage().updateItem(downloadId, status, totalSize, currentSize, speed);
        }
    };

    @Override
    public boolean handleBackPress() {
        // The guide is dismissed before edit mode is left, so each press undoes one layer;
        // returning false lets the host handle back.
        if (guideView != null) {
            hideGuide();
            return true;
        }
        if (editMode) {
            exitEditMode();
            return true;
        }

        return false;
    }


    /**
     * Callers pass isAllSelected(). So a press while every item is selected clears the selection,
     * and any other press selects everything on the current page. The title and bar are refreshed
     * afterwards to match.
     */
    private void toggleSelectAll(boolean cancel) {
        if (cancel) {
            pageContainer.getCurrentPage().deselectAll();
        } else {
            pageContainer.getCurrentPage().selectAll();
        }
        updateEditTitle();
        updateEditBar();
    }

    private void hideGuide() {
        // showGuide sets all three views together; nulling guideView afterwards is what marks the
        // guide as dismissed.
        if (guideView != null && downPicView != null && handsPicView != null) {
            ViewSwitchAnimator.resetViews(guideView, downPicView, handsPicView);
            guideView.setClickable(false);
            guideView = null;
        }
    }

    private static void deleteFiles(ArrayList<Integer> ids, boolean deleteFile) {
        DownloadManager2.getInstance().deleteTasks(AppContext.getContext(), ids, deleteFile);
    }

    /**
     * doInBackground deletes off the UI thread; onPostExecute then runs onDone on the UI thread,
     * also when the id list was empty and nothing was deleted.
     */
    private static class DeleteTask extends AsyncTask<Void, Void, Void> {

        private boolean deleteFile;
        private ArrayList<Integer> ids;
        private Runnable onDone;

        DeleteTask(boolean deleteFile, Runnable onDone, ArrayList<Integer> ids) {
            this.deleteFile = deleteFile;
            this.ids = ids;
            this.onDone = onDone;
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (ids.size() <= 0) {
                return null;
            }
            deleteFiles(ids, deleteFile);
            // Runs after the manager has deleted the tasks, with the same ids as an array.
            DownloadDeleter.onDownloadsDeleted(ids.toArray(new Integer[0]));
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (onDone != null) {
                onDone.run();
            }
        }
    }

    private void enterEditMode() {
        // Repeat calls do nothing. The first VISIBLE call on each stub inflates it and fires the
        // listener set in initEditViews.
        if (!editMode) {
            editMode = true;
            pageContainer.enterEditMode();
            editTitleStub.setVisibility(View.VISIBLE);
            editBottomStub.setVisibility(View.VISIBLE);
        }
    }

    private void exitEditMode() {
        if (editMode) {
            editMode = false;
            pageContainer.exitEditMode();
            // GONE on a stub that was never inflated does nothing; after inflation, the stub
            // passes the visibility to the inflated view.
            editTitleStub.setVisibility(View.GONE);
            editBottomStub.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before enterEditMode so the inflate listeners are attached before the stubs
     * inflate. The listeners capture the bar views and wire up cancel, select-all and delete.
     */
    private void initEditViews(View contentView) {
        editTitleStub = (ViewStub) contentView.findViewById(R.id.edit_mode_title_stub);
        editBottomStub = (ViewStub) contentView.findViewById(R.id.edit_mode_bottom_stub);
        editTitleStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                editTitleView = inflated;
                editTitleText = (TextView) editTitleView.findViewById(R.id.edit_action_title);
                selectImageView = (ImageView) editTitleView.findViewById(R.id.edit_action_select);
                editTitleView.findViewById(R.id.edit_action_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitEditMode();
                    }
                });
                selectImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleSelectAll(isAllSelected());
                    }
                });
            }
        });
        editBottomStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                editBottomView = inflated;
                deleteImageView = (ImageView) editBottomView.findViewById(R.id.edit_action_delete);
                deleteImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes true, so the dialog shows the checkbox that decides whether files
                        // are removed along with the tasks.
                        confirmDelete(true, pageContainer.getSelectedDataList());
                    }
                });
            }
        });
    }

    private void showGuide() {
        // The KvPrefs flag is cleared as soon as the guide is shown, so it appears at most once
        // even if never dismissed; the overlay is added on top of rootView.
        if (guideView == null && KvPrefs.isDownListRefreshGuide()) {
            KvPrefs.dismissDownListRefreshGuide();
            guideView = View.inflate(getActivity(), R.layout.refresh_guide_layout, null);
            handsPicView = guideView.findViewById(R.id.hands_pic);
            downPicView = guideView.findViewById(R.id.down_pic);
            rootView.addView(guideView);
            ViewSwitchAnimator.playSwitchAnimation(guideView, downPicView, handsPicView);
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideGuide();
                }
            });
        }
    }


    private void initPages() {
        // Pages are built once per fragment instance, so a recreated view reuses them instead of
        // adding four more.
        if (pageFragments.isEmpty()) {
            DownloadPage downloadPage = DownloadPageFactory.createDownloadPage(getActivity(), null);
            DownloadPage videoPage = DownloadPageFactory.createVideoPage(getActivity(), null);
            DownloadPage imagePage = DownloadPageFactory.createImagePage(getActivity(), null);
            DownloadPage musicPage = DownloadPageFactory.createMusicPage(getActivity(), null);
            allPages.add(downloadPage);
            allPages.add(videoPage);
            allPages.add(imagePage);
            allPages.add(musicPage);
            pageFragments.add(downloadPage.getFragment());
            pageFragments.add(videoPage.getFragment());
            pageFragments.add(imagePage.getFragment());
            pageFragments.add(musicPage.getFragment());
        }
    }

    private boolean isAllSelected() {
        return pageContainer.getCurrentPage().isAllSelected();
    }

    private void toggleItemSelection(DownloadItem item) {
        // Outside edit mode a click is not a selection; onItemLongClick calls enterEditMode first,
        // so its item passes this check.
        if (!editMode) {
            return;
        }
        // getTaskId serves as the item's key for selection here and as the id collected in
        // deleteSelected.
        if (pageContainer.getCurrentPage().isSelected(item.getTaskId())) {
            pageContainer.getCurrentPage().unselectItem(item.getTaskId());
        } else {
            pageContainer.getCurrentPage().selectItem(item.getTaskId());
        }
    }

    private void updateEditBar() {
        // The views exist only after the edit stubs have inflated. Delete stays enabled only while
        // at least one item on the current page is selected.
        if (editMode && selectImageView != null && deleteImageView != null) {

            selectImageView.setImageResource(isAllSelected() ? R.drawable.download_edit_select_all : R.drawable.download_edit_select);
            deleteImageView.setEnabled(pageContainer.getCurrentPage().getSelectedDataList().size() > 0);
        }
    }

    private void updateEditTitle() {
        if (!editMode || editTitleText == null) {
            return;
        }
        // Zero uses a separate string. Otherwise the plural form for the count is picked: with 3
        // selected, the quantity string for 3 is chosen. String.format then fills in the count in
        // both cases.
        int count = pageContainer.getCurrentPage().getSelectedDataList().size();
        String title;
        if (count == 0) {
            title = getResources().getString(R.string.common_business_v5_edit_mode_title_empty);
        } else {
            title = getResources().getQuantityString(R.plurals.common_business_v5_edit_mode_title, count);
        }
        title = String.format(title, count);
        editTitleText.setText(title);
    }

    public void confirmDelete(boolean showDialog, final List<DownloadItem> downloadItems) {
        // With nothing to delete, no dialog is built.
        if (downloadItems == null || downloadItems.size() <= 0) {
            return;
        }
        View view = View.inflate(getActivity(), R.layout.dialog_content_view, null);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        checkBox.setText(getResources().getString(R.string.download_dialog_confirm_delete_checkbox_message));
        checkBox.setButtonDrawable(R.drawable.mb_support__btn_checkbox_light);
        String message;
        // Several items get a plural message with the count as its argument: 4 items give the form
        // for 4, formatted with 4. A single item gets a fixed message.
        if (downloadItems.size() > 1) {
            message = getResources().getQuantityString(R.plurals.download_dialog_confirm_delete_downloads_message, downloadItems.size(), downloadItems.size());
        } else {
            message = getString(R.string.download_dialog_confirm_delete_the_download_item_message);
        }
        TextView textTip = (TextView) view.findViewById(R.id.download_delete_dialog_message);
        textTip.setText(message);

        AppAlertDialog.AppAlertDialogBuilder builder = new AppAlertDialog.AppAlertDialogBuilder(getActivity()).setIcon(android.R.drawable.ic_dialog_alert)
                .setIconAttribute(android.R.attr.alertDialogIcon).setNegativeButtonResId(android.R.string.cancel, null)
                .setPositiveButtonResId(R.string.download_list_open_xl_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichDialog) {
                        // Edit mode is left before deletion starts, so the bars close while the
                        // AsyncTask runs.
                        exitEditMode();
                        // Files are always deleted when the checkbox is hidden
                        deleteSelected(!showDialog || checkBox.isChecked(), downloadItems);
                    }
                });
        builder.setView(view);

        // showDialog only controls the checkbox; the dialog is shown in both cases.
        if (!showDialog) {
            checkBox.setVisibility(View.GONE);
        }
        builder.show();
    }

    public int getLayoutId() {
        return R.layout.download_management_fragment;
    }


    public void unregisterListener() {
        DownloadManager2.getInstance().removeListener(downloadListener);
    }

    public void registerListener() {
        // An IllegalStateException from either call is caught and printed; if addListener throws,
        // start is not reached.
        try {
            DownloadManager2.getInstance().addListener(downloadListener);
            DownloadManager2.getInstance().start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    public void deleteSelected(boolean deletefile, List<DownloadItem> dataList) {
        if (pageContainer == null || dataList == null || dataList.size() == 0) {
            return;
        }
        // Only task ids are handed to the task, e.g. three selected items become a list of their
        // three task ids.
        final ArrayList<Integer> selected = new ArrayList<>();
        for (DownloadItem item : dataList) {
            selected.add(item.getTaskId());
        }
        DeleteTask deleteTask = new DeleteTask(deletefile, new Runnable() {
            @Override
            public void run() {
                // The report runs after the deletion and names the page shown at that moment,
                // which may differ from the page where the delete was started.
                DownloadActions.reportEvent("delete", pageContainer.getCurrentPage().getPageName(), getActivity());
            }
        }, selected);
        deleteTask.execute();
    }

    public void refreshDownloadPage() {
        if (pageContainer != null) {
            pageContainer.getDownloadPage().notifyDataChanged();
        }
    }


    /**
     * Reached from onComplete.
     */
    public void updateDownload(int downloadId, int status, long totalSize, long currentSize, long speed) {
        // Looked up on the all page by downloadId. Ids not found there are ignored.
        DownloadItem downloadItem = pageContainer.getDownloadPage().getItem(downloadId);
        if (downloadItem == null) {
            return;
        }
        // The fields are written onto the item held by the all page, so its row shows the new
        // values after notifyDataChanged.
        downloadItem.setState(status);
        downloadItem.setTotalBytes(totalSize);
        downloadItem.setCurrentBytes(currentSize);
        downloadItem.setSpeed(speed);
        // When PrivateFolderHelper.isInFolder is true for the item, the row is refreshed and the
        // method returns after notifying. The item then goes on no type page, and the edit bar is
        // not updated.
        final boolean needRefresh = PrivateFolderHelper.isInFolder(downloadItem.getMimeType());
        if (needRefresh) {
            pageContainer.getDownloadPage().refreshItem(downloadItem);
        }
        pageContainer.getDownloadPage().notifyDataChanged();
        if (needRefresh) {
            return;
        }
        // Insertion at position 0 puts the newest completion first. Image is tested before video
        // here, and a path matching none of the three types stays only on the all page.
        if (FileTypeUtils.isImageMimeType(downloadItem.getLocalPath())) {
            pageContainer.getImagePage().insertItem(0, downloadItem);
        } else if (FileTypeUtils.isVideoMimeType(downloadItem.getLocalPath()) || FileTypeUtils.isHlsMimeType(downloadItem.getLocalPath())) {
            pageContainer.getVideoPage().insertItem(0, downloadItem);
        } else if(FileTypeUtils.isAudioMimeType(downloadItem.getLocalPath())) {
            pageContainer.getMusicPage().insertItem(0, downloadItem);
        }
        updateEditBar();
    }


    @Override
    public boolean onItemClick(int position, DownloadItem item, View view) {
        // Every click is reported, in edit mode or not. Returning true in edit mode consumes the
        // click as a selection; false lets the page handle it.
        DownloadActions.reportEvent("click_files", pageContainer.getCurrentPage().getPageName(), getActivity());
        if (editMode) {
            toggleItemSelection(item);
            updateEditBar();
            updateEditTitle();
            return true;
        }
        return false;
    }

    @Override
    public boolean onItemLongClick(int position, DownloadItem item, View view) {
        // Entering edit mode first inflates the bars, so the title and bar updates below find
        // their views, and the long-pressed item becomes the first selection.
        enterEditMode();
        toggleItemSelection(item);
        updateEditTitle();
        updateEditBar();
        return true;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(getLayoutId(), container, false);
        rootView = (ViewGroup) inflate.findViewById(R.id.download_root);
        DownloadViewPager viewPager = (DownloadViewPager) inflate.findViewById(R.id.download);
        initPages();
        viewPager.setListData(allPages);
        // Assigned before registerListener below, because every listener callback dereferences
        // pageContainer.
        pageContainer = viewPager;
        viewPager.setOnActionListener(this);
        // The limit equals the page count, so the pager keeps all four page fragments instead of
        // dropping off-screen ones.
        viewPager.setOffscreenPageLimit(pageFragments.size());
        viewPager.setAdapter(new DownloadViewPager.PageAdapter(getChildFragmentManager(), pageFragments));
        tabLayout = (DownloadTabLayout) inflate.findViewById(R.id.tab_layout);
        // The tabs link only if the adapter set just above has exactly four pages.
        tabLayout.setupWithViewPager(viewPager, 0);
        tabLayout.setOnTabSelectListener(new DownloadTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelected(int where) {
                // Switching tabs leaves edit mode, because selection and select-all apply to the
                // current page only.
                exitEditMode();
            }
        });
        initEditViews(inflate);
        registerListener();

        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listener stops callbacks from reaching the pager after its views are gone.
        unregisterListener();
        hideGuide();
    }


    @Override
    protected void onInvisible() {
        // Nothing happens before the view exists. Afterwards, hiding clears the current page's
        // visible hint, leaves edit mode and dismisses the guide.
        if (pageContainer != null) {
            pageContainer.getCurrentPage().getFragment().setUserVisibleHint(false);
            exitEditMode();
            hideGuide();
        }
    }

    @Override
    protected void onVisible() {
        if (pageContainer != null) {
            pageContainer.getCurrentPage().getFragment().setUserVisibleHint(true);
            showGuide();
        }
    }

}
