package app.browser.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.navscreen.NavScreenContainer;
import com.mb.org.chromium.chrome.browser.tab.Tab;

import app.tabs.nav.TabCreatorManager;
import app.tabs.nav.SwipeController;
import app.tabs.nav.TabLookup;
import tabs.TabModel;
import pridanor.BaseLayout;
import app.pridanor.SwipeCallbacks;

import threading.ThreadUtils;

/**
 * Hosts a NavScreenContainer that is inflated once on first attach and then added to or removed
 * from a parent. The selector and creator manager are forwarded to it whenever it exists.
 */
public class NavScreenPanel extends BaseLayout implements NavScreenContainer.EnterAndExitAnimListener {

    private NavScreenContainer container;

    private final float density;

    private TabCreatorManager tabCreatorManager;

    public NavScreenPanel(Context context, SwipeCallbacks callbacks, Object object) {
        super(context, callbacks, object);
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Does nothing until the container exists and has layout params. The cast requires the parent
     * given to attachContainer to produce FrameLayout params.
     */
    private void updateTopMargin() {
        if (container == null) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        if (params == null) {
            return;
        }
        // The hidden height is scaled by screen density and truncated. For example, total 56,
        // visible 20 and density 2.75 give (int) 99.0 = 99 px.
        params.topMargin = (int) ((getTotalHeight() - getVisibleHeight()) * density);
        container.setLayoutParams(params);
    }

    @Override
    protected void onOffsetChanged(float offset, float offsetPx, int delta) {
        updateTopMargin();
    }

    @Override
    public void onTabSelected(long time, int privateMode, boolean create) {
        container.refreshTabs();
    }

    @Override
    public void onTabScrolled(long time, int privateMode, int count, int offset, boolean setCurrent, boolean create, float x, float y) {
        super.onTabScrolled(time, privateMode, count, offset, setCurrent, create, x, y);
        // While hiding, the base class still handles the scroll, but the active tab is left as it
        // is.
        if (isHiding()) {
            return;
        }
        setActiveTab(privateMode, false);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        if (isHiding()) {
            return;
        }
        setActiveTab(position, false);
    }

    @Override
    public void onVisibilityChanged(boolean show) {
        super.onVisibilityChanged(show);
        if (container == null) {
            return;
        }
        container.refreshTabs();
    }

    @Override
    public void onTabsCleared(long time, boolean create) {
        super.onTabsCleared(time, create);
        TabModel model = tabModelSelector.getModel(create);
        // The loop ends only if each call removes the tab at index 0 from the model; otherwise the
        // count never falls.
        while ((model.getCount() > 0)) {
            TabLookup.selectIfTabAt(model, 0);
        }
        // After the model for true is cleared, selection moves to the model for false.
        if (create) {
            tabModelSelector.selectModel(!create);
        }
        if (container == null) {
            return;
        }
        container.refreshTabs();
    }

    @Override
    public void setTabModelSelector2(SwipeController selector) {
        super.setTabModelSelector2(selector);
        if (container == null) {
            return;
        }
        container.setTabModelSelector(selector);
    }

    @Override
    public void onTabAdded(long tabId, boolean incognito) {
        super.onTabAdded(tabId, incognito);
        if (container == null) {
            return;
        }
        container.refreshTabs();
        requestRender();
    }

    @Override
    public void setActiveTab(int position, boolean force) {
        super.setActiveTab(position, force);
        requestUpdate();
    }

    @Override
    public void attachContainer(ViewGroup parent, boolean isNewTabOpen) {
        if (container == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflating against the parent gives it matching layout params without adding it yet.
            container = (NavScreenContainer) inflater.inflate(R.layout.nav_screen_container, parent, false);
            container.setEnterAndExitAnimListener(this);
            container.setTabModelSelector(tabModelSelector);
            container.setTabCreatorManager(tabCreatorManager);
            updateTopMargin();
        }
        if (parent == null) {
            return;
        }
        // Adding a view that already has a parent throws, so repeated attaches add it only once.
        if (container.getParent() == null) {
            parent.addView(container);
            if (isNewTabOpen) {
                // Posted so show2 runs after the current UI-thread work rather than inside this
                // attach call.
                ThreadUtils.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        container.show2();
                    }
                });
            } else {
                boolean isIncognitoSelected = tabModelSelector.isIncognitoSelected();
                container.setIncognitoMode(!isIncognitoSelected);
            }
        }
    }

    @Override
    public void detachContainer() {
        if (tabModelSelector != null) {
            // Pending tab closures are committed even when the container was never created.
            tabModelSelector.commitAllTabClosures();
        }
        if (container == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) container.getParent();
        if (parent == null) {
            return;
        }
        parent.removeView(container);
    }

    public void setPrivateMode(boolean hideAll) {
        container.hideNavScreen(hideAll);
    }

    public void setTabCreatorManager2(TabCreatorManager tabCreatorManager) {
        // Stored so that a container created later in attachContainer receives it.
        this.tabCreatorManager = tabCreatorManager;
        if (container == null) {
            return;
        }
        container.setTabCreatorManager(tabCreatorManager);
    }

    @Override
    public void onEnterFinished(Tab tab) {

    }

    @Override
    public void onExitStarted(Tab tab) {

    }

    @Override
    public void onEnterFinishedListener(Tab tab) {

    }

    @Override
    public void onHideFinished(Tab tab) {
        // Without a tab, -1 is passed and the change is not forced.
        if (tab != null) {
            setActiveTab(tab.getTabId(), true);
        } else {
            setActiveTab(-1, false);
        }
    }

    @Override
    public int getInteractionMask() {
        return 4096;
    }

    @Override
    public boolean canSwipe() {
        return true;
    }

    @Override
    public boolean canAnimate() {
        return true;
    }

    @Override
    public boolean canNavigate() {
        return true;
    }
}
