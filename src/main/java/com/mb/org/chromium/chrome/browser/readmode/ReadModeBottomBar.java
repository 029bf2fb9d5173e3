/*
 * Slides a read mode bar up from the bottom of its area in three stages: fully hidden, peeked so
 * only the button row shows, and shown with the menu of further actions above it. The stage lives
 * in peeked and shown. Each stage maps to a hidden distance (full height, menu height, zero) that
 * onLayout applies directly and AutoScroller animates through one Handler shared by every bar.
 * Clicks on buttons and menu items arrive in onClick, which moves the menu and forwards to the
 * ReadModeListener. The constructor picks the pad or phone menu by tablet mode, and later methods
 * re-check DeviceInfo.isTabletMode() to reach the same menu, so that mode must not change while a
 * bar exists.
 */
package com.mb.org.chromium.chrome.browser.readmode;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import app.util4.DeviceInfo;

/**
 * Read mode bottom bar with theme, font size, bookmark and "more" buttons, and a sliding menu
 * of further read mode actions.
 */
public class ReadModeBottomBar extends LinearLayout
        implements View.OnClickListener, ReadModeMenu.ReadModeView {

    /**
     * One Handler shared by all bars, so any removeCallbacks call must name this bar's own
     * runnables, as onDetachedFromWindow does.
     */
    private static final Handler handler = new Handler();
    /**
     * Shared easing curve for every AutoScroller.
     */
    private static final DecelerateInterpolator interpolator = new DecelerateInterpolator(2.5f);
    /**
     * Static, so each constructed bar overwrites it from resources and all bars animate with the
     * value read last.
     */
    private static int animationDuration = 0;

    private TextView hvSwapText;
    /**
     * The night mode label and item are looked up only in the phone menu; on tablets they stay
     * null, and every use of them is inside a non-tablet branch.
     */
    private TextView nightModeText;
    private View hvSwapItem;
    private View nightModeItem;

    // Layouts
    private ReadModeCustomMenuView portraitMenu = null;
    /**
     * Only one of portraitMenu and padMenu is set, chosen by tablet mode in the constructor; the
     * other stays null.
     */
    private ReadModeCustomMenuViewPad padMenu = null;
    private LinearLayout content = null;

    /**
     * Callbacks for the bar's buttons and menu items; every call is guarded against a null
     * listener, and the listener is cleared on detach.
     */
    public interface ReadModeListener {
        public void onNightModeClick();

        public void onFontSizeClick();

        public void onBookmarkClick();

        public void onHvSwapClick();

        public void onExitClick();

        public void onThemeClick();

        public void onAddToDeskClick();
    }

    private View shadow;
    private ImageButton themeButton = null;
    private ImageButton fontSizeButton = null;
    private ImageButton bookmarkButton = null;
    private ImageButton moreButton = null;
    private TextView exitText;
    private TextView addToDeskText;
    private View exitItem;
    private View addToDeskItem;
    /**
     * 0 equals Configuration.ORIENTATION_UNDEFINED, which fails the portrait checks, so until
     * setWindowOrientation runs applyStyle picks the landscape exit background.
     */
    private int windowOrientation = 0;
    /**
     * Together with shown this gives the stage: shown means offset 0, peeked but not shown means
     * the menu's height is hidden, and neither means the full height is hidden. showMenu does not
     * set peeked, so both flags can be true.
     */
    private boolean peeked = false;
    private boolean shown = false;
    private ReadModeListener listener = null;
    private ShowMenuTask showTask = new ShowMenuTask();
    private MoreButtonSelector moreSelector = new MoreButtonSelector();
    private AutoScroller scroller = null;

    private boolean isMenuShown() {
        return shown;
    }

    /**
     * An offset is how many pixels of the bar are pushed below its bottom edge; a negative scrollY
     * draws the content lower, so an offset of 0 shows everything.
     */
    private void scrollToOffset(int offset) {
        scrollTo(0, -offset);
    }

    /**
     * Reads the preference on every call, so calling it after the night mode listener has run
     * shows the new state.
     */
    private void updateNightModeText() {
        int textId = (BrowserPreferences.getInstance().isNightReadMode() ? R.string.action_menu_text_nightmode_on
                : R.string.action_menu_text_nightmode_off);
        nightModeText.setText(textId);
    }


    /**
     * Collapses the menu back to the peeked stage by animating the hidden distance from 0 to the
     * menu's height, and clears the More button's selected look; it does nothing unless the menu
     * is shown.
     */
    public void hideMenu() {
        if (DeviceInfo.isTabletMode()) {
            if (shown) {
                scroller.animateScroll(0, padMenu.getHeight());
                shown = false;
                updateMoreSelected(false);
            }
        } else {
            if (shown) {
                scroller.animateScroll(0, portraitMenu.getHeight());
                shown = false;
                updateMoreSelected(false);
            }
        }
    }

    /**
     * Steps down one stage: shown goes to peeked, otherwise peeked goes to fully hidden. Example:
     * with a 300 px bar and a 200 px menu, leaving the peeked stage animates from 200 to 300 px
     * hidden, which takes the last 100 px off screen.
     */
    public void hideMenuOrPeek() {
        if (DeviceInfo.isTabletMode()) {
            if (isMenuShown()) {
                scroller.animateScroll(0, padMenu.getHeight());
                shown = false;
                updateMoreSelected(false);
            } else if (peeked) {
                scroller.animateScroll(padMenu.getHeight(), getHeight());
                peeked = false;
            }
        } else {
            if (isMenuShown()) {
                scroller.animateScroll(0, portraitMenu.getHeight());
                shown = false;
                updateMoreSelected(false);
            } else if (peeked) {
                scroller.animateScroll(portraitMenu.getHeight(), getHeight());
                peeked = false;
            }
        }
    }

    /**
     * Caches the phone menu's labels and items and routes their clicks to onClick; applyStyle
     * relies on these fields. It needs portraitMenu to be found first.
     */
    void initPortraitViews() {
        addToDeskText = (TextView) portraitMenu.findViewById(R.id.action_menu_text_addtodesk);
        hvSwapText = (TextView) portraitMenu.findViewById(R.id.action_menu_text_hv_swap);
        nightModeText = (TextView) portraitMenu.findViewById(R.id.action_menu_text_nightmode);
        exitText = (TextView) portraitMenu.findViewById(R.id.action_menu_text_exit);
        // set the title of Night mode menu item according to current state;
        updateNightModeText();

        addToDeskItem = portraitMenu.findViewById(R.id.action_menu_addtodesk);
        hvSwapItem = portraitMenu.findViewById(R.id.action_menu_hv_swap);
        nightModeItem = portraitMenu.findViewById(R.id.action_menu_nightmode);
        exitItem = portraitMenu.findViewById(R.id.action_menu_exit);
        // register the listener of the night mode menu item;
        nightModeItem.setOnClickListener(this);
        // register the listeners of the hv swap and add-to-desk items;
        hvSwapItem.setOnClickListener(this);
        addToDeskItem.setOnClickListener(this);
        // register the listeners of Exit menu item;
        exitItem.setOnClickListener(this);
    }

    /**
     * Tablet counterpart of initPortraitViews; the pad menu has no night mode item, so
     * nightModeText and nightModeItem stay null.
     */
    void initPadViews() {
        addToDeskText = (TextView) padMenu.findViewById(R.id.action_menu_text_addtodesk);
        hvSwapText = (TextView) padMenu.findViewById(R.id.action_menu_text_hv_swap);
        exitText = (TextView) padMenu.findViewById(R.id.action_menu_text_exit);
        addToDeskItem = padMenu.findViewById(R.id.action_menu_addtodesk);
        hvSwapItem = padMenu.findViewById(R.id.action_menu_hv_swap);
        exitItem = padMenu.findViewById(R.id.action_menu_exit);
        // register the listeners of the hv swap and add-to-desk items;
        hvSwapItem.setOnClickListener(this);
        addToDeskItem.setOnClickListener(this);
        // register the listeners of Exit menu item;
        exitItem.setOnClickListener(this);
    }

    /**
     * Pushes colors, backgrounds and icons from settings onto the menu and the buttons, so the
     * constructor's lookups must be done. The exit background depends on windowOrientation, so
     * call setWindowOrientation first.
     */
    @Override
    public void applyStyle(ReadModeMenu.ReadModeConfig config, ReadModeSettings settings) {
        if (DeviceInfo.isTabletMode()) {
            // Item titles
            addToDeskText.setTextColor(settings.getTextColor());
            hvSwapText.setTextColor(settings.getTextColor());
            exitText.setTextColor(settings.getTextColor());

            // Item backgrounds
            addToDeskItem.setBackgroundResource(settings.getAddToDeskBackground());
            hvSwapItem.setBackgroundResource(settings.getHvSwapBackground());
            if (windowOrientation == Configuration.ORIENTATION_PORTRAIT) {
                exitItem.setBackgroundResource(settings.getExitBackgroundPortrait());
            } else {
                exitItem.setBackgroundResource(settings.getExitBackgroundLandscape());
            }

            content.setDividerDrawable(settings.getDividerDrawable());
            content.setBackgroundResource(settings.getBarBackground());

            // Buttons
            themeButton.setImageResource(settings.getThemeIcon());
            bookmarkButton.setImageResource(settings.getBookmarkIcon());
            moreButton.setImageResource(settings.getMoreIcon());
            fontSizeButton.setImageResource(settings.getFontSizeIcon());
            padMenu.setWindowOrientation(windowOrientation);
        } else {
            // Item titles
            addToDeskText.setTextColor(settings.getTextColor());
            hvSwapText.setTextColor(settings.getTextColor());
            exitText.setTextColor(settings.getTextColor());
            nightModeText.setTextColor(settings.getTextColor());

            // Item backgrounds
            addToDeskItem.setBackgroundResource(settings.getAddToDeskBackground());
            hvSwapItem.setBackgroundResource(settings.getHvSwapBackground());
            nightModeItem.setBackgroundResource(settings.getNightModeBackground());
            if (windowOrientation == Configuration.ORIENTATION_PORTRAIT) {
                exitItem.setBackgroundResource(settings.getExitBackgroundPortrait());
            } else {
                exitItem.setBackgroundResource(settings.getExitBackgroundLandscape());
            }

            content.setDividerDrawable(settings.getDividerDrawable());
            content.setBackgroundResource(settings.getBarBackground());

            // Buttons
            themeButton.setImageResource(settings.getThemeIcon());
            bookmarkButton.setImageResource(settings.getBookmarkIcon());
            moreButton.setImageResource(settings.getMoreIcon());
            fontSizeButton.setImageResource(settings.getFontSizeIcon());

            // This runs last and sets the exit item's background again from the night read mode
            // preference, so that choice is the one that stays.
            portraitMenu.setWindowOrientation(windowOrientation);
        }
    }

    /**
     * True in both the peeked and the shown stage.
     */
    public boolean isMenuActive() {
        return peeked || shown;
    }

    /**
     * The change is posted rather than applied at once; see MoreButtonSelector.
     */
    public void updateMoreSelected(boolean selected) {
        moreSelector.setSelectedState(selected);
    }

    /**
     * Cancels any pending showTask and schedules it again after delay milliseconds, so repeated
     * calls restart the wait. When it fires, it calls peek and brings the button row into view.
     */
    public void postHide(int delay) {
        handler.removeCallbacks(showTask);
        handler.postDelayed(showTask, delay);
    }

    /**
     * Animates from the peeked distance (the menu height) to 0, so it assumes the bar is at the
     * peeked stage. It leaves peeked untouched and marks the More button selected.
     */
    public void showMenu() {
        if (DeviceInfo.isTabletMode()) {
            if (!shown) {
                scroller.animateScroll(padMenu.getHeight(), 0);
                shown = true;
                updateMoreSelected(true);
            }
        } else {
            if (!shown) {
                scroller.animateScroll(portraitMenu.getHeight(), 0);
                shown = true;
                updateMoreSelected(true);
            }
        }
    }

    /**
     * Dispatches by view id. Theme, exit and add-to-desk collapse the menu before notifying; font
     * size, bookmark and hv swap leave the menu as it is; More toggles it.
     */
    @Override
    public void onClick(View view) {
        // The tablet branch has no night mode case because the pad menu never registers that item.
        if (DeviceInfo.isTabletMode()) {
            int id = view.getId();
            if (id == R.id.action_fontsize_setting) {
                if (listener != null) listener.onFontSizeClick();
            } else if (id == R.id.action_readmode_bookmark) {
                if (listener != null) listener.onBookmarkClick();
            } else if (id == R.id.action_readmode_more) {
                if (!isMenuShown())
                    showMenu();
                else
                    hideMenu();
            } else if (id == R.id.action_theme_setting) {
                hideMenu();
                if (listener != null) listener.onThemeClick();
            } else if (id == R.id.action_menu_hv_swap) {
                if (listener != null) listener.onHvSwapClick();
            } else if (id == R.id.action_menu_exit) {
                hideMenu();
                if (listener != null) listener.onExitClick();
            } else if (id == R.id.action_menu_addtodesk) {
                hideMenu();
                if (listener != null) listener.onAddToDeskClick();
            }
        } else {
            int id = view.getId();
            if (id == R.id.action_menu_nightmode) {
                hideMenu();
                if (listener != null) listener.onNightModeClick();
                // Runs after the listener, so the label reflects the preference as the listener
                // left it.
                this.updateNightModeText();
            } else if (id == R.id.action_fontsize_setting) {
                if (listener != null) listener.onFontSizeClick();
            } else if (id == R.id.action_readmode_bookmark) {
                if (listener != null) listener.onBookmarkClick();
            } else if (id == R.id.action_readmode_more) {
                if (!isMenuShown())
                    showMenu();
                else
                    hideMenu();
            } else if (id == R.id.action_theme_setting) {
                hideMenu();
                if (listener != null) listener.onThemeClick();
            } else if (id == R.id.action_menu_hv_swap) {
                if (listener != null) listener.onHvSwapClick();
            } else if (id == R.id.action_menu_exit) {
                hideMenu();
                if (listener != null) listener.onExitClick();
            } else if (id == R.id.action_menu_addtodesk) {
                hideMenu();
                if (listener != null) listener.onAddToDeskClick();
            }
        }
    }

    /**
     * Inflates exactly one layout into this bar according to tablet mode. Both layouts must supply
     * every id looked up here, including content, the shadow and the four buttons.
     */
    public ReadModeBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        animationDuration = context.getResources().getInteger(R.integer.titlebar_animation_duration);
        setOrientation(LinearLayout.VERTICAL);
        scroller = new AutoScroller(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Add action menu items
        if (DeviceInfo.isTabletMode()) {
            inflater.inflate(R.layout.mb_readmode_bottombar_pad, this, true);
            padMenu = (ReadModeCustomMenuViewPad) findViewById(R.id.bottom_bar_moremenus);
            initPadViews();
        } else {
            inflater.inflate(R.layout.mb_readmode_bottombar, this, true);
            portraitMenu = (ReadModeCustomMenuView) findViewById(R.id.bottom_bar_moremenus);
            initPortraitViews();
        }
        content = (LinearLayout) findViewById(R.id.content);
        shadow = findViewById(R.id.bottom_bar_shadow);

        // Find buttons
        themeButton = (ImageButton) findViewById(R.id.action_theme_setting);
        fontSizeButton = (ImageButton) findViewById(R.id.action_fontsize_setting);
        bookmarkButton = (ImageButton) findViewById(R.id.action_readmode_bookmark);
        moreButton = (ImageButton) findViewById(R.id.action_readmode_more);

        // OnClick listeners
        themeButton.setOnClickListener(this);
        fontSizeButton.setOnClickListener(this);
        bookmarkButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

    }

    /**
     * Applies the More button's selected state on a later pass of the handler. Calling
     * removeCallbacks before post keeps at most one run pending, and because run reads the field,
     * the last value set wins. Example: setSelectedState(true) and then (false) before the handler
     * runs leaves a single run that deselects.
     */
    private class MoreButtonSelector implements Runnable {
        private boolean selected = false;

        public void setSelectedState(boolean selected) {
            this.selected = selected;
            handler.removeCallbacks(this);
            handler.post(this);
        }

        @Override
        public void run() {
            moreButton.setSelected(selected);
        }
    }

    /**
     * Posted with a delay by postHide; running it calls peek.
     */
    private class ShowMenuTask implements Runnable {
        @Override
        public void run() {
            peek();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing listener turns later clicks into no-ops. The handler is shared, so only this
        // bar's pending animation frames and tasks are removed.
        listener = null;
        handler.removeCallbacks(scroller);
        handler.removeCallbacks(showTask);
        handler.removeCallbacks(moreSelector);
        super.onDetachedFromWindow();
    }

    /**
     * Every layout pass snaps the scroll to the current stage's distance, so a new height or menu
     * size takes effect at once. A bar that has never been peeked or shown sits fully below its
     * bottom edge.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (DeviceInfo.isTabletMode()) {
            if (shown) {
                this.scrollToOffset(0);
            } else if (peeked) {
                this.scrollToOffset(padMenu.getHeight());
            } else {
                this.scrollToOffset(getHeight());
            }
        } else {
            if (shown) {
                this.scrollToOffset(0);
            } else if (peeked) {
                this.scrollToOffset(portraitMenu.getHeight());
            } else {
                this.scrollToOffset(getHeight());
            }
        }
    }

    /**
     * Touch coordinates here are in the bar's own frame, while its content is drawn |scrollY|
     * pixels lower. The touch is consumed only if it lands below the visible top plus the shadow
     * strip. A touch in the hidden area or on the shadow returns false so it can go to views
     * beneath. Example: with scrollY -200 and a 10 px shadow, y 215 is consumed and y 205 is not.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return (event.getY() - this.shadow.getHeight() > Math.abs(getScrollY()));
    }

    /**
     * Slides the bar from fully hidden to the peeked stage, showing the button row while the menu
     * stays below; it does nothing if the bar is already peeked.
     */
    public void peek() {
        if (DeviceInfo.isTabletMode()) {
            if (!peeked) {
                scroller.animateScroll(getHeight(), padMenu.getHeight());
                peeked = true;
            }
        } else {
            if (!peeked) {
                scroller.animateScroll(getHeight(), portraitMenu.getHeight());
                peeked = true;
            }
        }
    }

    /**
     * Only toggles the enabled state; a disabled button's clicks do not reach onClick.
     */
    public final void setBookmarkEnable(boolean enable) {
        bookmarkButton.setEnabled(enable);
    }

    /**
     * Sets the callback for ReadModeListener;
     */
    public void setOnReadModeListener(ReadModeListener l) {
        listener = l;
    }

    /**
     * Drives one scroll animation at a time by posting itself to the shared handler. Each run
     * moves the bar to the Scroller's current position and posts itself again until the target is
     * reached.
     */
    public class AutoScroller implements Runnable {
        Scroller scroller = null;

        public AutoScroller(Context context) {
            scroller = new Scroller(context, interpolator);
        }

        // Offsets are hidden distances; the view scrolls by their negative values.
        public void animateScroll(int scrollFrom, int scrollTo) {
            // Example: animateScroll(200, 0) starts at scrollY -200 and moves by +200 to 0. Any
            // running animation is aborted first, so a new call restarts from scrollFrom rather
            // than from the bar's current position.
            int oldX = 0;
            int oldY = -scrollFrom;

            scrollTo = -scrollTo;

            scroller.abortAnimation();
            scroller.startScroll(oldX, oldY, 0, scrollTo - oldY,
                    animationDuration);
            handler.post(this);
        }

        @Override
        public void run() {
            // computeScrollOffset returns false once the animation is done, which ends the loop
            // without posting again.
            if (scroller.isFinished() || !scroller.computeScrollOffset()) {
                handler.removeCallbacks(this);
                return;
            }
            scrollTo(0, scroller.getCurrY());
            // Reaching the final Y marks the Scroller finished, so the next run stops.
            if (scroller.getCurrY() == scroller.getFinalY()) {
                scroller.abortAnimation();
            }

            handler.post(this);
        }
    }

    /**
     * Stores the orientation for applyStyle and passes it to the active menu, which changes its
     * column count and size; call this before applyStyle.
     */
    public void setWindowOrientation(int orientation) {
        if (DeviceInfo.isTabletMode()) {
            padMenu.setWindowOrientation(orientation);
            this.windowOrientation = orientation;
        } else {
            portraitMenu.setWindowOrientation(orientation);
            this.windowOrientation = orientation;
        }
    }
}
