/*
 * A menu panel that slides in and out by scrolling its own content rather than moving the view. An
 * offset of 0 shows it, and an offset equal to its height pushes the content down out of its
 * bounds. show and hide flip the shown flag and start a Scroller-driven ScrollRunnable, which
 * reposts itself on a static Handler until the scroll ends. onLayout snaps the panel to its
 * resting offset. A static reference to the last shown menu lets hideCurrentMenu close it from
 * anywhere, and subclasses supply their body through createContentView, called from the
 * constructor.
 */
package com.mb.org.chromium.chrome.browser.readmode;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.m.jalteria.mini.R;

public abstract class AbsMiuiMenuLayout extends LinearLayout implements ReadModeMenu.ReadModeView {

    /** The current menu. */
    private static AbsMiuiMenuLayout sCurrentMenu = null;
    /**
     * Shared by every menu's ScrollRunnable; each animation step is posted to it.
     */
    private static final Handler sHandler = new Handler();

    protected static final DecelerateInterpolator sInterpolator = new DecelerateInterpolator(1.6f);

    /**
     * Read in initViews after createContentView has returned, so it is still 0 while a subclass
     * builds its content.
     */
    private int animationDuration;
    private ViewGroup contentContainer = null;

    private LayoutInflater inflater = null;
    private boolean shown = false;
    private TextView titleView = null;
    private ShowingListener showingListener = null;
    protected LinearLayout contentLayout = null;
    private ScrollRunnable scrollTask = null;

    /**
     * scrollTask must exist before initViews, although it is first used only when show or hide
     * runs. createContentView runs inside this constructor, before subclass field initializers, so
     * a subclass field with an explicit initializer is reassigned after it.
     */
    protected AbsMiuiMenuLayout(Context context) {
        super(context);
        scrollTask = new ScrollRunnable(context);
        initViews(context);
    }

    /**
     * Clears the current menu reference.
     */
    public static void clearCurrentMenu() {
        sCurrentMenu = null;
    }

    public static boolean hideCurrentMenu() {
        return hideCurrentMenuAnimated(true);
    }

    /**
     * Hide the current menu, if any, that is shown. Returns whether a menu
     * was hidden.
     */
    public static boolean hideCurrentMenuAnimated(boolean animated) {
        if (sCurrentMenu != null && sCurrentMenu.isMenuShown()) {
            sCurrentMenu.hide(animated);
            sCurrentMenu = null;
            return true;
        }
        return false;
    }

    /**
     * The inflater is assigned before createContentView runs so subclasses can call inflateLayout
     * from it. The container and content layout are looked up only after the menu layout has been
     * inflated into this view.
     */
    private void initViews(Context context) {
        new ColorDrawable(context.getResources().getColor(R.color.readmode_divider_night));
        new ColorDrawable(context.getResources().getColor(R.color.readmode_divider));
        setOrientation(LinearLayout.VERTICAL);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.mb_readmode_menus,this);
        contentContainer = (ViewGroup) findViewById(R.id.theme_select_content);
        contentLayout = (LinearLayout) findViewById(R.id.content);
        contentContainer.addView(createContentView(context));
        animationDuration = getResources().getInteger(R.integer.animation_duration);
        titleView = (TextView) findViewById(R.id.theme_select_title);
        setupTitle(titleView);
    }

    /**
     * Scrolling to a negative y shifts the content down. For example, an offset of 300 gives
     * scrollY -300, so the top 300 pixels show nothing of the panel.
     */
    private void scrollToOffset(int offset) {
        scrollTo(0, -offset);
    }

    /**
     * The slide-out runs whether or not animated is true; the flag only decides whether onHide is
     * sent. The animation goes from offset 0 to the current height.
     */
    public void hide(boolean animated) {
        if (isMenuShown()) {
            shown = false;
            scrollTask.animateTo(0, getHeight());
            if (showingListener != null&&animated) {
                showingListener.onHide(animationDuration);
            }
        }
    }

    /**
     * With a null parent the returned view has no LayoutParams until it is added to a container.
     */
    protected View inflateLayout(int resId) {
        return inflater.inflate(resId, null);
    }

    public boolean isMenuShown() {
        return shown;
    }

    protected abstract View createContentView(Context context);


    /**
     * Routes the background to contentLayout through the override below. The divider is set on the
     * same content layout.
     */
    @Override
    public void applyStyle(ReadModeMenu.ReadModeConfig config, ReadModeSettings settings) {
        this.setBackgroundResource(settings.getBackgroundRes());
        titleView.setTextColor(settings.getTitleColor());
        contentLayout.setDividerDrawable(settings.getDividerDrawable());
        onApplyConfig(config, settings);
    }

    /** Apply theming specific to the subclasses. */
    protected void onApplyConfig(ReadModeMenu.ReadModeConfig config, ReadModeSettings settings) {

    }

    /**
     * This becomes the static current menu before animating, so hideCurrentMenu can close it. If
     * called before the first layout, getHeight() is 0 and the slide covers no distance.
     */
    public void show() {
        if (!isMenuShown()) {
            sCurrentMenu = this;
            shown = true;
            scrollTask.animateTo(getHeight(), 0);
            if (showingListener != null) {
                showingListener.onShow();
            }
        }
    }

    /** Optionally override to set the title. */
    protected void setupTitle(TextView text) {

    }

    /**
     * After every layout the scroll position is forced to the resting offset for the current shown
     * state, which also jumps to the end of any slide still in progress.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (isMenuShown()) {
            scrollToOffset(0);
        } else {
            scrollToOffset(getHeight());
        }
    }

    /**
     * swallow the touch event so that the content behind the menu
     * won't get the touch event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Touches above the visible part of the panel, where y is less than the offset, are not
        // consumed. With scrollY -300, a touch at y 100 passes through, while one at y 400 is
        // consumed.
        return event.getY() > Math.abs(getScrollY());
    }

    /**
     * The background goes only to the inner content layout, so the area the panel scrolls away
     * from gets no background.
     */
    @Override
    public void setBackgroundResource(int resId) {
        contentLayout.setBackgroundResource(resId);
    }

    public void setOnShowingListener(ShowingListener listener) {
        showingListener = listener;
    }

    public interface ShowingListener {
        void onShow();
        void onHide(int time);
    }

    /**
     * Drives the slide by feeding the Scroller's current y into scrollTo, reposting itself on
     * sHandler while the scroll is still computing.
     */
    public class ScrollRunnable implements Runnable {
        Scroller scroller = null;
        public ScrollRunnable(Context context) {
            scroller = new Scroller(context, sInterpolator);
        }

        public void animateTo(int fromY, int toY) {
            startAnimation(fromY, toY, animationDuration);
        }

        /**
         * Offsets are negated to match scrollToOffset. For example, a show with height 400 starts
         * at y -400 with dy 400 and ends at 0. Any scroll in progress is aborted first, so a new
         * show or hide replaces it.
         */
        public void startAnimation(int fromY, int toY, int duration) {
            int startY = -fromY;
            int dy = -toY - startY;
            scroller.abortAnimation();
            scroller.startScroll(0, startY, 0, dy, duration);
            sHandler.post(this);
        }

        @Override
        public void run() {
            // Once the final y is reached the scroller is aborted, so the next run takes the else
            // branch and stops reposting.
            if (scroller.isFinished() == false && scroller.computeScrollOffset()) {
                scrollTo(0, scroller.getCurrY());
                if (scroller.getCurrY() == scroller.getFinalY()) {
                    scroller.abortAnimation();
                }
                sHandler.post(this);
            } else {
                sHandler.removeCallbacks(this);
            }
        }
    }
}
