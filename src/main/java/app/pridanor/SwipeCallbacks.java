/*
 * Declares the swipe hooks: start, end and cancel notices, a check for moving to another tab
 * model, showing a tab, and starting a swipe that returns a placeholder.
 */
package app.pridanor;

import app.placeholder.PlaceholderAdapter;

public interface SwipeCallbacks {
    void onSwipeStart();

    void onSwipeEnd();

    boolean canSwipeTo(TabModel anotherTabModel);

    void showTab(int tabIndex, boolean animate);

    PlaceholderAdapter startSwipe(int direction, boolean someOther, boolean isIncognito,
                                  boolean showAnimation, float prevSelectedOffset,
                                  float currentSelectedOffset);

    void cancelSwipe();
}
