/*
 * Builds one history row from the history_item layout and keeps each shown value next to its view.
 * Each text setter stores the value and displays it. The favicon falls back to a default drawable,
 * and the star appears only for bookmarks in rows built with showStar. Date and history id are
 * kept for callers but never displayed.
 */
package com.mb.org.chromium.chrome.browser.bookmark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m.jalteria.mini.R;

/** One history row: icon, title, url and, when shown, a bookmark star. */
public class HistoryItem extends LinearLayout {

    private final ImageView faviconView;
    private final TextView titleView;
    private final TextView urlView;
    private final View starView;
    /**
     * Fixed per row. When false, setIsBookmark still records the flag, but the star stays hidden.
     */
    private final boolean showStar;
    private Drawable defaultFavicon;
    private Bitmap favicon;
    private String name;
    private String url;
    private long date;
    private long historyId;
    private boolean isBookmark;

    public HistoryItem(Context context, boolean showStar) {
        super(context);
        this.showStar = showStar;
        LayoutInflater.from(context).inflate(R.layout.history_item, this, true);
        faviconView = findViewById(R.id.favicon);
        titleView = findViewById(R.id.title);
        urlView = findViewById(R.id.url);
        starView = findViewById(R.id.star);
        // The star stays hidden until setIsBookmark shows it, so a row never shows a star before
        // its bookmark state is set.
        starView.setVisibility(View.GONE);
    }

    public void setDefaultFavicon(Drawable drawable) {
        defaultFavicon = drawable;
        // A bitmap already set wins, so the default only fills in. Calling this before or after
        // setFavicon gives the same image.
        if (favicon == null) {
            faviconView.setImageDrawable(drawable);
        }
    }

    public void setFavicon(Bitmap bitmap) {
        favicon = bitmap;
        if (bitmap != null) {
            faviconView.setImageBitmap(bitmap);
        } else {
            faviconView.setImageDrawable(defaultFavicon);
        }
    }

    public Bitmap getFavicon() {
        return favicon;
    }

    public void setName(String name) {
        this.name = name;
        titleView.setText(name);
    }

    public String getName() {
        return name;
    }

    public void setUrl(String url) {
        this.url = url;
        urlView.setText(url);
    }

    public String getUrl() {
        return url;
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setUrlColor(int color) {
        urlView.setTextColor(color);
    }

    public void setIsBookmark(boolean isBookmark) {
        this.isBookmark = isBookmark;
        starView.setVisibility(showStar && isBookmark ? View.VISIBLE : View.GONE);
    }

    public boolean isBookmark() {
        return isBookmark;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getDate() {
        return date;
    }

    public void setHistoryId(long historyId) {
        this.historyId = historyId;
    }

    public long getHistoryId() {
        return historyId;
    }
}
