/*
 * Binds video downloads laid out two per row. Each cell is sized from the screen width and gets
 * the title, the formatted size and a cover image. The cover is loaded from the file path, or from
 * a File built from the getMimeType() value when the path is empty, or else the placeholder is
 * shown. onOrientationChanged recomputes the cell size and refreshes the list, so rotation resizes
 * every cell.
 */
package mb.jalteria.download;

import app.util.DensityUtils;
import app.util.DisplayUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.util.List;

import app.download.util.FileTypeUtils;

import app.download3.DownloadItem;

import app.jalteria.common.img.ImageLoader;

public class DownloadListVideoAdapter extends DownloadListRecycleAdapter {
    private int itemWidth;
    private int itemHeight;
    private int padding;
    private Drawable placeholder;

    public DownloadListVideoAdapter(Context context, int layoutResId,
                                    List<DownloadItem> data) {
        super(context, layoutResId, data);

        padding = (int) DisplayUtils.dpToPx(8);
        // Half of the screen width after taking off 12dp margins on each side and the 8dp padding.
        // At density 1 on a 360px screen, this gives (360 - 24 - 8) / 2 = 164px.
        itemWidth = (int) ((DensityUtils.getScreenWidth(context) - DisplayUtils.dpToPx(12) * 2 - padding) / 2);
        // Keeps a 164:108 aspect ratio, so a 164px width gives a 108px height. The ratio is the
        // same at any density.
        itemHeight = (int) (itemWidth * DisplayUtils.dpToPx(108) / DisplayUtils.dpToPx(164));
        placeholder = ContextCompat.getDrawable(context, R.drawable.download_image_bg);
    }

    @Override
    public void bindToRecyclerView(RecyclerView recyclerView) {
        super.bindToRecyclerView(recyclerView);
        recyclerView.setPadding(padding, 0, padding, 0);
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadItem item) {
        if (item == null) {
            return;
        }
        super.convert(helper, item);
        ViewGroup itemView = helper.getView(R.id.video_layout);
        // The size is written into each bound view's layout params, so cells sized before a
        // rotation take the new size when rebound.
        itemView.getLayoutParams().width = itemWidth;
        itemView.getLayoutParams().height = itemHeight;
        helper.setText(R.id.video_name, getItemTitle(item));
        helper.setText(R.id.video_size, FileTypeUtils.formatSize(item.getTotalBytes(), 2));
        ImageView videoImg = helper.getView(R.id.video_cover_img);
        if (!TextUtils.isEmpty(item.getFilePath())) {
            ImageLoader.loadWithDrawables(item.getFilePath(), videoImg, placeholder,
                    placeholder, (int) DisplayUtils.dpToPx(4));
        } else if (!TextUtils.isEmpty(item.getMimeType())) {
            ImageLoader.loadWithDrawables(new File(item.getMimeType()), videoImg, placeholder,
                    placeholder, (int) DisplayUtils.dpToPx(4));
        } else {
            videoImg.setImageDrawable(placeholder);
        }
    }

    @Override
    public void onOrientationChanged(int newOrientation) {
        super.onOrientationChanged(newOrientation);
        itemWidth = (int) ((DensityUtils.getScreenWidth(context) - DisplayUtils.dpToPx(12) * 2 - padding) / 2);
        itemHeight = (int) (itemWidth * DisplayUtils.dpToPx(108) / DisplayUtils.dpToPx(164));
        notifyDataSetChanged();
    }

}
