/*
 * A view that draws either one drawable or one short line of text, centered, and scales drawables
 * in when they change. setImageResource and setText switch between the two modes, and each clears
 * the other mode's content. updateContent positions the drawable or prepares the shared paint for
 * text, and it runs again on every layout change so centering follows the view's size.
 * startAnimation drives animatedFraction with a ValueAnimator, and each update invalidates, so
 * onDraw scales the canvas about the view center by that fraction. Four icons skip the animation
 * and are stretched over the whole view instead.
 */
package com.mb.org.chromium.chrome.browser.omnibox.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.m.jalteria.mini.R;

import app.util4.DeviceInfo;

public class AnimatorButton extends View {
    private final int animDuration;
    private Drawable drawable;
    private int imageResId;
    private int textSize;
    private int textColor;
    private int drawableWidth;
    private int drawableHeight;
    /**
     * Scale used for the drawable in onDraw: runs from 0.2 to 1.0 while animating and is set
     * straight to 1.0 for the stretched icons.
     */
    private float animatedFraction;
    private ValueAnimator animator;
    /**
     * Static, so every instance shares one paint; each text-mode updateContent call resets its
     * size, color and alignment before drawing.
     */
    private static final TextPaint textPaint = new TextPaint();
    private String text = "";
    private Context context;

    // The forward and voice search icons are stretched over the whole view and shown without the scale-in animation
    private boolean isRegularIcon(int res) {
        return res != R.drawable.ic_forward_new &&
                res != R.drawable.ic_forward_new_rtl &&
                res != R.drawable.ic_voice_search &&
                res != R.drawable.ic_voice_search_rtl;
    }

    /**
     * Before the first layout getWidth and getHeight are 0, which gives negative offsets; the
     * layout listener calls this again once the size is known. Example: a 100x60 view and a 24x24
     * drawable give bounds (38, 18, 62, 42).
     */
    private void updateContent() {
        if (drawable == null && TextUtils.isEmpty(text))
            return;

        if (drawable != null) {
            drawableWidth = drawable.getIntrinsicWidth();
            drawableHeight = drawable.getIntrinsicHeight();

            int left = (getWidth() - drawableWidth) / 2;
            int top = (getHeight() - drawableHeight) / 2;
            int right = left + drawableWidth;
            int bottom = top + drawableHeight;

            drawable.setBounds(left, top, right, bottom);
        } else if (!TextUtils.isEmpty(text)) {
            // The color is read from nightMode at this call, so setNightMode takes effect only at
            // the next updateContent.
            textColor = nightMode ? context.getResources().getColor(R.color.navigationbar_rightbutton_actiontext_color_night)
                    : context.getResources().getColor(R.color.navigationbar_rightbutton_actiontext_color);

            final TextPaint textPaint = AnimatorButton.textPaint;

            textPaint.setTextSize(textSize);
            textPaint.setColor(textColor);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
    }

    /**
     * Any running animation is cancelled so the new one always starts again from 0.2, slowing down
     * as it reaches full size.
     */
    public void startAnimation() {
        updateContent();

        if (animator != null && animator.isRunning())
            animator.cancel();

        animator = ValueAnimator.ofFloat(0.2f, 1.0f);
        animator.setDuration(animDuration);
        animator.setInterpolator(new DecelerateInterpolator());

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (drawable != null) {
            // Saving and restoring the canvas keeps the scale from affecting anything drawn after
            // this view's content.
            final int wrap = canvas.save();

            canvas.scale(animatedFraction, animatedFraction, getWidth() / 2, getHeight() / 2);

            // Stretched icons overwrite the centered bounds from updateContent on every draw.
            if (!isRegularIcon(imageResId))
                drawable.setBounds(0, 0, getWidth(), getHeight());

            drawable.draw(canvas);

            canvas.restoreToCount(wrap);
        } else if (!TextUtils.isEmpty(text)) {
            final Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

            // Baseline that centers the text vertically
            final float baseline = getHeight() - ((getHeight() - (fontMetrics.descent - fontMetrics.ascent)) / 2.0f) - fontMetrics.descent;

            // x is the view center because the paint uses centered alignment.
            canvas.drawText(text, 0, text.length(), getWidth() / 2, baseline, textPaint);
        }
    }

    /**
     * Repeating the current id does nothing. If loading fails, only a warning is logged and the
     * previous drawable stays, while the text is already cleared.
     */
    public void setImageResource(int resId) {
        if (imageResId != resId) {
            this.text = "";
            this.imageResId = resId;

            try {
                drawable = getResources().getDrawable(resId);
            } catch (Exception e) {
                Log.w("AnimatorButton", e.getMessage());
            }

            // Regular icons scale in; stretched icons cancel any running animation and appear at
            // full size at once.
            if (isRegularIcon(resId))
                startAnimation();
            else {
                if (animator != null && animator.isRunning())
                    animator.cancel();
                animatedFraction = 1.0f;
                invalidate();
            }
        }
    }

    private boolean nightMode = false;

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    /**
     * imageResId is set to -1 so that a later setImageResource call is not skipped by its same-id
     * check.
     */
    public void setText(String txt) {
        if (!text.equals(txt)) {
            text = txt;
            drawable = null;

            imageResId = -1;

            startAnimation();
        }
    }

    public AnimatorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Runs only when the bounds really changed, so plain relayouts at the same
                // position cost nothing.
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    updateContent();
                }
            }
        });

        textSize = context.getResources().getDimensionPixelSize(R.dimen.navigationbar_rightbutton_actiontext_size);
        animDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);

        textPaint.setAntiAlias(true);

        // In tablet mode the view has no background.
        if (DeviceInfo.isTabletMode())
            setBackground(null);
    }
}
