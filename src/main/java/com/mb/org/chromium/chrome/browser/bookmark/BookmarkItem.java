/*
 * A list row showing a favicon, title and URL, built from the history_item layout with its star
 * hidden. The selectable flag decides how it behaves: off, the child is measured to fit the row
 * and touch events are not consumed, so it acts as a plain fixed row; on, measuring and touch go
 * to HorizontalScrollView and the row can scroll sideways. Title and URL setters keep the full
 * strings for the getters while showing at most 80 characters.
 */
package com.mb.org.chromium.chrome.browser.bookmark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.m.jalteria.mini.R;

import app.util4.UrlUtils;

/**
 * bookmark item
 * **/
class BookmarkItem extends HorizontalScrollView {

    /**
     * The title of the bookmark
     */
    protected TextView titleView;
    /**
     * The text of the site's url.
     */
    protected TextView urlView;
    /**
     * URL of the bookmarked site.
     */
    protected String url;
    /**
     * Title of the bookmarked site.
     */
    protected String title;
    /**
     * History item's favicon.
     */
    protected ImageView faviconView;

    /**
     * Starts false and the constructor sets it false again, so every new row starts non-scrolling.
     */
    protected boolean selectable = false;

    private Bitmap favicon;

    BookmarkItem(Context context) {
        super(context);
        // Called before inflation, so it only sets focus and touch flags; measuring reads the flag
        // later.
        setClickable(false);
        setSelectable(false);
        LayoutInflater factory = LayoutInflater.from(context);
        factory.inflate(R.layout.history_item, this);
        titleView = (TextView) findViewById(R.id.title);
        urlView = (TextView) findViewById(R.id.url);
        faviconView = (ImageView) findViewById(R.id.favicon);
        View star = findViewById(R.id.star);
        star.setVisibility(View.GONE);
    }

    Bitmap getFavicon() {
        return favicon;
    }

    String getTitle() {
        return title;
    }

    String getUrl() {
        return url;
    }

    // 通过设置这个方法,允许滑动
    void setSelectable(boolean selectable) {
        this.selectable = selectable;
        // 设置是否可以获取焦点
        setFocusable(this.selectable);
        setFocusableInTouchMode(this.selectable);
        // 是否禁止父布局拦截touch事件
        requestDisallowInterceptTouchEvent(!this.selectable);
        requestLayout();
    }

    /**
     * A null icon clears the stored bitmap, so getFavicon returns null, and shows the default
     * browser icon instead.
     */
    void setFavicon(Bitmap icon) {
        if (icon != null) {
            this.favicon = icon;
            faviconView.setImageBitmap(icon);
            return;
        }
        this.favicon = null;
        faviconView.setImageResource(R.drawable.app_web_browser_sm);
    }

    void setFaviconBackground(Drawable d) {
        faviconView.setBackgroundDrawable(d);
    }

    /**
     * A null title is ignored and the previous one kept; a 100-character title is stored whole for
     * getTitle but only its first 80 characters are shown.
     */
    void setTitle(String title) {
        if (title == null) {
            return;
        }
        this.title = title;
        if (title.length() > 80) {
            title = title.substring(0, 80);
        }
        titleView.setText(title);
    }
    public void setTitleColor(int color){
        titleView.setTextColor(color);
    }
    /**
     * The stored URL keeps its scheme; the shown text drops the http prefix first and then cuts to
     * 80 characters.
     */
    void setUrl(String url) {
        if (url == null) {
            return;
        }
        this.url = url;
        // 将http://拆掉
        url = UrlUtils.stripHttpPrefix(url);
        if (url.length() > 80) {
            url = url.substring(0, 80);
        }
        this.urlView.setText(url);
    }

    public void setUrlColor(int color) {
        urlView.setTextColor(color);
    }

    /**
     * 滑动还是不滑动
     * **/
    protected void measureChild(View child, int parentWidthMeasureSpec,
                                int parentHeightMeasureSpec) {
        // When not selectable, the child gets a width spec bounded by the parent minus padding
        // instead of the unbounded width the scroll view's own measuring gives, so the content
        // fits the row.
        if (selectable) {
            super
                    .measureChild(child, parentWidthMeasureSpec,
                            parentHeightMeasureSpec);
        } else {
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec, getPaddingLeft()
                    + getPaddingRight(), lp.width);
            int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec, getPaddingTop()
                    + getPaddingBottom(), lp.height);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
    }

    /**
     * measureChildWithMargins:带着边界去测量这个child.
     *
     * @see ViewGroup#measureChildWithMargins(View, int, int, int, int)
     */
    protected void measureChildWithMargins(View child,
                                           int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec,
                                           int heightUsed) {
        // Same bounded measuring as measureChild, also subtracting the child's margins and any
        // width and height already used.
        if (selectable) {
            super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed,
                    parentHeightMeasureSpec, heightUsed);
        } else {
            final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec, getPaddingLeft()
                    + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed, lp.width);
            final int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec, getPaddingTop()
                    + getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed,
                    lp.height);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
    }

    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false when not selectable leaves the event unconsumed so it goes back to the
        // parent.
        return selectable ? super.onTouchEvent(ev) : false;
    }

}
