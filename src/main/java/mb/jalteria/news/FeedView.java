/*
 * Declares what a feed page offers FeedPagerAdapter and its callers: wiring a channel and
 * listeners, loading with a RefreshReason, and lifecycle calls such as onPause, onResume and
 * onDestroy. It also holds one RecycledViewPool that detaches item views from their old parent
 * whenever a holder enters or leaves the pool. Interface fields are static and final, so every
 * RecyclerView that uses this pool shares the same instance.
 */
package mb.jalteria.news;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.item.Channel;
import app.item.ContentItem;
import mb.jalteria.news.infoflow.NewInfoFlowLayout;

public interface FeedView {
    // Shared pool that detaches recycled item views from their previous parent.
    RecyclerView.RecycledViewPool DETACH_LISTENER = new RecyclerView.RecycledViewPool() {

        // Tolerates a null holder, which the superclass returns when no view of the requested type
        // is pooled.
        private void detachFromParent(RecyclerView.ViewHolder holder) {
            if (holder != null && holder.itemView != null) {
                final View itemView = holder.itemView;
                final ViewGroup viewGrp = ((ViewGroup) itemView.getParent());
                if (viewGrp != null) {
                    viewGrp.removeView(itemView);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder getRecycledView(int itemViewType) {
            // Detaching on the way out as well as the way in means a holder that is handed out has
            // no parent left over from another list.
            RecyclerView.ViewHolder holder = super.getRecycledView(itemViewType);
            detachFromParent(holder);
            return holder;
        }

        @Override
        public void putRecycledView(RecyclerView.ViewHolder viewHolder) {
            super.putRecycledView(viewHolder);
            detachFromParent(viewHolder);
        }
    };

    public interface OnItemClickListener {
        void addTabListener(ContentItem info);
    }

    interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnPullListener {
        void onPull(boolean pull);
    }

    void release();

    void setNewInfoFlowLayout(NewInfoFlowLayout layout);

    void onDestroy();

    void setOnItemClickListener(OnItemClickListener itemClickListener);

    void setPullListener(OnPullListener pullListener);

    void setPullEnabled(boolean pullEnabled);

    boolean isLoading();

    void setRecordTime(long recordTime);

    void loadFeed(RefreshReason refreshPoint, boolean force);

    void reset();

    void setChannel(Channel channel);

    void onPause();

    void onResume();

    void stop();

    void reload();

    void refresh();

    Channel getChannel();

    void setActive(boolean is);

    interface Callback2 {
    }

}
