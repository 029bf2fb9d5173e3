/*
 * Creates feed view holders by view type and sizes the RecyclerView's recycled-view pool per type,
 * keeping static process-wide state so each type's limit is set only once.
 */
package mb.jalteria.news.viewholder;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import app.item.ContentItem;

import mb.jalteria.news.R;

public class ViewHolderFactory {
    private static SparseBooleanArray shownTypes = new SparseBooleanArray();

    /**
     * Only type 29 gets the YouTube holder; every other type gets the empty holder, so unsupported
     * rows still inflate.
     */
    public static FlowViewHolder create(ViewGroup parent, int viewType, LayoutInflater inflater, boolean night) {
        switch (viewType) {
            case 29:
                return new YoutubeFeedViewHolder(inflate(inflater, R.layout.news_flow_item_layout_youtube_feed, parent));
            default:
                return new EmptyViewHolder(inflate(inflater, R.layout.news_flow_item_layout_empty, parent));
        }
    }

    private static View inflate(LayoutInflater inflater, @LayoutRes int layoutRes,
                                ViewGroup parent) {
        return inflater.inflate(layoutRes, parent, false);
    }

    /**
     * Known types are checked first, so a type that is both known and special gets 10; a limit of
     * 0 makes the pool keep no spare holders of that type.
     */
    private static int prefetchCount(int viewType) {
        if (ContentItem.ItemTypes.isKnownType(viewType)) {
            return 10;
        }
        if (ContentItem.ItemTypes.isSpecialType(viewType)) {
            return 3;
        }
        return 0;
    }

    private static boolean initialized = false;
    /**
     * The static flag means only the first pool passed in gets these two limits; pools passed
     * later are left as they are.
     */
    public static void setupPrefetch(RecyclerView.RecycledViewPool pool) {
        if (!initialized) {
            pool.setMaxRecycledViews(1365, prefetchCount(1365));
            pool.setMaxRecycledViews(546, prefetchCount(546));
            initialized = true;
        }
    }

    public static void prefetchForType(RecyclerView.RecycledViewPool pool, int type) {
        if (shownTypes.get(type, false)) {
            return;
        }
        // The mark is global, so a type already configured for one pool is skipped for any other
        // pool.
        shownTypes.put(type, true);
        pool.setMaxRecycledViews(type, prefetchCount(type));
    }
}
