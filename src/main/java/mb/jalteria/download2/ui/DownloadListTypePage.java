/*
 * Base page for a single download type. It keeps the items in dataList, hands them to a
 * DownloadListRecycleAdapter that a subclass builds in setupAdapter, and forwards selection and
 * edit-mode calls to that adapter. A ready flag, set after setupAdapter in onViewCreated and
 * cleared in onDestroyView, gates each adapter call in this class. Unlike DownloadListPageImpl,
 * addItem and insertItem drop the item while the page is not ready. updateItem and updateTaskView
 * do nothing here, and a pull-to-refresh opens the private folder.
 */
package mb.jalteria.download2.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.download.util.DownloadActions;
import app.download3.DownloadItem;
import app.privacy2.PrivateFolderHelper;


import java.util.ArrayList;
import java.util.List;

import mb.jalteria.download.DownloadListRecycleAdapter;
import mb.jalteria.download.R;
import mb.jalteria.download2.widget.DownloadRefreshView;
import mb.jalteria.privatefolder.PrivateFolderActivity;
import mb.jalteria.ui.widget.EasyRefreshLayout;

public class DownloadListTypePage extends Fragment implements DownloadPage, EasyRefreshLayout.RefreshListener {

    protected RecyclerView recyclerView;
    /**
     * Created by the subclass in setupAdapter; it is null until onViewCreated runs.
     */
    protected DownloadListRecycleAdapter adapter;
    protected EditableDownloadList.OnItemActionListener actionListener;
    protected List<DownloadItem> dataList = new ArrayList<>();
    private EasyRefreshLayout refreshLayout;
    /**
     * Protected so subclasses can read it; it is true only between onViewCreated and
     * onDestroyView.
     */
    protected boolean ready = false;

    private boolean isReady(){
        return ready;
    }

    @Override
    public void selectAll() {
        if(!isReady()){
            return;
        }
        adapter.selectAll();
    }

    @Override
    public void addItem(DownloadItem item) {
        if(isReady()){
            // Items are matched by getTaskId().
            DownloadItem existing = findItem(item.getTaskId());
            if(existing == null){
                // The item goes to the adapter rather than to dataList. While the page is not
                // ready, the item is dropped rather than kept for later.
                adapter.addData(item);
            }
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
        for(DownloadItem item : dataList){
            if(taskId == item.getTaskId()){
                return item;
            }
        }
        return null;
    }

    @Override
    public void insertItem(int idx, DownloadItem item) {
        if(isReady()){
            DownloadItem existing = findItem(item.getTaskId());
            if(existing == null){
                // idx goes to the adapter unchecked. The item is dropped if its id is already
                // present or the page is not ready.
                adapter.addData(idx,item);
            }
        }
    }

    @Override
    public List<DownloadItem> getSelectedDataList() {
        if(!isReady()){
            return null;
        }
        return adapter.getSelectedItems();
    }

    @Override
    public void setDataList(List<DownloadItem> list) {
        // While the page is not ready, only the reference is swapped, and onViewCreated later
        // builds the adapter from this list.
        this.dataList = list;
        if(isReady()){
            adapter.setNewData(list);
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
        adapter.exitSelectMode();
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
        for(DownloadItem item : dataList) {
            DownloadItem downloadItem = item;
            if (downloadItem.getTaskId() == taskId) {
                // The loop breaks right after the removal, so iteration never continues over the
                // changed list. When ready, the adapter removes the row by index; otherwise the
                // list is edited directly.
                int idx =  dataList.indexOf(downloadItem);
                if(isReady()){
                    adapter.remove(idx);
                }else{
                    dataList.remove(idx);
                }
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
        refreshLayout = view.findViewById(R.id.easy_layout);
        refreshLayout.setRefreshHeadView(new DownloadRefreshView(refreshLayout.getContext()));
        refreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh is off inside PrivateFolderActivity; anywhere else, a pull opens the
        // private folder through onRefresh.
        refreshLayout.setEnablePullToRefresh(!(getActivity() instanceof PrivateFolderActivity));
        return view;


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared first, so calls that arrive after the view is gone no longer reach the adapter.
        ready = false;
        refreshLayout.reset();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupAdapter();
        ready = true;
        // Hands over the listener stored before the view existed. A listener set later through
        // setOnActionListener only updates the field.
        adapter.setItemListener(actionListener);
        adapter.setEmptyView(R.layout.download_item_empty,(ViewGroup) recyclerView.getParent());
    }

    @Override
    public void onRefresh() {
        refreshLayout.finishRefresh();
        PrivateFolderHelper.openFolderActivity(getActivity());
    }

    @Override
    public void refreshItems() {
        if(isReady()) {
            // Redraws every row from the adapter's current data.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void enterEditMode() {
        if(!isReady()){
            return;
        }
        adapter.enterSelectMode();
    }

    @Override
    public void setOnActionListener(EditableDownloadList.OnItemActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            DownloadActions.reportAction("show",getPageName(),getActivity());
        }
    }

    @Override
    public String getPageName(){
        // Subclasses return their own name; an instance of this base class reports an empty name
        // on show.
        return "";
    }

    @Override
    public void clearSelection() {
        if(!isReady()){
            return;
        }
        adapter.clearSelection();
    }

    @Override
    public void updateItem(DownloadItem item) {
    }

    @Override
    public void updateTaskView(int taskId, int status, long totalSize, long currentSize, long speed) {

    }

    // Subclasses set the layout manager and create the adapter here.
    protected void setupAdapter(){
    }

    @Override
    public Fragment asFragment() {
        return this;
    }
}
