package app.pridanor;

import com.mb.org.chromium.chrome.browser.tab.Tab;

/**
 * Listener class for updates from the model.
 */
class TabSelectionListener extends PridaNorBase.SwipeListener {
    final PridaNorView pridaNorView;

    TabSelectionListener(PridaNorView pridaNorView) {
        // The qualified super call binds this inner SwipeListener to the given view instance.
        pridaNorView.super();
        this.pridaNorView = pridaNorView;
    }

    @Override
    public void onTabSelected(Tab tab, boolean animate) {
        super.onTabSelected(tab, animate);

        // Only animated selections forward the tab's id to the view.
        if (animate) {
            pridaNorView.onTabIndexChanged(tab.getTabId());
        }
    }
}
