/*
 * Two-card stack layout for a tab model selector, with card 0 for the regular side and card 1 for
 * the incognito side. Three animatable properties drive it: a snap offset that slides the stack
 * between cards, an inner margin fraction that narrows the cards, and a vertical offset fraction.
 * A side switch stores a pending side, brings the snap offset to the target card, and selects that
 * side once the snap is already in place or the animation finishes. A layout helper chosen by
 * orientation turns these values into the two card rectangles.
 */
package app.stack;

import android.graphics.RectF;
import android.os.SystemClock;
import android.view.ViewGroup;

import app.cards.CardStack;
import app.placeholder.PlaceholderAdapter;
import app.tabs.nav.SwipeController;
import app.tabs.nav.TabLookup;
import app.pridanor.SwipeManager;
import app.pridanor.TabModel;
import app.ui.DarkModeHelper;

import java.io.Serializable;
import java.util.Comparator;

public class CardStackLayer extends TabModel implements SwipeManager.Animatable<CardStackLayer.StackProperty> {
    /**
     * Index 0 is the regular side and 1 the incognito side, as getCardForSide and getCardIndex map
     * them.
     */
    private CardStack[] cards;
    /**
     * Rectangles for the two cards, filled by updateLayout.
     */
    private RectF[] cardRects;
    private CardLayoutHelper layoutHelper;
    private CardLayoutHelper altLayoutHelper;
    /**
     * While non-zero, animation start and finish are not passed on to the superclass.
     */
    private int dragState;
    private StackOrderComparator defaultComparator;
    private Comparator<Object> sortComparator;
    private ViewGroup stackContainer;
    /**
     * Side to select once the snap settles; null when no switch is pending. While set, it decides
     * which card getCardIndex(-1) reports.
     */
    private Boolean pendingSide;
    /**
     * Set by onSwitchRequested and cleared when an animation finishes.
     */
    private boolean restorePending;
    /**
     * Together with snapOffset it holds the STACK_SNAP value, and both are written together; at
     * rest it is minus the shown card's index, so 0 or -1.
     */
    private float snapTarget;
    private float snapOffset;
    /**
     * Divisor that turns distance in pixels into extra milliseconds in settleStack.
     */
    private float maxDistance;
    /**
     * Lower bound on the inset base before innerMarginPercent scales it.
     */
    private int minCardSize;
    private float innerMarginPercent;
    /**
     * Fraction from 0 to 1 of the gap between full height and content height, used as the cards' y
     * offset.
     */
    private float stackOffsetYPercent;

    public enum StackProperty {
        INNER_MARGIN_PERCENT,
        STACK_SNAP,
        STACK_OFFSET_Y_PERCENT
    }

    private abstract static class StackOrderComparator implements Comparator<Object>, Serializable {
    }

    protected CardStackLayer() {
        super(null, null, null);
    }

    /**
     * Returns false when the snap offset is positive or lies beyond the last card; for example, an
     * offset of -2 with two cards gives length 1 after the decrement and fails the range test.
     */
    private boolean isSwipeable(int side) {
        CardStack[] cards = this.cards;
        int length = cards.length;
        float offset = this.snapOffset;
        if (offset <= 0.0f) {
            length--;
            if (-offset <= length) {
                CardStack otherCard = cards[side ^ 1];
                throw null;
            }
        }
        return false;
    }

    /**
     * Brings the snap offset to the selected card: if it is already there, the value is set
     * exactly and a pending side is applied at once; otherwise the offset is animated from its
     * current value.
     */
    private void settleStack() {
        cancelPropertyAnimation(this, StackProperty.STACK_SNAP);
        // getTopIndex honours pendingSide, so during a switch this is the target card.
        int index = getTopIndex();
        // The target is minus the index, so snapTarget plus the index is the signed distance left;
        // for example, snapTarget -0.4 with index 1 leaves 0.6.
        float distanceFloat = snapTarget + index;
        float targetOffset = -index;
        if (distanceFloat == 0.0f) {
            setProperty(StackProperty.STACK_SNAP, targetOffset);
            if (this.pendingSide != null) {
                this.modelSelector.selectModel(this.pendingSide);
                this.pendingSide = null;
            }
        } else {
            // Duration grows with the distance left to travel.
            long duration = 100 + ((long) Math.abs((distanceFloat * getStackSpan()) / this.maxDistance));
            animateProperty(this, StackProperty.STACK_SNAP, snapTarget, targetOffset, duration, 0L);
        }
    }

    private void swipeTo(boolean incognito) {
        // incognito ^ true gives side 0 for incognito, and isSwipeable then reads cards[side ^ 1],
        // which is the target card.
        if (isSwipeable(incognito ^ true ? 1 : 0)) {
            setPendingSide(incognito);
            settleStack();
            refreshCards();
        }
    }

    private float getStackSpan() {
        // Travel per card is the width in orientation 1 and the content height otherwise, less the
        // inset on both sides; for example, width 1080 with inset 90 gives 900.
        return (getOrientation() == 1 ? getWidth() : getContentHeight()) - (getLayoutHelper().getCardInset() * 2.0f);
    }

    private int getTopIndex() {
        return getCardIndex(-1);
    }

    /**
     * Builds and caches one helper per orientation; each captures the width and height at
     * construction.
     */
    private CardLayoutHelper getLayoutHelper() {
        if (getOrientation() == 1) {
            if (this.layoutHelper == null) {
                this.layoutHelper = new CardLayoutHelper();
            }
            return this.layoutHelper;
        }
        if (this.altLayoutHelper == null) {
            this.altLayoutHelper = new VerticalCardHelper();
        }
        return this.altLayoutHelper;
    }

    private void refreshCards() {
        CardStack firstCard = this.cards[0];
        throw null;
    }

    private void resetOffset() {
        // Puts the snap at rest on the selected card with no animation, for example -1 while
        // incognito is shown.
        snapTarget = -getTopIndex();
        snapOffset = snapTarget;
    }

    private void applyFadeState(boolean fadedOut) {
        CardStack secondCard = this.cards[1];
        throw null;
    }

    private void animateYOffset(boolean visible) {
        // Animates over 300 ms toward 1 when visible and 0 otherwise, and skips the call when
        // already there.
        float targetY = visible ? 1.0f : 0.0f;
        if (this.stackOffsetYPercent != targetY) {
            animateProperty(this, StackProperty.STACK_OFFSET_Y_PERCENT, this.stackOffsetYPercent, targetY, 300L, 0L);
        }
    }

    @Override
    protected boolean acceptsAdapter(PlaceholderAdapter holder) {
        throw null;
    }

    @Override
    public void onSizeChanged(float width, float height, int orientation) {
        // Both cached helpers are dropped so the next getLayoutHelper call builds one from the new
        // dimensions.
        this.altLayoutHelper = null;
        this.layoutHelper = null;
        CardStack firstCard = this.cards[0];
        throw null;
    }

    @Override
    protected void onAnimationFinished() {
        // Completes a pending switch here as well as in settleStack, whichever comes first, and
        // clears restorePending.
        this.restorePending = false;
        if (this.pendingSide != null) {
            this.modelSelector.selectModel(this.pendingSide);
            this.pendingSide = null;
        }
        if (this.dragState == 0) {
            super.onAnimationFinished();
        }
    }

    @Override
    protected void onAnimationStarted() {
        if (this.dragState == 0) {
            super.onAnimationStarted();
        }
    }

    @Override
    public void onTabClosing(long time, int tabId) {
        getCardFor(tabId);
    }

    @Override
    public void onTabClosureCancelled(long time, int tabId, boolean incognito) {
        super.onTabClosureCancelled(time, tabId, incognito);
        getCardForSide(incognito);
        throw null;
    }

    @Override
    public void onTabCreated(long time, int tabId, int tabIndex, int sourceTabId, boolean incognito, boolean background, float originX, float originY) {
        super.onTabCreated(time, tabId, tabIndex, sourceTabId, incognito, background, originX, originY);
        beginHide(tabId, false);
        CardStack card = this.cards[getCardIndex(tabId)];
        throw null;
    }

    @Override
    public void onTabChanged(int tabId) {
        updateAnimation(SystemClock.currentThreadTimeMillis(), true);
    }

    @Override
    public void onSwitchRequested(boolean incognito) {
        swipeTo(incognito);
        // This is set even when swipeTo declined the switch, and stays set until an animation
        // finishes.
        this.restorePending = true;
    }

    @Override
    public void onAllTabsClosing(long time, boolean incognito) {
        super.onAllTabsClosing(time, incognito);
        getCardForSide(incognito);
        throw null;
    }

    @Override
    public boolean updateAnimation(long time, boolean immediate) {
        super.updateAnimation(time, immediate);
        CardStack firstCard = this.cards[0];
        throw null;
    }

    @Override
    public void attachSwipeController(SwipeController swipeController) {
        super.attachSwipeController(swipeController);
        CardStack firstCard = this.cards[0];
        swipeController.getModel(false);
        throw null;
    }

    @Override
    public void show(long time, boolean animate) {
        super.show(time, animate);
        this.modelSelector.getCurrentTab();
        this.stackContainer.removeAllViews();
        this.modelSelector.isIncognitoSelected();
        for (int i = this.cards.length - 1; i >= 0; i--) {
            throw null;
        }
        // Restores the default order, which updateLayout detects by identity comparison.
        this.sortComparator = this.defaultComparator;
        resetOffset();
        for (int i2 = this.cards.length - 1; i2 >= 0; i2--) {
            throw null;
        }
        // Fades the cards in, moves the stack to its full vertical offset, then settles on the
        // selected side.
        applyFadeState(true);
        animateYOffset(true);
        swipeTo(getTopIndex() == 1);
        // Without animation, an immediate update runs before the layout pass.
        if (!animate) {
            updateAnimation(time, true);
        }
        updateLayout(time, 0L);
    }

    @Override
    protected void updateLayout(long time, long elapsed) {
        super.updateLayout(time, elapsed);
        CardLayoutHelper helper = getLayoutHelper();
        // Card 0 takes the helper's position and size; card 1 has the same size, shifted by the
        // helper's offsets. For example, x 0, width 900 and offset x 990 put card 1 at 990 to
        // 1890.
        this.cardRects[0].left = helper.getCardX();
        this.cardRects[0].right = this.cardRects[0].left + helper.getCardWidth();
        this.cardRects[0].top = helper.getCardY();
        this.cardRects[0].bottom = this.cardRects[0].top + helper.getCardHeight();
        this.cardRects[1].left = this.cardRects[0].left + helper.getCardOffsetX();
        this.cardRects[1].right = this.cardRects[1].left + helper.getCardWidth();
        this.cardRects[1].top = this.cardRects[0].top + helper.getCardOffsetY();
        this.cardRects[1].bottom = this.cardRects[1].top + helper.getCardHeight();
        CardStack firstCard = this.cards[0];
        if (this.sortComparator == this.defaultComparator) {
            this.modelSelector.getModel(false);
        }
        throw null;
    }

    public void drawPending(long time) {
        CardStack secondCard = this.cards[1];
        throw null;
    }

    /**
     * Added to the parent's parent, not to parentView, and fills it in both axes.
     */
    @Override
    public void attachViews(ViewGroup parentView, boolean animate) {
        ((ViewGroup) parentView.getParent()).addView(this.stackContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected CardStack getCardFor(int tabId) {
        return this.cards[getCardIndex(tabId)];
    }

    @Override
    public void detachViews() {
        // Checking the parent first lets this run when the container is already detached.
        if (this.stackContainer.getParent() != null) {
            ((ViewGroup) this.stackContainer.getParent()).removeView(this.stackContainer);
        }
        this.stackContainer.removeAllViews();
    }

    public CardStack getCardForSide(boolean incognito) {
        return this.cards[incognito ? 1 : 0];
    }

    @Override
    public void reset() {
        // Clears inset and vertical offset directly, without animation, and commits pending tab
        // closures.
        super.reset();
        this.innerMarginPercent = 0.0f;
        this.stackOffsetYPercent = 0.0f;
        this.modelSelector.commitAllTabClosures();
    }

    // An index of -1 stands for the currently selected side.
    protected int getCardIndex(int tabId) {
        // Any other id picks card 1 if TabLookup finds it in modelSelector.getModel(true), and
        // card 0 otherwise, so an id found nowhere also maps to 0.
        if (tabId != -1) {
            return TabLookup.tabById(modelSelector.getModel(true), tabId) != null ? 1 : 0;
        } else if (this.pendingSide != null) {
            return this.pendingSide.booleanValue() ? 1 : 0;
        } else {
            return modelSelector.isIncognitoSelected() ? 1 : 0;
        }
    }

    /**
     * Records a switch only when it changes the selected side; otherwise it returns false and
     * leaves pendingSide unchanged.
     */
    public boolean setPendingSide(boolean isIncognito) {
        if (isIncognito == this.modelSelector.isIncognitoSelected()) {
            return false;
        }
        this.pendingSide = Boolean.valueOf(isIncognito);
        return true;
    }

    @Override
    public void setProperty(StackProperty property, float value) {
        switch (property) {
            case STACK_SNAP:
                // Both snap fields are written so they always hold the same value.
                this.snapTarget = value;
                this.snapOffset = value;
                return;
            case INNER_MARGIN_PERCENT:
                this.innerMarginPercent = value;
                return;
            case STACK_OFFSET_Y_PERCENT:
                this.stackOffsetYPercent = value;
                return;
            default:
                return;
        }
    }

    @Override
    public int getLayoutFlags() {
        return 4112;
    }

    @Override
    public boolean canCloseTabs() {
        return true;
    }

    @Override
    public boolean canCreateTabs() {
        return true;
    }

    @Override
    public boolean canCloseAll() {
        return true;
    }

    /**
     * Layout with cards side by side along x: card 1 is offset by one card width, and the x
     * direction is reversed when DarkModeHelper.isNightMode() is true. Width and height are
     * captured when the helper is built.
     */
    class CardLayoutHelper {
        protected float baseWidth = CardStackLayer.this.getWidth();
        protected float baseHeight = CardStackLayer.this.getContentHeight();

        float getDepthOffset() {
            CardStack secondCard = CardStackLayer.this.cards[1];
            throw null;
        }

        CardLayoutHelper() {
        }

        float getCardHeight() {
            return this.baseHeight;
        }

        float getCardInset() {
            // Inset is innerMarginPercent times the larger of minCardSize and 17% of the base
            // width; for example, percent 1, width 1000 and minCardSize 100 give 170.
            return CardStackLayer.this.innerMarginPercent * Math.max(CardStackLayer.this.minCardSize, this.baseWidth * 0.17f);
        }

        float getCardX() {
            // Card 0 moves by the depth offset times the stack span; the night-mode branch negates
            // that and shifts it by the inset.
            return DarkModeHelper.isNightMode() ? getCardInset() - (getDepthOffset() * CardStackLayer.this.getStackSpan()) : getDepthOffset() * CardStackLayer.this.getStackSpan();
        }

        float getCardOffsetX() {
            // Rounded to whole pixels, and negative in night mode so card 1 sits left of card 0.
            return Math.round(DarkModeHelper.isNightMode() ? -this.baseWidth + getCardInset() : this.baseWidth - getCardInset());
        }

        float getCardY() {
            return getDragOffset();
        }

        float getDragOffset() {
            // Scales the height gap by the offset fraction; for example, a 200 px gap at 0.5 gives
            // 100.
            return (CardStackLayer.this.getHeight() - CardStackLayer.this.getContentHeight()) * CardStackLayer.this.stackOffsetYPercent;
        }

        float getCardWidth() {
            return this.baseWidth - getCardInset();
        }

        float getCardOffsetY() {
            return 0.0f;
        }
    }

    /**
     * Layout with cards stacked along y: it swaps the captured dimensions and reuses the parent's
     * getters crosswise, so card 1 sits below card 0 by the content height minus the inset.
     */
    class VerticalCardHelper extends CardLayoutHelper {
        VerticalCardHelper() {
            super();
            // The super constructor has already captured width and height; they are overwritten
            // here in swapped order.
            this.baseWidth = CardStackLayer.this.getContentHeight();
            this.baseHeight = CardStackLayer.this.getWidth();
        }

        @Override
        float getCardY() {
            return (getDepthOffset() * CardStackLayer.this.getStackSpan()) + getDragOffset();
        }

        @Override
        float getCardInset() {
            // Same formula as the parent, but the base is now the content height.
            return CardStackLayer.this.innerMarginPercent * Math.max(CardStackLayer.this.minCardSize, this.baseWidth * 0.17f);
        }

        @Override
        float getCardOffsetY() {
            return Math.round(this.baseWidth - getCardInset());
        }

        @Override
        float getCardX() {
            return 0.0f;
        }

        @Override
        float getCardHeight() {
            // Card height becomes the content height minus the inset, and card width the full
            // width.
            return super.getCardWidth();
        }

        @Override
        float getCardWidth() {
            return super.getCardHeight();
        }

        @Override
        float getCardOffsetX() {
            return super.getCardOffsetY();
        }
    }
}
