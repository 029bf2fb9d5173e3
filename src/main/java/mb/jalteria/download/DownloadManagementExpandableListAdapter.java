/*
 * Turns download tasks into a sectioned list of rows: an optional top-sites row, then an "in
 * process" header with the active tasks or an empty hint, then a "completed" header with the
 * completed tasks or an empty hint. refreshItems copies downloadTasks, builds the rows on a serial
 * background queue, and swaps them into displayItems on the UI thread. Progress events arrive
 * through updateTask and updateTaskView. These patch the on-screen view, found through
 * ItemViewFinder, and the DownloadItem objects held in displayItems, without rebuilding the rows.
 * editMode and selectedIds drive the checkboxes, and onDownloadDataChanged reloads the top-site
 * config and then rebuilds.
 */
package mb.jalteria.download;

import app.util.DisplayUtils;
import app.util.MainThread;
import app.util.NetworkUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.jalteria.common.img.ImageLoader;

import com.bumptech.glide.load.engine.GlideException;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.thread.BackgroundTasks;

import app.download.util.DownloadActions;
import app.download.util.FileTypeUtils;

import app.download3.DownloadItem;
import app.download3.DownloadSectionItem;

import download.DownloadDeleter;
import app.downloads.DownloadManager2;

import config.RemoteConfigManager;

import core.registry.ListenerBroadcaster;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import mb.jalteria.common.util.ToastUtils;

import listener.DownloadDataListener;

import imageloader.LocalFile;

public class DownloadManagementExpandableListAdapter extends BaseSectionMultiItemQuickAdapter<DownloadSectionItem, BaseViewHolder> implements DownloadDataListener {
    
    /**
     * Source tasks; setTasks replaces this reference and refreshItems copies it before building
     * rows.
     */
    private List<DownloadItem> downloadTasks = new ArrayList();
    
    /**
     * Flattened rows handed to the base adapter; every id lookup, selection walk and in-place
     * status update goes through the DownloadItem objects held here.
     */
    private List<DownloadSectionItem> displayItems = new ArrayList();
    
    /**
     * When true, checkboxes show, active rows hide their status button, and taps only toggle the
     * checkbox.
     */
    private boolean editMode = false;
    
    /**
     * Selected task ids; being a set, selecting the same id twice keeps one entry.
     */
    private Set<Integer> selectedIds = new HashSet();
    
    /**
     * Parsed from remote config in loadTopSites; a top-sites row is added only while the switch is
     * on and this list is non-empty.
     */
    private List<DownloadTopSiteView.DownloadTopSiteInfo> topSiteInfos = new ArrayList();
    
    /**
     * Created once on first use and reused for every top-sites holder.
     */
    private DownloadTopSiteView topSiteView;
    /**
     * Written on the background queue in loadTopSites and read by buildItemList.
     */
    private boolean topSiteEnabled;
    protected Context context;

    /**
     * The layout passed to the base is the header layout that convertHead fills; rows start empty,
     * and the adapter registers itself for download data changes.
     */
    public DownloadManagementExpandableListAdapter(Context context) {
        super(R.layout.download_list_item_title, (List)null);
        this.context = context;
        ListenerBroadcaster.addListener(DownloadDataListener.class, this);
    }

    public boolean isSelected(int id) {
        return this.selectedIds.contains(id);
    }

    /**
     * Compares counts only: 3 selected ids against 3 tasks gives true, whichever ids they are.
     */
    public boolean isAllSelected() {
        return this.selectedIds.size() == this.downloadTasks.size();
    }

    /**
     * Walks displayItems in display order, so active tasks come before completed ones; header,
     * hint and top-sites rows have no item and are skipped.
     */
    public List<DownloadItem> getSelectedTasks() {
        List selected = new ArrayList();

        for(int index = 0; index < this.displayItems.size(); ++index) {
            DownloadItem task = this.displayItems.get(index).item;
            if (task != null && this.selectedIds.contains(task.getTaskId())) {
                selected.add(task);
            }
        }

        return selected;
    }

    /**
     * A null or empty id array does nothing, and ids whose view the finder cannot supply are
     * skipped.
     */
    public void setDownloadReddots(Integer[] ids, DownloadManagementExpandableListAdapter.ItemViewFinder finder, int visibility) {
        if (ids != null && ids.length != 0) {
            for(int index = 0; index < ids.length; ++index) {
                DownloadItemView itemView = (DownloadItemView)finder.findView(ids[index]);
                if (itemView != null) {
                    itemView.setDownloadReddot(visibility);
                }
            }
        }
    }

    /**
     * Redraws only when the mode actually changes, so repeated calls cost nothing.
     */
    public void enterEditMode() {
        if (!this.editMode) {
            this.editMode = true;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Selection is cleared on leaving, so the next edit session starts with nothing checked.
     */
    public void exitEditMode() {
        if (this.editMode) {
            this.editMode = false;
            this.clearSelection();
            this.notifyDataSetChanged();
        }
    }

    /**
     * Maps a status code to the button: 0 and 1 give state 1, 2 and 6 give state 4, 4 gives state
     * 3, 3 hides both the progress bar and the button, and any other code leaves the view as it
     * is.
     */
    private void updateStatusView(DownloadItemView itemView, int status) {
        if (itemView == null) {
            return;
        }
        switch(status) {
            case 0:
            case 1:
                itemView.setStatusButtonState(1);
                break;
            case 2:
            case 6:
                itemView.setStatusButtonState(4);
                break;
            case 3:
                itemView.setProgressBarVisible(View.GONE);
                itemView.setStatusBtnVisible(View.GONE);
                break;
            case 4:
                itemView.setStatusButtonState(3);
                break;
            default:
                break;
        }
    }

    /**
     * The file-type icon for the extension serves as both placeholder and error image, with 4dp
     * corners. The play triangle appears only after a successful load, and returning false lets
     * Glide still set the image on the target.
     */
    private void loadIcon(final DownloadItemView itemView, String extension, Object source) {
        Drawable placeholder = ContextCompat.getDrawable(this.context, FileTypeUtils.getVideoIcon(extension));
        ImageLoader.loadWithDrawablesListener(source, itemView.getIcon(), placeholder, placeholder, (int)DisplayUtils.dpToPx(4.0F), new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                itemView.setVideoTriangleVisible(View.VISIBLE);
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
        });
    }

    /**
     * Synchronized so builds from overlapping refreshes do not interleave. Example: top sites on,
     * task A active, B and C completed gives [top-sites, "in process", A, "completed", B, C];
     * sorting uses DownloadItem's own ordering.
     */
    private synchronized List<DownloadSectionItem> buildItemList(List<DownloadItem> tasks) {
        ArrayList result = new ArrayList();
        if (this.topSiteEnabled && this.topSiteInfos != null && !this.topSiteInfos.isEmpty()) {
            result.add(new DownloadSectionItem((DownloadItem)null, "", 3));
        }

        // With no tasks, the list holds at most the top-sites row; neither headers nor empty hints
        // are added.
        if (tasks.size() == 0) {
            return result;
        } else {
            ArrayList activeTasks = new ArrayList();
            ArrayList completedTasks = new ArrayList();
            Iterator iterator = tasks.iterator();

            while(iterator.hasNext()) {
                DownloadItem task = (DownloadItem)iterator.next();
                if (task.isCompleted()) {
                    completedTasks.add(task);
                } else {
                    activeTasks.add(task);
                }
            }

            Collections.sort(activeTasks);
            Collections.sort(completedTasks);
            result.add(new DownloadSectionItem(this.context.getResources().getString(R.string.download_in_process), true));
            if (activeTasks.size() == 0) {
                result.add(new DownloadSectionItem((DownloadItem)null, this.context.getResources().getString(R.string.download_list_no_items_tip), 2));
            } else {
                iterator = activeTasks.iterator();

                while(iterator.hasNext()) {
                    result.add(new DownloadSectionItem((DownloadItem)iterator.next(), "", 1));
                }
            }

            result.add(new DownloadSectionItem(this.context.getResources().getString(R.string.download_completed), true));
            if (completedTasks.size() == 0) {
                result.add(new DownloadSectionItem((DownloadItem)null, this.context.getResources().getString(R.string.download_list_no_items_tip), 2));
            } else {
                iterator = completedTasks.iterator();

                while(iterator.hasNext()) {
                    result.add(new DownloadSectionItem((DownloadItem)iterator.next(), "", 1));
                }
            }

            return result;
        }
    }

    /**
     * Rows are recycled, so every visible property is reset here, including hiding the play
     * triangle before any thumbnail load can show it again.
     */
    private void bindTaskItem(final BaseViewHolder holder, final DownloadSectionItem sectionItem) {
        if (holder != null && sectionItem != null) {
            final DownloadItem task = sectionItem.item;
            if (task == null) {
                return;
            }

            boolean completed = task.isCompleted();
            final DownloadItemView itemView = (DownloadItemView)holder.itemView;
            // The tag holds the task id for code that locates this row's view by id.
            itemView.setTag(task.getTaskId());
            final String extension = task.getExtension();
            String title = task.getFileName();
            itemView.setTitle(TextUtils.isEmpty(title) ? this.context.getString(R.string.download_unknown_title) : title);
            FileTypeUtils.loadThumbnail(itemView.getIcon(), task.getUrl(), task.getMimeType(), task.getLocalPath(), extension);
            itemView.setVideoTriangleVisible(View.GONE);
            if (completed) {
                itemView.setDownloadReddot(DownloadDeleter.hasReddot(task.getTaskId()) ? View.VISIBLE : View.GONE);
                itemView.setStatusInfo(task.getSizeText());
                itemView.setProgressBarVisible(View.GONE);
                itemView.setStatusBtnVisible(View.GONE);
                itemView.setSubTitleVisible(View.GONE);
                itemView.setStatusInfoColor(R.color.download_status_normal_color);
                // APK rows replace the default thumbnail with one loaded from a LocalFile built
                // from task.getMimeType(), using the APK drawable as placeholder and error image.
                if ("apk".equalsIgnoreCase(extension)) {
                    LocalFile apkFile = new LocalFile(task.getMimeType());
                    ImageView icon = itemView.getIcon();
                    int apkIcon = R.drawable.file_type_apk;
                    ImageLoader.loadWithPlaceholderAndError(apkFile, icon, apkIcon, apkIcon, (int)DisplayUtils.dpToPx(4.0F));
                } else if (FileTypeUtils.isVideoMimeType(task.getLocalPath()) || FileTypeUtils.isHlsMimeType(task.getLocalPath())) {
                    // Video thumbnails prefer the file path, then a file Uri built from
                    // getMimeType(); if both are empty, the thumbnail from loadThumbnail stays.
                    Object thumbnailSource = null;
                    if (!TextUtils.isEmpty(task.getFilePath())) {
                        thumbnailSource = task.getFilePath();
                    } else if (!TextUtils.isEmpty(task.getMimeType())) {
                        thumbnailSource = Uri.fromFile(new File(task.getMimeType()));
                    }

                    if (thumbnailSource != null) {
                        this.loadIcon(itemView, extension, thumbnailSource);
                    }
                }
            } else {
                // Active downloads get a video thumbnail only when a file path already exists.
                if ((FileTypeUtils.isVideoMimeType(task.getLocalPath()) || FileTypeUtils.isHlsMimeType(task.getLocalPath())) && !TextUtils.isEmpty(task.getFilePath())) {
                    this.loadIcon(itemView, extension, task.getFilePath());
                }

                final long taskId = task.getTaskId();
                if (this.editMode) {
                    itemView.setStatusBtnVisible(View.GONE);
                } else {
                    itemView.setStatusBtnVisible(View.VISIBLE);
                }

                // Active rows show "current/total" as the subtitle, and red status text only for
                // state 4.
                itemView.setDownloadReddot(View.GONE);
                itemView.setProgressBarVisible(View.VISIBLE);
                itemView.setSubTitleVisible(View.VISIBLE);
                itemView.setSubTitle(this.formatProgressText(task.getCurrentBytes(), task.getTotalBytes()));
                itemView.setStatusInfo(this.getStatusText(task.getState(), task.getSpeed(), -1));
                if (task.getState() == 4) {
                    itemView.setStatusInfoColor(R.color.download_status_error_color);
                } else {
                    itemView.setStatusInfoColor(R.color.download_status_normal_color);
                }

                this.updateStatusView(itemView, task.getState());
                // The listener reads task.getState() when tapped, not when bound.
                // updateTaskView mutates this same item, so a tap acts on the latest status. 0 or
                // 1 pauses; 2 or 6 resumes; 4 retries; 3 and any other code do nothing. Resume and
                // retry only run while a network is connected; otherwise a toast is shown.
                itemView.getStatusButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (task.getState() != 0 && 1 != task.getState()) {
                            if (6 == task.getState() || 2 == task.getState()) {
                                if (NetworkUtils.isNetworkConnected(DownloadManagementExpandableListAdapter.this.context)) {
                                    DownloadManager2.getInstance().resumeDownload(DownloadManagementExpandableListAdapter.this.context, (int)taskId, true);
                                } else {
                                    ToastUtils.makeText(DownloadManagementExpandableListAdapter.this.context, R.string.download_retry_after_network_available, 0).show();
                                }
                            } else if (4 == task.getState()) {
                                if (NetworkUtils.isNetworkConnected(DownloadManagementExpandableListAdapter.this.context)) {
                                    // The retry request carries only the task id.
                                    DownloadItem retryItem = new DownloadItem();
                                    retryItem.setTaskId((int)taskId);
                                    ArrayList retryItems = new ArrayList();
                                    retryItems.add(retryItem);
                                    DownloadManager2.getInstance().retryDownloads(DownloadManagementExpandableListAdapter.this.context, retryItems);
                                } else {
                                    ToastUtils.makeText(DownloadManagementExpandableListAdapter.this.context, R.string.download_retry_after_network_available, 0).show();
                                }
                            }
                        } else {
                            DownloadManager2.getInstance().pauseDownload(DownloadManagementExpandableListAdapter.this.context, (int)taskId);
                        }

                    }
                });
                this.updateProgress(task, itemView);
            }

            // Checkbox state is read from selectedIds on every bind, so scrolling keeps checks in
            // sync with the set.
            if (this.editMode) {
                itemView.setCheckboxVisible(true);
                itemView.setChecked(this.isSelected(task.getTaskId()));
            } else {
                itemView.setCheckboxVisible(false);
            }
        }

    }

    private void bindEmptyItem(BaseViewHolder holder, DownloadSectionItem sectionItem) {
        if (holder != null && sectionItem != null) {
            holder.setText(R.id.item_empty, sectionItem.label);
        }

    }

    /**
     * A negative total is treated as 0, and the result stays 0 unless both totals are positive.
     * Example: 512 of 2048 bytes gives 512*100/2048 = 25, using integer division in long
     * arithmetic.
     */
    private void updateProgress(DownloadItem task, DownloadItemView itemView) {
        long total = task.getTotalBytes();
        if (total < 0L) {
            total = 0L;
        }

        long current = task.getCurrentBytes();
        int progress;
        if (total > 0L && current > 0L) {
            progress = (int)(current * 100L / total);
        } else {
            progress = 0;
        }

        itemView.setProgress(progress);
    }

    /**
     * Both sizes are formatted with precision 2 and joined by a slash.
     */
    private String formatProgressText(long current, long total) {
        StringBuffer text = new StringBuffer(FileTypeUtils.formatSize(current, 2));
        text.append('/');
        text.append(FileTypeUtils.formatSize(total, 2));
        return text.toString();
    }

    /**
     * Skipped when either side is null or both are the same object; the task id and paths are not
     * copied.
     */
    private void copyTaskData(DownloadItem source, DownloadItem target) {
        if (source != null && target != null && source != target) {
            target.setSpeed(source.getSpeed());
            target.setTotalBytes(source.getTotalBytes());
            target.setCurrentBytes(source.getCurrentBytes());
            target.setState(source.getState());
            target.setFileName(source.getFileName());
            target.setMimeType(source.getMimeType());
            target.setVisible(source.isVisible());
        }

    }

    /**
     * Linear scan of displayItems that skips rows without an item; returns null if no row has the
     * id.
     */
    private DownloadItem findTaskById(int id) {
        Iterator iterator = this.displayItems.iterator();

        DownloadItem task;
        do {
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                task = ((DownloadSectionItem)iterator.next()).item;
            } while(task == null);
        } while(id != task.getTaskId());

        return task;
    }

    /**
     * Both branches of the condition produce the same text: the formatted size followed by "/s".
     */
    private String formatSpeed(long speed) {
        return speed >= 1048576L && speed < 10485760L ? (new StringBuilder()).append(FileTypeUtils.formatSize(speed, 2)).append("/s").toString() : (new StringBuilder()).append(FileTypeUtils.formatSize(speed, 2)).append("/s").toString();
    }

    // Status codes: 0 pending, 1 running, 2 and 6 paused, 3 completed, 4 failed.
    private String getStatusText(int status, long speed, int unused) {
        switch(status) {
            case 0:
                return this.context.getString(R.string.download_status_pending);
            case 1:
                if (speed <= 0L) {
                    return this.context.getString(R.string.download_wait_connect);
                }

                return this.formatSpeed(speed);
            case 2:
            case 6:
                return this.context.getString(R.string.download_pause_download);
            case 3:
                return this.context.getString(R.string.download_completed);
            case 4:
                return this.context.getString(R.string.download_status_failed);
            case 5:
            default:
                return "";
        }
    }

    /**
     * topSiteInfos is applied only when the view is first created; a later reload does not push
     * new data into an existing view.
     */
    private View getTopSiteView() {
        if (this.topSiteView == null) {
            this.topSiteView = new DownloadTopSiteView(this.context);
            this.topSiteView.setDownloadTopSiteData(this.topSiteInfos);
        }

        return this.topSiteView;
    }

    /**
     * The on-screen view, if any, gets its status text, colour and button updated. Every matching
     * DownloadItem in displayItems then takes the new state, sizes and speed, so later binds and
     * status-button taps see them. The progress bar and subtitle are left to the caller.
     */
    public void updateTaskView(int id, int status, long total, long current, long speed, ItemViewFinder finder) {
        DownloadItemView itemView = (DownloadItemView)finder.findView(id);
        int index;
        if (itemView != null) {
            itemView.setStatusInfo(this.getStatusText(status, speed, -1));
            if (status == 4) {
                itemView.setStatusInfoColor(R.color.download_status_error_color);
            } else {
                itemView.setStatusInfoColor(R.color.download_status_normal_color);
            }

            this.updateStatusView(itemView, status);
        }

        for(index = 0; index < this.displayItems.size(); ++index) {
            DownloadItem task = this.displayItems.get(index).item;
            if (task != null && id == task.getTaskId()) {
                task.setState(status);
                task.setTotalBytes(total);
                task.setCurrentBytes(current);
                task.setSpeed(speed);
            }
        }

    }

    /**
     * Redraws the current rows without rebuilding them from downloadTasks.
     */
    public void refreshView() {
        super.notifyDataSetChanged();
    }

    /**
     * The list is copied on the calling thread, so a later setTasks does not change the build in
     * progress. displayItems is only modified on the UI thread, and builds run one after another
     * because the queue is serial.
     */
    public void refreshItems() {
        final List tasks = new ArrayList(this.downloadTasks);
        BackgroundTasks.postSerial(new Runnable() {
            @Override
            public void run() {
                final List items = DownloadManagementExpandableListAdapter.this.buildItemList(tasks);
                MainThread.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DownloadManagementExpandableListAdapter.this.displayItems.clear();
                        DownloadManagementExpandableListAdapter.this.displayItems.addAll(items);
                        DownloadManagementExpandableListAdapter.this.replaceData(DownloadManagementExpandableListAdapter.this.displayItems);
                    }
                });
            }
        });
    }

    /**
     * A null list is ignored, and the reference is stored without copying. Rows are not rebuilt
     * until refreshItems runs.
     */
    public void setTasks(List<DownloadItem> tasks) {
        if (tasks != null) {
            this.downloadTasks = tasks;
            this.setNewData(this.displayItems);
        }
    }

    /**
     * In edit mode a tap only toggles the checkbox. A completed image opens the viewer over all
     * completed images in display order, starting at the tapped one. Videos and HLS in any state,
     * and any completed file, open through openFile. Other active files do nothing.
     */
    public void onItemClick(View view, Object data) {
        if (data != null) {
            if (data instanceof DownloadItem) {
                DownloadItem task = (DownloadItem)data;
                if (this.editMode && view instanceof DownloadItemView) {
                    ((DownloadItemView)view).toggleChecked();
                    return;
                }

                if (FileTypeUtils.isImageMimeType(task.getLocalPath()) && task.getState() == 3) {
                    ArrayList images = new ArrayList();
                    Iterator iterator = this.displayItems.iterator();

                    while(iterator.hasNext()) {
                        DownloadItem item = ((DownloadSectionItem)iterator.next()).item;
                        if (item != null && FileTypeUtils.isImageMimeType(item.getLocalPath()) && item.getState() == 3) {
                            images.add(item);
                        }
                    }

                    DownloadActions.openImages(this.context, images, task);
                } else if (FileTypeUtils.isVideoMimeType(task.getLocalPath()) || FileTypeUtils.isHlsMimeType(task.getLocalPath()) || task.getState() == 3) {
                    DownloadActions.openFile(this.context, task, task.getState());
                }
            }

        }
    }

    /**
     * Only edit mode reacts, by toggling the checkbox; outside edit mode a long press does nothing
     * here.
     */
    public void onItemLongClick(View view, Object data) {
        if (data != null) {
            if (data instanceof DownloadItem) {
                DownloadItem task = (DownloadItem)data;
                if (this.editMode && view instanceof DownloadItemView) {
                    ((DownloadItemView)view).toggleChecked();
                    return;
                }
            }

        }
    }

    public void select(int id) {
        this.selectedIds.add(id);
    }

    public void deselect(int id) {
        this.selectedIds.remove(id);
    }

    /**
     * Adds the id of every task row while keeping ids already selected.
     */
    public void selectAll() {
        Iterator iterator = this.displayItems.iterator();

        while(iterator.hasNext()) {
            DownloadItem task = ((DownloadSectionItem)iterator.next()).item;
            if (task != null) {
                this.selectedIds.add(task.getTaskId());
            }
        }

    }

    public void clearSelection() {
        this.selectedIds.clear();
    }

    /**
     * A changed, visible row is refreshed in full, and updateTaskView also writes the state, sizes
     * and speed into the held item. The remaining fields are copied into the held item even when
     * its row is off screen, so the next bind shows current data.
     */
    public void updateTask(DownloadItem task, ItemViewFinder finder) {
        DownloadItemView itemView = (DownloadItemView)finder.findView(task.getTaskId());
        DownloadItem existing = this.findTaskById(task.getTaskId());
        if (itemView != null && this.isItemChanged(task, existing)) {
            this.updateTaskView(task.getTaskId(), task.getState(), task.getTotalBytes(), task.getCurrentBytes(), task.getSpeed(), finder);
            this.updateProgress(task, itemView);
            itemView.setSubTitle(this.formatProgressText(task.getCurrentBytes(), task.getTotalBytes()));
        }

        if (existing != null) {
            this.copyTaskData(task, existing);
        }

    }

    /**
     * An unknown task or a new state always counts as changed. With the same state, only running
     * at speed 0 is skipped: running at 0 twice gives false, running at 200 gives true, and paused
     * twice gives true.
     */
    private boolean isItemChanged(DownloadItem task, DownloadItem existing) {
        if (existing == null) {
            return true;
        } else if (task.getState() != existing.getState()) {
            return true;
        } else {
            return task.getState() != 1 || task.getSpeed() != 0L;
        }
    }

    @Override
    public void onDownloadDataChanged() {
        this.loadTopSites();
    }

    /**
     * Runs on the serial background queue. When the switch is off it returns without parsing or
     * refreshing, and buildItemList then omits the row on the next rebuild. The config string is
     * parsed with Gson into a list of top-site entries.
     */
    public void loadTopSites() {
        BackgroundTasks.postSerial(new Runnable() {
            @Override
            public void run() {
                DownloadManagementExpandableListAdapter.this.topSiteEnabled = RemoteConfigManager.getInstance().isTopsiteSwitchOn();
                if (!DownloadManagementExpandableListAdapter.this.topSiteEnabled) {
                    return;
                }
                DownloadManagementExpandableListAdapter.this.topSiteInfos = (List) new Gson().fromJson(RemoteConfigManager.getInstance().getTopsiteDetail(), new TypeToken<List<DownloadTopSiteView.DownloadTopSiteInfo>>() {
                }.getType());

                // refreshItems is posted to the main thread and then queues its own build on the
                // same serial queue, so that build runs after this task.
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        DownloadManagementExpandableListAdapter.this.refreshItems();
                    }
                });
            }
        });
    }

    // View types: 1 task item, 2 empty hint, 3 top sites.
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Type 3 holders all receive the same lazily created top-sites view.
        switch(viewType) {
            case 1:
                return new BaseViewHolder(new DownloadItemView(this.context));
            case 2:
                return new BaseViewHolder(this.getItemView(R.layout.download_list_item_empty, parent));
            case 3:
                return new BaseViewHolder(this.getTopSiteView());
            default:
                return super.onCreateDefViewHolder(parent, viewType);
        }
    }

    /**
     * Top-sites rows need no binding because their data is applied when the view is created.
     */
    @Override
    protected void convert(BaseViewHolder holder, DownloadSectionItem sectionItem) {
        switch(holder.getItemViewType()) {
            case 1:
                this.bindTaskItem(holder, sectionItem);
                break;
            case 2:
                this.bindEmptyItem(holder, sectionItem);
        }

    }

    /**
     * Header rows show their section label in item_title.
     */
    @Override
    protected void convertHead(BaseViewHolder holder, DownloadSectionItem sectionItem) {
        if (holder != null && sectionItem != null) {
            holder.setText(R.id.item_title, sectionItem.label);
        }

    }

    /**
     * Callers supply a lookup from task id to the view now showing that task; the callers here
     * handle a null result as the task not being on screen.
     */
    public interface ItemViewFinder {
        View findView(int id);
    }
}
