/*
 * Binds image downloads in a grid. After the base row binding, it loads each item's URL into the
 * image view. When attached to a RecyclerView, it pads the list by 10dp and adds a decoration that
 * puts 2dp around every cell. The placeholder drawable is read once in the constructor and shared
 * by all rows.
 */
package mb.jalteria.download;

import app.util.DisplayUtils;
import app.download3.DownloadItem;
import app.jalteria.common.img.ImageLoader;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DownloadListImageAdapter extends DownloadListRecycleAdapter {
    private int padding;
    private Drawable placeholder;
    
    public DownloadListImageAdapter(Context context, int layoutResId, List<DownloadItem> data) {
        super(context, layoutResId, data);
        padding = (int) DisplayUtils.dpToPx(10);
        placeholder = ContextCompat.getDrawable(context, R.drawable.download_image_bg);
    }
    
    @Override
    public void bindToRecyclerView(RecyclerView recyclerView) {
        super.bindToRecyclerView(recyclerView);
        // The 10dp list padding plus the 2dp inset from SpacingDecoration places the outer cells
        // 12dp from the list edge and neighbouring cells 4dp apart.
        recyclerView.setPadding(padding, padding, padding, padding);
        recyclerView.addItemDecoration(new SpacingDecoration());
    }
    
    @Override
    protected void convert(BaseViewHolder helper, DownloadItem item) {
        if (item == null) {
            return;
        }
        super.convert(helper, item);
        ImageView imageView = helper.getView(R.id.image);
        // The same placeholder is used while loading and on error. The last argument is a 4dp
        // corner radius converted to pixels.
        ImageLoader.loadWithDrawables(item.getUrl(), imageView, placeholder, placeholder,
                (int) DisplayUtils.dpToPx(4));
    }
    
    private static class SpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                RecyclerView.State state) {
            // While the adapter shows its empty view, the empty-view count is 1. Returning without
            // offsets then keeps the empty view flush with the list.
            boolean hasEmptyView =
                    parent.getAdapter() instanceof BaseQuickAdapter &&
                            ((BaseQuickAdapter) parent.getAdapter()).getEmptyViewCount() == 1;
            if (hasEmptyView) {
                // 有空视图的时候，不需要设置分隔
                return;
            }
            int space = (int) DisplayUtils.dpToPx(2);
            outRect.set(space, space, space, space);
        }
    }
}
