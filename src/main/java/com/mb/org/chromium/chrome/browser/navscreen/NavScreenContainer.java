/*
 * Hosts the tab overview: a NavScreen with a bottom bar, a two-step close-all button, a top mask,
 * incognito messages and a countdown view. It is the listener for both the NavScreen's transitions
 * and the bottom bar's buttons, turning their events into tab model changes, visibility and layout
 * changes, and relaying each enter or exit stage to an EnterAndExitAnimListener. onFinishInflate
 * binds the views, and setTabModelSelector and setTabCreatorManager must be called before
 * showNavScreen or a new-tab action. showNavScreen registers this view as a TabModelObserver and
 * hideNavScreen unregisters it. A touch blocker shared with the NavScreen swallows input from
 * new-tab creation until a show or hide transition ends.
 */
package com.mb.org.chromium.chrome.browser.navscreen;

import app.tabs.nav.SwipeController;
import app.tabs.nav.TabCreatorManager;
import app.tabs.nav.TabList;
import app.tabs.nav.TabLookup;
import app.tabs.nav.TabManager;
import app.tabs.nav.TabModel;
import app.util.CompatHelper;
import app.analytics.AnalyticsReporter;
import app.util4.DeviceInfo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.m.jalteria.mini.R;

import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.tab.Tab;

import core.registry.ListenerBroadcaster;

import java.util.HashMap;
import java.util.Map;

import mb.jalteria.common.util.ToastUtils;
import mb.jalteria.common_business.provider.KvPrefs;

import app.nightmode.NightModeObserver;
import app.tabs.nav.TabModelObserver;

public class NavScreenContainer extends FrameLayout
        implements
        NavScreen.TransitionListener,
        NavBottomBar.NavActionListener,
        View.OnClickListener,
        TabModelObserver {
    private NavScreen navScreen;
    private NavBottomBar bottomBar;

    /** Whether the incognito tab model is shown. */
    private boolean incognito = false;

    /** Last known screen orientation. */
    private int orientation;

    /** Whether night mode or not. */
    private boolean nightMode = false;

    /** Last state reported by onTabModelSwitched. */
    private boolean touchBlocked = false;

    /** Whether tab thumbnails need refreshing after a configuration change. */
    private boolean tabsNeedRefresh = false;

    /**
     * Shared with navScreen in onFinishInflate. onNewTabClicked enables it, and
     * onShowAnimationEnd, onHideAnimationEnd and onOverviewHidden disable it. While it reports an
     * event as blocked, dispatchTouchEvent consumes that event.
     */
    private NavScreenTouchFlag touchEventBlocker;
    private View incognitoView;
    private TextView incognitoTimeView;
    private TextView incognitoMsg;
    private TextView incognitoMsg2;
    /**
     * Two-state button: the first tap arms it by showing a label, and a second tap within 3000 ms
     * closes all tabs (see onClick).
     */
    private TextView closeAllButton;

    /** Solely for changing the close all button back from "Close all" */
    private Runnable closeAllRunnable;

    /**
     * True if the {@link #closeAllButton} is in its default state, not showing the "close all" label.
     */
    private boolean closeAllDefault = true;
    private TextView closeAllText;
    private ImageView topMask;
    private NavScreen.LayoutState layoutState;
    /**
     * Once set it stays true for the life of this view, so updateIncognitoMessage shows
     * incognitoMsg2 only on the first entry into incognito.
     */
    private boolean incognitoShown;
    private int normalBgColor;
    private int incognitoBgColor;
    /**
     * Chooses the portrait layout dimensions in every orientation. showNavScreen sets it from
     * multi-window mode, and setTabletMode sets it while the container is visible.
     */
    boolean isTablet;
    private Dialog dialog;
    /**
     * toggleIncognito casts this to TabManager, so the selector passed in must also be a
     * TabManager or the cast fails.
     */
    private SwipeController tabModelSelector;
    private EnterAndExitAnimListener enterExitListener;
    private TabCreatorManager tabCreatorManager;
    /**
     * For a hide, the callbacks arrive as onExitStarted and onFadeOutFinished from the hide
     * transition, then onHideFinished from onOverviewHidden. onEnterFinished arrives when the show
     * transition ends.
     */
    public interface EnterAndExitAnimListener {
        void onHideFinished(Tab currentTab);

        void onFadeOutFinished(Tab currentTab);

        void onEnterFinished(Tab currentTab);

        void onExitStarted(Tab currentTab);
    }

    public NavScreenContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The selector is handled first: clearState when entering incognito, saveState when leaving.
     * Then the mode flips. The toast and the broadcast both report the new mode, !wasIncognito.
     */
    private void toggleIncognito() {
        // Captured before the flip so the toast and broadcast report the mode being entered, and
        // so the state is cleared or saved for the right model.
        boolean wasIncognito = incognito;

        if (!wasIncognito) {
            ((TabManager) tabModelSelector).clearState();
        } else {
            ((TabManager) tabModelSelector).saveState();
        }

        // !incognito always differs from the current value, so setIncognitoMode never takes its
        // early return here.
        setIncognitoMode(!incognito);
        int textId = wasIncognito ? R.string.incognito_off : R.string.incognito_on;
        ToastUtils.makeText(getContext(), textId, Toast.LENGTH_SHORT).show();
        ListenerBroadcaster.createBroadcaster(NightModeObserver.class).onIncognitoModeChanged(!wasIncognito);
    }

    /**
     * Closes all tabs of the current model and opens a new one.
     */
    private void clearTabsAndRefresh() {
        // Works on whichever model is current, normal or incognito.
        TabModel model = tabModelSelector.getCurrentModel();
        // Read before the tabs are closed so that the same model can be reselected on the selector
        // afterwards.
        boolean inIncognito = model.isIncognito();
        // Closes from index 0 until the model is empty, then opens a fresh home-page tab through
        // onNewTabClicked, so the overview is not left without tabs.
        while (model.getCount() > 0) {
            TabLookup.closeTabByIndex(model, 0);
        }
        model.closeAllTabs();
        navScreen.reset();
        tabModelSelector.setIncognitoSelected(inIncognito);
        onNewTabClicked();
    }

    /**
     * Fades the overlay views from alpha 1 to 0 over 200 ms with an accelerating curve. At the end
     * it hides them and puts their alpha back to 1, so the next show only has to flip visibility.
     */
    private void fadeOutOverlay(final Tab tab) {
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(200);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator call) {
                float alpha = (float) call.getAnimatedValue();
                topMask.setAlpha(alpha);
                bottomBar.setAlpha(alpha);
                closeAllButton.setAlpha(alpha);
                incognitoMsg.setAlpha(alpha);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                topMask.setVisibility(GONE);
                bottomBar.setVisibility(GONE);
                closeAllButton.setVisibility(GONE);
                incognitoMsg.setVisibility(GONE);
                bottomBar.setAlpha(1);
                topMask.setAlpha(1);
                closeAllButton.setAlpha(1);
                incognitoMsg.setAlpha(1);
                if (enterExitListener != null) {
                    enterExitListener.onFadeOutFinished(tab);
                }
            }
        });

        animator.start();
    }

    private void updateIncognitoState() {
    }

    /** Refreshes the views that depend on incognito mode. */
    private void updateIncognitoUi() {
        updateIncognitoState();
        bottomBar.setIncognitoSelected(incognito);
        updateIncognitoMessage();
        navScreen.setBackgroundColor(incognito ? incognitoBgColor : normalBgColor);
    }

    /**
     * Plays a switch animation, then flips the mode once duration_anim_switch_incognito has
     * passed. Until then incognito still holds the old mode.
     */
    private void playIncognitoSwitchAnimation() {
        // A true value means portrait orientation. Portrait and landscape each have a forward
        // drawable (entering incognito) and a reverse drawable (leaving it), four in all.
        final boolean horizontalLayout =
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        final boolean endIncognito = !incognito;

        final Drawable animationDrawable;
        if (horizontalLayout) {
            if (endIncognito) {
                animationDrawable = getResources().getDrawable(R.drawable.ic_animator_vector_switch_incognito);
            } else {
                animationDrawable = getResources().getDrawable(R.drawable.ic_animator_vector_switch_incognito_reverse);
            }
        } else {
            if (endIncognito) {
                animationDrawable = getResources().getDrawable(R.drawable.ic_animator_vector_switch_incognito_landscape);
            } else {
                animationDrawable = getResources().getDrawable(R.drawable.ic_animator_vector_switch_incognito_reverse_landscape);
            }
        }

        // Saved so the container can restore its background after the switch. navScreen's
        // background is not restored here; setIncognitoMode replaces it with the solid color of
        // the new mode through updateIncognitoUi.
        final Drawable previousBackground = getBackground();
        setBackgroundColor(normalBgColor);
        navScreen.setBackground(animationDrawable);
        // toggleIncognito runs only from this delayed callback, after duration_anim_switch_incognito
        // ms.
        if (animationDrawable instanceof Animatable) {
            ((Animatable) animationDrawable).start();
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                toggleIncognito();
                setBackground(previousBackground);
            }
        }, getResources().getInteger(R.integer.duration_anim_switch_incognito));
    }

    /**
     * Local copy of the field; the message shows only on the first entry into incognito and is
     * hidden on every return to normal mode.
     */
    private void updateIncognitoMessage() {
        final boolean incognito = this.incognito;

        if (incognito) {
            if (!incognitoShown) {
                // First time user enters Incognito mode.
                incognitoShown = true;
                incognitoMsg2.setVisibility(VISIBLE);
            }
        } else {
            incognitoMsg2.setVisibility(GONE);
        }
    }

    /**
     * Sizes the close-all button, bottom bar and incognito message for the current orientation.
     * Portrait dimensions are used in portrait or when isTablet is set; landscape dimensions are
     * used otherwise.
     */
    private void updateLayoutParams() {
        Resources res = getContext().getResources();
        FrameLayout.LayoutParams btnParams = (FrameLayout.LayoutParams) closeAllButton.getLayoutParams();
        FrameLayout.LayoutParams bottomBarParams = (FrameLayout.LayoutParams) bottomBar.getLayoutParams();
        FrameLayout.LayoutParams incognitoParams = (FrameLayout.LayoutParams) incognitoMsg.getLayoutParams();

        if (orientation == Configuration.ORIENTATION_PORTRAIT || isTablet) {
            if (layoutState == NavScreen.LayoutState.LAYOUT_STATE_VERTICAL) {
                // The top mask shows only in the vertical layout state; in the landscape branch it
                // is always made invisible.
                topMask.setVisibility(VISIBLE);
            }
            btnParams.topMargin = res.getDimensionPixelSize(R.dimen.nav_top_incognito_text_top_margin_portrait);
            btnParams.height =
                    res.getDimensionPixelSize(R.dimen.nav_top_incognito_text_height_portrait);

            bottomBarParams.height =
                    res.getDimensionPixelSize(R.dimen.nav_bottom_bar_height_portrait);
            int hmarginBottom_Normal = res.getDimensionPixelSize(R.dimen.nav_bottom_bar_padding_portrait);
            bottomBar.setPaddingRelative(hmarginBottom_Normal, 0, hmarginBottom_Normal, 0);

            int topMargin = res.getDimensionPixelSize(
                    R.dimen.nav_incognito_msg_top_margin_text_portrait);
            // The message sits below the close-all button plus a gap. For example, a top margin of
            // 24, a height of 40 and a gap of 16 put the message at 80 px.
            incognitoParams.topMargin = btnParams.topMargin + btnParams.height + topMargin;
        } else {
            topMask.setVisibility(INVISIBLE);
            btnParams.topMargin = res.getDimensionPixelSize(R.dimen.nav_top_incognito_text_top_margin_landscape);
            btnParams.height =
                    res.getDimensionPixelSize(R.dimen.nav_top_incognito_text_height_landscape);

            bottomBarParams.height =
                    res.getDimensionPixelSize(R.dimen.nav_bottom_bar_height_landscape);
            int hmarginBottom_Normal = res.getDimensionPixelSize(R.dimen.nav_bottom_bar_padding_landscape);
            bottomBar.setPaddingRelative(hmarginBottom_Normal, 0, hmarginBottom_Normal, 0);

            int topMargin = res.getDimensionPixelSize(
                    R.dimen.nav_incognito_msg_top_margin_text_landscape);
            incognitoParams.topMargin = btnParams.topMargin + btnParams.height + topMargin;
        }
        closeAllButton.setLayoutParams(btnParams);
        bottomBar.setLayoutParams(bottomBarParams);
        incognitoMsg.setLayoutParams(incognitoParams);

        // An armed close-all button is reset immediately after a relayout. Its pending 3000 ms
        // reset is cancelled first so that it does not run a second time.
        if (!closeAllDefault) {
            removeCallbacks(closeAllRunnable);
            closeAllRunnable.run();
        }
    }

    /**
     * A stored value of "0" selects the vertical layout; any other value, and an empty or null
     * value, selects the horizontal layout.
     */
    private NavScreen.LayoutState getNavScreenLayoutState() {
        BrowserPreferences preferences = BrowserPreferences.getInstance();
        String re = preferences.getNavScreenLayoutState();
        if (!TextUtils.isEmpty(re) && re.equals("0")) {
            return NavScreen.LayoutState.LAYOUT_STATE_VERTICAL;
        } else {
            return NavScreen.LayoutState.LAYOUT_STATE_HORIZONTAL;
        }
    }

    /**
     * The animated path lets navScreen run the exit transition, which calls back into the
     * TransitionListener methods below. The non-animated path hides the container at once and
     * calls onFadeOutStart and onHideAnimationEnd directly, so the same cleanup and listener calls
     * still happen; onFadeOutFinished still arrives after the 200 ms fade.
     */
    public void hideNavScreen(final boolean animated) {
        ListenerBroadcaster.removeListener(TabModelObserver.class, this);

        if (navScreen.isLongClickActive()) {
            navScreen.exitLongClickStack();
        }

        // While the incognito countdown view is up, back opens a new tab instead of hiding the
        // overview.
        if (incognitoView.getVisibility() == VISIBLE) {
            onNewTabClicked();
        } else {
            if (animated) {
                navScreen.showCurrentTab();
            } else {
                setVisibility(View.INVISIBLE);
                navScreen.reset();
                NavScreen.ScreenMode mode = navScreen.getScreenMode();
                Tab tab = tabModelSelector.getCurrentTab();
                onFadeOutStart(mode, tab);
                onHideAnimationEnd(mode, tab);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * @param incognito If true, incognito mode will be enabled, otherwise switches to normal mode.
     */
    public void setIncognitoMode(boolean incognito) {
        // A repeated value is ignored, so nothing below runs and no analytics event is sent.
        if (this.incognito == incognito) {
            return;
        }

        this.incognito = incognito;
        tabModelSelector.setIncognitoSelected(incognito);
        navScreen.switchTabModel(incognito);
        updateIncognitoUi();

        Activity activity = (Activity) getContext();
        // FLAG_SECURE keeps incognito content out of screenshots and the recent-apps preview while
        // the mode is on.
        if (this.incognito) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        Map<String, String> param = new HashMap<>();
        param.put("mode_type", "incognito_mode");
        param.put("status", incognito ? "on" : "off");
        AnalyticsReporter.reportEventWithParams("mode_switch", param);
    }

    public void refreshTabs() {
        if (tabModelSelector == null) {
            return;
        }

        tabModelSelector.getModel(true).getTabList().getCount();
        tabModelSelector.isIncognito();
    }

    /**
     * Order matters: the mode and orientation are synced first, because updateLayoutParams and
     * updateIncognitoUi at the end read orientation, isTablet, layoutState and incognito.
     */
    public void showNavScreen() {
        ListenerBroadcaster.addListener(TabModelObserver.class, this);
        // The model may have been switched (menu, quick input) while the overview was closed.
        setIncognitoMode(tabModelSelector.isIncognito());
        boolean showNigthMode = BrowserPreferences.getInstance().isNightReadMode();
        if (nightMode != showNigthMode) {
            nightMode = showNigthMode;
            updateNightMode(showNigthMode);
        }

        // Recorded before the container becomes visible so that onConfigurationChanged can compare
        // against it.
        orientation = getResources().getConfiguration().orientation;
        setVisibility(View.VISIBLE);
        isTablet = CompatHelper.isInMultiWindowMode(((Activity) getContext()));
        Tab tab = tabModelSelector.getCurrentTab();
        if (tab != null) {
            tab.getThumbnail();
        }
        // tabsNeedRefresh is set on every configuration change. Only in tablet mode are all
        // thumbnails of the current model requested and the flag cleared; otherwise the flag stays
        // set.
        if (DeviceInfo.isTabletMode() && tabsNeedRefresh) {
            TabList currentModel = tabModelSelector.getCurrentModel();
            if (currentModel != null && currentModel.getCount() > 0) {
                for (int i = 0; i < currentModel.getCount(); i++) {
                    currentModel.getTabAt(i).getThumbnail();
                }
            }
            tabsNeedRefresh = false;
        }
        // Landscape gives LANDSCAPE_GRID on tablets and LANDSCAPE otherwise. Any other orientation
        // gives PORTRAIT_GRID on tablets and PORTRAIT_PAVE otherwise.
        NavScreen.ScreenMode mode;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mode = DeviceInfo.isTabletMode()
                ? NavScreen.ScreenMode.LANDSCAPE_GRID
                : NavScreen.ScreenMode.LANDSCAPE;
        } else {
            mode = DeviceInfo.isTabletMode()
                ? NavScreen.ScreenMode.PORTRAIT_GRID
                : NavScreen.ScreenMode.PORTRAIT_PAVE;
        }

        layoutState = getNavScreenLayoutState();
        navScreen.setScreenMode(mode, layoutState);
        navScreen.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);

        updateLayoutParams();
        updateIncognitoUi();
    }

    public boolean isContainerVisible() {
        return this.getVisibility() == View.VISIBLE;
    }

    public void updateNightMode(boolean nightMode) {
        Resources res = getContext().getResources();
        bottomBar.setBackgroundColor(nightMode ? res.getColor(
                R.color.nav_bottom_bar_background_color_night)
                : res.getColor(R.color.nav_bottom_bar_background_color));
        bottomBar.setNightMode(nightMode);
    }

    @Override
    public void onNewTabClicked() {
        touchEventBlocker.setEnabled(true);
        TabCreatorManager manager = tabCreatorManager;
        if (manager != null && tabModelSelector != null) {
            final Tab tab = manager.getTabCreator(tabModelSelector.isIncognito())
                .createTabWithUrl(BrowserPreferences.getInstance().getHomepage(),
                    TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW);
            post(new Runnable() {
                @Override
                public void run() {
                    tab.updateThumbnail(false);
                    navScreen.showTab(tab);
                }
            });
        }
    }

    @Override
    public void onBackClicked() {
        hideNavScreen(true);
    }

    @Override
    public void onAllTabsClosed() {
        closeAllText.setVisibility(GONE);
        clearTabsAndRefresh();
    }

    @Override
    public void onTabRemoved(NavTabView tabList) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchEventBlocker.isEnabled(ev)) {
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onLongPressStart() {
        closeAllText.bringToFront();
        closeAllText.setVisibility(VISIBLE);
        closeAllButton.setVisibility(INVISIBLE);
    }

    @Override
    public void onStackCollapseStart() {
        closeAllText.setVisibility(GONE);
        closeAllButton.setVisibility(VISIBLE);
    }

    @Override
    public void setCountdownVisible(boolean visible) {
        if (visible) {
            incognitoView.setVisibility(VISIBLE);
            incognitoView.bringToFront();
            bottomBar.setAllButtonsEnable(false);
            closeAllButton.setVisibility(INVISIBLE);
        } else {
            incognitoView.setVisibility(GONE);
            bottomBar.setAllButtonsEnable(true);
            closeAllButton.setVisibility(VISIBLE);
        }
        bottomBar.setAddTabButtonEnable(true);
    }

    @Override
    public int getIncognitoBottom() {
        return incognitoMsg2.getBottom();
    }

    @Override
    public int getNavBottomBarHeight() {
        return bottomBar.getHeight();
    }

    @Override
    public void onShowAnimationEnd(NavScreen.ScreenMode mode, Tab currentTab) {
        touchEventBlocker.setEnabled(false);
        if (mode == NavScreen.ScreenMode.PORTRAIT_PAVE) {
            if (layoutState == NavScreen.LayoutState.LAYOUT_STATE_VERTICAL) {
                topMask.setVisibility(VISIBLE);
            }
        }
        closeAllButton.setVisibility(VISIBLE);
        bottomBar.setVisibility(VISIBLE);
        if (enterExitListener != null) {
            enterExitListener.onEnterFinished(currentTab);
        }
    }

    @Override
    public void onTabPressed(NavTabView tab) {
        bottomBar.setAllButtonsEnable(false);
    }

    @Override
    public void onTabReleased(NavTabView tab) {
        bottomBar.setAllButtonsEnable(true);
    }

    @Override
    public void onNoTabs() {
        onNewTabClicked();
    }

    @Override
    public void onHideAnimationEnd(NavScreen.ScreenMode screenMode, Tab currentTab) {
        DeviceInfo.isTabletMode();
        touchEventBlocker.setEnabled(false);
        setVisibility(View.INVISIBLE);
        navScreen.reset();
        if (enterExitListener != null) {
            enterExitListener.onExitStarted(currentTab);
        }
    }

    @Override
    public void onWindowSlidingChanged(boolean isWindowSlidingEnabled) {

    }

    @Override
    public void onOverviewHidden(NavScreen.ScreenMode screenMode, Tab currentTab) {
        touchEventBlocker.setEnabled(false);
        if (KvPrefs.isShowIncognitoTip()) {
            KvPrefs.setShowIncognitoTip(false);
        }
        if (enterExitListener != null) {
            enterExitListener.onHideFinished(currentTab);
        }
    }

    @Override
    public void onTabModelSwitched(boolean toIncognitoTabModel) {
        if (touchBlocked == toIncognitoTabModel) {
            return;
        }

        touchBlocked = toIncognitoTabModel;
    }

    @Override
    public void onModelSwitchStart(boolean incognito) {
        bottomBar.bringToFront();
    }

    @Override
    public boolean isIncognitoHomeVisible() {
        return incognitoMsg.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View v) {
        if (closeAllRunnable == null) {
            closeAllRunnable = new Runnable() {
                @Override
                public void run() {
                    closeAllButton.setText(null);
                    closeAllButton.setBackgroundResource(R.drawable.bg_nav_action_delete_all);
                    closeAllButton.setCompoundDrawablePadding(0);
                    closeAllDefault = true;
                }
            };
        }

        if (v == closeAllButton) {
            if (closeAllDefault) {
                closeAllDefault = false;
                closeAllButton.setText(R.string.nav_bottom_bar_close_all);
                closeAllButton.setBackgroundResource(R.drawable.bg_nav_action_delete_all_second_state);
                closeAllButton.setCompoundDrawablePadding(getResources()
                    .getDimensionPixelOffset(R.dimen.nav_action_delete_all_drawable_padding));
                postDelayed(closeAllRunnable, 3000);
            } else {
                onAllTabsClosed();
                removeCallbacks(closeAllRunnable);
                closeAllRunnable.run();
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        tabsNeedRefresh = true;
        // Don't care until we show
        if (!isContainerVisible()) {
            orientation = newConfig.orientation;
            return;
        }
        if (orientation == newConfig.orientation) {
            return;
        }
        orientation = newConfig.orientation;
        updateLayoutParams();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        navScreen = (NavScreen) findViewById(R.id.nav_screen);
        navScreen.setTransitionListener(this);

        bottomBar = (NavBottomBar) findViewById(R.id.navBottomBar);
        bottomBar.setNavActionListener(this);
        bottomBar.bringToFront();
        bottomBar.setOnClickListener(this);

        topMask = (ImageView) findViewById(R.id.nav_top_mask);
        topMask.bringToFront();

        closeAllButton = (TextView) findViewById(R.id.nav_action_close_all);
        closeAllButton.setOnClickListener(this);
        closeAllButton.bringToFront();

        incognitoMsg = (TextView) findViewById(R.id.nav_incognito_msg);
        incognitoMsg2 = (TextView) findViewById(R.id.nav_incognito_msg2);
        incognitoMsg2.bringToFront();
        incognitoView = findViewById(R.id.nav_screen_incognito);
        incognitoTimeView = (TextView) findViewById(R.id.nav_screen_incognito_time);
        closeAllText = (TextView) findViewById(R.id.close_all_text);

        Resources resources = getContext().getResources();
        resources.getColor(R.color.nav_screen_normal_text_color);
        resources.getColor(R.color.nav_screen_incognito_text_color);

        normalBgColor = getResources().getColor(R.color.nav_container_bg_color);
        incognitoBgColor =  getResources().getColor(R.color.nav_container_incognito_bg_color);

        // A single blocker instance is shared with navScreen, so both views see the same enabled
        // state.
        touchEventBlocker = new NavScreenTouchFlag();
        navScreen.setTouchEventBlocker(touchEventBlocker);
    }

    @Override
    public void setCountdownText(String text) {
        incognitoTimeView.setText(text);
    }

    @Override
    public void onIncognitoToggle() {
        playIncognitoSwitchAnimation();
    }

    @Override
    public void setNavVisible(boolean visible) {
        incognitoMsg.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setEnterAndExitAnimListener(EnterAndExitAnimListener listener) {
        this.enterExitListener = listener;
    }

    public void setTabCreatorManager(TabCreatorManager tabCreatorManager) {
        this.tabCreatorManager = tabCreatorManager;
    }

    /**
     * Sets incognito directly instead of calling setIncognitoMode, so no FLAG_SECURE, analytics or
     * UI update happens here. showNavScreen later syncs the mode and refreshes the UI. navScreen
     * receives the normal model (false) and the incognito model (true).
     */
    public void setTabModelSelector(SwipeController selector) {
        this.tabModelSelector = selector;
        incognito = selector.isIncognito();
        navScreen.setTabModels(selector.getModel(false), selector.getModel(true), tabModelSelector.isIncognito());
        if (incognito) {
            updateIncognitoState();
        }
    }

    @Override
    public void onFadeOutStart(NavScreen.ScreenMode screenMode, Tab currentTab) {
        fadeOutOverlay(currentTab);
        incognitoMsg2.setVisibility(GONE);
    }

    /**
     * @param isTabletMode whether we are in tablet mode or not
     */
    @Override
    public void setTabletMode(boolean isTabletMode) {
        if (isContainerVisible()) {
            if (isTablet == isTabletMode) {
                return;
            }
            isTablet = isTabletMode;
            updateLayoutParams();
        }
        navScreen.setLargeScreen(isTabletMode);
    }
}
