/*
 * Shows downloads in one list through an expandable section adapter, and lets a host drive it
 * through the DownloadPage calls: selection, edit mode, adding and removing items, and progress
 * updates. The page keeps its own dataList and a ready flag, which is true only between
 * onViewCreated and onDestroyView. Each call that needs the adapter returns early, or returns null
 * or false, while the page is not ready. The page registers with DownloadDeleter for red-dot
 * updates and reports page-hidden events to it. A pull-to-refresh opens the private folder.
 */
package mb.jalteria.download2.ui;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.download.util.DownloadActions;
import app.download3.DownloadItem;
import app.download3.DownloadSectionItem;
import app.privacy2.PrivateFolderHelper;

import download.DownloadDeleter;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mb.jalteria.download.DownloadManagementExpandableListAdapter;
import mb.jalteria.download.R;
import mb.jalteria.download2.widget.DownloadRefreshView;
import mb.jalteria.privatefolder.PrivateFolderActivity;
import mb.jalteria.ui.widget.EasyRefreshLayout;

public class DownloadListPageImpl extends Fragment implements DownloadPage, EasyRefreshLayout.RefreshListener, DownloadDeleter.DownloadReddotListener, DownloadManagementExpandableListAdapter.ItemViewFinder {

    private RecyclerView recyclerView;
    private DownloadManagementExpandableListAdapter adapter;
    /**
     * Set by the host through setOnActionListener and may stay null. In that case clicks go to the
     * adapter alone and long clicks are not consumed.
     */
    private EditableDownloadList.OnItemActionListener actionListener;
    /**
     * Replaced, not copied, by setDataList. addItem, insertItem and removeItemById edit this list
     * directly, even while the page is not ready.
     */
    private List<DownloadItem> dataList = new ArrayList<>();
    private EasyRefreshLayout refreshLayout;
    /**
     * Gates every adapter call, since the adapter is only built in onViewCreated.
     */
    private boolean ready = false;

    @Override
    public void selectAll() {
        if(!isReady()){
            return;
        }
        adapter.selectAll();
        // refreshView redraws the rows so the new selection shows at once; select and deselect do
        // not call it.
        adapter.refreshView();
    }

    /**
     * Called from onViewCreated before ready becomes true. The DownloadDeleter registration here
     * is paired with the unregister call in onDestroyView.
     */
    private void setupAdapter(){
        adapter = new DownloadManagementExpandableListAdapter(getActivity());
        DownloadDeleter.registerListener(this);
        // Seeds the adapter with any items that were added while the view did not exist.
        adapter.setTasks(dataList);
        adapter.bindToRecyclerView(recyclerView);
        adapter.loadTopSites();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the outer adapter field rather than the raw callback parameter, so
                // getItem yields a DownloadSectionItem; rows carrying no DownloadItem are ignored.
                DownloadSectionItem item = DownloadListPageImpl.this.adapter.getItem(position);
                if(item != null && item.item != null){
                    // The host listener hears the click first, and the adapter handles it whether
                    // or not a listener is set.
                    if(actionListener != null){
                        actionListener.onItemClick(position,item.item,view);
                        DownloadListPageImpl.this.adapter.onItemClick(view, item.item);
                    } else {
                        DownloadListPageImpl.this.adapter.onItemClick(view, item.item);
                    }
                    // Completed downloads are opened by their task id.
                    if(item.item.isCompleted()){
                        DownloadDeleter.onFileOpened(item.item.getTaskId());
                    }
                }

            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Consumes the long click only when a listener exists and the row holds a
                // DownloadItem; returning false otherwise leaves the event to default handling.
                if(actionListener != null){
                    DownloadSectionItem item = DownloadListPageImpl.this.adapter.getItem(position);
                    if(item != null && item.item != null) {
                        actionListener.onItemLongClick(position, item.item, view);
                        DownloadListPageImpl.this.adapter.onItemLongClick(view, item.item);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private boolean isReady(){
        return ready;
    }

    public static DownloadListPageImpl newInstance(Context context, Bundle args){
        return (DownloadListPageImpl) Fragment.instantiate(context,DownloadListPageImpl.class.getName(),args);
    }

    @Override
    public View findView(int tag) {
        // The int is boxed to an Integer and matched with equals, so a row is found only if it
        // carries an Integer tag of the same value; otherwise the result is null.
        return recyclerView.findViewWithTag(tag);
    }

    @Override
    public void addItem(DownloadItem item) {
        // Items are matched by getTaskId(), so an item whose id is already present is ignored.
        DownloadItem existing = findItem(item.getTaskId());
        if(existing == null){
            // Appended even before the view exists; refreshItems then does nothing until the
            // adapter is ready.
            dataList.add(item);
            refreshItems();
        }
    }

    @Override
    public void select(int taskId) {
        if(!isReady()){
            return;
        }
        adapter.select(taskId);
    }

    @Override
    public DownloadItem findItem(int taskId) {
        // Linear scan in which the first match wins; returns null when no item has that id.
        for(DownloadItem item : dataList){
            if(taskId == item.getTaskId()){
               return item;
            }
        }
        return null;
    }

    @Override
    public void insertItem(int idx, DownloadItem item) {
        DownloadItem existing = findItem(item.getTaskId());
        if(existing == null){
            // idx must lie between 0 and the list size, or List.add throws
            // IndexOutOfBoundsException. A duplicate id has already been dropped before this
            // point.
            dataList.add(idx,item);
            refreshItems();
        }
    }

    @Override
    public List<DownloadItem> getSelectedDataList() {
        if(!isReady()){
            return null;
        }
        return adapter.getSelectedTasks();
    }

    @Override
    public void setDataList(List<DownloadItem> list) {
        // The caller's list becomes the page's list, so later addItem and removeItemById calls
        // change the caller's list too.
        this.dataList = list;
        if(isReady()){
            adapter.setTasks(list);
            refreshItems();
        }
    }

    @Override
    public void deselect(int taskId) {
        if(!isReady()){
            return;
        }
        adapter.deselect(taskId);
    }

    @Override
    public void removeItem(DownloadItem item) {
        removeItemById(item.getTaskId());
    }

    @Override
    public void exitEditMode() {
        if(!isReady()){
            return;
        }
        adapter.exitEditMode();
    }

    @Override
    public boolean isSelected(int taskId) {
        if(!isReady()){
            return false;
        }
        return adapter.isSelected(taskId);
    }

    @Override
    public boolean isAllSelected() {
        if(!isReady()){
            return false;
        }
        return adapter.isAllSelected();
    }

    @Override
    public void removeItemById(int taskId) {
        // Removing through the iterator allows the list to change during the walk. Only the first
        // item with a matching id is removed, and then the loop stops.
        Iterator<DownloadItem> iterator = dataList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getTaskId() == taskId) {
                iterator.remove();
                refreshItems();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.download_list_page2, container, false);
        recyclerView = view.findViewById(R.id.downloadList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout = view.findViewById(R.id.easy_layout);
        refreshLayout.setRefreshHeadView(new DownloadRefreshView(refreshLayout.getContext()));
        refreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh is off inside PrivateFolderActivity; anywhere else, a pull runs
        // onRefresh, which opens the private folder.
        refreshLayout.setEnablePullToRefresh(!(getActivity() instanceof PrivateFolderActivity));
        return view;


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared first, so any call arriving after the view is gone skips the adapter.
        ready = false;
        refreshLayout.reset();
        DownloadDeleter.unregisterListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the page as hidden only when it was the one shown: visible itself, and either
        // top-level or inside a parent that is also visible.
        if(getUserVisibleHint()){
            if(getParentFragment() != null && getParentFragment().getUserVisibleHint()){
                DownloadDeleter.onPageHidden();
            }
            if(getParentFragment() == null){
                DownloadDeleter.onPageHidden();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupAdapter();
        // ready is set only after setupAdapter, so guarded calls never reach a null adapter.
        ready = true;
        adapter.setEmptyView(R.layout.download_item_empty,(ViewGroup) recyclerView.getParent());
    }

    @Override
    public void onRefresh() {
        // Ends the refresh at once, because the pull only serves to open the private folder.
        refreshLayout.finishRefresh();
        PrivateFolderHelper.openFolderActivity(getActivity());
    }

    @Override
    public void refreshItems() {
        if(isReady()){
            adapter.refreshItems();
        }
    }

    @Override
    public void enterEditMode() {
        if(!isReady()){
            return;
        }
        adapter.enterEditMode();
    }

    @Override
    public void operateItem(int taskId){
        if(!isReady()){
            return;
        }
        // Passes View.VISIBLE for a single task id, whereas operateItems passes View.GONE for
        // many; this page goes along as the ItemViewFinder.
        adapter.setDownloadReddots( new Integer[]{ taskId },this,View.VISIBLE);
    }

    @Override
    public void setOnActionListener(EditableDownloadList.OnItemActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The old hint is read before super changes it, so a switch from visible to hidden can be
        // detected. The hidden event is sent only while resumed; a paused page is covered by
        // onPause.
        boolean oldValue = getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            DownloadActions.reportAction("show",getPageName(),getActivity());
        }
        if(oldValue && !isVisibleToUser){
            if(isResumed()){
                DownloadDeleter.onPageHidden();
            }
        }
    }

    @Override
    public String getPageName(){
        return "downloads";
    }

    @Override
    public void clearSelection() {
        if(!isReady()){
            return;
        }
        adapter.clearSelection();
        adapter.refreshView();
    }

    @Override
    public void updateItem(DownloadItem item) {
        if(!isReady()){
            return;
        }
        adapter.updateTask(item,this);
    }

    @Override
    public void operateItems(Integer[] taskIds) {
        if(!isReady()){
            return;
        }
        adapter.setDownloadReddots(taskIds,this, View.GONE);
    }

    @Override
    public void updateTaskView(int taskId, int status, long totalSize, long currentSize, long speed) {
        if(!isReady()){
            return;
        }
        // This page goes along as the ItemViewFinder, so the adapter can look up rows through
        // findView.
        adapter.updateTaskView(taskId,status,totalSize,currentSize,speed,this);
    }

    @Override
    public Fragment asFragment() {
        return this;
    }
}
