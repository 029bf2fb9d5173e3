/*
 * Builds the real model that SwappableTabModel swaps in. Each createTabModel call returns a new
 * incognito TabModelImpl wired with the stored creators, click tracker, launch policy, registry
 * and selector.
 */
package app.tabs.nav;

class StandardTabModelFactory implements SwappableTabModel.TabModelFactory {
    private final TabLaunchPolicy launchPolicy;
    private final TabCreatorManager.TabCreator regularTabCreator;
    private final TabCreatorManager.TabCreator incognitoTabCreator;
    private final TabClickTracker clickTracker;
    private final TabRegistry tabRegistry;
    private final TabModelSelector selector;

    public StandardTabModelFactory(TabCreatorManager.TabCreator tabCreator, TabCreatorManager.TabCreator incognitoTabCreator, TabClickTracker clickTracker, TabLaunchPolicy policy, TabRegistry tabRegistry, TabModelSelector tabModelSelector) {
        this.regularTabCreator = tabCreator;
        this.incognitoTabCreator = incognitoTabCreator;
        this.clickTracker = clickTracker;
        this.launchPolicy = policy;
        this.tabRegistry = tabRegistry;
        this.selector = tabModelSelector;
    }

    @Override
    public TabModel createTabModel() {
        // Undo support is off for models made here, while the regular model in
        // ChromeTabModelSelector takes its setting from supportUndo.
        return new TabModelImpl(true, this.regularTabCreator, this.incognitoTabCreator, this.clickTracker, this.launchPolicy, this.tabRegistry, this.selector, false);
    }
}
