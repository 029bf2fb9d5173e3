package app.tabs.nav;

import app.download2.DownloadItem;

import com.mb.org.chromium.chrome.browser.tab.Tab;

import java.util.List;

/**
 * The set of tab models a browser window holds (regular and incognito), which one is current, and
 * the observers told when tabs are created or the current model changes.
 */
public interface SwipeController extends TabModelSelector {

    /**
     * Answers whether all tabs of the regular (false) or incognito (true) model may be closed at
     * once.
     */
    interface SwipeListener {
        boolean isAllowed(boolean incognito);
    }

    /** The models in index order: 0 regular, 1 incognito. Empty until the models are set up. */
    List<TabModel> getTabModels();

    /** Same list as getTabModels(). */
    List<TabModel> getModels();

    TabModel getModelAt(int index);

    /** True when the current model is the incognito one. */
    boolean isIncognito();

    /** Makes the incognito (true) or regular (false) model current. */
    void selectModel(boolean incognito);

    /** The selected tab of the current model, or null. */
    Tab getCurrentTab();

    /** The tab with this id in any model, or null. */
    Tab getTabById(int tabId);

    /** The model holding the tab with this id, or null. */
    TabModel getModelForTabId(int tabId);

    /** Tabs in all models. */
    int getCount();

    /** Makes the pending tab closures of every model final. */
    void commitAllTabClosures();

    /** Same as commitAllTabClosures. */
    void cancelTabClosures();

    /** Closes every tab of every model. */
    void closeAllTabs();

    /** Closes every tab of every model; uponExit when the window is going away. */
    void closeAllTabs(boolean uponExit);

    /** Opens a tab in the regular or incognito model. */
    Tab createTab(DownloadItem item, TabModel.TabLaunchType type, Tab parent, boolean incognito);

    void setSwipeListener(SwipeListener listener);

    void addSelectorObserver(TabSelectionListener observer);

    void removeSelectorObserver(TabSelectionListener observer);

    /** Same as addSelectorObserver. */
    void addObserver(TabSelectionListener observer);

    /** True once the saved tabs have been read back. */
    boolean isTabStateInitialized();

    void destroy();
}
