package app.tabs.nav;

import com.mb.org.chromium.chrome.browser.tab.Tab;

/**
 * Chooses between the regular and the incognito models and reports tab closures.
 */
public interface TabModelSelector {

    void notifyTabClosed(Tab tab, TabModel.TabCloseType closeType);
    void setIncognitoSelected(boolean isIncognito);
    boolean isIncognitoSelected();
    boolean isIncognitoAllowed(boolean isIncognito);
    TabModel getCurrentModel();
    TabModel getModel(boolean isIncognito);
}
