/*
 * Represents one browser tab. It owns a lazily created MiWebViewGroup, a list of TabObserver
 * callbacks, security and read-mode state, and a screen-sized thumbnail bitmap. A tab is built
 * through one of the static factories. initialize then creates its view group and, when asked,
 * replays saved state. show later calls initPendingLoad, which either loads stored navigation
 * params or replays a pending restore. Thumbnails are captured by updateThumbnail and written and
 * read on BackgroundHandler as files named from the tab id, with the bitmap guarded by the Tab
 * monitor. saveTabState and restoreFromState round-trip the RemoteConfig used to recreate tabs,
 * and onDestroy tears down the views and the listener registration.
 */
package com.mb.org.chromium.chrome.browser.tab;

import app.tab.TabHelperFactory;
import app.tab.TabIdManager;
import app.tab.TabObserver;
import app.tab.TabObserverAdapter;
import app.tab.TabUrlUtils;
import app.tab.ViewIntentHolder;

import app.browser.FullscreenUrlChecker;

import app.download2.DownloadItem;

import config.AppConfig;
import app.tabs.nav.TabLookup;
import app.tabs.nav.TabModel;

import app.translate.TranslateTips;

import app.util.Logger;
import app.util.MainThread;
import app.util.SystemBarUtils;
import app.util.WebViewUtils;

import app.util4.BackgroundHandler;

import app.webview.MiWebViewApi;

import core.registry.ListenerBroadcaster;

import mb.jalteria.common.util.ConfigUtils;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.BrowserUrls;
import com.mb.org.chromium.chrome.browser.ChromeActivity;
import com.mb.org.chromium.chrome.browser.RemoteConfig;
import com.mb.org.chromium.chrome.browser.adblock.AdCheckHelper;
import com.mb.org.chromium.chrome.browser.incognito.IncognitoPrompt;
import com.mb.org.chromium.chrome.browser.jsdownloader.JsDownloaderManager;
import com.mb.org.chromium.chrome.browser.readmode.ReadModeActivity;
import com.mb.org.chromium.chrome.browser.readmode.ReadabilityLoader;
import com.mb.org.chromium.chrome.browser.toolbar.ToolbarPhone;
import com.mb.org.chromium.chrome.browser.webview.MiWebView;
import com.mb.org.chromium.chrome.browser.webview.MiWebViewGroup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Iterator;

import app.base.ObserverList;

import security.TabChromeClient;
import security.TabWebViewClient;

import app.network.NetworkStateListener;

public final class Tab implements ViewGroup.OnHierarchyChangeListener, View.OnSystemUiVisibilityChangeListener, NetworkStateListener {
    /**
     * Shared by every tab and set through setScreenSize. While either dimension is 0,
     * updateThumbnail creates no bitmap.
     */
    private static int screenWidth;
    private static int screenHeight;
    /**
     * Built in the constructor as thumbnail_ plus the tab id. The same name is used to save, load
     * and delete the JPEG in the thumbnails folder under the files directory.
     */
    private String thumbnailName;
    /**
     * Replaced under the Tab monitor by the background loader and by the bitmap-creating paths.
     * getThumbnail may recycle it, so callers should not keep an older reference.
     */
    private Bitmap thumbnail;
    /**
     * Set to true once a load attempt ends without OutOfMemoryError, even when no file was
     * decoded.
     */
    private boolean thumbnailLoaded;
    private boolean thumbnailEnabled = true;
    private final Context context;
    private int orderIndex;
    /**
     * Thumbnails are captured at full screen width, so this is the pixel width a thumbnail has
     * once setScreenSize has run.
     */
    public static float getThumbnailWidth() {
        return (float) screenWidth;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so repeating the current title neither flags a
     * refresh nor notifies anyone.
     */
    private void updateTitle(String title2) {
        if (TextUtils.equals(this.title, title2)) {
            return;
        }
        this.needsRefresh = true;
        this.title = title2;
        notifyTabUpdated();
    }

    /**
     * Reports a title change by calling onTabCrashed on each observer, walking the iterator from
     * getObservers.
     */
    private void notifyTabUpdated() {
        Iterator<TabObserver> iterator = getObservers();
        while (iterator.hasNext()) {
            iterator.next().onTabCrashed(this);
        }
    }

    public boolean isNavigating() {
        return hasForwardHistory() || isLoadingFromCache();
    }

    /**
     * Decodes the saved thumbnail on BackgroundHandler. Holding the Tab monitor keeps the decode
     * from interleaving with the bitmap allocations in updateThumbnail and ensureThumbnailBitmap,
     * and with getThumbnailSynced.
     */
    private void loadThumbnailAsync() {
        BackgroundHandler.post(new Runnable() {
            public void run() {
                if (!TextUtils.isEmpty(Tab.this.thumbnailName)) {
                    synchronized (Tab.this) {
                        try {
                            File fileDir = new File(Tab.this.activity.getFilesDir(), "thumbnails");
                            File thumbFile = new File(fileDir, Tab.this.thumbnailName);
                            BitmapFactory.Options ops = new BitmapFactory.Options();
                            // The bitmap is mutable so it can back a Canvas later, as
                            // drawToolbarOnto does. RGB_565 stores 2 bytes per pixel instead of 4.
                            ops.inMutable = true;
                            ops.inPreferredConfig = Bitmap.Config.RGB_565;
                            Bitmap decoded = BitmapFactory.decodeFile(thumbFile.getPath(), ops);
                            // A bitmap captured while the file was loading wins, and the decoded
                            // copy is recycled at once. decodeFile returns null for a missing
                            // file, which leaves thumbnail null.
                            if (Tab.this.thumbnail == null) {
                                Tab.this.thumbnail = decoded;
                            } else if (decoded != null) {
                                decoded.recycle();
                            }
                            Tab.this.thumbnailLoaded = true;
                        } catch (Exception e) {
                        } catch (OutOfMemoryError e3) {
                            // On OutOfMemoryError, thumbnailLoaded stays false and the tab keeps
                            // whatever bitmap it had.
                            System.gc();
                        }
                    }
                }
            }
        });
    }

    public String getOriginalUrl() {
        return this.originalUrl;
    }

    /**
     * Set by updateTitle and onForeground, and read through needsReload. It is true at
     * construction, so a new tab starts out needing a refresh.
     */
    private boolean needsRefresh = true;

    /**
     * Held from createWithNavigation until initPendingLoad loads it once and clears it.
     */
    private DownloadItem navigationParams;
    /**
     * The value -1 means unset. restoreFromState copies the saved value, initialize fills in the
     * current time only while it is still -1, and each show overwrites it with the time of
     * showing.
     */
    private long creationTime = -1;

    private final ObserverList<TabObserver> observers = new ObserverList();
    private final boolean incognito;

    protected final ChromeActivity activity;

    /**
     * Returned by getDisplayState when the current view is not a native UI. The values 2 and 3
     * make isInTabSwitcher true.
     */
    private int launchType = 1;
    private ViewIntentHolder helper;
    private final TabModel.TabLaunchType launchSource;
    private boolean openedInBackground;
    /**
     * Written by tryLoadRestored as true when the restore failed.
     */
    private boolean loadPending;
    private String openerUrl;
    /**
     * Fallback URL. It is set from navigation params or restored state, refreshed by getUrl from
     * the live view, and used by tryLoadRestored when a restore fails.
     */
    private String defaultUrl;
    /**
     * Sticky: once shouldOverrideUrl reports true in loadNavigation, the flag is not re-evaluated.
     */
    private boolean blank;

    private String originalUrl;

    /**
     * Tabs start hidden, so the first show does its work and onHidden does nothing until then.
     */
    private boolean hidden = true;

    /**
     * Set by show when no view exists yet, which lets loadPendingTab proceed. loadPendingTab and
     * onDestroy clear it.
     */
    private boolean showing;

    private ReadModeData readModeData;
    private SslError sslError;
    private TabHelperFactory tabDelegate;

    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private MiWebViewGroup webViewGroup;
    /**
     * While this is true, onForeground queues message 1. The handler clears the flag when that
     * message arrives 3000 ms later.
     */
    private boolean pendingRefresh = false;
    private boolean closing;
    private boolean fromRestore;
    private boolean initialized;
    private boolean loading;
    private boolean prerendered;
    /**
     * Non-null from restoreFromState until tryLoadRestored consumes it. While it is non-null,
     * saveTabState reuses it instead of serializing the view.
     */
    private RemoteConfig.TabState restoreState;
    private boolean restored;
    /**
     * Starts as not secure. updateSecurityState resets it for each URL, and
     * updateMixedContentState can only downgrade secure to mixed.
     */
    private SecurityState securityState = SecurityState.SECURITY_STATE_NOT_SECURE;
    private String title;

    /**
     * tabId comes from TabIdManager. parentId holds the restored value. id holds the value passed
     * to the constructor and setParentId, and it is what getParentId returns.
     */
    private final int tabId;
    private int parentId;
    private int id = -1;

    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that runs the constructor. Messages 1 and 42 are handled on that thread.
     */
    protected Handler handler;

    /**
     * Should run before any thumbnail is captured, because updateThumbnail returns early while
     * either dimension is 0. Any existing thumbnail of another size is reallocated on its next
     * capture.
     */
    public static void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public Bitmap getFavicon() {
        return this.webViewGroup == null ? null : this.webViewGroup.getFavicon();
    }

    public boolean isClosing() {
        return this.closing;
    }

    public void setClosing(boolean closing) {
        this.closing = closing;
    }

    /**
     * Reads the field under the same monitor the background loader uses, so callers see the bitmap
     * it published.
     */
    public Bitmap getThumbnailSynced() {
        Bitmap bitmap;
        synchronized (this) {
            bitmap = this.thumbnail;
        }
        return bitmap;
    }

    public boolean needsReload() {
        return this.needsRefresh;
    }

    /**
     * Builds one tab. tabId comes from TabIdManager, parentId2 becomes the value getParentId
     * returns, and a non-null state is copied in through restoreFromState before the handler,
     * clients and observers are set up.
     */
    public Tab(int id2, int parentId2, boolean incognito2, ChromeActivity mActivity, Object cExt, TabModel.TabLaunchType launchSource2, RemoteConfig state) {
        this.tabId = TabIdManager.getInstance().allocateId(id2);
        this.id = parentId2;
        this.incognito = incognito2;
        this.activity = mActivity;
        if (this.activity != null) {
            this.context = new ContextThemeWrapper(this.activity.getApplicationContext(), ChromeActivity.getDefaultThemeResId());
        } else {
            this.context = null;
        }
        this.launchSource = launchSource2;
        if (this.context != null) {
            Resources resources = this.context.getResources();
            resources.getDimensionPixelSize(R.dimen.default_favicon_size);
            if (incognito2) {
                ConfigUtils.getColor(resources, R.color.incognito_primary_color);
            } else {
                ConfigUtils.getColor(resources, R.color.default_primary_color);
            }
        }
        // Assigned before restoreFromState because the background thumbnail load started there
        // reads this name.
        this.thumbnailName = "thumbnail_" + getTabId();
        if (state != null) {
            restoreFromState(state);
        }
        this.handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg != null) {
                    int i = msg.what;
                    // Message 1 comes from schedulePendingRefreshTimeout and message 42 from
                    // scheduleUiUpdate. Any other code is ignored.
                    if (i != 1) {
                        switch (i) {
                            // 42: refresh and save the thumbnail
                            case 42:
                                Tab.this.updateThumbnail(true);
                                return;
                            default:
                                return;
                        }
                    } else {
                        // 1: pending refresh timed out
                        Tab.this.cancelPendingRefresh();
                    }
                }
            }
        };
        this.helper = new ViewIntentHolder(this.activity);
        // defaultObserver is a field initializer, and field initializers run before the
        // constructor body, so it is non-null here even though it is declared near the end of the
        // class.
        addObserver(this.defaultObserver);
        // The two clients are created once and handed to the view group in ensureWebViewGroup.
        this.webChromeClient = new TabChromeClient(this, this.activity);
        this.webViewClient = new TabWebViewClient(this.activity.getCurrentTabModel(), this, this.activity);
        this.readModeData = new ReadModeData();
        TranslateTips.getInstance().attach(this.activity);
        // Paired with removeListener in onDestroy, so a tab that is never destroyed stays
        // registered.
        ListenerBroadcaster.addListener(NetworkStateListener.class, this);
    }

    /**
     * Builds a fresh tab with no saved state. Nothing loads until initialize and show run.
     */
    public static Tab createFromLaunch(int id2, ChromeActivity activity2, boolean incognito2, Object cExt, TabModel.TabLaunchType type, int parentId2, boolean restore) {
        return new Tab(id2, parentId2, incognito2, activity2, cExt, type, null);
    }

    /**
     * Passes -1 so the allocator chooses the id, and stores params so initPendingLoad loads them
     * on the first show. id2 becomes the value getParentId returns.
     */
    public static Tab createWithNavigation(ChromeActivity activity2, boolean incognito2, Object cExt, TabModel.TabLaunchType type, int id2, DownloadItem params) {
        Tab tab = new Tab(-1, id2, incognito2, activity2, cExt, type, null);
        tab.setNavigationParams(params);
        return tab;
    }

    /**
     * index becomes the value getParentId returns. state supplies the URL, title, creation time
     * and serialized web state for the later restore.
     */
    public static Tab createRestored(int id2, ChromeActivity activity2, boolean incognito2, Object cExt, int index, RemoteConfig state) {
        return new Tab(id2, index, incognito2, activity2, cExt, TabModel.TabLaunchType.FROM_RESTORE, state);
    }

    /**
     * params must be non-null. The URL is copied into defaultUrl so getUrl has an answer before
     * any view loads.
     */
    private void setNavigationParams(DownloadItem params) {
        this.navigationParams = params;
        this.defaultUrl = params.getUrl();
    }

    private DownloadItem getNavigationParams() {
        return this.navigationParams;
    }

    /**
     * Returns null until markReady has run. Otherwise it snapshots the fields restoreFromState
     * later reads back; note that state.id receives getParentId while state.parentId receives the
     * parentId field.
     */
    public RemoteConfig saveTabState() {
        if (!isInitialized()) {
            return null;
        }
        RemoteConfig state = new RemoteConfig();
        state.state = buildRestoreState();
        state.originalUrl = getOriginalUrl();
        state.id = getParentId();
        state.fromRestore = this.fromRestore;
        state.parentId = this.parentId;
        state.creationTime = this.creationTime;
        return state;
    }

    /**
     * A still-pending restore state is returned untouched, because the view has not loaded it yet.
     * Otherwise the view group's serialized bytes are wrapped as version 2 with the current title
     * and URL. The result is null when the group returns no bytes.
     */
    private RemoteConfig.TabState buildRestoreState() {
        if (this.restoreState != null) {
            return this.restoreState;
        }
        ByteBuffer state = getSerializedState();
        if (state == null) {
            return null;
        }
        RemoteConfig.TabState restoreState2 = new RemoteConfig.TabStateImpl(state);
        restoreState2.setVersion(2);
        restoreState2.setTitle(getTitle());
        restoreState2.setUrl(getUrl());
        return restoreState2;
    }

    /**
     * Requires webViewGroup to exist. saveTabState reaches this only after initialize, and
     * initialize creates the group.
     */
    private ByteBuffer getSerializedState() {
        return this.webViewGroup.serializeState();
    }

    /**
     * Reapplies night mode to the views, then queues a thumbnail refresh so the stored image
     * matches the new colors.
     */
    @Override
    public void onNightModeChanged(boolean enabled) {
        if (this.webViewGroup != null) {
            this.webViewGroup.applyNightMode();
        }
        scheduleUiUpdate();
    }

    public void onIdle() {
    }

    private boolean stopped;

    private void updateSecurityState(String url) {
        if (URLUtil.isHttpsUrl(url)) {
            this.securityState = SecurityState.SECURITY_STATE_SECURE;
        } else {
            this.securityState = SecurityState.SECURITY_STATE_NOT_SECURE;
        }
    }


    /**
     * Requires a view group. Callers such as isEmptyPage check for one first.
     */
    public MiWebViewApi getCurrentView() {
        return this.webViewGroup.getCurrentMiView();
    }


    protected void setShowing(boolean showing) {
        this.showing = showing;
    }

    /**
     * Called on the UI thread by ReadModeData once read-mode data arrives and no translation is
     * needed. Each observer gets onNavigationChanged.
     */
    public void notifyContentLoaded() {
        for (TabObserver observer : this.observers) {
            observer.onNavigationChanged(this);
        }
    }

    /**
     * Read mode is offered only when the page script has reported a non-empty URL and the current
     * view is not a native custom view.
     */
    public boolean isReadModeReady() {
        return this.readModeData.isReady() && !isNativeUi();
    }

    public void openReadMode() {
        ReadModeActivity.start(this.activity, this.readModeData.getTitle(), this.readModeData.getTitle(), this.readModeData.getUrl(), this.readModeData.getNextUrl(), getUrl());
    }

    public boolean needsTranslation() {
        return TranslateTips.getInstance().needsTranslation();
    }

    /**
     * A new URL recomputes the security state, drops the previous page's read-mode and translation
     * detection state, and resets the ad-check bridge.
     */
    public void onNewUrl(String url) {
        updateSecurityState(url);
        clearReadModeState();
        AdCheckHelper.getInstance().resetBridge();
    }

    boolean shouldOverrideUrl(String url, boolean forceOverride) {
        return false;
    }

    /**
     * Read-mode data is cleared first because it belongs to the page being left. Requires a view
     * group.
     */
    public void goForward() {
        clearReadModeState();
        this.webViewGroup.goForwardPage();
    }

    public void reload() {
        if (this.webViewGroup != null) {
            this.webViewGroup.reloadCurrent();
        }
    }

    public void clearFindMatches() {
        if (!hasNoView()) {
            this.webViewGroup.clearFindMatches();
        }
    }

    /**
     * Creates the group once, wires it to this tab, the toolbar controller and both clients, and
     * sizes it MATCH_PARENT (-1) in both directions.
     */
    private void ensureWebViewGroup() {
        if (this.webViewGroup == null) {
            this.webViewGroup = new MiWebViewGroup(this.activity);
            this.webViewGroup.setTab(this);
            this.webViewGroup.setScreenModeManager(this.activity.getToolbarController());
            this.webViewGroup.setWebViewClient(this.webViewClient);
            this.webViewGroup.setWebChromeClient(this.webChromeClient);
            this.webViewGroup.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        }
    }

    /**
     * An empty or missing saved URL is replaced by the same new-tab URL that getNewTabUrl returns.
     * The thumbnail load starts here, so the saved image can appear before the page loads.
     */
    private void restoreFromState(RemoteConfig state) {
        this.originalUrl = state.originalUrl;
        this.restoreState = state.state;
        this.parentId = (int) state.parentId;
        this.fromRestore = state.fromRestore;
        this.creationTime = state.creationTime;
        boolean isInvalidData = state.getUrl() == null || state.getUrl().isEmpty();
        String curUrl = isInvalidData ? "m-native://newtab/?tabIdx=2" : state.getUrl();
        this.defaultUrl = curUrl;
        updateSecurityState(curUrl);
        if (isInvalidData) {
            Logger.warning("Tab", "Restore tab found empty url, load home page to instead of it.");
        }
        this.title = state.getTitle();
        loadThumbnailAsync();
    }

    /**
     * Precondition: restoreState is non-null. It is nulled after one attempt, so each restore is
     * tried only once, and on failure the fallback URL is loaded instead. Returns true only when
     * the group restored the state.
     */
    protected boolean tryLoadRestored() {
        ensureWebViewGroup();
        boolean restoreFailed = this.loadPending = !this.webViewGroup.restoreState(this.restoreState.getBuffer(), this.activity.getHomeView());
        this.restoreState = null;
        if (restoreFailed) {
            String url = TextUtils.isEmpty(this.defaultUrl) ? "m-native://newtab/?tabIdx=2" : this.defaultUrl;
            loadNavigation(new DownloadItem(url, 5));
        }
        return !this.loadPending;
    }

    /**
     * Replays a pending restore when no view exists yet. Otherwise it continues only while showing
     * is true. Either way the current web view is then loaded and the tab is marked as opened in the
     * background.
     */
    private final void loadPendingTab() {
        if (hasNoView() && this.restoreState != null) {
            tryLoadRestored();
        } else if (!isShowing()) {
            return;
        }
        loadCurrentWebView();
        // Cleared so a later show must set it again before another pending load proceeds.
        this.showing = false;
        this.openedInBackground = true;
    }

    /**
     * Posts message 1 after 3000 ms unless one is already queued, so repeated calls keep the first
     * deadline.
     */
    private void schedulePendingRefreshTimeout() {
        if (this.pendingRefresh && !this.handler.hasMessages(1)) {
            this.handler.sendEmptyMessageDelayed(1, 3000);
        }
    }

    /**
     * Also resets the translation detector, so the next page gets fresh language detection.
     */
    private void clearReadModeState() {
        this.readModeData.clear();
        TranslateTips.getInstance().resetDetector();
    }

    public TabHelperFactory getTabDelegate() {
        return this.tabDelegate;
    }

    /**
     * Gates the page hooks in onForeground. They need JavaScript enabled and a web page, not a
     * native custom view, as the current view.
     */
    private boolean isPreviewEnabled() {
        return BrowserPreferences.getInstance().isJavascriptEnabled() && !isNativeUi();
    }

    public void showTranslatePopup(View view, boolean floating) {
        TranslateTips.getInstance().showPopup(view, floating);
    }

    /**
     * A native UI always reports 1. Other values come from setLaunchMode and default to 1.
     */
    public int getDisplayState() {
        if (isNativeUi()) {
            return 1;
        }
        return this.launchType;
    }

    /**
     * True only when a group and a current holder both exist and the holder reports a custom view.
     */
    public boolean isNativeUi() {
        return this.webViewGroup != null && this.webViewGroup.getCurrentMiViewHolder() != null && this.webViewGroup.getCurrentMiViewHolder().isCustomView();
    }

    public void hide() {
        onHidden();
    }

    /**
     * For example, after setLaunchMode(2) on a web page this is true. On a native page
     * getDisplayState is 1, so it is false.
     */
    public boolean isInTabSwitcher() {
        return getDisplayState() == 2 || getDisplayState() == 3;
    }

    public void onLowMemory() {
    }

    public void setParentId(int parentId2) {
        this.id = parentId2;
    }

    /**
     * isDetached returns false here, so this follows the loading flag. notifyLoadStarted sets that
     * flag, and notifyLoadFinished or setLoading clears it.
     */
    public boolean hasPendingLoad() {
        return this.loading && !isDetached();
    }

    /**
     * Without an activity, the tab counts as visible.
     */
    public boolean isCurrentlyVisible() {
        if (this.activity != null) {
            return this.activity.isInForeground();
        }
        return true;
    }

    /**
     * Side effect: with a live view, each call caches the view's URL in defaultUrl, or about:blank
     * when the view reports none. Without a view it returns the cached URL, or the empty string
     * rather than null.
     */
    public String getUrl() {
        if (this.webViewGroup != null && this.webViewGroup.getCurrentMiView() != null) {
            String url = this.webViewGroup.getUrl();
            if (!TextUtils.isEmpty(url)) {
                this.defaultUrl = url;
            } else {
                this.defaultUrl = "about:blank";
            }
        }
        if (this.defaultUrl == null) {
            return "";
        }
        return this.defaultUrl;
    }

    /**
     * Pulls the title from the view group on first use. It can still return null when no group
     * exists.
     */
    public String getTitle() {
        if (this.title == null) {
            updateTitleFromWebView();
        }
        return this.title;
    }

    /**
     * 100 means complete. A tab with no pending load or no view group reports 100, so show only
     * notifies progress below 100.
     */
    public int getLoadProgress() {
        if (hasPendingLoad() && this.webViewGroup != null) {
            return this.webViewGroup.getProgress();
        }
        return 100;
    }

    /**
     * Observers hear onTabRestored only if a load was in progress. The view is told to stop either
     * way.
     */
    public void stopLoading() {
        if (hasPendingLoad()) {
            Iterator<TabObserver> iterator = getObservers();
            while (iterator.hasNext()) {
                iterator.next().onTabRestored(this);
            }
        }
        if (this.webViewGroup != null) {
            this.webViewGroup.stopCurrentLoading();
        }
    }

    /**
     * Passes a null bitmap. Observers can fetch the icon through getFavicon.
     */
    public void notifyFaviconChanged() {
        Iterator<TabObserver> iterator = getObservers();
        while (iterator.hasNext()) {
            iterator.next().onFaviconChanged(this, null);
        }
    }

    /**
     * Calls onPageStarted on each observer.
     */
    public void notifyDetached() {
        for (TabObserver observer : this.observers) {
            observer.onPageStarted(this);
        }
    }

    public boolean isDetached() {
        return false;
    }

    public void updateMixedContentState(String url) {
        if (url != null && url.length() > 0 && this.securityState == SecurityState.SECURITY_STATE_SECURE && !URLUtil.isHttpsUrl(url) && !URLUtil.isDataUrl(url) && !URLUtil.isAboutUrl(url)) {
            this.securityState = SecurityState.SECURITY_STATE_MIXED;
        }
    }

    /**
     * Mutates params, replacing a blank URL with about:blank. Native URLs open in the home view;
     * any other URL resets the security state and loads in the group, which must exist. Observers
     * get onLoadUrl, and every path returns 0.
     */
    public int loadNavigation(DownloadItem params) {
        if (TabUrlUtils.isBlank(params.getUrl())) {
            params.setUrl("about:blank");
        }
        if (!this.blank) {
            this.blank = shouldOverrideUrl(params.getUrl(), false);
        }
        // When every bit of the mask 33554432 is set in the transition type, the stored original
        // URL is dropped.
        if ((params.getTransitionType() & 33554432) == 33554432) {
            this.originalUrl = null;
        }
        if (params.getUrl() != null && BrowserUrls.isNativeUrl(params.getUrl())) {
            loadUrlInDefaultWindow(params.getUrl());
        } else {
            String url = params.getUrl();
            updateSecurityState(url);
            this.webViewGroup.loadUrlWithHeaders(url, null, false, FullscreenUrlChecker.getInstance().getFullscreenMode(url));
        }
        for (TabObserver observer : this.observers) {
            observer.onLoadUrl(this, params, 0);
        }
        return 0;
    }

    public boolean isShowing() {
        return this.showing;
    }

    /**
     * Removes any queued message 1 and clears the flag, so no timeout fires for a hidden tab.
     */
    private void cancelPendingRefreshTimeout() {
        this.handler.removeMessages(1);
        this.pendingRefresh = false;
    }

    /**
     * Idempotent, because the hidden flag makes repeat calls do nothing. Hiding resets the intent
     * helper, stops the refresh timeout and pauses the current holder, then observers get
     * onTabClosed.
     */
    public final void onHidden() {
        if (!isHidden()) {
            this.hidden = true;
            this.helper.reset();
            cancelPendingRefreshTimeout();
            if (this.webViewGroup != null) {
                this.webViewGroup.pauseCurrentHolder();
            }
            for (TabObserver observer : this.observers) {
                observer.onTabClosed(this);
            }
        }
    }

    public boolean isHidden() {
        return this.hidden;
    }

    /**
     * The thumbnail file is deleted only when isRestored (set through setRestored) is true.
     */
    public void onDestroy() {
        this.showing = false;
        if (this.webViewGroup != null) {
            this.webViewGroup.destroyAll();
        }
        if (isRestored()) {
            deleteThumbnailFile();
        }
        // Undoes the registration made in the constructor.
        ListenerBroadcaster.removeListener(NetworkStateListener.class, this);
    }

    /**
     * Builds the placeholder for tabs without a view: a screen-sized ARGB_8888 bitmap filled with
     * the home page background. Any failure, including a 0 screen size rejected by createBitmap,
     * prints the trace and leaves thumbnail null.
     */
    private void ensureThumbnailBitmap() {
        synchronized (this) {
            if (this.thumbnail == null) {
                try {
                    this.thumbnail = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                    this.thumbnail.eraseColor(this.activity.getResources().getColor(R.color.homepage_bg_color));
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }

    /**
     * Without a view, returns the placeholder. With a view, recycles the current bitmap and
     * captures a new one, so a bitmap from an earlier call is invalid afterwards. The result can
     * be null when the activity is finishing, the screen size is unset, or allocation fails.
     */
    public Bitmap getThumbnail() {
        if (hasNoView()) {
            if (this.thumbnail == null) {
                ensureThumbnailBitmap();
            }
            return this.thumbnail;
        }
        Bitmap bitmap = this.thumbnail;
        if (bitmap != null) {
            bitmap.recycle();
            this.thumbnail = null;
        }
        updateThumbnail(false);
        return this.thumbnail;
    }

    /**
     * At most one message 42 is queued, so calls within the 100 ms window fold into one capture
     * and save.
     */
    protected void scheduleUiUpdate() {
        if (!this.handler.hasMessages(42)) {
            this.handler.sendEmptyMessageDelayed(42, 100);
        }
    }

    /**
     * The canvas is scaled before it is translated, so the translation is in unscaled pixels. For
     * example, passing -60 with a scale of 0.5 shifts the toolbar up 30 bitmap pixels.
     */
    private void drawToolbarOnto(Bitmap bitmap, ToolbarPhone toolbar, float scale, int scrollX, int scrollY) {
        Canvas tmpCanvas = new Canvas(bitmap);
        int saved = tmpCanvas.save();
        tmpCanvas.scale(scale, scale, 0.0f, 0.0f);
        tmpCanvas.translate(0.0f, (float) scrollY);
        toolbar.draw(tmpCanvas);
        tmpCanvas.restoreToCount(saved);
    }

    /**
     * Runs on the thread that created the handler. Reallocates the bitmap whenever its size
     * differs from the screen size, for example after rotation. A web page whose content height is
     * still 0 is not drawn. With save set, a successful capture is also written to disk.
     */
    public void updateThumbnail(boolean save) {
        if (this.activity.isFinishingOrDestroyed()) {
            return;
        }
        if (this.thumbnail == null || this.thumbnail.getWidth() != screenWidth || this.thumbnail.getHeight() != screenHeight) {
            if (screenWidth == 0 || screenHeight == 0) {
                return;
            }
            synchronized (this) {
                try {
                    this.thumbnail = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);
                    this.thumbnail.eraseColor(this.activity.getResources().getColor(R.color.homepage_bg_color));
                } catch (OutOfMemoryError e) {
                    System.gc();
                    return;
                }
            }
        }
        if (this.webViewGroup != null && this.webViewGroup.getCurrentMiView() != null) {
            if (!this.webViewGroup.getCurrentMiViewHolder().isCustomView() && ((MiWebView) this.webViewGroup.getCurrentMiView()).getContentHeight() <= 0) {
                return;
            }
            ToolbarPhone toolbar = this.activity.getToolbarPhone();
            int statusBarHeight = SystemBarUtils.getStatusBarHeight(this.activity);
            boolean isLoadingCurrent = this.webViewGroup.getCurrentMiView().isLoading();
            int scrollX = 0;
            int scrollY = 0;
            if (!isNativeUi()) {
                scrollX = ((MiWebView) this.webViewGroup.getCurrentMiView()).getScrollX();
                // For example, a page scrolled to 400 while loading, with a 150 px toolbar,
                // outside the switcher and with a 60 px status bar, gives 400 - 150 + 60 = 310.
                scrollY = (((MiWebView) this.webViewGroup.getCurrentMiView()).getScrollY() - (isLoadingCurrent ? toolbar.getHeight() : 0)) + (isInTabSwitcher() ? 0 : statusBarHeight);
            }
            // Maps the view width onto the screen width. A 1080-wide group with screenWidth 540
            // gives 0.5, which is used for both axes.
            float scale = ((float) screenWidth) / this.webViewGroup.getWidth();
            this.webViewGroup.drawSnapshot(this.thumbnail, scale, scale, scrollX, scrollY);
            // While the page is loading, the toolbar is drawn over the top of the snapshot.
            if (isLoadingCurrent) {
                drawToolbarOnto(this.thumbnail, toolbar, scale, scrollX, -statusBarHeight);
            }
            // A fresh capture makes any queued message 42 redundant.
            this.handler.removeMessages(42);
            if (save) {
                saveThumbnailToFile();
            }
        }
    }

    /**
     * Deletes the file that saveThumbnailToFile writes, on BackgroundHandler rather than the
     * calling thread.
     */
    protected void deleteThumbnailFile() {
        BackgroundHandler.post(new Runnable() {
            public void run() {
                File path = new File(Tab.this.activity.getFilesDir(), "thumbnails");
                if (!TextUtils.isEmpty(Tab.this.thumbnailName)) {
                    new File(path, Tab.this.thumbnailName).delete();
                }
            }
        });
    }

    protected void saveThumbnailToFile() {
        if (this.thumbnail != null) {
            try {
                // A copy is handed to the background thread so the original can keep being drawn
                // into or recycled meanwhile. An OutOfMemoryError here skips the save.
                final Bitmap clone = this.thumbnail.copy(Bitmap.Config.RGB_565, false);
                BackgroundHandler.post(new Runnable() {
                    public void run() {
                        File fileDir = new File(Tab.this.activity.getFilesDir(), "thumbnails");
                        // A plain file named thumbnails would make mkdirs fail, so it is deleted
                        // first.
                        if (fileDir.exists() && fileDir.isFile()) {
                            fileDir.delete();
                        }
                        if (!fileDir.exists()) {
                            fileDir.mkdirs();
                        }
                        File file = new File(fileDir, Tab.this.thumbnailName);
                        FileOutputStream fos = null;
                        BufferedOutputStream bos = null;
                        try {
                            fos = new FileOutputStream(file);
                            bos = new BufferedOutputStream(fos);
                            // Writes a JPEG at quality 100. The copy is recycled on success and on
                            // both failure paths, and any Throwable that is not an Exception is
                            // rethrown after the streams are closed.
                            clone.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            bos.flush();
                            fos.flush();
                            clone.recycle();
                            try {
                                bos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            try {
                                fos.close();
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                        } catch (Exception e3) {
                            e3.printStackTrace();
                            clone.recycle();
                            if (bos != null) {
                                try {
                                    bos.close();
                                } catch (IOException e4) {
                                    e4.printStackTrace();
                                }
                            }
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e5) {
                                    e5.printStackTrace();
                                }
                            }
                        } catch (Throwable th) {
                            clone.recycle();
                            if (bos != null) {
                                try {
                                    bos.close();
                                } catch (IOException e6) {
                                    e6.printStackTrace();
                                }
                            }
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e7) {
                                    e7.printStackTrace();
                                }
                            }
                            throw th;
                        }
                    }
                });
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                System.gc();
            }
        }
    }

    /**
     * markReady runs first, so saveTabState works from here on; then the helper and the view group
     * are created. With neither a pending restore nor navigation params, it returns once the group
     * exists. restoreNow replays the saved state immediately; otherwise the replay waits for show
     * through loadPendingTab.
     */
    public final void initialize(TabHelperFactory delegate, boolean selected, boolean restoreNow) {
        try {
            this.tabDelegate = delegate;
            markReady();
            this.tabDelegate.createHelper(this);
            ensureWebViewGroup();
            if (getPendingRestoreState() == null && getNavigationParams() == null) {
                return;
            }
            if (restoreNow && getPendingRestoreState() != null) {
                tryLoadRestored();
            }
        } finally {
            // Runs even on an early return, and stamps the time only for tabs that have no saved
            // creation time.
            if (this.creationTime == -1) {
                this.creationTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Does nothing when this tab is already current. Otherwise it selects the position found for
     * this tab id.
     */
    public void makeActive() {
        TabModel model = this.activity.getCurrentTabModel();
        if (TabLookup.currentTab(model) == this) {
            return;
        }
        TabLookup.selectTabIndex(model, TabLookup.indexOfTabId(model, getTabId()));
    }

    /**
     * Does nothing without a view group. Otherwise it goes through updateTitle, which notifies
     * only on a change.
     */
    public void updateTitleFromWebView() {
        if (this.webViewGroup == null) {
            return;
        }
        updateTitle(this.webViewGroup.getTitle());
    }

    public boolean isOpenedInBackground() {
        return this.openedInBackground;
    }

    public boolean isBlank() {
        return this.blank;
    }

    /**
     * Per-page hooks: the JS downloader, an ad check keyed by the tab id, and the incognito prompt
     * for the URL.
     */
    public void initPageHooks(WebView webView, String url) {
        JsDownloaderManager.getInstance().enableForPage(this.activity, webView);
        AdCheckHelper.getInstance().checkAds(this.activity, webView, url, getTabId());
        IncognitoPrompt.showPrompt(this.activity, url);
    }

    /**
     * Only a true argument sets loading. False is forwarded to observers without clearing the
     * flag.
     */
    public void notifyLoadStarted(boolean started) {
        if (started) {
            this.loading = true;
        }
        for (TabObserver observer : this.observers) {
            observer.onLoadStarted(this, started);
        }
    }

    /**
     * Observers get onIncognitoChanged with the loading value from before the reset.
     */
    public void notifyLoadFinished() {
        boolean wasLoading = this.loading;
        this.loading = false;
        for (TabObserver observer : this.observers) {
            observer.onIncognitoChanged(this, wasLoading);
        }
    }

    public ReadModeData getReadModeData() {
        return this.readModeData;
    }

    public void requestWebViewFocus() {
        View view = getView();
        if (view != null) {
            view.requestFocus();
        }
    }

    public void setLaunchMode(int showFrom2) {
        this.launchType = showFrom2;
    }

    /**
     * When getParentId returns -1 there is no parent and nothing happens. If this tab is current,
     * selection moves to the parent tab before this tab is closed by id.
     */
    public void removeFromActiveTabs() {
        if (getParentId() == -1) {
            return;
        }
        TabModel model = this.activity.getCurrentTabModel();
        if (TabLookup.currentTab(model) == this) {
            TabLookup.selectTabIndex(model, TabLookup.indexOfTabId(model, getParentId()));
        }
        TabLookup.closeTabById(model, getTabId());
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public void setFindListener(WebView.FindListener listener) {
        if (!hasNoView()) {
            this.webViewGroup.setFindListener(listener);
        }
    }

    public void markReady() {
        this.initialized = true;
    }

    public TabModel.TabLaunchType getLaunchType() {
        return this.launchSource;
    }

    public boolean isPrerendered() {
        return this.prerendered;
    }

    /**
     * Requires a view group. Opens the URL in the activity's home view after clearing read-mode
     * state.
     */
    public void loadUrlInDefaultWindow(String url) {
        clearReadModeState();
        this.webViewGroup.openUrlInView(this.activity.getHomeView(), url, false);
    }


    public RemoteConfig.TabState getPendingRestoreState() {
        return this.restoreState;
    }


    public SslError getSslError() {
        return this.sslError;
    }

    public SecurityState getSecurityState() {
        return this.securityState;
    }

    public void findAllAsync(String searchText) {
        if (!hasNoView()) {
            this.webViewGroup.findAllAsync(searchText);
        }
    }

    public int getParentId() {
        return this.id;
    }

    public boolean isRestored() {
        return this.restored;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public void findNextMatch() {
        if (!hasNoView()) {
            this.webViewGroup.findNextMatch();
        }
    }

    /**
     * When AppConfig is enabled, the preference decides for every tab and the constructor flag is
     * ignored.
     */
    public boolean isIncognito() {
        if (AppConfig.getInstance().isEnabled()) {
            return BrowserPreferences.getInstance().isIncognitoModeEnabled();
        }
        return this.incognito;
    }

    public int getTabId() {
        return this.tabId;
    }

    public String getOpenerUrl() {
        return this.openerUrl;
    }

    /**
     * False without a group; otherwise the group decides.
     */
    public boolean discardBlankWebView() {
        if (this.webViewGroup == null) {
            return false;
        }
        return this.webViewGroup.discardBlankWebView();
    }

    public long getCreationTime() {
        return this.creationTime;
    }

    public void findPreviousMatch() {
        if (!hasNoView()) {
            this.webViewGroup.findPreviousMatch();
        }
    }

    public void goBack() {
        clearReadModeState();
        this.webViewGroup.goBackPage();
    }

    /**
     * Stored navigation params take priority and are cleared after loading, so a second call falls
     * through to loadPendingTab. Returns false only when there is no activity.
     */
    public boolean initPendingLoad() {
        if (this.activity == null) {
            Log.e("Tab", "Tab couldn't be loaded because Context was null.");
            return false;
        }
        if (this.navigationParams != null) {
            loadNavigation(this.navigationParams);
            this.navigationParams = null;
            return true;
        }
        loadPendingTab();
        return true;
    }

    /**
     * Handles message 1 by clearing pendingRefresh.
     */
    private void cancelPendingRefresh() {
        if (!this.pendingRefresh) {
            return;
        }
        this.pendingRefresh = false;
    }

    public void setOpenerUrl(String openerUrl) {
        this.openerUrl = openerUrl;
    }

    /**
     * Shows with FROM_USER only while hidden; show repeats the same check.
     */
    public void showFromUser() {
        if (isHidden()) {
            show(TabModel.TabCloseType.FROM_USER);
        }
    }

    /**
     * Does nothing unless hidden. With no view yet, showing is set so that initPendingLoad can
     * replay a pending restore, and the two log lines only report unexpected state. The creation
     * time is then reset to now, the current holder resumes, and observers get onTabDestroyed.
     */
    public final void show(TabModel.TabCloseType type) {
        if (isHidden()) {
            this.hidden = false;
            if (hasNoView()) {
                setShowing(true);
                if (this.webViewGroup == null) {
                    Logger.error("Tab", "MiWebViewGroup had not created when Tab.show.");
                }
                if (this.webViewGroup != null && this.webViewGroup.getChildCount() == 0 && this.restoreState == null) {
                    Logger.error("Tab", "mMiWebViewGroup has no any children when Tab.show, tab's url:" + this.defaultUrl);
                }
            }
            initPendingLoad();
            // Reports partial progress right away, so observers do not wait for the next progress
            // callback.
            if (getLoadProgress() < 100 && !isDetached()) {
                notifyProgress(getLoadProgress());
            }
            this.creationTime = System.currentTimeMillis();
            if (this.webViewGroup != null) {
                this.webViewGroup.resumeCurrentHolder();
            }
            for (TabObserver observer : this.observers) {
                observer.onTabDestroyed(this);
            }
        }
    }

    public void removeObserver(TabObserver observer) {
        this.observers.remove(observer);
    }

    public void loadCurrentWebView() {
        if (this.webViewGroup != null) {
            this.webViewGroup.loadCurrentWebView();
        }
    }

    public boolean hasForwardHistory() {
        return false;
    }

    public void addNewWebView() {
        this.webViewGroup.addNewWebView();
    }

    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    /**
     * For example, a single MiWebView with an empty history, or with only about:blank in it,
     * counts as empty, while two children count as not empty. A NullPointerException from the
     * history is treated as empty.
     */
    public boolean isEmptyPage() {
        if (this.webViewGroup == null) {
            return true;
        }
        if (this.webViewGroup.getChildCount() == 0) {
            return true;
        }
        if (this.webViewGroup.getChildCount() != 1 || !(getCurrentView() instanceof MiWebView)) {
            return false;
        }
        MiWebView miScrollWebView = (MiWebView) getCurrentView();
        try {
            if (miScrollWebView.copyBackForwardList().getSize() == 0) {
                return true;
            }
            if (miScrollWebView.copyBackForwardList().getSize() != 1 || !"about:blank".equals(miScrollWebView.getUrl())) {
                return false;
            }
            return true;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return true;
        }
    }

    public View getView() {
        return this.webViewGroup;
    }

    /**
     * The web view stores a Boolean under tag_key_web_view_error. A missing or non-Boolean tag, or
     * a view that is not a MiWebView, means no error.
     */
    public boolean isErrorPage() {
        MiWebViewApi miView = getCurrentView();
        Object data = null;
        if (miView instanceof MiWebView) {
            data = ((MiWebView) miView).getTag(R.id.tag_key_web_view_error);
        }
        if (data instanceof Boolean) {
            return ((Boolean) data).booleanValue();
        }
        return false;
    }

    public ViewIntentHolder getHelper() {
        return this.helper;
    }

    /**
     * Observers get onUrlRedirected with the URL and main-frame flag, then theme color observation
     * is attached to the view.
     */
    public void notifyLoadFinished(WebView webView, String url, boolean isMainFrame) {
        for (TabObserver observer : this.observers) {
            observer.onUrlRedirected(url, isMainFrame);
        }
        WebViewUtils.observeThemeColor(webView);
    }

    /**
     * Also decides whether onDestroy deletes the thumbnail file. Observers get onRestoredChanged
     * with the new value.
     */
    public void setRestored(boolean restored) {
        this.restored = restored;
        for (TabObserver observer : this.observers) {
            observer.onRestoredChanged(this, restored);
        }
    }

    /**
     * Calls onPageFinished on each observer.
     */
    public void notifyPageError() {
        for (TabObserver observer : this.observers) {
            observer.onPageFinished(this);
        }
    }

    /**
     * Suppressed once setClosing(true) has run.
     */
    public void notifyProgress(int progress) {
        if (this.closing) {
            return;
        }
        for (TabObserver observer : this.observers) {
            observer.onProgressChanged(this, progress);
        }
    }

    /**
     * Calls onTitleChanged on each observer, passing the URL string.
     */
    public void notifyUrlChanged(String url) {
        for (TabObserver observer : this.observers) {
            observer.onTitleChanged(this, url);
        }
    }

    public void addObserver(TabObserver obs) {
        this.observers.add(obs);
    }

    public void setReadModeHint(boolean hintReadMode) {
    }

    /**
     * True when no group exists or the group has no current view. The find, thumbnail and show
     * paths branch on it.
     */
    public boolean hasNoView() {
        return this.webViewGroup == null || this.webViewGroup.getCurrentMiView() == null;
    }

    public boolean canGoBack() {
        return this.webViewGroup != null && this.webViewGroup.canNavigateBack();
    }

    public boolean canGoForward() {
        return this.webViewGroup != null && this.webViewGroup.canNavigateForward();
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    /**
     * Sets the flag directly, without notifying observers.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isStopped() {
        return this.stopped;
    }

    public boolean isThumbnailEnabled() {
        return this.thumbnailEnabled;
    }

    public void setThumbnailEnabled(boolean thumbnailEnabled) {
        this.thumbnailEnabled = thumbnailEnabled;
    }

    public String getNewTabUrl() {
        return "m-native://newtab/?tabIdx=2";
    }

    public int getOrderIndex() {
        return this.orderIndex;
    }

    /**
     * The error is kept for getSslError. setSecurityState clears it by passing null.
     */
    public void setSecurityStateWithError(SecurityState securityState2, SslError error) {
        this.securityState = securityState2;
        this.sslError = error;
    }

    public void setSecurityState(SecurityState state) {
        setSecurityStateWithError(state, null);
    }

    /**
     * Bringing the tab forward clears the background flag, marks it for refresh, refreshes the
     * title, notifies onTabRestored, and queues the refresh timeout and a thumbnail update.
     */
    public void onForeground() {
        this.openedInBackground = false;
        this.needsRefresh = true;
        updateTitleFromWebView();
        for (TabObserver observer : this.observers) {
            observer.onTabRestored(this);
        }
        schedulePendingRefreshTimeout();
        scheduleUiUpdate();
        // With JavaScript on and a web page current, language detection, readability injection and
        // theme color tracking run on the MiWebView. Otherwise stale read-mode data is cleared.
        if (isPreviewEnabled()) {
            MiWebViewApi webView = getCurrentView();
            if (webView instanceof MiWebView) {
                TranslateTips mDetector = TranslateTips.getInstance();
                MiWebView webM = (MiWebView) webView;
                mDetector.detectLanguage(webM);
                ReadabilityLoader.inject(webM);
                WebViewUtils.observeThemeColor(webM);
            }
        } else {
            clearReadModeState();
        }
    }

    public boolean isLoadingFromCache() {
        return false;
    }

    public void setPrerendered(boolean prerendered) {
        this.prerendered = prerendered;
    }

    /**
     * Refreshes the title first, so observers that read getTitle in onUrlChanged see the new
     * value.
     */
    public void onUrlUpdated(String url, boolean isMainFrame) {
        updateTitleFromWebView();
        for (TabObserver observer : this.observers) {
            observer.onUrlChanged(this, url);
        }
    }

    /**
     * Each call returns a fresh iterator over the observer list.
     */
    public ObserverList.RewindableIterator<TabObserver> getObservers() {
        return this.observers.rewindableIterator();
    }

    private final TabObserver defaultObserver = new TabObserverAdapter() {
    };

    /**
     * Filled by page script through onReadModeDataReady and cleared by clearReadModeState when the
     * page changes.
     */
    public class ReadModeData {
        private String title;
        private String url;
        private String nextUrl;

        private ReadModeData() {
        }

        public void clear() {
            this.title = null;
            this.url = null;
            this.nextUrl = null;
        }

        public String getUrl() {
            return this.url;
        }

        public String getNextUrl() {
            return this.nextUrl;
        }

        public String getTitle() {
            return this.title;
        }

        /**
         * WebView calls JavaScript interface methods on a background thread, so the fields are
         * written there and observer notification is posted to the UI thread.
         */
        @JavascriptInterface
        public void onReadModeDataReady(String title2, String url2, String nextUrl2) {
            this.title = title2;
            this.url = url2;
            this.nextUrl = nextUrl2;
            MainThread.runOnUiThread(new Runnable() {
                public void run() {
                    if (!Tab.this.needsTranslation()) {
                        Tab.this.notifyContentLoaded();
                    }
                }
            });
        }

        /**
         * Readiness depends only on the URL; a title alone is not enough.
         */
        public boolean isReady() {
            return !TextUtils.isEmpty(this.url);
        }
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
    }

    /**
     * Mixed is set only by updateMixedContentState. Bad certificate is reached only through
     * setSecurityState or setSecurityStateWithError.
     */
    public enum SecurityState {
        SECURITY_STATE_NOT_SECURE,
        SECURITY_STATE_SECURE,
        SECURITY_STATE_MIXED,
        SECURITY_STATE_BAD_CERTIFICATE
    }
}
