/*
 * Renders one navigation suggestion row: an icon and title header, then a row of image tiles, then
 * a grid of text links laid out four per row. bindItem rebuilds all child views from a SuggestItem
 * and fills the two view lists and rowCount. onMeasure and onLayout both read those lists and
 * rowCount to size and place the children, so bindItem must run before the next measure pass.
 * updateImage later swaps cached bitmaps into the icon and the matching image tiles, posting each
 * change through the handler.
 */
package com.mb.org.chromium.chrome.browser.omnibox.suggestions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.m.jalteria.mini.R;

import java.util.ArrayList;
import java.util.List;

public class SuggestionViewWebsiteNav extends SuggestionView {
    /**
     * Number of text-link rows, four links per row; set in bindItem and read by both onMeasure and
     * onLayout.
     */
    private int rowCount;
    /**
     * Added to the left padding to get the starting x of every column; it stays 0 because nothing
     * here changes it.
     */
    private int leftOffset = 0;
    private int iconWidth;
    private int iconHeight;
    private int imageWidth;
    private int imageHeight;
    private int topSpace;
    private int bottomSpace;
    /**
     * Horizontal gap between columns; the dimension loaded in the constructor is replaced in each
     * onLayout by a value computed from the row width.
     */
    private int imageInterval;
    /**
     * Extra height given to every text-link row except the last.
     */
    private int verticalSiteInterval;
    private List<TextView> imageSiteViews;
    private List<TextView> siteViews;

    public SuggestionViewWebsiteNav(Context context) {
        super(context);
        // The inflated layout supplies the icon and title views that are looked up below.
        inflate(context, R.layout.inner_suggestion_offical_nav_view, this);
        iconView = findViewById(R.id.icon);
        titleView = findViewById(R.id.title);
        iconWidth = context.getResources().getDimensionPixelSize(R.dimen.suggestion_icon_width_website_nav);
        iconHeight = context.getResources().getDimensionPixelSize(R.dimen.suggestion_icon_height_website_nav);
        imageWidth = context.getResources().getDimensionPixelSize(R.dimen.suggestion_website_image_width);
        imageHeight = context.getResources().getDimensionPixelSize(R.dimen.suggestion_website_image_height);
        topSpace = context.getResources().getDimensionPixelSize(R.dimen.suggestion_space_top_website_nav);
        bottomSpace = context.getResources().getDimensionPixelSize(R.dimen.suggestion_space_bottom_website_nav);
        imageInterval = context.getResources().getDimensionPixelSize(R.dimen.suggestion_image_interval_website_nav);
        verticalSiteInterval = context.getResources().getDimensionPixelSize(R.dimen.suggestion_site_interval_vertical_website_nav);
        imageSiteViews = new ArrayList<>();
        siteViews = new ArrayList<>();
        // The row itself does not take clicks; each child view is built by createActionView with
        // its own text and url.
        setClickable(false);
    }

    /**
     * Builds an image tile; if the icon bitmap is already cached, the text is cleared and the
     * bitmap becomes the background, otherwise the text stays on a solid color background until
     * updateImage supplies the bitmap.
     */
    private TextView createImageSiteView(String text, String url, String iconUrl) {
        TextView imageSiteView = createActionView(text, url);
        Bitmap icon = SuggestionImageCache.getInstance().getBitmap(iconUrl, true);
        if (icon != null) {
            imageSiteView.setText("");
            Drawable d = new BitmapDrawable(icon);
            // Night mode dims the bitmap to alpha 120 out of 255, the same dimming used for the
            // header icon and in updateImage.
            d.setAlpha(nightMode ? 120 : 255);
            imageSiteView.setBackground(d);
        } else {
            imageSiteView.setBackgroundColor(context.getResources().
                    getColor(nightMode ? R.color.suggestion_site_bg_color_website_nav_night : R.color.suggestion_site_bg_color_website_nav));
        }
        return imageSiteView;
    }

    private TextView createSiteView(String text, String url) {
        TextView siteView = createActionView(text, url);
        siteView.setTextAppearance(context, R.style.website_nav_text_style);
        siteView.setTextColor(getTitleTextColor(nightMode));
        return siteView;
    }

    @Override
    public void bindItem(SuggestItem item) {
        // Removing all children also detaches the title and icon, so they are added back first.
        removeAllViews();
        addView(titleView);
        addView(iconView);
        super.bindItem(item);
        titleView.setText(item.title);
        setTitleTextColor(getTitleTextColor(nightMode));
        titleView.setTextAppearance(context, R.style.suggestion_title_text_style_nav);
        setIcon(loadIconDrawable(item.type, item.image, item.extra));
        setIconImageAlpha(nightMode ? 120 : 255);

        // Entries are read in order and a null entry stops the loop, so anything after the first
        // null is never shown.
        imageSiteViews.clear();
        if (item.navImageSiteUrls != null && item.navImageSiteUrls.length > 0) {
            int imageSiteLen = item.navImageSiteUrls.length;
            for (int i = 0; i < imageSiteLen; i++) {
                SuggestItem.ImageUrl imageUrl = item.navImageSiteUrls[i];
                if (imageUrl == null) {
                    break;
                }
                TextView imageSiteView = createImageSiteView(imageUrl.text, imageUrl.url, imageUrl.image);
                // The tag lets updateImage find this tile later and compare its image key with a
                // newly loaded image.
                imageSiteView.setTag(imageUrl);
                imageSiteViews.add(imageSiteView);
                addView(imageSiteView);
            }
        }
        siteViews.clear();
        if (item.navSiteUrls != null && item.navSiteUrls.length > 0) {
            int siteLen = item.navSiteUrls.length;
            for (int i = 0; i < siteLen; i++) {
                SuggestItem.CommonUrl commonUrl = item.navSiteUrls[i];
                if (commonUrl == null) {
                    break;
                }
                TextView siteView = createSiteView(commonUrl.text, commonUrl.url);
                siteViews.add(siteView);
                addView(siteView);
            }
        }
        // Four sites per row.
        rowCount = (siteViews.size() + 3) / 4;
    }

    @Override
    protected int getBackgroundResource() {
        return nightMode ? R.drawable.suggestion_item_bg_n_night : R.drawable.suggestion_item_bg_n;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int cl = getPaddingLeft() + leftOffset;
        int startTop = topSpace;
        int contentHeight = Math.max(iconView.getMeasuredHeight(), titleView.getMeasuredHeight());
        // Subtraction binds tighter than the shift, so this centers the icon vertically: a content
        // height of 48 and an icon height of 40 give (48 - 40) / 2 = 4, plus topSpace.
        final int ct = (contentHeight - iconView.getMeasuredHeight() >> 1) + startTop;
        iconView.layout(cl, ct, cl + iconView.getMeasuredWidth(), ct + iconView.getMeasuredHeight());
        final int tt = (contentHeight - titleView.getMeasuredHeight() >> 1) + startTop;
        titleView.layout(iconView.getRight(), tt, iconView.getRight() + titleView.getMeasuredWidth(), tt + titleView.getMeasuredHeight());
        startTop += contentHeight;
        layoutLabels(titleView.getRight(), titleView.getTop(), contentHeight);

        // Spreads four image-width columns across the inner width with three equal gaps; a width
        // of 1000 with padding 20 on each side and images 200 wide gives (960 - 800) / 3 = 53.
        imageInterval = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - imageWidth * 4) / 3;
        if (imageSiteViews != null && imageSiteViews.size() > 0) {
            // Uses the same topSpace gap that onMeasure adds before the tile row.
            int imageSiteTop = startTop + topSpace;
            int imageSiteLeft = cl;
            TextView imageSiteView = null;
            for (int i = 0; i < imageSiteViews.size(); i++) {
                imageSiteView = imageSiteViews.get(i);
                imageSiteView.layout(imageSiteLeft, imageSiteTop,
                        imageSiteLeft + imageWidth, imageSiteTop + imageHeight);
                imageSiteLeft += imageInterval + imageSiteView.getMeasuredWidth();
            }
            startTop = imageSiteTop + imageHeight;
        }
        // Both the tiles and the links use imageWidth and imageInterval, so links line up under
        // the tile columns.
        if (siteViews != null && siteViews.size() > 0) {
            int siteTop = startTop + bottomSpace;
            int siteLeft = cl;
            int viewIndex = 0;
            TextView siteView = null;
            // Every row except the last is laid out full and made taller by verticalSiteInterval.
            // That extra height is part of the view height used below to step down to the next
            // row.
            for (int i = 0; i < rowCount - 1; i++) {
                int priorLeft = siteLeft;
                for (int j = 0; j < 4; j++) {
                    if (viewIndex >= siteViews.size()) {
                        // Running out of links ends the whole layout pass, since the link grid is
                        // the last thing placed.
                        return;
                    }
                    siteView = siteViews.get(viewIndex);
                    siteView.layout(priorLeft, siteTop,
                            priorLeft + imageWidth, siteTop + siteView.getMeasuredHeight() + verticalSiteInterval);
                    priorLeft += imageInterval + imageWidth;
                    viewIndex++;
                }
                siteTop += siteView.getHeight();
            }
            // Last row: it starts from the unchanged siteLeft column and gets no vertical
            // interval, which matches the height onMeasure reserved.
            for (int i = 0; i < 4; i++) {
                if (viewIndex >= siteViews.size()) {
                    return;
                }
                siteView = siteViews.get(viewIndex);
                siteView.layout(siteLeft, siteTop,
                        siteLeft + imageWidth, siteTop + siteView.getMeasuredHeight());
                siteLeft += imageInterval + imageWidth;
                viewIndex++;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        int startTop = topSpace;
        // The icon is measured at its fixed size only if isMeasured reports that it has not been
        // measured yet.
        if (!isMeasured(iconView)) {
            iconView.measure(MeasureSpec.makeMeasureSpec(iconWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(iconHeight, MeasureSpec.EXACTLY));
        }
        titleView.measure(MeasureSpec.makeMeasureSpec(width - iconWidth, MeasureSpec.AT_MOST),
                MeasureSpec.UNSPECIFIED);
        startTop += Math.max(iconView.getMeasuredHeight(), titleView.getMeasuredHeight());
        if (imageSiteViews != null && imageSiteViews.size() > 0) {
            startTop += topSpace;
            TextView imageSiteView = null;
            for (int i = 0; i < imageSiteViews.size(); i++) {
                imageSiteView = imageSiteViews.get(i);
                imageSiteView.measure(MeasureSpec.makeMeasureSpec(imageWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(imageHeight, MeasureSpec.EXACTLY));
            }
            // Every tile is measured exactly imageHeight tall, so the last tile's height is the
            // height of the tile row.
            startTop += imageSiteView.getMeasuredHeight();
        }
        if (siteViews != null && siteViews.size() > 0) {
            startTop += bottomSpace;
            TextView siteView = null;
            int size = siteViews.size();
            for (int i = 0; i < size; i++) {
                siteView = siteViews.get(i);
                siteView.measure(MeasureSpec.makeMeasureSpec(imageWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.UNSPECIFIED);
            }
            if (rowCount > 0) {
                // All rows are sized by the last link's height: 2 rows 40 high with an interval of
                // 10 add 10 * 1 + 40 * 2 = 90.
                startTop += (verticalSiteInterval * (rowCount - 1) + siteView.getMeasuredHeight() * rowCount);
            }
        }
        int height = startTop + bottomSpace;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void updateImage(String image) {
        final SuggestItem item = (SuggestItem) getTag();
        if (item == null || iconView == null || iconView.getVisibility() != VISIBLE) {
            return;
        }
        final Bitmap bitmap = SuggestionImageCache.getInstance().getBitmap(item.image, false);
        if (bitmap != null) {
            // The view changes are posted through the handler rather than made directly in this
            // method.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    iconView.setImageBitmap(bitmap);
                    iconView.setImageAlpha(nightMode ? 120 : 255);
                }
            });
        }
        if (imageSiteViews == null) {
            return;
        }
        int count = imageSiteViews.size();
        if (count <= 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            final TextView view = imageSiteViews.get(i);
            // The scan stops at the first missing or hidden tile, or the first tile without an
            // ImageUrl tag; tiles whose key does not match are just skipped.
            if (view == null || view.getVisibility() != VISIBLE) {
                break;
            }
            Object object = view.getTag();
            if (!(object instanceof SuggestItem.ImageUrl)) {
                break;
            }
            SuggestItem.ImageUrl imageUrl = (SuggestItem.ImageUrl) object;
            if (imageUrl == null || imageUrl.image == null || !imageUrl.image.equals(image)) {
                continue;
            }
            final Bitmap siteBitmap = SuggestionImageCache.getInstance().getBitmap(imageUrl.image, true);
            if (siteBitmap != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setText("");
                        Drawable d = new BitmapDrawable(siteBitmap);
                        d.setAlpha(nightMode ? 120 : 255);
                        view.setBackground(d);
                    }
                });
            }
        }
    }
}
