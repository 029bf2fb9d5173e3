/*
 * List adapter for recommended videos: rows of view type 2 get a RcmdViewHolder that shows a
 * MediaDetailModel's channel name, content id, time text and cover image, and every other type
 * gets an empty placeholder row. Night mode is read once from AppConfig at construction;
 * setNightMode changes it and rebinds every row. When a cover fails to load, the holder resolves a
 * fallback URL, saves it in the model and retries, but only if the row still shows the same item.
 */
package mb.jalteria.news.detail;

import app.util.MainThread;
import app.util.DensityUtils;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import app.jalteria.common.img.ImageLoader;
import mb.jalteria.news.ColorMatrices;
import mb.jalteria.news.R;
import mb.jalteria.news.data.MediaDetailModel;
import mb.jalteria.news.viewholder.EmptyViewHolder;
import resolver.ImageUrlResolver;
import config.AppConfig;

public class YoutubeDetailRcmdListAdapter extends BaseMultiItemQuickAdapter<MediaDetailModel, BaseViewHolder> {

    /**
     * Passed to every bind; rows take their colors and default background from it.
     */
    private boolean nightMode;

    public YoutubeDetailRcmdListAdapter(Context context) {
        super(null);
        this.nightMode = AppConfig.getInstance().isNightMode();
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaDetailModel item) {
        // Placeholder holders bind nothing.
        if (holder instanceof RcmdViewHolder) {
            ((RcmdViewHolder) holder).bind(item, nightMode);
        }
    }

    /**
     * Counts every item in the data list, including ones shown as placeholder rows.
     */
    int rcmdCount() {
        return getData().size();
    }

    public void setNightMode(boolean nightMode) {
        // An unchanged value returns early, which avoids rebinding the whole list.
        if (this.nightMode == nightMode) {
            return;
        }
        this.nightMode = nightMode;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 2 falls back to the empty placeholder layout.
        if (viewType != 2) {
            return new EmptyViewHolder(getItemView(R.layout.news_flow_item_layout_empty, parent));
        }
        return new RcmdViewHolder(getItemView(R.layout.item_youtube_detail_rcmd, parent));
    }

    static class RcmdViewHolder extends BaseViewHolder {
        TextView titleView;
        TextView descView;
        ImageView thumbView;
        TextView durationView;
        /**
         * Records which item the holder shows, so a delayed retry can tell when the row has been
         * recycled for another item.
         */
        MediaDetailModel boundItem;

        RcmdViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_item_title);
            descView = itemView.findViewById(R.id.tv_item_desc);
            thumbView = itemView.findViewById(R.id.img_left);
            durationView = itemView.findViewById(R.id.tv_duration);
        }

        private int pickColor(boolean nightMode, int normalRes, int nightRes) {
            return itemView.getResources().getColor(nightMode ? nightRes : normalRes);
        }

        private ColorFilter nightFilter(boolean nightMode) {
            return nightMode ? new ColorMatrixColorFilter(new ColorMatrix(ColorMatrices.DARKEN_MATRIX)) : null;
        }

        private void loadThumbnail(MediaDetailModel content, boolean nightMode) {
            // Clearing the old image and showing the default background keeps a recycled row from
            // showing the previous thumbnail while the new one loads.
            thumbView.setImageDrawable(null);
            thumbView.setBackgroundResource(nightMode ? R.drawable.news_img_default_night : R.drawable.news_img_default);
            RequestListener<Drawable> listener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // retry once with a fallback cover url, if one can be resolved
                    String url = ImageUrlResolver.resolve(content.getPublisher(), content.getCoverUrl());
                    // Returning true tells Glide the failure is handled, so Glide does not also
                    // pass it to the target.
                    if (url == null) {
                        return true;
                    }
                    // The fallback is stored in the model, so the retry and any later bind load it
                    // instead of the failed URL.
                    content.setCoverUrl(url);
                    MainThread.post(() -> {
                        if (boundItem == content) {
                            loadThumbnail(content, nightMode);
                        }
                    });
                    return true;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                        boolean isFirstResource) {
                    // Returning false lets Glide set the loaded drawable on the view as usual.
                    return false;
                }
            };
            // The size argument is 3 dp converted to pixels for the device density.
            ImageLoader.loadWithPlaceholderErrorListener(content.getCoverUrl(), thumbView, -1, -1, DensityUtils.toPx(3f, thumbView.getContext()),
                    listener);
            // A null filter in day mode clears the darkening left over from a night-mode bind of a
            // recycled row.
            thumbView.setColorFilter(nightFilter(nightMode));
        }

        protected void bind(MediaDetailModel item, boolean nightMode) {
            // Set before the load starts so the retry check in the failure listener compares
            // against this item.
            boundItem = item;
            loadThumbnail(item, nightMode);
            titleView.setText(item.getChannelName());
            titleView.setTextColor(
                    pickColor(nightMode, R.color.youtube_detail_header_title, R.color.youtube_detail_header_title_night));
            descView.setText(item.getContentId());
            descView.setTextColor(
                    pickColor(nightMode, R.color.youtube_detail_header_desc, R.color.youtube_detail_header_desc_night));
            durationView.setText(item.getTimeText());
            durationView.setTextColor(pickColor(nightMode, R.color.video_recommend_item_time_text_color,
                    R.color.video_recommend_item_time_text_color_night));
        }
    }
}
