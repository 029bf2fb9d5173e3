/*
 * Keeps the two tab models of a window in a list, with the regular model at index 0 and the
 * incognito model at index 1, and an activeIndex that marks the current one. A subclass builds the
 * models and hands them to registerModels. That method fills the list, picks the start model and
 * attaches one shared model observer. The observer turns tab launches, selections and moves into
 * onTabModelsChanged calls on the TabSelectionListener observers, and launches also into
 * onTabCreated. Lookups, counting and closing walk the models in index order.
 */
package app.tabs.nav;

import app.base.ObserverList;

import com.mb.org.chromium.chrome.browser.tab.Tab;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the regular (index 0) and incognito (index 1) models, which of them is current, and the
 * selector observers. Subclasses create the models and show the tabs.
 */
public abstract class TabModelSelectorBase implements SwipeController {

    /**
     * These are fixed positions in models, so registerModels must be given the regular model first
     * for them to match.
     */
    private static final int REGULAR_INDEX = 0;
    private static final int INCOGNITO_INDEX = 1;

    private final List<TabModel> models = new ArrayList<>();
    /**
     * A live read-only view of models: callers see later registrations but cannot change the list.
     */
    private final List<TabModel> readOnlyModels = Collections.unmodifiableList(models);
    private final ObserverList<TabSelectionListener> observers = new ObserverList<>();
    /**
     * Index into models of the current model; setIncognitoSelected never sets it past the end of
     * the list.
     */
    private int activeIndex = REGULAR_INDEX;
    private boolean startIncognito;
    private boolean tabStateInitialized;

    /** Whether the incognito model is made current when the models are registered. */
    public void setIncognitoMode(boolean startIncognito) {
        this.startIncognito = startIncognito;
    }

    /** The list registerModels fills. */
    protected List<TabModel> getModelList() {
        return models;
    }

    /**
     * Puts the models into list (regular first, then incognito), makes the start model current,
     * and follows each model so that observers hear of new tabs and changes.
     */
    protected void registerModels(List<TabModel> list, TabModel... tabModels) {
        list.clear();
        Collections.addAll(list, tabModels);
        // Incognito is chosen only when a second model was given. For example, startIncognito true
        // with one model still leaves index 0.
        activeIndex = startIncognito && list.size() > INCOGNITO_INDEX ? INCOGNITO_INDEX : REGULAR_INDEX;
        // One observer instance is shared by every model, so it carries no per-model state.
        TabModelObserver modelObserver = new EmptyTabModelObserver() {
            @Override
            public void onTabLaunched(Tab tab, TabModel.TabLaunchType type) {
                updateTabState();
                // Observers hear onTabModelsChanged from updateTabState before onTabCreated for
                // the new tab.
                for (TabSelectionListener observer : observers) {
                    observer.onTabCreated(tab);
                }
            }

            @Override
            public void didSelectTab(Tab tab, TabModel.TabCloseType type, int lastId) {
                updateTabState();
            }

            @Override
            public void onTabMoved(Tab tab, int newIndex, int curIndex) {
                updateTabState();
            }
        };
        for (TabModel model : list) {
            model.addObserver(modelObserver);
        }
        // Sends one change notification after registration, so observers see the new models before
        // any tab event.
        updateTabState();
    }

    @Override
    public List<TabModel> getTabModels() {
        return readOnlyModels;
    }

    @Override
    public List<TabModel> getModels() {
        return getTabModels();
    }

    @Override
    public TabModel getModelAt(int index) {
        return models.get(index);
    }

    @Override
    public TabModel getCurrentModel() {
        // Calls models.get on activeIndex, so it throws IndexOutOfBoundsException until models are
        // registered.
        return getModelAt(activeIndex);
    }

    @Override
    public TabModel getModel(boolean incognito) {
        // Matches by isIncognito rather than by position, and falls back to the EmptyTabModel
        // singleton instead of null.
        for (int i = 0; i < models.size(); i++) {
            TabModel model = getModelAt(i);
            if (model.isIncognito() == incognito) {
                return model;
            }
        }
        return EmptyTabModel.getInstance();
    }

    @Override
    public boolean isIncognito() {
        // Before registration, isIncognito reports the requested start mode.
        if (models.isEmpty()) {
            return startIncognito;
        }
        return activeIndex == INCOGNITO_INDEX;
    }

    @Override
    public boolean isIncognitoSelected() {
        return isIncognito();
    }

    /** Makes the incognito or the regular model current and tells the observers. */
    @Override
    public void setIncognitoSelected(boolean incognito) {
        int newIndex = incognito ? INCOGNITO_INDEX : REGULAR_INDEX;
        // A request for the model that is already current, or for incognito when only one model
        // exists, changes nothing and notifies no one.
        if (newIndex == activeIndex || newIndex >= models.size()) {
            return;
        }
        TabModel oldModel = getCurrentModel();
        activeIndex = newIndex;
        TabModel newModel = getCurrentModel();
        // Observers get the new model first, then the old one.
        for (TabSelectionListener observer : observers) {
            observer.onTabModelSelected(newModel, oldModel);
        }
    }

    @Override
    public void selectModel(boolean incognito) {
        setIncognitoSelected(incognito);
    }

    @Override
    public Tab getCurrentTab() {
        return TabLookup.currentTab(getCurrentModel());
    }

    @Override
    public Tab getTabById(int tabId) {
        for (int i = 0; i < models.size(); i++) {
            Tab tab = TabLookup.tabById(getModelAt(i), tabId);
            if (tab != null) {
                return tab;
            }
        }
        return null;
    }

    @Override
    public TabModel getModelForTabId(int tabId) {
        for (int i = 0; i < models.size(); i++) {
            TabModel model = getModelAt(i);
            if (TabLookup.tabById(model, tabId) != null) {
                return model;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int i = 0; i < models.size(); i++) {
            count += getModelAt(i).getCount();
        }
        return count;
    }

    /** Makes the pending tab closures of every model final. */
    @Override
    public void commitAllTabClosures() {
        // Both names lead to commitAllTabClosures on each model, so no pending closure is
        // restored.
        cancelTabClosures();
    }

    /** Makes the pending tab closures of every model final. */
    @Override
    public void cancelTabClosures() {
        for (int i = 0; i < models.size(); i++) {
            getModelAt(i).commitAllTabClosures();
        }
    }

    /** Closes every tab of every model. */
    @Override
    public void closeAllTabs() {
        for (int i = 0; i < models.size(); i++) {
            // Each model's no-argument closeAllTabs passes false for both flags, so every tab
            // closes and observers first get the list of ids.
            getModelAt(i).closeAllTabs();
        }
    }

    @Override
    public void closeAllTabs(boolean uponExit) {
        for (int i = 0; i < models.size(); i++) {
            // allowDelegation is the inverse of uponExit. On exit every model closes all its tabs.
            // Otherwise a model for which the selector's isIncognitoAllowed answers true returns
            // without closing anything.
            getModelAt(i).closeAllTabs(!uponExit, uponExit);
        }
    }

    @Override
    public void addSelectorObserver(TabSelectionListener observer) {
        observers.addObserver(observer);
    }

    @Override
    public void removeSelectorObserver(TabSelectionListener observer) {
        observers.removeObserver(observer);
    }

    @Override
    public void addObserver(TabSelectionListener observer) {
        addSelectorObserver(observer);
    }

    @Override
    public boolean isTabStateInitialized() {
        return tabStateInitialized;
    }

    /** Marks the saved tabs as read back, once, and tells the observers. */
    protected void initializeOnce() {
        // This guard makes onTabStateInitialized fire at most once for each selector.
        if (tabStateInitialized) {
            return;
        }
        tabStateInitialized = true;
        for (TabSelectionListener observer : observers) {
            observer.onTabStateInitialized();
        }
    }

    /** Tells the observers that the models or their tabs changed. */
    public void updateTabState() {
        for (TabSelectionListener observer : observers) {
            observer.onTabModelsChanged();
        }
    }

    @Override
    public void destroy() {
        // Each model destroys its own tabs first. Clearing the list afterwards makes getModel fall
        // back to EmptyTabModel and makes getCount return 0.
        for (int i = 0; i < models.size(); i++) {
            getModelAt(i).destroy();
        }
        models.clear();
    }
}
