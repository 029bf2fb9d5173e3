package mb.jalteria.download2.ui;

import android.app.Fragment;

import java.util.List;

import app.download3.DownloadItem;

/**
 * One page of the downloads screen (all, video, image, music, other). Items are keyed by
 * getTaskId(). The default methods are the names the screens call.
 */
public interface DownloadPage extends EditableDownloadList {
    void selectAll();

    void addItem(DownloadItem item);

    void select(int taskId);

    DownloadItem findItem(int taskId);

    void insertItem(int idx, DownloadItem item);

    void setDataList(List<DownloadItem> list);

    void deselect(int taskId);

    void removeItem(DownloadItem item);

    boolean isSelected(int taskId);

    boolean isAllSelected();

    void removeItemById(int taskId);

    void refreshItems();

    String getPageName();

    void clearSelection();

    void updateItem(DownloadItem item);

    /** (id, state, total bytes, current bytes, speed), as the download listener gives them. */
    void updateTaskView(int taskId, int status, long totalSize, long currentSize, long speed);

    Fragment asFragment();

    default Fragment getFragment() {
        return asFragment();
    }

    default Fragment getContent() {
        return asFragment();
    }

    default boolean isItemSelected(int taskId) {
        return isSelected(taskId);
    }

    default void selectItem(int taskId) {
        select(taskId);
    }

    default void deselectItem(int taskId) {
        deselect(taskId);
    }

    default void unselectItem(int taskId) {
        deselect(taskId);
    }

    default void deselectAll() {
        clearSelection();
    }

    default DownloadItem getItem(int taskId) {
        return findItem(taskId);
    }

    default void setItems(List<DownloadItem> list) {
        setDataList(list);
    }

    default void addItem(int idx, DownloadItem item) {
        insertItem(idx, item);
    }

    default void updateProgress(int taskId, int status, long totalSize, long currentSize, long speed) {
        updateTaskView(taskId, status, totalSize, currentSize, speed);
    }

    default void updateItem(int taskId, int status, long totalSize, long currentSize, long speed) {
        updateTaskView(taskId, status, totalSize, currentSize, speed);
    }

    default void removeById(int taskId) {
        removeItemById(taskId);
    }

    default void removeItem(int taskId) {
        removeItemById(taskId);
    }

    /** Takes the item off this page's list (a finished file moved into the private folder). */
    default void hideItem(DownloadItem item) {
        removeItem(item);
    }

    /** Redraws the item's row in place. */
    default void refreshItem(DownloadItem item) {
        updateItem(item);
    }

    default void notifyDataChanged() {
        refreshItems();
    }
}
