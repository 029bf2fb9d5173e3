package app.tabs.nav;

/**
 * Every call builds a new TabModelImpl, so each switch away from the empty model starts with a
 * fresh instance.
 */
class StandardTabModelFactory implements SwappableTabModel.TabModelFactory {
    private final TabLaunchPolicy launchPolicy;
    private final TabCreatorManager.TabCreator regularTabCreator;
    private final TabCreatorManager.TabCreator incognitoTabCreator;
    private final TabClickTracker tabState;
    private final TabRegistry tabRegistry;
    private final TabModelSelector selector;

    /**
     * The TabClickTracker argument is named remoteConfig and stored as tabState.
     */
    public StandardTabModelFactory(TabCreatorManager.TabCreator tabCreator, TabCreatorManager.TabCreator incognitoTabCreator, TabClickTracker remoteConfig, TabLaunchPolicy policy, TabRegistry tabRegistry, TabModelSelector tabModelSelector) {
        this.regularTabCreator = tabCreator;
        this.incognitoTabCreator = incognitoTabCreator;
        this.tabState = remoteConfig;
        this.launchPolicy = policy;
        this.tabRegistry = tabRegistry;
        this.selector = tabModelSelector;
    }

    @Override
    public TabModel createTabModel() {
        return new TabModelImpl(true, this.regularTabCreator, this.incognitoTabCreator, this.tabState, this.launchPolicy, this.tabRegistry, this.selector, false);
    }
}
