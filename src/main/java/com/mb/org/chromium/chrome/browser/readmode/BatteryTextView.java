/*
 * Draws a battery outline behind its centred text, tinted with the same color as the text, and
 * sizes itself exactly to that outline. The outline is an alpha-only bitmap shared by all
 * instances. Because draw paints it with a Paint of batteryColor, setTextColor or setColor
 * re-tints it.
 */
package com.mb.org.chromium.chrome.browser.readmode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.m.jalteria.mini.R;

public class BatteryTextView extends AppCompatTextView {

    private int batteryColor = -1;
    /**
     * Static, so it is loaded once from the first instance's resources and reused by every later
     * instance.
     */
    static Bitmap batteryBitmap;

    public BatteryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // extractAlpha keeps only the alpha channel, so the Paint color in draw decides the
        // outline's color.
        if(batteryBitmap == null) {
            batteryBitmap = ((BitmapDrawable)context.getResources()
                    .getDrawable(R.drawable.mb_readmode_titlebar_batterybg))
                    .getBitmap().extractAlpha();
        }
        setGravity(Gravity.CENTER);
        setPadding(context.getResources().getInteger(R.integer.readmode_battery_left_padding), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    public void draw(Canvas canvas) {
        // The outline is drawn before super.draw, so the text appears on top of it.
        canvas.save();
        Paint batteryColorPaint = new Paint();
        batteryColorPaint.setColor(batteryColor);
        canvas.drawBitmap(batteryBitmap, 0, 0, batteryColorPaint);
        canvas.restore();
        super.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 0x40000000 is MeasureSpec.EXACTLY, so the parent's constraints are ignored and the text
        // is laid out within the bitmap's size.
        widthMeasureSpec = 0x40000000 | batteryBitmap.getWidth();
        heightMeasureSpec = 0x40000000 | batteryBitmap.getHeight();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // This overrides whatever size super.onMeasure stored, fixing the view to the bitmap's
        // dimensions.
        setMeasuredDimension(batteryBitmap.getWidth(), batteryBitmap.getHeight());
    }

    public void setColor(int color){
        batteryColor = color;
        invalidate();
    }

    @Override
    public void setTextColor(int color) {
        // Only the int overload is routed here, so text and outline share one color after this
        // call.
        super.setTextColor(color);
        setColor(color);
    }
}
