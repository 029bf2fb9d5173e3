/*
 * Shows completed downloads that PrivateFolderHelper.isInFolder accepts for their MIME type, split
 * into video, music, image and other tabs behind a lock dialog. A DownloadManager2 listener added
 * in registerListener receives the full list. The list is sorted into categories on a serial
 * background task and handed back to the UI thread to fill the four pages. Completion events add
 * single items to the top of the matching page, and deletions remove rows from every page. The
 * lock dialog is shown with request code 1 on first creation, when a lock event arrives while this
 * activity is on top, or on the next onStart if it arrived while another screen was on top.
 */
package mb.jalteria.privatefolder;

import app.compat.ActionBarHelper;
import app.download.util.FileTypeUtils;
import app.download3.DownloadItem;
import app.privacy2.PrivateFolderHelper;
import app.thread.BackgroundTasks;
import app.util.CompatHelper;
import app.util.MainThread;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import config.AppConfig;

import app.downloads.DownloadManager2;

import core.registry.ListenerBroadcaster;

import mb.jalteria.download2.ui.DownloadPage;
import mb.jalteria.download2.ui.DownloadPageFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mb.jalteria.common_business.ui.lockpattern.LockPatternConformActivity;
import mb.jalteria.common_business.ui.lockpattern.LockPatternSetActivity;
import mb.jalteria.download.DownloadManagementActivity;
import mb.jalteria.download.R;

import services.LockStateListener;

public class PrivateFolderActivity extends DownloadManagementActivity implements LockStateListener {

    /**
     * Set when the lock turns on while an activity other than this one or a lock-pattern screen is
     * on top; onStart clears it and shows the dialog once.
     */
    private boolean lockPending = false;

    /**
     * Starts empty, so a completion reported before the first non-empty load finds no item and is
     * dropped.
     */
    private List<DownloadItem> downloadItems = new ArrayList<>();

    /**
     * Bridges DownloadManager2 events into the pages; only deletion, list loading and completion
     * do any work here, and the other callbacks are empty.
     */
    private DownloadManager2.DownloadListener2 downloadListener2 = new DownloadManager2.DownloadListener2() {
        @Override
        public void onDeleted(int rowId) {
            // A deleted row may sit on any of the pages, so every page is asked to remove it.
            List<DownloadPage> pages = pagerHost.getAllPage();
            for (DownloadPage page : pages) {
                page.removeItem(rowId);
            }
        }

        @Override
        public void onListLoaded(final List<DownloadItem> items) {
            // A null or empty list is ignored, leaving downloadItems and the pages as they were.
            if (null != items && items.size() > 0) {
                // Stored before the background pass, so completion events can look items up while
                // the lists are still being built.
                downloadItems = items;
                // Sorting items into categories runs off the UI thread; the page updates are
                // posted back to the UI thread because they touch views.
                BackgroundTasks.postSerial(new Runnable() {
                    @Override
                    public void run() {
                        final List<DownloadItem> videoItems = new ArrayList<DownloadItem>();
                        final List<DownloadItem> imageItems = new ArrayList<DownloadItem>();
                        final List<DownloadItem> musicItems = new ArrayList<DownloadItem>();
                        final List<DownloadItem> otherItems = new ArrayList<DownloadItem>();
                        for (DownloadItem item : items) {
                            // Only completed items whose MIME type passes isInFolder are kept;
                            // each goes into exactly one list, tested on its local path as video,
                            // then image, then audio, with everything else in other.
                            if (item.isCompleted() && PrivateFolderHelper.isInFolder(item.getMimeType())) {
                                if (FileTypeUtils.isVideoMimeType(item.getLocalPath())) {
                                    videoItems.add(item);
                                } else if (FileTypeUtils.isImageMimeType(item.getLocalPath())) {
                                    imageItems.add(item);
                                } else if (FileTypeUtils.isAudioMimeType(item.getLocalPath())) {
                                    musicItems.add(item);
                                } else {
                                    otherItems.add(item);
                                }
                            }
                        }
                        // Each list is ordered by DownloadItem's natural ordering.
                        Collections.sort(videoItems);
                        Collections.sort(imageItems);
                        Collections.sort(musicItems);
                        Collections.sort(otherItems);

                        MainThread.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // All four pages are replaced, so a category with no items gets an
                                // empty list.
                                pagerHost.getVideoPage().setItems(videoItems);
                                pagerHost.getImagePage().setItems(imageItems);
                                pagerHost.getMusicPage().setItems(musicItems);
                                pagerHost.getOtherPage().setItems(otherItems);
                            }
                        });
                    }
                });
            }
        }

        @Override
        public void onDownloadCreated(int downloadId, long speed, long totalSize, long currentSize, String fileName,
                                    String absolutePath, boolean userVisible, boolean mediaData) {

        }

        @Override
        public void onDownloading(int downloadId, int status, long totalSize, long currentSize, long speed) {

        }

        @Override
        public void onPaused(int downloadId, int status, long totalSize, long currentSize, long speed) {
        }

        @Override
        public void onComplete(int downloadId, int status, long totalSize, long currentSize, long speed) {
            // Forwards to onDownloadComplete, which updates the stored item and places it on a
            // page.
            PrivateFolderActivity.this.onDownloadComplete(downloadId, status, totalSize, currentSize, speed);
        }

        public void onDownloadFailed(int downloadId, int status, long totalSize, long currentSize, long speed) {

        }

        @Override
        public void onError(int errorCode, int downloadId, int status, long totalSize, long currentSize, long speed) {

        }

        @Override
        public void onListChanged(List<DownloadItem> downloadItems) {

        }

        public void onDownloadItemChanged(DownloadItem downloadItem) {

        }
    };

    /**
     * Returns the first loaded item whose getTaskId() equals id, or null. It only searches the
     * last non-empty list from onItemsLoaded.
     */
    private DownloadItem findItemById(int id) {
        for (DownloadItem item : downloadItems) {
            if (id == item.getTaskId()) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void unregisterListener() {
        // Removes both listeners that registerListener and onCreate added, so no download or lock
        // events arrive afterwards.
        DownloadManager2.getInstance().removeListener(downloadListener2);
        ListenerBroadcaster.removeFromAll(this);
    }

    @Override
    public void onDownloadComplete(int downloadId, int status, long totalSize, long currentSize, long speed) {
        // A download missing from the last loaded list is skipped with no page change.
        DownloadItem downloadItem = findItemById(downloadId);
        if (downloadItem == null) {
            return;
        }
        // The stored item object is updated in place before being inserted at index 0, so the
        // newest completion appears first.
        downloadItem.setState(status);
        downloadItem.setTotalBytes(totalSize);
        downloadItem.setCurrentBytes(currentSize);
        downloadItem.setSpeed(speed);
        // Unlike onListLoaded, the image test comes before video here; this only matters for a
        // path that more than one test accepts.
        if (PrivateFolderHelper.isInFolder(downloadItem.getMimeType())) {
            if (FileTypeUtils.isImageMimeType(downloadItem.getLocalPath())) {
                pagerHost.getImagePage().addItem(0, downloadItem);
            } else if (FileTypeUtils.isVideoMimeType(downloadItem.getLocalPath())) {
                pagerHost.getVideoPage().addItem(0, downloadItem);
            } else if (FileTypeUtils.isAudioMimeType(downloadItem.getLocalPath())) {
                pagerHost.getMusicPage().addItem(0, downloadItem);
            } else {
                pagerHost.getOtherPage().addItem(0, downloadItem);
            }
        }
        // Adding a row changes the page contents, so the select-all button is refreshed.
        updateSelectAllButton();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.private_management_layout;
    }

    @Override
    public void registerListener() {
        // An IllegalStateException from addListener or start is printed and swallowed; the
        // activity stays open, and its pages stay empty unless a list arrives later.
        try {
            DownloadManager2.getInstance().addListener(downloadListener2);
            DownloadManager2.getInstance().start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initPages() {
        // Pages are built only when fragmentList is empty. The add order (video, music, image,
        // other) must match the tab icons and labels set in onCreate and the fixed indices in
        // PrivateViewPager.
        if (fragmentList.isEmpty()) {
            DownloadPage videoPage = DownloadPageFactory.createVideoPage(this, null);
            DownloadPage musicPage = DownloadPageFactory.createMusicPage(this, null);
            DownloadPage imagePage = DownloadPageFactory.createImagePage(this, null);
            DownloadPage otherPage = DownloadPageFactory.createOtherPage(this, null);
            pageList.add(videoPage);
            pageList.add(musicPage);
            pageList.add(imagePage);
            pageList.add(otherPage);
            fragmentList.add(videoPage.getContent());
            fragmentList.add(musicPage.getContent());
            fragmentList.add(imagePage.getContent());
            fragmentList.add(otherPage.getContent());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one passed to showPrivateDialog; any result other than RESULT_OK
        // closes the folder.
        if (requestCode == 1 && resultCode != Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabLayout.setTabIcons(R.drawable.download_video_icon, R.drawable.download_music_icon, R.drawable.download_image_icon, R.drawable.private_tab_icon);
        tabLayout.setTabLabels(R.string.download_tab_video, R.string.download_tab_music, R.string.download_tab_image, R.string.download_tab_other);

        // The dialog is shown only on a fresh start; a recreated activity does not show it again
        // here.
        if (savedInstanceState == null) {
            PrivateFolderHelper.showPrivateDialog(this, 1);
        }

        // Registers for lock-state changes; unregisterListener removes this registration again.
        ListenerBroadcaster.addListener(LockStateListener.class, this);

        ActionBarHelper actionBar = getActionBarHelper();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(mb.jalteria.ui.R.color.lock_pattern_bg)));
        }
        // The navigation bar is black in night mode and white otherwise.
        CompatHelper.setNavigationBarColor(
                getWindow(), AppConfig.getInstance().isNightMode() ? Color.BLACK : Color.WHITE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (lockPending) {
            // The flag is cleared before the dialog is shown, so one pending lock produces one
            // dialog.
            lockPending = false;
            PrivateFolderHelper.showPrivateDialog(this, 1);
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked, Activity top) {
        if (isLocked) {
            // Only lock events act. If this activity is on top, the pattern is requested at once;
            // if a lock-pattern screen is on top, nothing is queued.
            if (top == PrivateFolderActivity.this) {
                PrivateFolderHelper.showPrivateDialog(PrivateFolderActivity.this, 1);
            } else if (!(top instanceof LockPatternConformActivity) && !(top instanceof LockPatternSetActivity)) {
                lockPending = true;
            }
        }
    }
}
