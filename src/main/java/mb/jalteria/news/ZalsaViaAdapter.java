/*
 * Binds feed items of several view types into FlowViewHolders that ViewHolderFactory creates. The
 * adapter registers itself for item clicks, long clicks and child clicks and passes them on to
 * listeners set from outside, sending short-video items to a separate callback. Configuration
 * changes are passed to the holders that are visible or newly attached, and a night-mode change
 * rebinds every item.
 */
package mb.jalteria.news;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import app.item.Channel;
import app.item.ContentItem;
import mb.jalteria.news.view.NewsLoadMoreView;
import mb.jalteria.news.viewholder.FlowViewHolder;
import mb.jalteria.news.viewholder.ViewHolderFactory;

public class ZalsaViaAdapter extends BaseMultiItemQuickAdapter<ContentItem, FlowViewHolder> implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.OnItemChildClickListener, RecyclerView.OnChildAttachStateChangeListener {


    /**
     * Kept so setNightMode can re-theme the load-more footer.
     */
    private NewsLoadMoreView loadMoreView;

    public interface ItemActionListener {
        void onSpecialItemClick();

        void onItemClicked(BaseQuickAdapter adapter, View view, int position, int mlType);
    }

    public interface ItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    private ItemChildClickListener childClickListener;
    private ItemActionListener actionListener;
    private boolean nightMode = false;

    /**
     * Registers itself for all three click types so the handlers below can forward them; the
     * YouTube flag is passed to ViewHolderFactory for every new holder.
     */
    public ZalsaViaAdapter(Context context, List<ContentItem> data, boolean isYoutube) {
        super(data);
        setOnItemClickListener(this);
        setOnItemLongClickListener(this);
        setOnItemChildClickListener(this);
        loadMoreView = new NewsLoadMoreView(context);
        setLoadMoreView(loadMoreView);
        mYoutube = isYoutube;
    }

    private void scrollToPosition(int position) {
    }

    /**
     * Returns the first and last visible positions, or {-1, -1} when the layout manager is not
     * linear; with {-1, -1} the configuration loop finds no holder at position -1 and changes
     * nothing.
     */
    private int[] getVisiblePositions() {
        RecyclerView.LayoutManager layoutManager = getRecyclerView().getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            return new int[]{linearLayoutManager.findFirstVisibleItemPosition(), linearLayoutManager.findLastVisibleItemPosition()};
        }
        return new int[]{-1, -1};
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // A holder that comes back on screen gets the current configuration, which covers holders
        // that were off screen when onConfigurationChanged walked the visible range.
        RecyclerView.ViewHolder viewHolderForLayoutPosition = getRecyclerView().findContainingViewHolder(view);
        if (viewHolderForLayoutPosition instanceof FlowViewHolder) {
            ((FlowViewHolder) viewHolderForLayoutPosition).onConfigurationChanged(getRecyclerView().getContext().getResources().getConfiguration());
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
    }

    @Override
    protected void convert(FlowViewHolder zalsaViaViewHolder, ContentItem ContentItem) {
        // Registers the download and avatar views for child clicks so taps on them reach
        // onItemChildClick.
        zalsaViaViewHolder.bind(ContentItem,nightMode);
        zalsaViaViewHolder.addOnClickListener(R.id.youtube_download);
        zalsaViaViewHolder.addOnClickListener(R.id.youtube_avatar);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        return true;
    }

    public ItemChildClickListener getChildClickListener() {
        return this.childClickListener;
    }

    public ItemActionListener getActionListener() {
        return this.actionListener;
    }

    public void onConfigurationChanged(Configuration configuration) {
        int[] visiblePositions = getVisiblePositions();
        for (int i = visiblePositions[0]; i <= visiblePositions[1]; i++) {
            RecyclerView.ViewHolder viewHolderForLayoutPosition = getRecyclerView().findViewHolderForLayoutPosition(i);
            if (viewHolderForLayoutPosition instanceof FlowViewHolder) {
                ((FlowViewHolder) viewHolderForLayoutPosition).onConfigurationChanged(configuration);
            }
        }
    }

    @Override
    protected FlowViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Each time a holder is created, ViewHolderFactory is also given the list's recycled-view
        // pool for this view type.
        FlowViewHolder vh = ViewHolderFactory.create(parent, viewType, mLayoutInflater, mYoutube);
        ViewHolderFactory.prefetchForType(getRecyclerView().getRecycledViewPool(), viewType);
        return vh;
    }

    public void recycleHolder(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof FlowViewHolder) {
            ((FlowViewHolder) viewHolder).onResume();
        }
    }

    public void setVisibleState(boolean isVisible) {
        if (!isVisible) {
            scrollToPosition(-1);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final ItemChildClickListener listener = getChildClickListener();
        if (listener != null) {
            listener.onItemChildClick(adapter, view, position);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Log.d("ZalsaViaAdapter", "onItemClick, position: "+position);
        // The click position counts only data items, while view types are indexed over the whole
        // adapter, so headers are added back: with one header, the first data item has adapter
        // position 1.
        int itemType = getItemViewType(position + getHeaderLayoutCount());
        ItemActionListener itemActionListener = getActionListener();
        // Short-video items go only to onSpecialItemClick, other special types are ignored, and
        // every remaining item reaches onItemClicked with -1 as its type argument.
        if (ContentItem.ItemTypes.isShortVideo(itemType)) {
            if (itemActionListener != null) {
                itemActionListener.onSpecialItemClick();
            }
            return;
        }
        if (ContentItem.ItemTypes.isSpecialType(itemType)) {
            return;
        }
        if (itemActionListener != null) {
            itemActionListener.onItemClicked(adapter, view, position, -1);
        }
    }

    public void setChildClickListener(ItemChildClickListener itemChildClickListener) {
        this.childClickListener = itemChildClickListener;
    }

    public void setActionListener(ItemActionListener itemActionListener) {
        this.actionListener = itemActionListener;
    }

    public void setChannel(Channel channel) {

    }

    /**
     * Switches night mode and rebinds all items.
     *
     * @param nightMode night mode
     */
    public void setNightMode(boolean nightMode) {
        // Setting the same mode does nothing, which avoids a full rebind.
        if((this.nightMode == nightMode)){
            return;
        }
        this.nightMode = nightMode;
        loadMoreView.setNightMode(nightMode);
        notifyDataSetChanged();
    }

    @Override
    public void setNewData(List<ContentItem> data) {
        // Empties the current list before super.setNewData, then turns off load-more if the new
        // items do not fill the screen.
        if (!getData().isEmpty()) {
            getData().clear();
        }
        super.setNewData(data);
        disableLoadMoreIfNotFullPage();
    }

    private boolean mYoutube;

}
