/*
 * Lets observers register for a tab stack's show, hide, focus and refresh events, and reports
 * whether it is currently showing.
 */
package app.pridanor;

public interface TabStackHost {
    interface TabStackObserver {
        void onShowStateChanged(boolean showing, boolean animate);

        void onHide();

        void onFocusChanged(boolean isFocus);

        void onRefresh();
    }

    void addObserver(TabStackObserver observer);

    void removeObserver(TabStackObserver observer);

    boolean isShowing();
}
