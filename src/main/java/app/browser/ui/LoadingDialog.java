/*
 * Shows a loading box with an image that spins while the dialog is on screen and an optional line
 * of text under it. The constructor builds the view tree in code, so progressImage and messageView
 * are filled in before any other method can reach them. show() and onAttachedToWindow() start the
 * spin, dismiss() and onDetachedFromWindow() stop it, and setMessage() hides the text when it is
 * empty.
 */
package app.browser.ui;

import app.util.DensityUtils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m.jalteria.mini.R;

public class LoadingDialog extends Dialog {

    /**
     * Turned by startSpinner. It is created in createContentView, so starting and stopping the
     * spin rely on the constructor having run.
     */
    private ImageView progressImage;

    private TextView messageView;

    /**
     * Created on the first startSpinner call and reused after that. It stays null if the spin
     * never started, which is why stopSpinner checks it before cancelling.
     */
    private RotateAnimation spinAnimation;

    public LoadingDialog(Context context) {
        super(context, R.style.Theme_Dialog_AppLoadingDialog);
        setContentView(createContentView(context), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private View createContentView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundResource(R.drawable.app_dialog_loading_bg);
        layout.setOrientation(LinearLayout.VERTICAL);
        progressImage = new ImageView(context);
        // The image and the text share a fixed width of 120.7dp converted to pixels, so the box
        // keeps one width whatever the message length and long text wraps.
        LinearLayout.LayoutParams progressImageParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(120.7f, context) , ViewGroup.LayoutParams.WRAP_CONTENT);
        progressImageParams.gravity = Gravity.CENTER_HORIZONTAL;
        layout.addView(progressImage, progressImageParams);
        progressImage.setImageResource(R.drawable.app_dialog_loading_indeterminate_progress);

        messageView = new TextView(context);
        // Size 14 is in sp, the default unit of setTextSize(float).
        messageView.setTextSize(14);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(context.getResources().getColor(R.color.app_dialog_loading_text_color));
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(120.7f, context), ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_HORIZONTAL;
        textParams.topMargin = DensityUtils.dpToPx(12.7f, context);
        layout.addView(messageView, textParams);
        layout.setPadding(0, DensityUtils.dpToPx(22.3f, context), 0, DensityUtils.dpToPx(20.3f, context));
        return layout;
    }

    private void startSpinner() {
        // Later calls reset the existing animation so it restarts from 0 degrees instead of
        // allocating a new one.
        if (spinAnimation == null) {
            // The pivot is at 0.5 of the image's own width and height, so the image turns around
            // its centre.
            spinAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            spinAnimation.reset();
        }
        spinAnimation.setRepeatMode(Animation.RESTART);
        spinAnimation.setRepeatCount(Animation.INFINITE);
        // One full 360-degree turn every 500 ms, at constant speed because of the linear
        // interpolator, repeated without end.
        spinAnimation.setDuration(500);
        spinAnimation.setInterpolator(new LinearInterpolator());
        // START_ON_FIRST_FRAME takes the start time from the first frame drawn, so the turn does
        // not jump ahead when the view draws late.
        spinAnimation.setStartTime(Animation.START_ON_FIRST_FRAME);
        progressImage.startAnimation(spinAnimation);
    }

    private void stopSpinner() {
        if (spinAnimation != null) {
            // The animation is cancelled first and then cleared from the view, so the image stops
            // and is drawn without the rotation.
            spinAnimation.cancel();
        }
        progressImage.clearAnimation();
    }

    public void setMessage(String message) {
        messageView.setText(message);
        // TextUtils.isEmpty is true for null and for a zero-length string. GONE also removes the
        // text's 12.7dp top margin from the layout, so the box shrinks to just the image.
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(TextView.GONE);
        } else {
            messageView.setVisibility(TextView.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        // onDetachedFromWindow also stops the spin, so on dismissal the same cancel and clear may
        // run twice.
        super.dismiss();
        stopSpinner();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startSpinner();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopSpinner();
    }

    @Override
    public void show() {
        // The spin is started here as well as in onAttachedToWindow. Each call resets and restarts
        // the shared animation from 0 degrees.
        super.show();
        startSpinner();
    }
}
