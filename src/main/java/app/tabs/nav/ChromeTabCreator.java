/*
 * Builds browser tabs and inserts them into the tab model set through setTabModel. Every create
 * path except restoreTab and createTabAtPosition goes through createTabInternal. That method first
 * trims the model by closing an old tab once 16 or more are open. It then normalizes the item's
 * URL, stamps a transition type, asks the launch policy for foreground or background, builds and
 * initializes the tab, and adds it to the model. createTabAtPosition does its own trimming and
 * build, and restoreTab adds a restored tab without trimming. createTabFromExternalIntent reuses
 * the slot of a tab opened earlier by the same app and replaces that tab.
 */
package app.tabs.nav;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.download2.DownloadItem;
import downloadextra.ExtraData;
import app.tab.TabHelperFactory;
import config.AppConfig;
import app.tabs.nav.TabModel.TabLaunchType;
import app.util4.UrlUtils;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.ChromeActivity;
import com.mb.org.chromium.chrome.browser.RemoteConfig;
import com.mb.org.chromium.chrome.browser.tab.Tab;

/**
 * Creates tabs in the model set through setTabModel, which must be called before any create
 * method, since closeOldestTabAtLimit reads tabModel unguarded.
 */
public class ChromeTabCreator extends TabCreatorManager.TabCreator {
    /**
     * Decides foreground or background from the launch type and an incognito state.
     */
    private final TabLaunchPolicy launchPolicy;
    private final ChromeActivity activity;
    /**
     * Incognito flag given to every Tab this creator builds, even when the launch policy is asked
     * with the stored preference instead.
     */
    private final boolean incognito;
    /**
     * Only launches that skip the foreground branch in createTabInternal register their tab here.
     */
    private final TabRegistry tabRegistry;
    /**
     * Null until setTabModel runs; every create method reads it.
     */
    private TabModel tabModel;

    public ChromeTabCreator(ChromeActivity context, Object tabDelegateFactory, TabLaunchPolicy policy, TabRegistry tabRegistry, boolean incognito) {
        this.activity = context;
        this.launchPolicy = policy;
        this.tabRegistry = tabRegistry;
        this.incognito = incognito;
    }

    /**
     * With fewer than 16 tabs this returns without closing a tab.
     */
    private void closeOldestTabAtLimit() {
        if (tabModel.getCount() < 16) {
            return;
        }
        Tab oldestTab = null;
        // nextOldestTab ends as the tab with the second-smallest creation time. A new minimum
        // pushes the old minimum here, and a tab between the two replaces it. For times 30, 10, 20
        // it ends at the tab created at 20.
        Tab nextOldestTab = null;

        // With 16 or more tabs, close the earliest-created tab, or the next one if it is already current.
        TabModel model = tabModel;
        for (int i = 0; i < model.getCount(); ++i) {
            Tab tab = model.getTabAt(i);
            long creationTime = tab.getCreationTime();
            // oldestTab ends as the tab with the smallest creation time; on ties the first one
            // found stays. For times 30, 10, 20 it ends at the tab created at 10.
            if (oldestTab == null || creationTime >= oldestTab.getCreationTime()) {
                if (nextOldestTab == null || creationTime >= nextOldestTab.getCreationTime()) {
                    if (oldestTab != null) {
                        if (nextOldestTab == null) {
                            nextOldestTab = tab;
                        }
                        continue;
                    }
                } else {
                    nextOldestTab = tab;
                    continue;
                }
            } else {
                nextOldestTab = oldestTab;
            }
            oldestTab = tab;
        }
        Tab currentTab = TabLookup.currentTab(model);

        // If the earliest tab is already current, nextOldestTab is closed instead, and nothing
        // happens when it is null.
        if (oldestTab == currentTab) {
            if (nextOldestTab != null) {
                TabLookup.closeTabById(model, nextOldestTab.getTabId());
            }
        } else {
            // The count check above means the loop ran at least once, so oldestTab is assigned
            // here.
            TabLookup.closeTabById(model, oldestTab.getTabId());
        }

    }

    /**
     * Every new tab first runs closeOldestTabAtLimit, so with 16 or more tabs an old tab is closed
     * before the new tab is added.
     */
    private Tab createTabInternal(DownloadItem item, TabLaunchType launchType, Tab linkedTab, int insertAfterIndex, Intent launchIntent) {
        this.closeOldestTabAtLimit();
        // -1 marks a tab with no parent, the same value restoreTab uses.
        int parentId = linkedTab != null ? linkedTab.getTabId() : -1;
        TabModel tabModel = this.tabModel;
        boolean newTabIncognito = this.incognito;
        // When AppConfig is enabled, the stored incognito preference replaces this creator's flag,
        // but only in the launch-policy query below; the Tab itself is still built with
        // this.incognito.
        if (AppConfig.getInstance().isEnabled()) {
            newTabIncognito = BrowserPreferences.getInstance().isIncognitoModeEnabled();
        }

        // The URL is scheme-normalized and the transition type for launchType is written into the
        // item before the tab sees it.
        item.setUrl(UrlUtils.normalizeScheme(item.getUrl()));
        item.setTransitionType(getTransitionType(launchType));
        if (launchIntent != null) {
            launchIntent.getIntExtra("com.android.chrome.tab_id", -1);
        }

        boolean foreground = this.launchPolicy.willOpenInForeground(launchType, newTabIncognito);
        // A tab opened from another tab shares that tab's delegate factory; otherwise it gets a
        // new one.
        TabHelperFactory factory = null;
        if (linkedTab == null) {
            factory = new TabHelperFactory();
        } else {
            factory = linkedTab.getTabDelegate();
        }

        // Restore launches always take the second branch, even when the policy answers foreground.
        boolean foregroundLaunch = launchType != TabLaunchType.FROM_RESTORE && foreground;
        Tab tab = null;
        // Here the tab starts without a navigation and loads the item after initialize. The other
        // branch creates the tab with the item already attached and also registers it in
        // tabRegistry.
        if (foregroundLaunch) {
            tab = Tab.createFromLaunch(-1, this.activity, this.incognito, null, launchType, parentId, !foreground);
            tab.initialize(factory, !foreground, false);
            if (!foreground) {
                tab.setReadModeHint(true);
                tab.getView().setVisibility(View.INVISIBLE);
                this.activity.getTabContentContainer().addView(tab.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            tab.loadNavigation(item);

        } else {
            tab = Tab.createWithNavigation(this.activity, this.incognito, null, launchType, parentId, item);
            tab.initialize(factory, !foreground, false);
            this.tabRegistry.registerTab(tab);
        }
        // launchIntent is passed on even when null, as it is from createTab.
        tab.getHelper().captureViewIntent(launchIntent);

        // insertAfterIndex is the slot to insert at: the slot right after the linked tab, the
        // matched slot from createTabFromExternalIntent, or -1.
        tabModel.addTab(tab, insertAfterIndex, launchType);
        return tab;
    }

    /**
     * Places the new tab directly behind linkedTab. If linkedTab sits at index 3, the tab goes to
     * index 4; if indexOf gives -1, then -1 is passed and addTab picks the position.
     */
    private Tab createTabAfterTab(DownloadItem item, TabLaunchType launchType, Tab linkedTab, Intent launchIntent) {
        int index = -1;
        int insertAfterIndex = this.tabModel.indexOf(linkedTab);
        if (insertAfterIndex != -1) {
            index = insertAfterIndex + 1;
        }

        return createTabInternal(item, launchType, linkedTab, index, launchIntent);
    }

    /**
     * Maps a launch type to transition flags stored in the item. Link and external-app launches
     * share one value, menu, long-press and keyboard launches share another, and restore and
     * instant launches get 0.
     */
    private static int getTransitionType(TabLaunchType launchType) {

        int flags = 0;
        switch (launchType) {
            case FROM_LINK:
            case FROM_EXTERNAL_APP:
                flags |= 134217728;
                break;
            case FROM_MENU_OR_OVERVIEW:
            case FROM_LONGPRESS_FOREGROUND:
            case FROM_LONGPRESS_BACKGROUND:
            case FROM_KEYBOARD:
                flags |= 6;
                break;
            default:
                break;

        }

        return flags;
    }

    @Override
    public Tab restoreTab(RemoteConfig config, int id, int index) {
        // Restored tabs are always non-incognito and have no parent (-1). They skip the tab limit,
        // URL normalization and transition flags of createTabInternal.
        Tab tab = Tab.createRestored(id, this.activity, false, null, -1, config);
        boolean foreground = this.launchPolicy.willOpenInForeground(TabLaunchType.FROM_RESTORE, false);
        tab.initialize(new TabHelperFactory(), !foreground, false);
        this.tabModel.addTab(tab, index, TabLaunchType.FROM_RESTORE);
        return tab;
    }


    @Override
    public Tab createTab(DownloadItem item, TabLaunchType launchType, Tab linkedTab) {
        // No launch intent is given; the tab goes right after linkedTab.
        return createTabAfterTab(item, launchType, linkedTab, null);
    }

    /**
     * position is a tab id, not an index: it is checked for a pending closure, looked up with
     * indexOfTabId and passed to Tab.createFromLaunch as the parent id. The tab limit runs before
     * the pending check, so an old tab may be closed even when this returns null. If that tab id
     * sits at index 5, the new tab goes to 6; if it is not found, -1 is passed.
     */
    @Override
    public Tab createTabAtPosition(Tab linkedTab, int position, TabLaunchType launchType, String url) {
        this.closeOldestTabAtLimit();
        if (tabModel.isClosurePending(position)) {
            return null;
        }

        int parentIndex = TabLookup.indexOfTabId(tabModel, position);
        int launchIndex = -1;
        if (parentIndex != -1) {
            launchIndex = parentIndex + 1;
        }

        boolean newTabIncognito = this.incognito;
        if (AppConfig.getInstance().isEnabled()) {
            newTabIncognito = BrowserPreferences.getInstance().isIncognitoModeEnabled();
        }

        int newTabId = -1;
        boolean foreground = this.launchPolicy.willOpenInForeground(launchType, newTabIncognito);
        TabHelperFactory factory = linkedTab == null ? new TabHelperFactory() :linkedTab.getTabDelegate();

        Tab tab = Tab.createFromLaunch(newTabId, this.activity, this.incognito, null, launchType, position, !foreground);
        tab.initialize(factory, !foreground, false);
        // Unlike createTabInternal, this path adds a web view explicitly and loads the raw url
        // without scheme normalization or a transition type.
        tab.addNewWebView();
        tab.loadNavigation(new DownloadItem(url));
        tabModel.addTab(tab, launchIndex, launchType);
        return tab;
    }

    @Override
    public Tab createTabWithUrl(String url, TabLaunchType launchType) {
        // Opens with no launch intent and an intent time of 0.
        return createTabForUrl(url, launchType, null, 0L);
    }

    /**
     * Wraps url in a DownloadItem carrying the intent time and inserts it with no linked tab.
     */
    public Tab createTabForUrl(String url, TabLaunchType launchType, Intent launchIntent, long intentReceivedTime) {
        DownloadItem item = new DownloadItem(url);
        item.setIntentReceivedTime(intentReceivedTime);
        return createTabAfterTab(item, launchType, null, launchIntent);
    }

    /**
     * Only forceNewTab from another app carries the referrer data into the tab. Every other call
     * either replaces the tab opened earlier for the same appId or opens a new tab tagged with it.
     */
    public Tab createTabFromExternalIntent(String url, String referrer, String refererValue, String appId, boolean forceNewTab, Intent launchIntent, long intentReceivedTime) {
        // True when the intent comes from this app itself; such intents never take the forced
        // branch, even with forceNewTab.
        boolean internal = TextUtils.equals(appId, this.activity.getPackageName());
        String packageName = appId;
        Tab tab = null;
        if (forceNewTab && !internal) {
            DownloadItem item = new DownloadItem(url);
            item.setIntentReceivedTime(intentReceivedTime);
            item.setReferer(refererValue);
            if (referrer != null) {
                item.setExtraData(new ExtraData(referrer, 1));
            }

            return this.createTabAfterTab(item, TabLaunchType.FROM_EXTERNAL_APP, null, launchIntent);
        }

        if (appId == null) {
            // All intents without an appId share this one fixed key, so they reuse a single tab.
            packageName = "com.google.android.apps.chrome.unknown_app";
        }

        int count = this.tabModel.getCount();
        int index = 0;

        // Scans for a tab whose original URL holds packageName, the tag this method writes.
        while (true) {
            if (index >= count) {
                tab = this.createTabForUrl(url, TabLaunchType.FROM_EXTERNAL_APP, launchIntent, intentReceivedTime);
                // The tag lets the next intent from the same app find this tab.
                tab.setOriginalUrl(packageName);
                return tab;
            }

            tab = this.tabModel.getTabAt(index);
            if (packageName.equals(tab.getOriginalUrl())) {
                DownloadItem item = new DownloadItem(url);
                item.setIntentReceivedTime(intentReceivedTime);
                // The new tab is inserted at the matched index and the old tab is closed
                // afterwards without animation or undo. For example, if the app's tab is at index
                // 2, the new tab is added at 2 and then the old one is closed.
                Tab newTab = this.createTabInternal(item, TabLaunchType.FROM_EXTERNAL_APP, null, index, launchIntent);
                newTab.setOriginalUrl(packageName);
                this.tabModel.closeTab(tab, false, false, false);
                return newTab;
            }

            ++index;
        }
    }

    /**
     * Must run before any create method; ChromeTabModelSelector calls it in setupObservers.
     */
    public void setTabModel(TabModel tabModel) {
        this.tabModel = tabModel;
    }

}
