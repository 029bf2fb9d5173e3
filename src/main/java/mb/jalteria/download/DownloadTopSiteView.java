/*
 * Fills a horizontal row with one icon per top-site entry, spaced to fit the screen width, and
 * opens the entry's URL when its icon is tapped. Each call replaces the previous row.
 */
package mb.jalteria.download;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import config.AppConfig;

import app.download.util.DownloadActions;
import app.jalteria.common.img.ImageLoader;
import app.util.DisplayUtils;
import app.util4.IntentExtras;

import java.util.List;

import mb.jalteria.common.annotation.KeepAll;

public class DownloadTopSiteView extends FrameLayout {

    private LinearLayout topSiteLayout;

    public DownloadTopSiteView(Context context) {
        super(context);
        inflate(context, R.layout.download_videos_guide_bar, this);
        topSiteLayout = (LinearLayout) findViewById(R.id.download_topsite_layout);
    }

    public void setDownloadTopSiteData(List<DownloadTopSiteInfo> topSites) {
        // A null or empty list returns before removeAllViews, so any earlier icons stay.
        if (topSites == null || topSites.isEmpty()) {
            return;
        }
        int size = topSites.size();
        int width = DisplayUtils.getMetrics().widthPixels;
        int defaultpadding = (int) DisplayUtils.dpToPx(12.0F);
        int imageSize = getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        int marginLeft;
        // Up to five icons share four gaps inside 12dp padding on each side. More icons get five
        // gaps, leaving room for half an icon at the end. With width 1080, padding 36 and icon
        // 144, five or fewer give (1080 - 72 - 720) / 4 = 72.
        if (size <= 5) {
            marginLeft = (width - 2 * defaultpadding - imageSize * 5) / 4;
        } else {
            marginLeft = (width - defaultpadding - imageSize / 2 - imageSize * 5) / 5;
        }
        topSiteLayout.removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(getContext());
            FrameLayout layout = new FrameLayout(getContext());
            LayoutParams params = new LayoutParams(imageSize, imageSize);
            // The last icon gets no end margin, so gaps appear only between icons.
            params.setMarginEnd(i == size - 1 ? 0 : marginLeft);
            if(!AppConfig.getInstance().isNightMode()) {
                imageView.setBackgroundResource(R.drawable.bg_download_topsite_view);
            }
            layout.addView(imageView, params);

            // The cover uses the same params, so it lies exactly over the icon.
            View coverView = new View(getContext());
            coverView.setBackgroundResource(R.drawable.download_image_cover);
            layout.addView(coverView, params);

            // The URL is kept as the tag and read back on click; a null URL leaves no String tag,
            // so a tap on that icon does nothing.
            layout.setTag(topSites.get(i).url);
            topSiteLayout.addView(layout);
            ImageLoader.loadWithPlaceholderAndError(topSites.get(i).icon, imageView, R.drawable.adx_background, R.drawable.adx_background, (int) DisplayUtils.dpToPx(4));
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    if (tag instanceof String) {
                        String url = (String) tag;
                        IntentExtras.openUrl(getContext(), url);
                        DownloadActions.reportEvent("click_icon", "downloads", null);
                    }
                }
            });
        }
    }

    @KeepAll
    public static final class DownloadTopSiteInfo {
        public String url;
        public String icon;
    }
}
