/*
 * Slides a host's controls in and out by animating an integer top margin through
 * CONTROL_TOP_MARGIN, which passes each frame to the host's setter. show targets the action bar
 * height less the tab strip height and marks the controls visible before starting. hide targets
 * zero and marks them invisible only when its animation ends. Both share one animator field that
 * an end listener clears, so restoreIfShown can tell whether anything is running.
 */
package com.mb.org.chromium.chrome.browser.toolbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.Property;

import androidx.appcompat.app.ActionBar;

import com.m.jalteria.mini.R;

/**
 * Animates the control top margin of a {@link ControlTopMarginHost} to show or
 * hide the controls. An ongoing animation is cancelled before a new one starts.
 */
public class ControlTopMarginAnimator {
    
    public interface ControlTopMarginHost {
        
        int getControlTopMargin();
        
        ActionBar getActionBar();

        void setControlTopMargin(int margin);
        
        void setControlsVisible(boolean visible);
    }

    private final Context context;
    private final ControlTopMarginHost host;
    private FloatingActionModeCallback controller;
    private ObjectAnimator animator = null;
    private float tabStripHeight;
    /**
     * True when the controls were last requested to be shown.
     */
    private boolean visible = false;
    /**
     * Lets ObjectAnimator read the start margin from the host and write each animated value back
     * through it.
     */
    public static final Property<ControlTopMarginHost, Integer> CONTROL_TOP_MARGIN =
            new Property<ControlTopMarginHost, Integer>(Integer.class, "controlTopMargin") {

                @Override
                public Integer get(ControlTopMarginHost object) {
                    return object.getControlTopMargin();
                }

                @Override
                public void set(ControlTopMarginHost object, Integer value) {
                    object.setControlTopMargin(value);
                }

            };

    public ControlTopMarginAnimator(Context context, ControlTopMarginHost host) {
        this.host = host;
        this.context = context;
        tabStripHeight = context.getResources().getDimension(R.dimen.tab_strip_height);
    }

    private int getActionBarHeight() {
        ActionBar actionBar = host.getActionBar();
        if (actionBar != null) {
            return actionBar.getHeight();
        } else {
            // Without an action bar, the theme's actionBarSize is used instead, falling back to 0
            // when the attribute is not set.
            final TypedArray ta = context.obtainStyledAttributes(new int[]{
                    R.attr.actionBarSize
            });
            int mExpandedActionBarHeight = ta.getDimensionPixelSize(0, 0);
            ta.recycle();
            return mExpandedActionBarHeight;
        }
    }

    public FloatingActionModeCallback getController() {
        return controller;
    }

    public void setController(FloatingActionModeCallback controller) {
        // Passing the current controller again does nothing. The argument must be non-null because
        // equals is called on it. A new controller gets a back reference to this animator.
        if (controller.equals(this.controller)) {
            return;
        }
        this.controller = controller;
        controller.setAnimator(this);
    }

    public void setTabStripHeight(int newHeight) {
        tabStripHeight = newHeight;
    }
    
    /**
     * recover the state when the controls bar should be shown, but actually the controls bar hides.
     */
    public void restoreIfShown() {
        // A null animator means neither show nor hide is running.
        if (visible && animator==null) {
            show();
        }
    }

    /**
     * Change the controls bar to hidden
     */
    public void hide() {

        // Cancel before reassigning: a cancelled animator still fires its end listener, which
        // nulls the field and would otherwise wipe out the new animator.
        if (animator != null) {
            animator.cancel();
        }

        animator = ObjectAnimator.ofInt(host, CONTROL_TOP_MARGIN, 0).setDuration(200);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                // Visibility is dropped only once the margin reaches 0, so the controls stay
                // visible while they slide away.
                host.setControlsVisible(false);
            }
        });
        animator.start();
        visible  = false;
    }

    /**
     * Change the controls bar to shown state
     */
    public void show() {

        if (animator != null) {
            animator.cancel();
        }
        // action bar height minus the tab strip height, never negative
        int upValue = (int) Math.max(0, getActionBarHeight() - tabStripHeight);
        // With an action bar of 168 px and a tab strip of 48 px, the target is 120; a tab strip
        // taller than the bar gives 0.
        animator = ObjectAnimator.ofInt(host, CONTROL_TOP_MARGIN, upValue).setDuration(200);
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
            }
        });
        // The target is recomputed on every frame, so a change in action bar height or a
        // setTabStripHeight call during the animation moves the end value.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // re-target only while the host has an action bar to measure
                if (host.getActionBar() != null) {
                    animation.setIntValues((int) Math
                            .max(0, getActionBarHeight() - tabStripHeight));
                }
            }
        });
        // This runs after the cancel, so it overrides the setControlsVisible(false) that a
        // cancelled hide's end listener has just made.
        host.setControlsVisible(true);
        animator.start();
        visible = true;
    }
}
