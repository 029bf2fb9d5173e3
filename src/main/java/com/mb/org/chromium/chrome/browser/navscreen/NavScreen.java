/*
 * Keeps the overview's card views in step with one tab model. setTabModels stores both models, and
 * refreshCards rebuilds one card per tab of the shown model. onMeasure sizes the cards and gives
 * their height and count to the shared stack algorithm, and onLayout puts each card in its
 * scroll-0 slot. Scrolling never lays the cards out again: the controller stores the stack scroll
 * and calls back updateCardPositions, which moves every card by translationY. setTabModels and
 * setTransitionListener must come before setScreenMode or switchTabModel, since those read the
 * models and call the listener with no null check.
 */
package com.mb.org.chromium.chrome.browser.navscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.tabs.nav.TabLookup;
import app.tabs.nav.TabModel;

import com.mb.org.chromium.chrome.browser.tab.Tab;

/**
 * The cards of the tab overview: one NavTabView for each tab of the shown model (regular or
 * incognito), one below the other, scrolled by dragging and flinging (NavScreenTouchHandler).
 * Tapping a card shows its tab; its close button or a sideways swipe closes it. A long press
 * collapses the cards into one stack (the long-click stack), which a tap closes all tabs of and
 * a drag opens again. The TransitionListener (the container) hears of each of these.
 */
public class NavScreen extends FrameLayout {

    /**
     * Every mode but PORTRAIT_PAVE gives half-width cards in onMeasure; otherwise the mode is only
     * passed on to the listener.
     */
    public enum ScreenMode {
        PORTRAIT_PAVE,
        PORTRAIT_GRID,
        LANDSCAPE,
        LANDSCAPE_GRID
    }

    /** The stored layout preference; the cards run top to bottom in both. */
    public enum LayoutState {
        LAYOUT_STATE_VERTICAL,
        LAYOUT_STATE_HORIZONTAL
    }

    public interface TransitionListener {
        void onAllTabsClosed();

        void onTabRemoved(NavTabView tabView);

        void onLongPressStart();

        void onStackCollapseStart();

        void setCountdownVisible(boolean visible);

        void setCountdownText(String text);

        int getIncognitoBottom();

        int getNavBottomBarHeight();

        void onShowAnimationEnd(ScreenMode mode, Tab currentTab);

        void onTabPressed(NavTabView tab);

        void onTabReleased(NavTabView tab);

        void onNoTabs();

        void onFadeOutStart(ScreenMode screenMode, Tab currentTab);

        void onHideAnimationEnd(ScreenMode screenMode, Tab currentTab);

        void onOverviewHidden(ScreenMode screenMode, Tab currentTab);

        void onWindowSlidingChanged(boolean isWindowSlidingEnabled);

        void onTabModelSwitched(boolean toIncognitoTabModel);

        void onModelSwitchStart(boolean incognito);

        boolean isIncognitoHomeVisible();

        void setNavVisible(boolean visible);

        void setTabletMode(boolean isTabletMode);
    }

    /**
     * The same instance also goes to the controller and the touch handler, so layout, scroll and
     * touch all use the spacing the last onMeasure set.
     */
    private final NavScreenStackAlgorithm stackAlgorithm = new NavScreenStackAlgorithm();
    private final NavScreenController controller;
    private final NavScreenTouchHandler touchHandler;
    /**
     * 12 dp in pixels, e.g. 36 at density 3. It is the space between cards, the side margin of
     * full-width cards, and twice the step between cards in the long-click stack.
     */
    private final int gap;
    private TabModel regularModel;
    private TabModel incognitoModel;
    private boolean incognito;
    private ScreenMode screenMode = ScreenMode.PORTRAIT_PAVE;
    private TransitionListener listener;
    private NavScreenTouchFlag touchEventBlocker;
    private boolean longClickStack;
    private boolean largeScreen;
    /**
     * Set by refreshCards and used up by the next onLayout, which then scrolls the current tab's
     * card to the middle instead of keeping the old scroll.
     */
    private boolean highlightTabCentered;

    public NavScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (12 * context.getResources().getDisplayMetrics().density);
        controller = new NavScreenController(context, this, stackAlgorithm);
        touchHandler = new NavScreenTouchHandler(context, this, stackAlgorithm, controller);
    }

    public void setTransitionListener(TransitionListener listener) {
        this.listener = listener;
    }

    public void setTouchEventBlocker(NavScreenTouchFlag touchEventBlocker) {
        this.touchEventBlocker = touchEventBlocker;
    }

    public NavScreenStackAlgorithm getStackAlgorithm() {
        return stackAlgorithm;
    }

    public void setTabModels(TabModel regularModel, TabModel incognitoModel, boolean incognitoSelected) {
        this.regularModel = regularModel;
        this.incognitoModel = incognitoModel;
        this.incognito = incognitoSelected;
    }

    /** Shows the cards of the incognito (true) or regular (false) tabs. */
    public void switchTabModel(boolean incognito) {
        listener.onModelSwitchStart(incognito);
        this.incognito = incognito;
        refreshCards();
        listener.onTabModelSwitched(incognito);
    }

    public ScreenMode getScreenMode() {
        return screenMode;
    }

    /** Lays the cards out afresh for the mode, with the current tab's card in view. */
    public void setScreenMode(ScreenMode mode, LayoutState layoutState) {
        screenMode = mode;
        refreshCards();
        listener.onShowAnimationEnd(mode, getCurrentTab());
    }

    /** Grid modes and large screens show narrower cards. */
    public void setLargeScreen(boolean largeScreen) {
        this.largeScreen = largeScreen;
        requestLayout();
    }

    /** Selects the tab and leaves the overview for it. */
    public void showTab(Tab tab) {
        TabModel model = getModel(tab.isIncognito());
        int index = model.indexOf(tab);
        // A tab missing from its model leaves the selection as it was, but the overview still
        // hides.
        if (index != -1) {
            TabLookup.selectTabIndex(model, index);
        }
        hide(tab);
    }

    /** Leaves the overview for the current tab. */
    public void showCurrentTab() {
        hide(getCurrentTab());
    }

    /**
     * The three callbacks run back to back in this order with nothing between them, so the
     * listener gets the fade-out, its end and the hidden state at once.
     */
    private void hide(Tab tab) {
        if (touchEventBlocker != null) {
            touchEventBlocker.setEnabled(true);
        }
        listener.onFadeOutStart(screenMode, tab);
        listener.onHideAnimationEnd(screenMode, tab);
        listener.onOverviewHidden(screenMode, tab);
    }

    /** Drops the cards and stops the stack; the next setScreenMode builds them again. */
    public void reset() {
        longClickStack = false;
        controller.stopScroller();
        controller.stopScrollAnimator();
        removeAllViews();
    }

    public boolean isLongClickActive() {
        return longClickStack;
    }

    public boolean isInLongClickStack() {
        return longClickStack;
    }

    public void exitLongClickStack() {
        longClickStack = false;
        listener.onStackCollapseStart();
        updateCardPositions();
    }

    public void setHighlightTabCentered(boolean centered) {
        highlightTabCentered = centered;
    }

    /** The card under x, y, or null. */
    NavTabView getCardAt(float x, float y) {
        // Children are checked last-added first, since those draw on top. The vertical test adds
        // translationY because getTop is the scroll-0 slot: a card laid at top 900 with
        // translation -600 and height 800 is hit for y from 300 up to 1100.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View card = getChildAt(i);
            if (x >= card.getLeft() && x < card.getRight() && y >= card.getTop() + card.getTranslationY()
                    && y < card.getBottom() + card.getTranslationY()) {
                return (NavTabView) card;
            }
        }
        return null;
    }

    /** Closes the card's tab; with no tab left the listener opens one. */
    void closeTab(NavTabView card) {
        Tab tab = card.getTab();
        TabModel model = getModel(tab.isIncognito());
        TabLookup.closeTabById(model, tab.getTabId());
        removeView(card);
        listener.onTabRemoved(card);
        // With the model empty, the scroll is left as it is and the listener takes over.
        if (model.getCount() == 0) {
            listener.onNoTabs();
            return;
        }
        // Keeps the scroll at or below the algorithm's max scroll, so the stack does not rest past
        // its end once the card is gone.
        controller.setStackScroll(Math.min(controller.getStackScroll(), stackAlgorithm.getMaxScroll()));
        requestLayout();
    }

    private TabModel getModel(boolean incognito) {
        return incognito ? incognitoModel : regularModel;
    }

    private Tab getCurrentTab() {
        return TabLookup.currentTab(getModel(incognito));
    }

    private void refreshCards() {
        removeAllViews();
        TabModel model = getModel(incognito);
        for (int i = 0; i < model.getCount(); i++) {
            final NavTabView card = new NavTabView(getContext(), model.getTabAt(i));
            // Each listener holds its own card, so a tap, a long press or the close button acts on
            // that card's tab even after other cards are removed.
            card.setOnClickListener(v -> {
                // In the long-click stack, a tap on any card leaves the stack and reports all tabs
                // closed instead of showing a tab.
                if (longClickStack) {
                    longClickStack = false;
                    listener.onAllTabsClosed();
                } else {
                    showTab(card.getTab());
                }
            });
            card.setOnLongClickListener(v -> {
                longClickStack = true;
                listener.onLongPressStart();
                updateCardPositions();
                return true;
            });
            card.getCloseButton().setOnClickListener(v -> closeTab(card));
            addView(card);
        }
        highlightTabCentered = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        boolean narrow = largeScreen || screenMode == ScreenMode.PORTRAIT_GRID || screenMode == ScreenMode.LANDSCAPE_GRID
                || screenMode == ScreenMode.LANDSCAPE;
        int cardWidth = narrow ? width / 2 : width - 2 * gap;
        int viewHeight = height - getPaddingTop() - getPaddingBottom();
        // E.g. width 1080, height 1920, no padding, gap 36: full-width cards are 1008 wide and
        // min(1152, 806) = 806 high, while narrow ones are 540 wide and min(1152, 432) = 432 high.
        int cardHeight = Math.min(viewHeight * 3 / 5, cardWidth * 4 / 5);
        // The algorithm must learn height, gap and count before onLayout asks it for card tops;
        // with the numbers above, the spacing is 806 + 36 = 842.
        stackAlgorithm.update(cardHeight, gap, getChildCount(), viewHeight);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cardWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cardHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View card = getChildAt(i);
            int cardLeft = (right - left - card.getMeasuredWidth()) / 2;
            // Cards are laid out where they sit at scroll 0, and the scroll is added only as
            // translationY, so scrolling needs no new layout.
            int cardTop = getPaddingTop() + stackAlgorithm.getCardTop(i);
            card.layout(cardLeft, cardTop, cardLeft + card.getMeasuredWidth(), cardTop + card.getMeasuredHeight());
        }
        if (highlightTabCentered) {
            highlightTabCentered = false;
            // A missing model or index -1 counts as the first card; setStackScroll calls back
            // updateCardPositions through the controller.
            int index = getModel(incognito) == null ? -1 : getModel(incognito).getIndex();
            controller.setStackScroll(stackAlgorithm.getScrollForIndex(Math.max(0, index)));
        } else {
            updateCardPositions();
        }
    }

    /** Moves the cards to the stack's scroll, or all to the top one in the long-click stack. */
    void updateCardPositions() {
        // The scroll is held in cards: e.g. 1.5 cards with spacing 842 is 1263 pixels, and every
        // card moves up by that much.
        int scroll = controller.progressToPixels(controller.getStackScroll());
        for (int i = 0; i < getChildCount(); i++) {
            View card = getChildAt(i);
            // In the long-click stack, card i ends up at paddingTop + i * gap / 2 whatever the
            // scroll, e.g. 0, 18 and 36 pixels below the padding for gap 36, so the cards pile up
            // with their tops showing.
            card.setTranslationY(longClickStack ? -card.getTop() + getPaddingTop() + i * gap / 2 : -scroll);
        }
    }

    @Override
    public void computeScroll() {
        // The controller moves a running fling on and returns true until it ends; asking for
        // another frame keeps this going until then.
        if (controller.computeScroll()) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both intercepting and handling touches are left to the touch handler.
        return touchHandler.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return touchHandler.onTouchEvent(ev);
    }
}
