package app.pridanor;

import android.view.View;
import android.view.ViewGroup;

import app.browser.ui.NavScreenPanel;
import app.tabs.nav.SwipeController;
import app.tabs.nav.TabLookup;
import app.tabs.nav.TabCreatorManager;

import com.mb.org.chromium.chrome.browser.tab.Tab;

// 实际的tab swipe view
public class PridaNorView extends PridaNorBase {

    private final NavScreenPanel navScreenPanel;

    /**
     * Swiping is turned on for the toolbar handler as soon as the view is built, so its
     * getLayoutType reports 1, not 272.
     */
    public PridaNorView(View view, PridaNorBase.SwipeContainer container) {
        super(view, container);

        // A tab picked in the panel's overview leaves the overview.
        navScreenPanel = new NavScreenPanel(view.getContext(), null, null) {
            @Override
            public void onHideFinished(Tab tab) {
                super.onHideFinished(tab);
                hideOverview(false);
            }
        };
        overviewLayout = navScreenPanel;
        toolbarSwipeHandler.setSwipeEnabled(true);
    }


    /**
     * a new tab is selected, update model implicitly
     *
     * @param tabId the selected tab's id
     */
    final void onTabIndexChanged(int tabId) {
        // check is valid tab
        Tab tab = getTab(tabId);
        // An id with no tab leaves the model untouched.
        if (tab == null) {
            return;
        }

        // The layout hears of the coming selection only when it is empty or a swipe is underway;
        // any other selection changes nothing here.
        if (getTabModel().isEmpty() || isSwiping()) {
            getTabModel().onTabSelecting(PridaNorUtils.now(), tabId);
        }
    }

    @Override
    protected PridaNorBase.SwipeListener createListener() {
        return new TabSelectionListener(this);
    }

    /**
     * 切换到制定index的Tab
     *
     * @param tabId        target tab id
     * @param lastSelected last selected tab, -1 if none
     * @param animate      is animate
     */
    @Override
    protected void selectTab(int tabId, int lastSelected, boolean animate) {
        // A lastSelected of -1 means there was no previous tab, and only then may the active model
        // change.
        boolean noPrevSelected = lastSelected == -1;

        // 当前是不是隐身模型
        boolean incognitoState = isIncognito();

        TabModel newTabModel = incognitoState ? incognitoModel : regularModel;

        // The model is switched before the move so that onTabSelected runs on the model that
        // matches the incognito state.
        if (getTabModel() != newTabModel && noPrevSelected) {
            setCurrentModel(newTabModel);
        }

        getTabModel().onTabSelected(PridaNorUtils.now(), tabId, lastSelected, animate);

        Tab prevTab = getTab(lastSelected);

        if (prevTab != null) {
            prevTab.isNativeUi();
        }

        // Compared again after the move. With no earlier selection and no swipe running, the model
        // is switched without animation.
        if ((getTabModel() != newTabModel) && (noPrevSelected && !isSwiping())) {
            switchModel(newTabModel, false);
        }
    }

    /**
     * 当swipe移动时调用
     *
     * @param tabId        tab id to look up when direct
     * @param currentTabId current tab id
     * @param launchType   last tab launch type
     * @param incognito    selects the tab list to look up in
     * @param background   opened behind the current tab
     * @param offsetMin    offset min
     * @param offsetMax    offset max
     */
    @Override
    protected void onSwipePositionChanged(int tabId, int currentTabId, app.tabs.nav.TabModel.TabLaunchType launchType, boolean incognito, boolean background, float offsetMin, float offsetMax) {
        super.onSwipePositionChanged(tabId, currentTabId, launchType, incognito, background, offsetMin, offsetMax);

        // Only background launches look the tab up by id; incognito picks which tab list is
        // searched.
        if (background) {
            Tab tab = TabLookup.tabById(getContainer().getTabList(incognito), tabId);
            if (tab != null) {
                tab.isNativeUi();
            }
        }
    }

    /**
     * 在swipe commit之后，切换Tab
     *
     * @param tabId        target tab id
     * @param userData     user data
     * @param skipAnimator skip animate ?
     */
    @Override
    protected void onSwipeTabApplied(int tabId, String userData, boolean skipAnimator) {
        // While the stack is busy or swiping is not allowed, the selection is dropped unless a
        // swipe is in progress. During a swipe, a busy switch is cancelled before selecting.
        if (getTabModel().isTabStackBusy() || !getTabModel().isSwipeAllowed()) {
            if (!isSwiping()) {
                return;
            }

            if (getTabModel() != null && getTabModel().isTabStackBusy()) {
                getTabModel().cancelSwitch();
            }
        }

        // 执行选中的tab
        getTabModel().selectTab(tabId);
    }

    @Override
    public void initialize(SwipeController controller, TabCreatorManager tabSource, Object owner, ViewGroup parent,
                           Object provider, Object handler, Object manager, ViewGroup overlay) {
        super.initialize(controller, tabSource, owner, parent, provider, handler, manager, overlay);
        navScreenPanel.attachSwipeController(controller);
        navScreenPanel.setTabCreatorManager(tabSource);
    }
}
