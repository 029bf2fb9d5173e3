package app.tabs.nav;

import com.mb.org.chromium.chrome.browser.tab.Tab;

/**
 * Chooses between the regular and the incognito models and shows the tab a model selects.
 */
public interface TabModelSelector {

    void requestToShowTab(Tab tab, TabModel.TabCloseType type);
    void setIncognitoSelected(boolean isIncognito);
    boolean isIncognitoSelected();
    boolean isIncognitoAllowed(boolean isIncognito);
    TabModel getCurrentModel();
    TabModel getModel(boolean isIncognito);
}
