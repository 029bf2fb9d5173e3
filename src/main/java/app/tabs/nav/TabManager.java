/*
 * Owns the regular and incognito tab models, their tab creators, the tab registry that saves and
 * restores tabs, and a click tracker, and shows one tab at a time in the activity's content
 * container. The constructor builds the registry, launch policy and creators; setupObservers then
 * builds and registers the models, after which getModelAt returns them instead of an empty model
 * until destroy. requestToShowTab hides and re-registers the previous tab, puts the new tab's view
 * into the container and reports the selection to the click tracker. The ready flag lets
 * restore-by-id and restore-by-url requests through only until initializeOnce first runs.
 */
package app.tabs.nav;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.ChromeActivity;
import com.mb.org.chromium.chrome.browser.tab.Tab;
import delegate.TabDelegate;
import app.device.MiuiFlags;
import app.download2.DownloadItem;
import app.tab.TabIdManager;
import app.pridanor.TabStackHost;
import app.util4.DeviceInfo;

import java.util.concurrent.atomic.AtomicBoolean;

public class TabManager extends TabModelSelectorBase implements TabModelSelector {

    /**
     * Starts true. The first initializeOnce clears it, and from then on restoreTabStateForId and
     * restoreTabStateForUrl do nothing.
     */
    private final AtomicBoolean ready = new AtomicBoolean(true);

    private final ChromeActivity activity;
    /**
     * Set by setSwipeListener; isIncognitoAllowed reads it, so that call must come first.
     */
    private SwipeController.SwipeListener listener;
    /**
     * Set by setDrawer; while null, isIncognitoSelected is false.
     */
    private TabStackHost drawer;
    /**
     * Tab most recently made current by requestToShowTab; cleared when a later request releases it
     * while it is not showing.
     */
    private Tab currentTab;

    protected final TabRegistry tabRegistry;
    protected final TabLaunchPolicy launchPolicy;
    protected ChromeTabCreator regularTabCreator;
    protected ChromeTabCreator incognitoTabCreator;
    protected boolean supportUndo;
    protected final TabClickTracker clickTracker;
    /**
     * True between setupObservers and destroy; while false, getModelAt returns EmptyTabModel.
     */
    protected boolean attached = false;

    /**
     * Passes supportUndo as true.
     */
    public TabManager(ChromeActivity activity, int initialTabId, TabDelegate tabDelegate) {
        this(activity, initialTabId, tabDelegate, true);
    }

    public void updateViewportSize() {

        final DisplayMetrics metrics = new DisplayMetrics();
        final Configuration config = activity.getResources().getConfiguration();
        final int orientation = config.orientation;
        final WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        // The app's own dimension is the fallback; the platform's status_bar_height resource
        // replaces it when the system defines one.
        int statusHeight = activity.getResources().getDimensionPixelSize(R.dimen.sys_status_bar_height);
        int resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId != 0) {
            statusHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }

        final int screenWidth;
        final int screenHeight;

        // Sizes are taken in portrait terms; landscape on a non-tablet swaps the axes and ignores the status bar.
        if (Configuration.ORIENTATION_LANDSCAPE == orientation && !DeviceInfo.isTabletMode()) {
            screenWidth = metrics.heightPixels;
            screenHeight = metrics.widthPixels;
            statusHeight = 0;
        } else {
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        }

        final boolean isHongmi = MiuiFlags.isHongmi;

        // Publishes half the width and half the height left under the status bar: a portrait 1080
        // by 2340 screen with a 63 pixel bar gives 540 by 1138, and the same phone in landscape,
        // with metrics 2340 by 1080, gives 540 by 1170.
        Tab.setScreenSize((int) (screenWidth * 0.5f), (int) ((screenHeight - statusHeight) * 0.5f));
    }

    public void clearState(){
        tabRegistry.clearState();
    }


    public int getSavedTabCount() {
        return tabRegistry.getSavedTabCount();
    }

    /**
     * Null is ignored; otherwise the tab goes to the registry, which setupObservers does for each
     * tab as it reports initialization.
     */
    protected void attachTab(final Tab tab) {
        if (null != tab) {
            tabRegistry.registerTab(tab);
        }
    }

    public boolean isReady() {
        return ready.get();
    }

    /**
     * Moves the tab id counter up to the registry's next id, so new tabs do not take a saved
     * tab's id. It is skipped when nothing was saved and the next id is -1.
     */
    public void reserveSavedTabIds() {
        final int nextId = tabRegistry.getNextId();
        if (nextId >= 0) {
            TabIdManager.getInstance().reserveIds(nextId);
        }
    }

    public void setupObservers() {

        // The regular model is built directly, while the incognito one is wrapped in
        // SwappableTabModel with a factory holding the same creators, tracker, policy and
        // registry.
        final TabModelImpl regular = new TabModelImpl(false, regularTabCreator,
                incognitoTabCreator, clickTracker, launchPolicy, tabRegistry, this,
                supportUndo);
        final SwappableTabModel incognitoTabModel = new SwappableTabModel(
                new StandardTabModelFactory(regularTabCreator, incognitoTabCreator,
                        clickTracker, launchPolicy, tabRegistry, this));
        registerModels(getModelList(), regular, incognitoTabModel);

        regularTabCreator.setTabModel(regular);
        incognitoTabCreator.setTabModel(incognitoTabModel);

        addSelectorObserver(new EmptyTabModelSelectorObserver() {

            @Override
            public void onTabCreated(Tab tab) {
                final TabList tabs = getCurrentModel();
                TabLookup.tabById(tabs, tab.getTabId());
            }
        });

        attached = true;

        // The observer attaches itself in its constructor, now or once tab state is initialized if
        // no model exists yet; initialized tabs go to the registry, a URL change flags the tab for
        // refresh, and a closing tab is reported to the click tracker.
        new TabListObserver(this) {

            @Override
            public void onTabInitialized(Tab tab, boolean success) {
                TabManager.this.attachTab(tab);
            }

            @Override
            public void onTabDestroyed(Tab tab) {
                TabManager.this.getModelForTabId(tab.getTabId());
                TabManager.this.getCurrentModel();
            }

            @Override
            public void onUrlUpdated(Tab tab, String url) {
                tab.setNeedsRefresh(true);
            }

            @Override
            public void onClosing(Tab tab) {
                if (clickTracker != null) {
                    clickTracker.onTabClosed(tab.getTabId());
                }
            }
        };
    }

    public void restoreTabs(boolean setActiveTab) {
        tabRegistry.restoreTabs(setActiveTab);

    }

    /**
     * Called once the overview is attached: publishes the viewport size for tab thumbnails.
     */
    public void prepare() {
        updateViewportSize();
    }

    /**
     * Marks the tab state initialized if the restore has not done so already.
     */
    public void initialize() {
        initializeOnce();
    }

    public void saveState() {
        // Pending closures in every model are committed first, so none is still pending while the
        // registry saves.
        cancelTabClosures();
        tabRegistry.saveState();
    }

    public void setDrawer(final TabStackHost drawer) {
        // Drawer must be non-null; each focus change recomputes the viewport size.
        this.drawer = drawer;

        drawer.addObserver(new TabStackHost.TabStackObserver() {
            @Override
            public void onShowStateChanged(boolean showing, boolean animate) {
            }

            @Override
            public void onHide() {
            }

            @Override
            public void onFocusChanged(boolean focus) {
                updateViewportSize();
            }

            @Override
            public void onRefresh() {
            }
        });
    }

    public void restoreTabStateForId(int tabId) {
        if (isReady()) {
            tabRegistry.restoreTabStateForId(tabId);
        }
    }


    public void restoreTabStateForUrl(String url) {
        if (isReady()) {
            tabRegistry.restoreTabStateForUrl(url);
        }
    }

    @Override
    public void setIncognitoSelected(final boolean incognito) {
        // Models are compared before and after the switch so the follow-up work runs only when the
        // selected model actually changes.
        final TabModel previousModel = getCurrentModel();
        super.setIncognitoSelected(incognito);
        final TabModel currentModel = getCurrentModel();

        if (previousModel != currentModel) {

            final int topTabIndex = currentModel.getIndex();
            // Reapplies the new model's own current index with FROM_USER, so its top tab is
            // selected again through setIndex.
            TabLookup.selectTabIndex(currentModel, topTabIndex);

            // new Handler() binds to the calling thread's looper, so this must run on a looper
            // thread; updateTabState then runs after the current call returns.
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    updateTabState();
                }
            });
        }
    }

    @Override
    public void destroy() {
        // Registry and tracker go first, then the base teardown; clearing attached last makes
        // getModelAt return EmptyTabModel afterwards.
        tabRegistry.destroy();
        if (clickTracker != null) {
            clickTracker.release();
        }

        super.destroy();
        attached = false;
    }

    @Override
    public boolean isIncognitoAllowed(boolean flag) {
        return listener.isAllowed(flag);
    }

    @Override
    public void cancelTabClosures() {
        // Loops over getTabModels but reads through getModelAt, so before setupObservers or after
        // destroy each commit lands on EmptyTabModel.
        for (int i = 0; i < getTabModels().size(); i++) {
            getModelAt(i).commitAllTabClosures();
        }
    }

    @Override
    public boolean isIncognitoSelected() {
        // True only when a drawer is set and it is showing.
        return drawer != null && drawer.isShowing();
    }

    @Override
    public void setSwipeListener(SwipeController.SwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public Tab createTab(DownloadItem item,
                        TabModel.TabLaunchType type, Tab parent, boolean incognito) {
        // The activity's creator for the incognito flag does the work; incognito itself is not
        // passed on.
        return activity.getTabCreator(incognito).createTab(item,
                type, parent);
    }

    @Override
    public void requestToShowTab(Tab tab, TabModel.TabCloseType type) {

        // extApp describes the incoming tab, not the current one; together with FROM_NEW it keeps
        // the old tab from being detached below.
        boolean extApp = tab != null
                && tab.getLaunchType() == TabModel.TabLaunchType.FROM_EXTERNAL_APP;

        // The old tab is released only when it differs from tab and is not showing. Otherwise
        // it stays current.
        if (currentTab != null && currentTab != tab
                && !currentTab.isShowing()) {

                // An uninitialized old tab is only dropped, with no hide call and no
                // re-registration.
                if (currentTab.isInitialized()) {

                    // Restored tabs stay attached. So does a tab launched from an external app
                    // when the close type is FROM_NEW.
                    if (!currentTab.isRestored()
                            && (!extApp || type != TabModel.TabCloseType.FROM_NEW)) {
                        detachTab(currentTab);
                    }

                    // The old tab is hidden and then handed to the registry again, whether or not
                    // it was detached.
                    currentTab.onHidden();
                    tabRegistry.registerTab(currentTab);
                }

                currentTab = null;
        }

        // A null request only refreshes state, after any release above.
        if (null == tab) {
            updateTabState();
            return;
        }

        // currentTab can equal tab here only if it was tab already; a visible one just starts any
        // pending load, so requesting the tab already on screen skips the view work below.
        if (currentTab == tab && !currentTab.isHidden()) {

                tab.initPendingLoad();
                return;
        }

        currentTab = tab;

        // An invisible view is made visible before it is re-added; a null view skips both steps
        // and the tab is still shown.
        final View tabView = tab.getView();
        if ((tabView != null)
                && (tabView.getVisibility() == View.INVISIBLE)) {
            tabView.setVisibility(View.VISIBLE);
        }

        // After this clear, tabView's parent is never the container at the check below, so a
        // non-null view is always re-added and its title refreshed.
        activity.getTabContentContainer().removeAllViews();
        if (tabView != null && tabView.getParent() != activity.getTabContentContainer()) {
            if (tabView.getParent() != null) {
                ((ViewGroup) tabView.getParent())
                        .removeView(tabView);
            }

            activity.getTabContentContainer().addView(tabView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            currentTab.updateTitleFromWebView();
        }

        // FROM_EXIT skips both showing the tab and reporting it to the tracker; every other type
        // does both.
        if (type != TabModel.TabCloseType.FROM_EXIT) {
            tab.show(type);

            if (clickTracker != null) {
                // The background flag lets the tracker start following this tab.
                clickTracker.onTabSelected(tab.getTabId(),
                        tab.isOpenedInBackground());
            }
        }
    }

    @Override
    public TabModel getModelAt(int index) {
        if (attached) {
            return super.getModelAt(index);
        }

        return EmptyTabModel.getInstance();
    }

    @Override
    protected void initializeOnce() {
        super.initializeOnce();

        // getAndSet lets only the first call, across threads too, pass this point; the base
        // initializeOnce still runs on every call.
        if (!ready.getAndSet(false)) {
            return;
        }

        final TabModelImpl model = (TabModelImpl) getModel(false);
    }

    @Override
    public void updateTabState() {
        super.updateTabState();
    }

    private void detachTab(final Tab tab) {
    }

    /**
     * The registry and launch policy are built before the creators, which take both; the models
     * themselves come later in setupObservers.
     */
    public TabManager(final ChromeActivity activity,
            final int windowId, TabDelegate delegate,
                      boolean supportUndo) {

        this.activity = activity;
        this.clickTracker = new TabClickTracker(activity);

        TabRegistry.RegistryListener registryListener = new TabRegistry.RegistryListener() {
            @Override
            public void onReset() {

            }

            @Override
            public void onStateLoaded(Context context) {
                // The end of the restore triggers initializeOnce, which clears ready.
                TabManager.this.initializeOnce();
            }

            @Override
            public void onTabRestored(int tabId, int position, String url, boolean incognito, boolean active) {

            }

            @Override
            public void onTabRemoved(int tabId) {

            }
        };

        // Read later by setupObservers when it builds the regular model.
        this.supportUndo = supportUndo;

        tabRegistry = new TabRegistry(this, windowId,
                activity, activity,
                registryListener);

        launchPolicy = new TabLaunchPolicy(this);

        regularTabCreator = new ChromeTabCreator(activity,
                delegate, launchPolicy, tabRegistry, false);
        incognitoTabCreator = new ChromeTabCreator(activity,
                delegate, launchPolicy, tabRegistry, true);

        activity.setTabModelStates(regularTabCreator,
                incognitoTabCreator);
    }

}
