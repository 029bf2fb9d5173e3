/*
 * Base adapter for the download list variants. It binds each row's selection checkbox, keeps the
 * set of selected task ids, and routes taps either to toggling the checkbox in select mode or to
 * opening the file. Subclasses call super.convert first and then fill in their own views.
 * enterSelectMode, exitSelectMode, selectAll and clearSelection change shared state and refresh
 * the list, while select and deselect change the set without refreshing.
 */
package mb.jalteria.download;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.download.util.DownloadActions;
import app.download.util.FileTypeUtils;

import app.download3.DownloadItem;

import mb.jalteria.download2.ui.DownloadPage;

public class DownloadListRecycleAdapter extends
        BaseQuickAdapter<DownloadItem, BaseViewHolder> {
    protected boolean selectMode;
    /**
     * Membership is tested with the same value that selectAll() and convert() read from
     * getTaskId().
     */
    protected Set<Integer> selectedIds;
    protected Context context;
    private DownloadPage.OnItemActionListener itemListener;
    private int orientation;
    
    protected DownloadListRecycleAdapter(Context context, int layoutResId,
                                         List<DownloadItem> data) {
        super(layoutResId, data);
        selectMode = false;
        selectedIds = new HashSet<>();
        this.context = context;
        orientation = context.getResources().getConfiguration().orientation;
        
        // Both listeners act only when an item listener is set and the position resolves to an
        // item. The outer listener is told first, then the adapter's own handling runs.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DownloadItem item = getItem(position);
                if (itemListener != null && item != null) {
                    itemListener.onItemClick(position, item, view);
                    onItemClicked(view, item, true);
                }
            }
        });
        
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                DownloadItem item = getItem(position);
                if (itemListener != null && item != null) {
                    itemListener.onItemLongClick(position, item, view);
                    // Passing false means a long press only toggles the checkbox in select mode
                    // and never opens the file. Returning true consumes the long press even when
                    // nothing else happens.
                    onItemClicked(view, item, false);
                }
                return true;
            }
        });
    }
    
    public void clearSelection() {
        selectedIds.clear();
        notifyDataSetChanged();
    }
    
    @Override
    protected void convert(BaseViewHolder helper, DownloadItem item) {
        if (helper == null) {
            return;
        }
        CheckBox checkBox = helper.getView(android.R.id.checkbox);
        checkBox.setButtonDrawable(R.drawable.mb_support__btn_checkbox_light);
        checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // A reused row takes its checked state from selectedIds, not from what the view showed
        // before, so rows scrolled back into view match the selection.
        checkBox.setChecked(selectMode && isSelected(item.getTaskId()));
    }
    
    public String getItemTitle(DownloadItem item) {
        String title = item.getFileName();
        return TextUtils.isEmpty(title) ? context.getString(R.string.download_unknown_title) : title;
    }
    
    public boolean isSelected(int id) {
        return selectedIds.contains(id);
    }
    
    public List<DownloadItem> getSelectedItems() {
        List<DownloadItem> items = new ArrayList<>();
        for (DownloadItem item : getData()) {
            if (selectedIds.contains(item.getTaskId())) {
                items.add(item);
            }
        }
        return items;
    }
    
    /**
     * Compares counts only. For example, 3 selected ids with 3 items gives true, and an empty list
     * with nothing selected also gives true.
     */
    public boolean isAllSelected() {
        return selectedIds.size() == getData().size();
    }
    
    public void updateOrientation(Configuration config) {
        if (orientation != config.orientation) {
            // The hook runs before the field is updated, so an override can still read the
            // previous orientation from it.
            onOrientationChanged(config.orientation);
            orientation = config.orientation;
        }
    }
    
    public void onOrientationChanged(int newOrientation) {
    }
    
    /**
     * In select mode, any tap or long press toggles the row's checkbox. Outside select mode, only
     * a tap opens the item. If the check on the local path reports an image, it opens the image
     * viewer with the whole list; otherwise it opens the single file.
     */
    public void onItemClicked(View view, DownloadItem entity, boolean click) {
        if (selectMode) {
            toggleCheckBox(view);
        } else if (click) {
            if (FileTypeUtils.isImageMimeType(entity.getLocalPath())) {
                DownloadActions.openImages(context, getData(), entity);
            } else {
                DownloadActions.openFile(context, entity);
            }
        }
    }
    
    public void enterSelectMode() {
        if (!selectMode) {
            selectMode = true;
            notifyDataSetChanged();
        }
    }
    
    public void exitSelectMode() {
        if (selectMode) {
            selectMode = false;
            // clearSelection already refreshes the list, so one refresh covers both the mode
            // change and the emptied set.
            clearSelection();
        }
    }
    
    public void selectAll() {
        List<DownloadItem> items = getData();
        for (int i = 0; i < items.size(); i++) {
            selectedIds.add(items.get(i).getTaskId());
        }
        notifyDataSetChanged();
    }
    
    public void select(int id) {
        selectedIds.add(id);
    }
    
    public void setItemListener(DownloadPage.OnItemActionListener itemListener) {
        this.itemListener = itemListener;
    }
    
    public void deselect(int id) {
        selectedIds.remove(id);
    }
    
    /**
     * Changes only the checkbox in the row's view. selectedIds changes only through select,
     * deselect, selectAll or clearSelection.
     */
    public void toggleCheckBox(View view) {
        if (view == null) {
            return;
        }
        View cb = view.findViewById(android.R.id.checkbox);
        if (cb instanceof CheckBox) {
            CheckBox checkBox = (CheckBox) cb;
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(!checkBox.isChecked());
        }
    }
}
