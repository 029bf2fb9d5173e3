/*
 * Shows one video item in a feed row: three texts, a cover and a source avatar loaded through the
 * image loader, all tinted for night mode. When the cover fails, the resolver supplies another
 * address, which is stored in the item and loaded again on the main thread, but only while the
 * holder still shows that item.
 */
package mb.jalteria.news.viewholder;

import app.jalteria.common.img.ImageLoader;

import app.item.ZalsaViaItem;

import app.util.MainThread;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import app.item.ContentItem;

import mb.jalteria.news.R;

import resolver.ImageUrlResolver;

public class YoutubeFeedViewHolder extends FlowViewHolder {
    private ZalsaViaItem boundItem;

    YoutubeFeedViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Must run after super.bind, since every choice reads night; in day mode the cover filter is
     * null, clearing one left by an earlier night bind.
     */
    private void applyColors() {
        getView(R.id.youtube_duration).setBackgroundResource(night ?
                R.color.web_feed_duration_bg_night : R.color.web_feed_duration_bg);
        getView(R.id.youtube_divider).setBackgroundResource(night ?
                R.color.web_feed_item_divider_night : R.color.web_feed_item_divider);

        ((TextView) getView(R.id.youtube_title)).setTextColor(getColor(night ?
                R.color.web_feed_title_text_color_night : R.color.web_feed_title_text_color));
        ((TextView) getView(R.id.youtube_duration)).setTextColor(getColor(night ?
                R.color.web_feed_duration_text_night : R.color.web_feed_duration_text));
        ((TextView) getView(R.id.youtube_extra)).setTextColor(getColor(night ?
                R.color.web_feed_extra_text_color_night : R.color.web_feed_extra_text_color));

        ((ImageView) getView(R.id.youtube_cover)).setColorFilter(getNightColorFilter());
    }

    private void loadAvatar(String url) {
        ImageView avatar = getView(R.id.youtube_avatar);
        ImageLoader.loadWithPlaceholder(url, avatar, R.drawable.slide_video_avatar, R.drawable.slide_video_avatar);
        avatar.setColorFilter(getNightColorFilter());
    }

    private void loadCover(ZalsaViaItem item) {
        ImageView cover = getView(R.id.youtube_cover);
        // Clearing the drawable keeps a recycled row from showing the previous item's cover; the
        // placeholder background shows until the new image lands.
        cover.setImageDrawable(null);
        cover.setBackgroundResource(night ? R.drawable.news_img_default_night : R.drawable.news_img_default);

        RequestListener<Drawable> listener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException exception, Object anyObject, Target<Drawable> target, boolean isFirstResource) {
                // The resolved address is written into the item, so the reload and any later bind
                // of this item use it.
                String url = ImageUrlResolver.resolve(item.getPlayUrl(), item.getImgs());
                if (url == null) {
                    return true;
                }
                item.setImgs(url);
                MainThread.post(() -> {
                    // boundItem is compared because the holder may have been rebound to another
                    // item while the request was failing.
                    if (boundItem == item) {
                        reloadCover(item);
                    }
                });
                // Returning true marks the failure as handled, so Glide does not pass it to the
                // target and the placeholder background stays.
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object anyObject, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }

            private void reloadCover(ZalsaViaItem item) {
                loadCover(item);
            }
        };
        ImageLoader.loadWithoutFadeListener(item.getImgs(), cover, -1, -1, listener);
    }

    @Override
    public void bind(ContentItem contentItem, boolean night) {
        super.bind(contentItem, night);
        // Throws ClassCastException for other item types; the factory builds this holder only for
        // view type 29.
        ZalsaViaItem item = (ZalsaViaItem) contentItem;
        boundItem = item;
        setText(R.id.youtube_title, item.coverUrl);
        setText(R.id.youtube_extra, item.getMetadata());
        setText(R.id.youtube_duration, item.getDurationText());
        loadCover(item);
        loadAvatar(item.getSourceIcon());

        applyColors();
    }

}
