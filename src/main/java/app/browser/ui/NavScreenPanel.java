/*
 * Hosts a navigation-screen container view inside a tab layout and keeps it in step with tab
 * events. attachViews inflates the container once, gives it the model selector, the tab creator
 * and this object as its animation listener, and adds it to the parent; detachViews commits
 * pending closures and removes it. Tab creation and page selection call beginHide unless
 * isHiding() reports a hide already under way, and the container's hide-finished callback calls
 * beginHide directly. Tab additions, model switches and closing all tabs refresh the container's
 * list. Several handlers return early while the container is still null, before the first
 * attachViews.
 */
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
import app.tabs.nav.TabModel;
import app.pridanor.SwipeCallbacks;

import app.threading.ThreadUtils;

public class NavScreenPanel extends app.pridanor.TabModel implements NavScreenContainer.EnterAndExitAnimListener {

    private NavScreenContainer container;

    /**
     * Display density, read once in the constructor. updateTopMargin uses it to scale the height
     * difference into pixels.
     */
    private final float density;

    private TabCreatorManager tabCreatorManager;

    public NavScreenPanel(Context context, SwipeCallbacks callbacks, Object object) {
        super(context, callbacks, object);
        density = context.getResources().getDisplayMetrics().density;
    }

    private void updateTopMargin() {
        if (container == null) {
            return;
        }
        // Layout params exist only once the container has been inflated against a parent or added
        // to one. Without them there is nothing to adjust yet.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        if (params == null) {
            return;
        }
        // The top margin is the gap between the full height and the content height, scaled by
        // density and truncated. For example, a height of 640, a content height of 584 and a
        // density of 2.0 give (640 - 584) * 2.0 = 112 px.
        params.topMargin = (int) ((getHeight() - getContentHeight()) * density);
        container.setLayoutParams(params);
    }

    @Override
    public void onSizeChanged(float width, float height, int orientation) {
        super.onSizeChanged(width, height, orientation);
        updateTopMargin();
    }

    @Override
    public void onTabClosureCancelled(long time, int tabId, boolean incognito) {
        container.refreshTabs();
    }

    @Override
    public void onTabCreated(long time, int tabId, int tabIndex, int sourceTabId, boolean incognito, boolean background, float originX, float originY) {
        super.onTabCreated(time, tabId, tabIndex, sourceTabId, incognito, background, originX, originY);
        // A hide already under way is left alone. Otherwise the new tab id is passed on, with
        // false as the second argument.
        if (isHiding()) {
            return;
        }
        beginHide(tabId, false);
    }

    public void onPageSelected(int position) {
        // The same guard as in onTabCreated, so a page selection during a hide starts no second
        // hide.
        if (isHiding()) {
            return;
        }
        beginHide(position, false);
    }

    @Override
    public void onSwitchRequested(boolean incognito) {
        super.onSwitchRequested(incognito);
        if (container == null) {
            return;
        }
        container.refreshTabs();
    }

    @Override
    public void onAllTabsClosing(long time, boolean incognito) {
        super.onAllTabsClosing(time, incognito);
        // Closes the tab at index 0 until getCount reaches 0, so the loop depends on each
        // closeTabByIndex call removing one tab. With an empty model it does nothing.
        TabModel model = modelSelector.getModel(incognito);
        while ((model.getCount() > 0)) {
            TabLookup.closeTabByIndex(model, 0);
        }
        // After the incognito model is emptied, selection moves to the other model (!incognito is
        // false here), so the empty incognito model is not left selected.
        if (incognito) {
            modelSelector.selectModel(!incognito);
        }
        if (container == null) {
            return;
        }
        container.refreshTabs();
    }

    @Override
    public void attachSwipeController(SwipeController selector) {
        super.attachSwipeController(selector);
        if (container == null) {
            return;
        }
        // Only reached when the container already exists. A container created later gets
        // modelSelector in attachViews instead.
        container.setTabModelSelector(selector);
    }

    public void onTabAdded(long tabId, boolean incognito) {
        if (container == null) {
            return;
        }
        container.refreshTabs();
    }

    @Override
    public void attachViews(ViewGroup parent, boolean isNewTabOpen) {
        // Created once and reused across attach and detach cycles. Inflating against parent
        // without attaching gives the container layout params from parent, which updateTopMargin
        // needs. With a null parent those params are absent, and updateTopMargin returns early
        // until a later size change.
        if (container == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            container = (NavScreenContainer) inflater.inflate(R.layout.nav_screen_container, parent, false);
            container.setEnterAndExitAnimListener(this);
            container.setTabModelSelector(modelSelector);
            container.setTabCreatorManager(tabCreatorManager);
            updateTopMargin();
        }
        // With no parent the container is only created, not shown.
        if (parent == null) {
            return;
        }
        // Adding a view that already has a parent would throw, so a container that is already
        // attached is neither added again nor re-initialised on repeated calls.
        if (container.getParent() == null) {
            parent.addView(container);
            if (isNewTabOpen) {
                // Posted so showNavScreen runs after the current UI-thread work rather than inside this
                // attach call.
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        container.showNavScreen();
                    }
                });
            } else {
                // When no new tab is being opened, the container just shows whichever mode
                // modelSelector currently has selected.
                boolean isIncognitoSelected = modelSelector.isIncognito();
                container.setIncognitoMode(isIncognitoSelected);
            }
        }
    }

    @Override
    public void detachViews() {
        // Pending tab closures are committed before the view is removed, even when no container
        // was ever created.
        if (modelSelector != null) {
            modelSelector.commitAllTabClosures();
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

    public void setTabCreatorManager(TabCreatorManager tabCreatorManager) {
        // Kept so that a container created later by attachViews also receives it.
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
    public void onFadeOutFinished(Tab tab) {

    }

    @Override
    public void onHideFinished(Tab tab) {
        // beginHide is called here without the isHiding check that onTabCreated and onPageSelected
        // use. A tab passes its id with true, and no tab passes -1 with false.
        if (tab != null) {
            beginHide(tab.getTabId(), true);
        } else {
            beginHide(-1, false);
        }
    }

    @Override
    public int getLayoutFlags() {
        return 4096;
    }

    @Override
    public boolean canCloseTabs() {
        return true;
    }

    @Override
    public boolean canCreateTabs() {
        return true;
    }

    @Override
    public boolean canCloseAll() {
        return true;
    }
}
