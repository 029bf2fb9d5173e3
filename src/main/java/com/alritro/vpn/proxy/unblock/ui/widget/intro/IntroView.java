/*
 * Draws a tinted overlay with a circular hole over a target ImageView, adds a pointer drawable
 * beside the hole and places a message area relative to the target. When a touch matches the
 * chosen DismissMode, the view fades out and then removes itself from the activity's decor view.
 * onDraw uses the shared targetBounds, density and the target's image matrix to place the hole and
 * the pointer. onTouchEvent uses targetBounds and the contentView bounds to decide whether to
 * dismiss. In RTL layouts the pointer is mirrored and the message gravity can change.
 */
package com.alritro.vpn.proxy.unblock.ui.widget.intro;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class IntroView extends FrameLayout {
    private int backgroundColor;
    private Xfermode clearMode;
    private Paint clearPaint;
    private DismissMode dismissMode;
    private Drawable hintDrawable;
    /**
     * Called from dismiss with the target view.
     */
    private OnDismissListener ml;
    private Paint overlayPaint;
    private IntroContentView contentView;
    /**
     * The target; it must be an ImageView with a drawable because the hole radius is read from its
     * image matrix and drawable.
     */
    private View vt;
    private float density;
    /**
     * The hole is centred on this rectangle, and TARGET_VIEW tests touch points against it.
     */
    private RectF targetBounds;
    private Rect overlayBounds;

    /**
     * Which touch-down dismisses: OUTSIDE outside contentView, ANYWHERE any touch, TARGET_VIEW
     * inside targetBounds (also clicking the target), SELF_VIEW inside contentView.
     */
    public enum DismissMode {
        OUTSIDE,
        ANYWHERE,
        TARGET_VIEW,
        SELF_VIEW
    }

    public interface OnDismissListener {
        void onDismiss(View view);
    }

    protected IntroView() {
        super(null);
    }

    private boolean isRtl() {
        return getContext().getResources().getConfiguration().getLayoutDirection() == 1;
    }

    /**
     * Edges are inclusive: a 100x50 view at screen position (20,30) accepts x from 20 to 120 and y
     * from 30 to 80.
     */
    private boolean isInsideView(View view, float x2, float y2) {
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int viewX = viewLocation[0];
        int viewY = viewLocation[1];
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        return x2 >= ((float) viewX) && x2 <= ((float) (viewWidth + viewX)) && y2 >= ((float) viewY) && y2 <= ((float) (viewY + viewHeight));
    }

    /**
     * Value 0 of the 3x3 matrix is the x scale; the y scale is not read.
     */
    private float getTargetDrawableScale() {
        float[] values = new float[9];
        Matrix matrix = ((ImageView) this.vt).getImageMatrix();
        matrix.getValues(values);
        float scaleX = values[0];
        return scaleX;
    }

    /**
     * Half the scaled intrinsic width: a 96 px drawable at scale 1.5 gives a radius of 72.
     */
    private float getTargetViewRadius() {
        float scale = getTargetDrawableScale();
        int drawableHeight = ((ImageView) this.vt).getDrawable().getIntrinsicWidth();
        return (drawableHeight * scale) / 2.0f;
    }

    /**
     * The text area is 40% of contentView's height in both branches; only the hint offset depends
     * on whether the target is in the upper half. For a height of 1000 and a hint height of 50, a
     * target at y 300 gives 260 and one at y 700 gives 800.
     */
    private void setMessageLocation(Point targetLoc) {
        int hintHeight;
        this.contentView.tv.setGravity(80);
        int gravity = 80;
        // In RTL, when the target is at or right of the middle, a different gravity replaces the
        // default.
        if (isRtl() && targetLoc.x * 2 >= this.contentView.getWidth()) {
            gravity = 8388613;
        }
        LayoutParams tvParams = (LayoutParams) this.contentView.tv.getLayoutParams();
        tvParams.gravity = gravity;
        if (targetLoc.y * 2 < this.contentView.getHeight()) {
            tvParams.height = (int) (this.contentView.getHeight() * 0.4d);
            hintHeight = (targetLoc.y - this.contentView.hintView.getHeight()) + 10;
        } else {
            tvParams.height = (int) (this.contentView.getHeight() * 0.4d);
            hintHeight = targetLoc.y + (this.contentView.hintView.getHeight() * 2);
        }
        this.contentView.tv.setLayoutParams(tvParams);
        this.contentView.hintView.setLayoutState(gravity, hintHeight);
    }

    public void setMessage(String msg) {
        this.contentView.tv.setText(msg);
        this.contentView.tv.setVisibility(0);
        this.contentView.hintView.setVisibility(0);
    }

    public void dismiss() {
        final IntroView introView = this;
        // The view is removed only after the 500 ms fade ends, and only if the context is an
        // Activity whose window and decor view exist.
        animate().alpha(0.0f).setDuration(500L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Window window = ((Activity) IntroView.this.getContext()).getWindow();
                if (window == null) {
                    return;
                }
                ViewGroup vg = (ViewGroup) window.getDecorView();
                if (vg == null) {
                    return;
                }
                View vTemp = introView;
                if (vTemp != null) {
                    vg.removeView(vTemp);
                }
            }
        });
        // The listener runs at once, while the fade is still in progress, and receives the target
        // view rather than this view.
        if (this.ml != null) {
            this.ml.onDismiss(this.vt);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before a target is set, so the target casts below are never reached
        // without one.
        if (this.vt == null) {
            return;
        }
        this.overlayPaint.setAlpha(200);
        this.overlayPaint.setColor(this.backgroundColor);
        this.overlayPaint.setStyle(Paint.Style.FILL);
        this.overlayPaint.setAntiAlias(true);
        canvas.drawRect(this.overlayBounds, this.overlayPaint);
        // Cut a circular hole over the target view
        this.clearPaint.setXfermode(this.clearMode);
        this.clearPaint.setAntiAlias(true);
        // The centre is the midpoint of targetBounds, e.g. left 100 and right 300 give x 200.
        float circleX = (this.targetBounds.left + this.targetBounds.right) / 2.0f;
        float circleY = (this.targetBounds.top + this.targetBounds.bottom) / 2.0f;
        float cRadius = getTargetViewRadius();
        canvas.drawCircle(circleX, circleY, cRadius, this.clearPaint);
        // The pointer is 55x60 dp, placed down-left of the circle and raised 10 dp. At density 2
        // with the circle at (200,400) and radius 50, the bounds are 40,430 to 150,550.
        int offset = (int) (10.0f * this.density);
        if (!isRtl()) {
            int hintX = (int) (circleX - cRadius);
            int hintY = (int) (circleY + cRadius);
            this.hintDrawable.setBounds(hintX - ((int) (this.density * 55.0f)), hintY - offset, hintX, (hintY + ((int) (this.density * 60.0f))) - offset);
            this.hintDrawable.draw(canvas);
            return;
        }
        // In RTL layouts the hint is mirrored and drawn on the other side of the circle
        int hintX2 = (int) (circleX + cRadius);
        int hintY2 = (int) (circleY + cRadius);
        // A flipped copy of the bitmap is built on every RTL draw and placed right of the circle,
        // so hintDrawable must be a BitmapDrawable.
        Matrix matrix = new Matrix();
        matrix.preScale(-1.0f, 1.0f);
        Bitmap bitmap = ((BitmapDrawable) this.hintDrawable).getBitmap();
        Drawable mirrored = new BitmapDrawable(getResources(), Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        mirrored.setBounds(hintX2, hintY2 - offset, ((int) (this.density * 55.0f)) + hintX2, (hintY2 + ((int) (this.density * 60.0f))) - offset);
        mirrored.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();
        // Only action code 0 is handled, and it is always consumed even when it doesn't dismiss;
        // every other action returns false.
        if (event.getAction() == 0) {
            switch (this.dismissMode) {
                case OUTSIDE:
                    if (!isInsideView(this.contentView, touchX, touchY)) {
                        dismiss();
                        break;
                    }
                    break;
                case ANYWHERE:
                    dismiss();
                    break;
                case TARGET_VIEW:
                    if (this.targetBounds.contains(touchX, touchY)) {
                        // The target's click handler runs before the fade starts.
                        this.vt.performClick();
                        dismiss();
                        break;
                    }
                    break;
                case SELF_VIEW:
                    if (isInsideView(this.contentView, touchX, touchY)) {
                        dismiss();
                        break;
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
        return false;
    }
}
