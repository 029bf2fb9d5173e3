/*
 * Builds one overview card for a tab when it is constructed. It inflates nav_tab_view into itself,
 * fills the title and thumbnail once from the tab, and keeps the tab so NavScreen can show or
 * close it. This class never updates the title or thumbnail afterwards.
 */
package com.mb.org.chromium.chrome.browser.navscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.tab.Tab;

/**
 * A card of the tab overview: the tab's thumbnail, its title (the URL while it has none) and a
 * close button.
 */
public class NavTabView extends FrameLayout {
    private final ImageView thumbnail;
    private final TextView title;
    private final View closeButton;
    private final Tab tab;

    public NavTabView(Context context, Tab tab) {
        super(context);
        this.tab = tab;
        inflate(context, R.layout.nav_tab_view, this);
        thumbnail = findViewById(R.id.nav_tab_thumbnail);
        title = findViewById(R.id.nav_tab_title);
        closeButton = findViewById(R.id.nav_tab_close);
        // An empty or null title falls back to the URL.
        title.setText(TextUtils.isEmpty(tab.getTitle()) ? tab.getUrl() : tab.getTitle());
        Bitmap bitmap = tab.getThumbnailSynced();
        // With a null or recycled bitmap, the thumbnail keeps what the layout gives it, since a
        // recycled bitmap cannot be drawn.
        if (bitmap != null && !bitmap.isRecycled()) {
            thumbnail.setImageBitmap(bitmap);
        }
    }

    public Tab getTab() {
        return tab;
    }

    public View getCloseButton() {
        return closeButton;
    }
}
