// Stand-in for ExoPlayer 2.9 (not served): a plain player over android.media.MediaPlayer; only the members the app calls.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * A player's view: the layout puts inside it the video frame (AspectRatioFrameLayout), the
 * shutter/cover ImageView, an overlay FrameLayout and the PlaybackControlView; missing pieces are
 * added. A tap shows or hides the controls.
 */
public class SimpleExoPlayerView extends FrameLayout {
    private AspectRatioFrameLayout contentFrame;
    private FrameLayout overlayFrame;
    private PlaybackControlView controller;
    private SimpleExoPlayer player;

    public SimpleExoPlayerView(Context context) {
        this(context, null);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findParts();
    }

    /**
     * Parts are picked by their type, not by the view ids of the layout the library inflates for
     * itself. The last plain FrameLayout child not matched earlier becomes the overlay.
     */
    private void findParts() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AspectRatioFrameLayout) {
                contentFrame = (AspectRatioFrameLayout) child;
            } else if (child instanceof PlaybackControlView) {
                controller = (PlaybackControlView) child;
            } else if (child instanceof FrameLayout) {
                overlayFrame = (FrameLayout) child;
            }
        }
        if (contentFrame == null) {
            contentFrame = new AspectRatioFrameLayout(getContext());
            addView(contentFrame, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (overlayFrame == null) {
            overlayFrame = new FrameLayout(getContext());
            addView(overlayFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (controller == null) {
            controller = new PlaybackControlView(getContext());
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Unlike the library view, this gives the player no video surface and never sets the content
     * frame's aspect ratio. Only the controller receives the player.
     */
    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
        if (controller == null) {
            findParts();
        }
        controller.setPlayer(player);
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public FrameLayout getOverlayFrameLayout() {
        return overlayFrame;
    }

    public void setControllerVisibilityListener(PlaybackControlView.VisibilityListener listener) {
        if (controller == null) {
            findParts();
        }
        controller.setVisibilityListener(listener);
    }

    public void showController() {
        controller.show();
    }

    public void hideController() {
        controller.hide();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN || player == null) {
            return false;
        }
        if (controller.isVisible()) {
            controller.hide();
        } else {
            controller.show();
        }
        return true;
    }
}
