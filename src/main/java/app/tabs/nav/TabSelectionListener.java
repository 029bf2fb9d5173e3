/*
 * Callbacks for tab state initialization, tab creation, selected model changes and model list
 * changes.
 */
package app.tabs.nav;

import com.mb.org.chromium.chrome.browser.tab.Tab;

public interface TabSelectionListener {

    void onTabStateInitialized();

    void onTabCreated(Tab tab);

    void onTabModelSelected(TabModel newModel, TabModel oldModel);

    void onTabModelsChanged();

}
