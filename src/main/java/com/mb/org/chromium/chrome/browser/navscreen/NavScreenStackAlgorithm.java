package com.mb.org.chromium.chrome.browser.navscreen;

/**
 * Places the cards of the tab overview one below the other. Scroll positions are in cards
 * (progress): progress 1 moves the stack up by one card and its gap.
 */
public class NavScreenStackAlgorithm {
    /** How far, in cards, the stack may be dragged past either end. */
    public static final float maxOverscroll = 0.5f;

    private int cardSpacing = 1;
    private int cardCount;
    private int stackHeight;
    private int viewHeight;

    /**
     * @param cardHeight height of one card
     * @param gap        space between two cards, and around the stack
     * @param count      number of cards
     * @param viewHeight the height the cards are shown in, less the bars over it
     */
    public void update(int cardHeight, int gap, int count, int viewHeight) {
        cardSpacing = Math.max(1, cardHeight + gap);
        cardCount = count;
        stackHeight = count * cardSpacing + gap;
        this.viewHeight = viewHeight;
    }

    /** The top of the card at index, with the stack at scroll 0. */
    public int getCardTop(int index) {
        return index * cardSpacing;
    }

    /** The card index at y, with the stack at scroll 0. */
    public int getIndexForY(int y) {
        return y / cardSpacing;
    }

    public float getProgressForY(int y) {
        return (float) y / cardSpacing;
    }

    public int getPixelsForProgress(float progress) {
        return (int) (progress * cardSpacing);
    }

    public float getMinScroll() {
        return 0f;
    }

    /** The scroll that shows the last card at the bottom; 0 while all cards fit. */
    public float getMaxScroll() {
        return Math.max(0f, getProgressForY(stackHeight - viewHeight));
    }

    /** The scroll that shows the card at index as near the middle as the ends allow. */
    public float getScrollForIndex(int index) {
        float centered = index - getProgressForY(viewHeight / 2) + 0.5f;
        return Math.max(getMinScroll(), Math.min(getMaxScroll(), centered));
    }
}
