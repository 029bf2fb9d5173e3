package app.pridanor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.base.ObserverList;
import app.tabs.nav.EmptyTabModelObserver;
import app.tabs.nav.EmptyTabModelSelectorObserver;
import app.tabs.nav.SwipeController;
import app.tabs.nav.TabCreatorManager;
import app.tabs.nav.TabList;
import app.tabs.nav.TabLookup;

import com.mb.org.chromium.chrome.browser.tab.Tab;

/**
 * Drives the layouts of a window's tabs: which layout is current (one for the regular tabs, one
 * for the incognito tabs, one for a toolbar swipe), whether the tab overview is showing, and the
 * observers told when it shows or hides. Subclasses react to tab selection through their
 * SwipeListener.
 */
public abstract class PridaNorBase implements TabStackHost {

    /** Gives the tabs of the regular (false) or incognito (true) model. */
    public interface SwipeContainer {
        TabList getTabList(boolean incognito);
    }

    /**
     * Follows the tab models: a selection, a new tab or a closing tab is passed on to the current
     * layout.
     */
    public class SwipeListener extends EmptyTabModelObserver {

        public SwipeListener() {
        }

        /** A tab was selected after lastId; a user's pick is animated. */
        @Override
        public void didSelectTab(Tab tab, app.tabs.nav.TabModel.TabCloseType type, int lastId) {
            if (tab.getTabId() != lastId) {
                onTabSelected(tab, type == app.tabs.nav.TabModel.TabCloseType.FROM_USER && lastSelectedId != -1);
            }
            lastSelectedId = tab.getTabId();
        }

        /** The tab is now selected; lastSelectedId still names the one before it. */
        public void onTabSelected(Tab tab, boolean animate) {
            selectTab(tab.getTabId(), lastSelectedId == tab.getTabId() ? -1 : lastSelectedId, animate);
        }

        @Override
        public void onTabLaunched(Tab tab, app.tabs.nav.TabModel.TabLaunchType type) {
            Tab current = modelSelector == null ? null : modelSelector.getCurrentTab();
            int currentId = current == null ? -1 : current.getTabId();
            onSwipePositionChanged(tab.getTabId(), currentId, type, tab.isIncognito(),
                    type == app.tabs.nav.TabModel.TabLaunchType.FROM_LONGPRESS_BACKGROUND, 0.0f, 0.0f);
        }

        @Override
        public void onTabClosing(Tab tab) {
            TabModel layout = getTabModel();
            if (layout != null) {
                layout.onTabClosing(PridaNorUtils.now(), tab.getTabId());
            }
        }
    }

    protected final Context context;
    protected final View hostView;
    /** The layout that shows the current regular tab. */
    protected final TabModel regularModel;
    /** The layout that shows the current incognito tab. */
    protected final TabModel incognitoModel;
    /** The layout used while the toolbar is swiped between tabs. */
    protected final TabModel toolbarSwipeHandler;
    /** The layout of the tab overview, set by the subclass. */
    protected TabModel overviewLayout;

    private final SwipeContainer container;
    private final ObserverList<TabStackObserver> observers = new ObserverList<>();
    private final SwipeListener listener;
    private final app.tabs.nav.TabSelectionListener selectorObserver;
    private SwipeController modelSelector;
    private TabCreatorManager tabCreatorManager;
    private ViewGroup contentParent;
    private TabModel activeLayout;
    private boolean showing;
    private int lastSelectedId = -1;

    /**
     * @param view      the view the layouts are shown in
     * @param container the tab lists; null means the selector's models
     */
    public PridaNorBase(View view, SwipeContainer container) {
        this.hostView = view;
        this.context = view.getContext();
        this.container = container != null ? container : new SwipeContainer() {
            @Override
            public TabList getTabList(boolean incognito) {
                return modelSelector.getModel(incognito).getTabList();
            }
        };
        this.regularModel = new TabModel(context, this, null);
        this.incognitoModel = new TabModel(context, this, null);
        this.toolbarSwipeHandler = new TabModel(context, this, null);
        this.activeLayout = regularModel;
        this.listener = createListener();
        this.selectorObserver = new EmptyTabModelSelectorObserver() {
            @Override
            public void onTabModelSelected(app.tabs.nav.TabModel newModel, app.tabs.nav.TabModel oldModel) {
                // The overview shows either model's tabs itself; setVisible picks the layout.
                if (showing) {
                    return;
                }
                switchModel(newModel.isIncognito() ? incognitoModel : regularModel, false);
            }
        };
    }

    /** The listener the models report to. */
    protected abstract SwipeListener createListener();

    /** Same as initialize. */
    public void setupPage(SwipeController controller, TabCreatorManager tabSource, Object owner, ViewGroup parent,
            Object provider, Object handler, Object manager, ViewGroup overlay) {
        initialize(controller, tabSource, owner, parent, provider, handler, manager, overlay);
    }

    /**
     * Connects the layouts to the window's selector and follows its models.
     *
     * @param controller the window's tab selector
     * @param tabSource  what creates the window's tabs
     * @param parent     where the layouts add their views
     * @param overlay    the tab content container
     */
    public void initialize(SwipeController controller, TabCreatorManager tabSource, Object owner, ViewGroup parent,
            Object provider, Object handler, Object manager, ViewGroup overlay) {
        this.modelSelector = controller;
        this.tabCreatorManager = tabSource;
        this.contentParent = parent;
        regularModel.attachSwipeController(controller);
        incognitoModel.attachSwipeController(controller);
        toolbarSwipeHandler.attachSwipeController(controller);
        for (app.tabs.nav.TabModel model : controller.getTabModels()) {
            model.addObserver(listener);
        }
        controller.addSelectorObserver(selectorObserver);
        activeLayout = controller.isIncognito() ? incognitoModel : regularModel;
        Tab current = controller.getCurrentTab();
        lastSelectedId = current == null ? -1 : current.getTabId();
    }

    public SwipeContainer getContainer() {
        return container;
    }

    /** The current layout. */
    public PridaNorModel getModel() {
        return activeLayout;
    }

    /** The current layout. */
    protected TabModel getTabModel() {
        return activeLayout;
    }

    /** The tab with this id in any model, or null. */
    protected Tab getTab(int tabId) {
        return modelSelector == null ? null : modelSelector.getTabById(tabId);
    }

    /** True when the current model is the incognito one. */
    protected boolean isIncognito() {
        return modelSelector != null && modelSelector.isIncognito();
    }

    /** True while the toolbar swipe layout is current. */
    protected boolean isSwiping() {
        return activeLayout == toolbarSwipeHandler;
    }

    /** Makes layout current without showing it again. */
    protected void setCurrentModel(TabModel layout) {
        activeLayout = layout;
    }

    /** Makes layout current and shows it. */
    protected void switchModel(TabModel layout, boolean animate) {
        if (layout == activeLayout) {
            return;
        }
        if (activeLayout != null) {
            activeLayout.detachViews();
        }
        activeLayout = layout;
        layout.show(PridaNorUtils.now(), animate);
        if (contentParent != null) {
            layout.attachViews(contentParent, animate);
        }
    }

    /** The tab tabId was selected after lastSelected (-1 for none). */
    protected void selectTab(int tabId, int lastSelected, boolean animate) {
        activeLayout.onTabSelected(PridaNorUtils.now(), tabId, lastSelected, animate);
    }

    /**
     * The tab tabId was created from the tab currentTabId.
     *
     * @param incognito  which model it went into
     * @param background opened behind the current tab
     */
    protected void onSwipePositionChanged(int tabId, int currentTabId, app.tabs.nav.TabModel.TabLaunchType launchType,
            boolean incognito, boolean background, float offsetMin, float offsetMax) {
        TabList tabs = container.getTabList(incognito);
        int index = TabLookup.indexOfTabId(tabs, tabId);
        activeLayout.onTabCreated(PridaNorUtils.now(), tabId, index, currentTabId, incognito, background,
                offsetMin, offsetMax);
    }

    /** The tab tabId was picked in the overview. */
    protected void onSwipeTabApplied(int tabId, String userData, boolean skipAnimator) {
        activeLayout.selectTab(tabId);
    }

    /** Shows the tab overview. */
    public void showOverview(boolean animate) {
        if (showing) {
            return;
        }
        showing = true;
        switchModel(overviewLayout, animate);
        for (TabStackObserver observer : observers) {
            observer.onShowStateChanged(true, animate);
        }
        for (TabStackObserver observer : observers) {
            observer.onFocusChanged(false);
        }
    }

    /** Hides the tab overview, going back to the current tab. */
    public void hideOverview(boolean animate) {
        if (!showing) {
            return;
        }
        showing = false;
        for (TabStackObserver observer : observers) {
            observer.onShowStateChanged(false, animate);
        }
        Tab current = modelSelector == null ? null : modelSelector.getCurrentTab();
        if (current != null) {
            onSwipeTabApplied(current.getTabId(), null, !animate);
        }
        overviewLayout.detachViews();
        switchModel(isIncognito() ? incognitoModel : regularModel, animate);
        for (TabStackObserver observer : observers) {
            observer.onHide();
        }
        for (TabStackObserver observer : observers) {
            observer.onFocusChanged(true);
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    /** Same as addObserver. */
    public void setObserver(TabStackObserver observer) {
        addObserver(observer);
    }

    @Override
    public void addObserver(TabStackObserver observer) {
        observers.addObserver(observer);
    }

    @Override
    public void removeObserver(TabStackObserver observer) {
        observers.removeObserver(observer);
    }

    /** Stops following the models and drops the layouts' views. */
    public void destroy() {
        if (modelSelector != null) {
            for (app.tabs.nav.TabModel model : modelSelector.getTabModels()) {
                model.removeObserver(listener);
            }
            modelSelector.removeSelectorObserver(selectorObserver);
        }
        regularModel.detachViews();
        incognitoModel.detachViews();
        toolbarSwipeHandler.detachViews();
    }
}
