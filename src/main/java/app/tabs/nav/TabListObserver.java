/*
 * Keeps this observer registered on every tab of every model the selector holds, while a model
 * observer adds it to launched tabs and removes it from closing tabs. When the selector has no
 * models yet, attaching waits for the selector's tab state initialized event. detachObservers
 * undoes both layers and drops a still pending wait.
 */
package app.tabs.nav;

import com.mb.org.chromium.chrome.browser.tab.Tab;
import tab.TabObserverBase;

import java.util.List;

/**
 * Observes every tab in every model of selector, and follows tabs as they are launched or closed.
 */
public class TabListObserver extends TabObserverBase {

    private final SwipeController selector;
    private TabSelectionListener listener;
    /**
     * Shared by every model, so the one instance added in attachObservers is the same one removed
     * in detachObservers.
     */
    private final TabModelObserver tabVisitor;

    public TabListObserver(SwipeController selector) {

        this.selector = selector;
        this.tabVisitor = new EmptyTabModelObserver() {

            @Override
            public void onTabClosing(Tab tab) {
                tab.removeObserver(TabListObserver.this);
            }

            @Override
            public void onTabLaunched(Tab tab, TabModel.TabLaunchType type) {
                tab.addObserver(TabListObserver.this);
            }
        };

        // With no models there are no tabs to walk, so a one-shot selector listener does the
        // attach later.
        if (selector.getTabModels().isEmpty()) {
            listener = new EmptyTabModelSelectorObserver() {

                @Override
                public void onTabCreated(Tab createdTab) {
                }

                @Override
                public void onTabStateInitialized() {
                    // Unregisters itself first so the attach runs only once; clearing listener
                    // then stops detachObservers from removing it again.
                    TabListObserver.this.selector.removeSelectorObserver(this);
                    listener = null;
                    attachObservers();
                }
            };

            selector.addSelectorObserver(listener);
        } else {
            attachObservers();
        }
    }

    private void attachObservers() {

        final List<TabModel> models = selector.getTabModels();
        for (int i = 0; i < models.size(); i++) {
            final TabModel model = models.get(i);
            model.addObserver(tabVisitor);
            final TabList tabs = model.getTabList();
            for (int j = 0; j < tabs.getCount(); ++j) {
                tabs.getTabAt(j).addObserver(this);
            }
        }
    }

    public void detachObservers() {

        // Non-null only while the deferred attach is still waiting.
        if (listener != null) {
            selector.removeSelectorObserver(listener);
            listener = null;
        }

        final List<TabModel> models = selector.getTabModels();
        for (int i = 0; i < models.size(); i++) {
            final TabModel model = models.get(i);
            model.removeObserver(tabVisitor);
            final TabList tabs = model.getTabList();
            for (int j = 0; j < tabs.getCount(); ++j) {
                tabs.getTabAt(j).removeObserver(this);
            }
        }
    }
}
