/*
 * A menu cell built in code that lays out an icon above a centred text label and can draw a red
 * notification dot beside the icon. onMeasure keeps the offered width and height, onLayout centres
 * both children horizontally and places them around the vertical midpoint, and onDraw adds the dot
 * after setNotification(true). In large-scale mode the icon is placed at imageTop instead of from
 * the midpoint.
 */
package com.mb.org.chromium.chrome.browser.menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;

import app.device.MiuiCompat;

public class MenuItemView extends ViewGroup {
    /**
     * Created on demand by getPaint; needed only when the dot is drawn.
     */
    private Paint paint;
    private boolean notification;
    private ImageView icon;
    private TextView text;
    /**
     * Gap between the bottom of the icon and the top of the text; onLayout may shrink it, and the
     * smaller value is kept.
     */
    private int textOffset;
    private int imageTop;
    /**
     * Row 0 keeps the icon's bottom on the midpoint; any other row lifts the icon by textOffset.
     */
    private int rowPosition;

    private Paint getPaint() {
        if (this.paint == null) {
            Paint paint = new Paint();
            this.paint = paint;
            paint.setAntiAlias(true);
        }
        return this.paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.notification) {
            // Red notification dot at the icon's top-right corner
            Resources resources = getResources();
            Paint paint = getPaint();
            // The colour follows the night reading preference at draw time, so a change in mode
            // appears on the next redraw.
            paint.setColor(BrowserPreferences.getInstance().isNightReadMode() ? resources.getColor(R.color.menu_red_dot_color_night) : resources.getColor(R.color.menu_red_dot_color));
            int dotOffset = resources.getDimensionPixelSize(R.dimen.bookshelf_dot_offset);
            int dotRadius = resources.getDimensionPixelSize(R.dimen.bookshelf_dot_radius);
            // The centre is dotOffset+dotRadius right of the icon's right edge and dotOffset above
            // its top: with offset 2, radius 4, icon right 100 and top 20, the centre is (106,
            // 18).
            canvas.drawCircle(this.icon.getRight() + dotOffset + dotRadius, this.icon.getTop() - dotOffset, dotRadius, paint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int measuredHeight = getMeasuredHeight();
        int measuredWidth = getMeasuredWidth();
        int halfHeight = measuredHeight >> 1;
        // Shrink the text offset so that offset plus text height fit in half the height
        if ((this.textOffset + this.text.getMeasuredHeight()) > halfHeight) {
            // For example, height 100 gives halfHeight 50; text 30 high with offset 25 makes 55,
            // so the offset becomes 20 for this and later layouts.
            this.textOffset = halfHeight - this.text.getMeasuredHeight();
        }
        if (MiuiCompat.isLargeScaleMode()) {
            // Shift binds more loosely than minus and plus, so left is (width - iconWidth) / 2 and
            // right is (width + iconWidth) / 2: width 200 and icon 48 give 76 to 124.
            this.icon.layout(measuredWidth - this.icon.getMeasuredWidth() >> 1, this.imageTop, measuredWidth + this.icon.getMeasuredWidth() >> 1, this.imageTop + this.icon.getMeasuredHeight());
            this.text.layout(measuredWidth - this.text.getMeasuredWidth() >> 1, this.icon.getBottom() + this.textOffset, measuredWidth + this.text.getMeasuredWidth() >> 1, this.icon.getBottom() + this.textOffset + this.text.getMeasuredHeight());
            return;
        }
        int iconOffset = this.rowPosition == 0 ? 0 : this.textOffset;
        // The icon's bottom sits at halfHeight minus iconOffset, and the text starts textOffset
        // below the icon.
        this.icon.layout(measuredWidth - this.icon.getMeasuredWidth() >> 1, (halfHeight - this.icon.getMeasuredHeight()) - iconOffset, measuredWidth + this.icon.getMeasuredWidth() >> 1, halfHeight - iconOffset);
        this.text.layout(measuredWidth - this.text.getMeasuredWidth() >> 1, this.icon.getBottom() + this.textOffset, measuredWidth + this.text.getMeasuredWidth() >> 1, this.icon.getBottom() + this.textOffset + this.text.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Spec 0 is UNSPECIFIED with size 0, so the icon takes its content's natural size.
        this.icon.measure(0, 0);
        // 1073741824 is MeasureSpec.EXACTLY and Integer.MIN_VALUE is AT_MOST: the text fills
        // exactly the width and may grow to twice the given height.
        this.text.measure(MeasureSpec.makeMeasureSpec(width, 1073741824), MeasureSpec.makeMeasureSpec(height << 1, Integer.MIN_VALUE));
        setMeasuredDimension(width, height);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.icon.setEnabled(enabled);
        this.text.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    public void setImageResource(int resId) {
        this.icon.setImageResource(resId);
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
        // Redraw so that onDraw adds or removes the dot.
        invalidate();
    }

    public void setRowPosition(int rowPosition) {
        // Read only by onLayout, so it takes effect on the next layout pass.
        this.rowPosition = rowPosition;
    }

    public void setText(int resId) {
        this.text.setText(resId);
    }

    public void setTextColor(ColorStateList colorStateList) {
        this.text.setTextColor(colorStateList);
    }

    protected MenuItemView(Context context) {
        // The icon is added before the text; both are plain views created here.
        super(context);
        this.icon = new ImageView(context);
        addView(this.icon);
        this.text = new TextView(context);
        addView(this.text);
    }
}
