/*
 * Tab model that reports incognito and forwards every call to an inner model, swapping that model
 * as tabs come and go. It starts with the shared EmptyTabModel. The first addTab replaces it with
 * a new model from the factory, and any close or commit that leaves no tabs falls back to the
 * empty model. Observers are kept in its own list as well as on the delegate, so a newly created
 * model gets every observer registered earlier. Both swaps assert the UI thread.
 */
package app.tabs.nav;

import com.mb.org.chromium.chrome.browser.tab.Tab;

import java.util.Iterator;

import app.base.ObserverList;
import app.threading.ThreadUtils;

public class SwappableTabModel implements TabModel {
    /**
     * Survives swaps and is replayed onto each new delegate in activateRealModel.
     */
    private final ObserverList<TabModelObserver> observers = new ObserverList<>();
    private final TabModelFactory factory;
    private TabModel delegate;
    /**
     * True only while addTab runs; while it is set, revertToEmptyModel keeps the delegate.
     */
    private boolean suppressReset;

    public SwappableTabModel(TabModelFactory factory) {
        this.factory = factory;
        this.delegate = EmptyTabModel.getInstance();
    }

    private boolean isEmpty() {
        // Reads the count through the delegate, so it is 0 both for the empty model and for a real
        // model whose tabs are all closed.
        return this.getTabList().getCount() == 0;
    }

    @Override
    public boolean isIncognito() {
        // Reports incognito even while the empty delegate, which reports false, is inside.
        return true;
    }

    @Override
    public int indexOf(Tab tab) {
        return this.delegate.indexOf(tab);
    }

    @Override
    public void closeAllTabs() {
        this.delegate.closeAllTabs();
        this.revertToEmptyModel();
    }

    @Override
    public Tab getTabAt(int position) {
        return this.delegate.getTabAt(position);
    }

    @Override
    public void destroy() {
        this.delegate.destroy();
    }

    @Override
    public int getIndex() {
        return this.delegate.getIndex();
    }

    @Override
    public boolean isClosurePending(int tabId) {
        return this.delegate.isClosurePending(tabId);
    }

    @Override
    public void commitAllTabClosures() {
        // With no tabs, this returns before committing or reverting, so an empty real delegate
        // stays in place.
        if (this.isEmpty()) {
            return;
        }

        this.delegate.commitAllTabClosures();
        this.revertToEmptyModel();
    }

    @Override
    public int getCount() {
        return this.delegate.getCount();
    }

    @Override
    public void addObserver(TabModelObserver observer) {
        this.observers.addObserver(observer);
        this.delegate.addObserver(observer);
    }

    @Override
    public TabList getTabList() {
        return this.delegate.getTabList();
    }

    @Override
    public void cancelTabClosure(int tabId) {
        this.delegate.cancelTabClosure(tabId);
    }

    @Override
    public boolean closeTab(Tab tab, boolean animate, boolean uponExit, boolean canUndo) {
        boolean result = this.delegate.closeTab(tab, animate, uponExit, canUndo);
        // The result is the delegate's answer; the revert check runs afterwards whether or not the
        // close succeeded.
        this.revertToEmptyModel();
        return result;
    }

    @Override
    public void addTab(Tab tab, int index, TabModel.TabLaunchType launchType) {
        // Without this flag, a revert reached during the add could drop the model just created
        // while it still has no tabs.
        this.suppressReset = true;
        this.activateRealModel();
        this.delegate.addTab(tab, index, launchType);
        this.suppressReset = false;
    }

    @Override
    public boolean closeTab(Tab tab) {
        boolean result = this.delegate.closeTab(tab);
        this.revertToEmptyModel();
        return result;
    }

    @Override
    public void removeObserver(TabModelObserver observer) {
        this.observers.removeObserver(observer);
        this.delegate.removeObserver(observer);
    }

    @Override
    public void closeAllTabs(boolean allowDelegation, boolean uponExit) {
        this.delegate.closeAllTabs(allowDelegation, uponExit);
        this.revertToEmptyModel();
    }

    @Override
    public void setIndex(int index, TabModel.TabCloseType closeType) {
        this.delegate.setIndex(index, closeType);
    }

    @Override
    public void moveTab(int tabId, int newIndex) {
        this.delegate.moveTab(tabId, newIndex);
    }

    @Override
    public boolean isActiveModel() {
        return this.delegate.isActiveModel();
    }

    @Override
    public void commitTabClosure(int tabId) {
        this.delegate.commitTabClosure(tabId);
        this.revertToEmptyModel();
    }

    protected void revertToEmptyModel() {
        ThreadUtils.assertOnUiThread();
        // Swaps only when no tabs remain, a real model is active and no addTab is in progress.
        if (this.isEmpty() && !(this.delegate instanceof EmptyTabModel) && !this.suppressReset) {
            this.delegate = EmptyTabModel.getInstance();
        }

    }

    protected void activateRealModel() {
        ThreadUtils.assertOnUiThread();
        // An active real model is kept, so repeated adds reuse one model.
        if (!(this.delegate instanceof EmptyTabModel)) {
            return;
        }

        this.delegate = this.factory.createTabModel();
        // Replays every stored observer, since observers added while empty reached only the no-op
        // EmptyTabModel.
        Iterator<TabModelObserver> iterator = this.observers.iterator();

        while (iterator.hasNext()) {
            TabModelObserver obj = iterator.next();
            this.delegate.addObserver(obj);
        }

    }

    /**
     * StandardTabModelFactory is the implementation, building an incognito TabModelImpl on each
     * call.
     */
    public interface TabModelFactory {
        TabModel createTabModel();
    }
}
