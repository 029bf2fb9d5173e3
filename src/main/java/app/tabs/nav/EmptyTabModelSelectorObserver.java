/*
 * Selection listener whose four callbacks all do nothing, so a subclass can override only the
 * events it needs.
 */
package app.tabs.nav;

import com.mb.org.chromium.chrome.browser.tab.Tab;

public class EmptyTabModelSelectorObserver implements TabSelectionListener {

    @Override
    public void onTabCreated(Tab tab) {

    }


    @Override
    public void onTabModelsChanged() {

    }

    @Override
    public void onTabStateInitialized() {

    }

    @Override
    public void onTabModelSelected(TabModel newModel, TabModel oldModel) {

    }
}
