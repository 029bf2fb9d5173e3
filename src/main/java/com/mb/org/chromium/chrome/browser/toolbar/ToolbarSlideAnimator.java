/*
 * Moves the top toolbar out of view and back while shifting the web view, and reports the
 * resulting mode to a ScreenModeManager when done. requestSlide filters each request by the web
 * full screen preference, a running animation and the manager's state. animateBars then plays two
 * animators together: one translates the toolbar, the other translates the web view while the
 * parent's top padding and the view's height are swapped. setViews and setBackgroundView must be
 * called first, and the listeners registered in the constructor stay registered until unregister.
 */
package com.mb.org.chromium.chrome.browser.toolbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.ChromeActivity;

import com.mb.org.chromium.chrome.browser.readmode.BrowserWebView;

import core.registry.ListenerBroadcaster;

import screen.ScreenModeManager;

import listener.PreferenceChangeListener;
import listener.ScrollStateListener;

public class ToolbarSlideAnimator implements PreferenceChangeListener, ScrollStateListener {

    private ViewGroup.LayoutParams layoutParams;
    private ChromeActivity activity;
    private View toolbarView;
    private View hiddenTopView;
    private View contentParent;
    private View bottomBarView;
    /**
     * Both sizes are measured lazily on the first animateBars call, then stay fixed once non-zero.
     */
    private int toolbarHeight;
    private int paddingTopOffset;
    private ValueAnimator slideOutAnimator;
    private ValueAnimator paddingAnimator;
    private AnimatorSet animatorSet;
    private int backgroundColor;
    private View backgroundView;
    private static final int STATE_NONE = 0;
    private static final int STATE_ANIMATING = 1;
    /**
     * Set by the AnimatorSet listener; requestSlide ignores every request while this is
     * STATE_ANIMATING.
     */
    private int animationState = STATE_NONE;
    private boolean autoHideEnabled;
    private ScreenModeManager visibilityController;

    public ToolbarSlideAnimator(ChromeActivity activity, ScreenModeManager visibilityController) {
        this.activity = activity;
        this.visibilityController = visibilityController;
        autoHideEnabled = BrowserPreferences.getInstance().isWebFullScreenEnabled();
        ListenerBroadcaster.addListener(PreferenceChangeListener.class, this);
        ListenerBroadcaster.addListener(ScrollStateListener.class, this);
    }

    private void animateBars(final WebView webView, final boolean show) {
        // The web view's parent is the view whose top padding holds the paddingTopOffset space.
        contentParent = (View) webView.getParent();
        if (toolbarHeight == 0) {
            toolbarHeight = toolbarView.getHeight();
        }
        if (paddingTopOffset == 0) {
            paddingTopOffset = contentParent.getPaddingTop();
        }
        // Until both sizes are non-zero, for example before layout, nothing happens and
        // animationState stays STATE_NONE, so a later request tries again.
        if (toolbarHeight != 0 && paddingTopOffset != 0) {
            slideOutAnimator = ValueAnimator.ofInt();
            // With show true, the toolbar moves from 0 to -toolbarHeight, off the top, after a 50
            // ms delay; otherwise it moves from -toolbarHeight back to 0.
            if (show) {
                slideOutAnimator.setIntValues(0, -toolbarHeight);
                slideOutAnimator.setStartDelay(50);
            } else {
                slideOutAnimator.setIntValues(-toolbarHeight, 0);
            }
            slideOutAnimator.setDuration(show ? 250 : 200);
            slideOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    toolbarView.setTranslationY((Integer) valueAnimator.getAnimatedValue());
                }
            });
            slideOutAnimator.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animator) {
                    if (show) {
                        // The bottom bar becomes visible at the end of a show run and is removed
                        // from layout at the end of the other direction.
                        bottomBarView.setVisibility(View.VISIBLE);
                    } else {
                        bottomBarView.setVisibility(View.GONE);
                    }
                }
            });
            paddingAnimator = ValueAnimator.ofInt();
            paddingAnimator.setDuration(show ? 200 : 250);
            if (show) {
                // With show true, the web view moves from paddingTopOffset up to 0 in 200 ms;
                // otherwise it moves from 0 down to paddingTopOffset after 50 ms. Either way the
                // set finishes at 300 ms, when the longer animator ends.
                paddingAnimator.setIntValues(paddingTopOffset, 0);
            } else {
                paddingAnimator.setIntValues(0, paddingTopOffset);
                paddingAnimator.setStartDelay(50);
            }
            paddingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    webView.setTranslationY((Integer) valueAnimator.getAnimatedValue());
                }
            });
            paddingAnimator.addListener(new AnimatorListenerAdapter() {
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (show) {
                        layoutParams = webView.getLayoutParams();
                        // Removing the padding frees paddingTopOffset pixels, so the height grows
                        // by that much, for example 1800 + 144 = 1944. The view is translated down
                        // by the same amount, so the page starts where it was on screen.
                        layoutParams.height = webView.getHeight() + paddingTopOffset;
                        webView.setLayoutParams(layoutParams);
                        contentParent.setPadding(0, 0, 0, 0);
                        webView.setTranslationY(paddingTopOffset);
                        backgroundView.setBackgroundColor(backgroundColor);
                    }
                }

                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (show) {
                        layoutParams = webView.getLayoutParams();
                        // -1 is MATCH_PARENT, so the view fills the parent again now that the
                        // padding is gone.
                        layoutParams.height = -1;
                        webView.setLayoutParams(layoutParams);
                    } else {
                        // The padding comes back only at the end, at the same moment the
                        // translation that took its place is reset, so the content does not jump.
                        contentParent.setPadding(0, paddingTopOffset, 0, 0);
                        webView.setTranslationY(0);
                        backgroundView.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            });
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(slideOutAnimator, paddingAnimator);
            // The set's listener covers both animators, so the state flag lasts until the longer
            // one ends.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    animationState = STATE_ANIMATING;
                }

                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animationState = STATE_NONE;
                    if (show) {
                        // The cast requires the web view to be a BrowserWebView. Mode 2 is
                        // reported after a show run and mode 1 after the other direction.
                        visibilityController.setMode(2, (BrowserWebView) webView, activity.getCurrentTab());
                    } else {
                        visibilityController.setMode(1, (BrowserWebView) webView, activity.getCurrentTab());
                    }
                }
            });
            animatorSet.start();
        }
    }

    public void unregister() {
        ListenerBroadcaster.removeListener(PreferenceChangeListener.class, this);
        ListenerBroadcaster.removeListener(ScrollStateListener.class, this);
    }

    public void setViews(View topView, View topBarView, View bottomBarView) {
        this.toolbarView = topView;
        this.hiddenTopView = topBarView;
        this.bottomBarView = bottomBarView;
    }

    public void setBackgroundView(View backgroundView) {
        this.backgroundView = backgroundView;
    }

    @Override
    public void setBarBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void requestSlide(WebView webView, boolean slideIn) {
        // Slide-in requests are dropped while the web full screen preference is off; slide-out
        // requests get past this check.
        if (!autoHideEnabled && slideIn) {
            return;
        }
        if (animationState == STATE_ANIMATING) {
            return;
        }
        // A locked transition blocks only slide-in, hidden bars block only slide-out, and mode 3
        // blocks both.
        if (visibilityController.isTransitionLocked() && slideIn) {
            return;
        }
        if (visibilityController.isBarsHidden() && !slideIn) {
            return;
        }
        if (visibilityController.getMode() == 3) {
            return;
        }
        animateBars(webView, slideIn);
    }

    @Override
    public void reloadSettings() {
        // Re-reading the preference here lets a change take effect on the next requestSlide call.
        autoHideEnabled = BrowserPreferences.getInstance().isWebFullScreenEnabled();
    }

}
