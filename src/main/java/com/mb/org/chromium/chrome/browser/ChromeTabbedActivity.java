/*
 * Main browser screen: it builds the tab window, wires the toolbar, the tab overview and the close
 * button, routes incoming URL intents into tabs, and decides what the back key does. The tab
 * window is created in restoreTabModel (called from waitForFirstDraw), and later hooks such as
 * onInitLayout, onAfterInit and onLoadingFinished use it without a null check, so they depend on
 * it already existing. isInitialized becomes true only at the end of initializeToolbarAndOverview;
 * until then back, key and quick-input handling fall back to defaults. isFirstRunRunning is saved
 * and restored through the instance-state bundle and cleared by the result for request code 101.
 * Anything registered during setup (observers, the download receiver, the keyboard helper, the
 * data updater) is released in destroyCommonDelegate.
 */
package com.mb.org.chromium.chrome.browser;

import adblock.AdblockPlusHelper;
import app.analytics.AnalyticsReporter;
import app.data.DataUpdateManager2;
import download2.ChromeDownloadListener;
import app.downloads.DownloadManager2;
import core.registry.ListenerBroadcaster;
import app.download2.DownloadItem;
import app.nightmode.NightModeObserver;
import app.util.PermissionUtils;
import app.stack.CardStackLayer;
import app.tabs.nav.ChromeTabCreator;
import app.tabs.nav.EmptyTabModelObserver;
import app.tabs.nav.TabLookup;
import app.tabs.nav.TabManager;
import app.tabs.nav.TabModel;
import app.tabs.nav.TabModelObserver;
import app.tabs.nav.TabListObserver;
import app.tabs.nav.TabWindowRegistry;
import app.pridanor.TabStackHost;
import app.pridanor.PridaNorBase;
import app.pridanor.PridaNorModel;
import app.pridanor.PridaNorUtils;
import app.pridanor.PridaNorView;
import app.threading.ThreadUtils;
import app.usercenter.UserCenterManager;
import app.util.DisplayUtils;
import app.util.SystemBarUtils;
import app.util.UrlPatterns;
import app.util4.DeviceInfo;
import app.util4.UrlUtils;
import app.webview.MiWebViewFactory;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.jsdownloader.JsDownloaderManager;
import com.mb.org.chromium.chrome.browser.omnibox.suggestions.HistoryStore;
import com.mb.org.chromium.chrome.browser.privacy.PrivacyManager;
import com.mb.org.chromium.chrome.browser.userguide.UserGuideActivity;
import mb.jalteria.common_business.provider.KvPrefs;
import com.mb.org.chromium.chrome.browser.tab.Tab;
import com.mb.org.chromium.chrome.browser.toolbar.ToolbarPhone;

import java.util.HashMap;
import java.util.Map;

import mb.jalteria.common.util.ToastUtils;
import mb.jalteria.common_business.app.Common;

/**
 * Listens for overview show-state changes from the tab stack and for soft-keyboard visibility, and
 * supplies the URL intent callback through IntentDelegate.
 */
public class ChromeTabbedActivity
        extends ChromeActivity
        implements TabStackHost.TabStackObserver, KeyboardVisibilityHelper.KeyboardListener {

    /**
     * Created in initializeToolbarAndOverview, so it is null before that; showOverview,
     * hideOverview and isCustomLayout check for null because they can run earlier.
     */
    private PridaNorBase overviewManager;
    /**
     * The window returned by TabWindowRegistry for the saved window index; if the registry returns
     * null, the activity finishes instead.
     */
    private TabManager tabWindow;
    private ViewGroup rootContainer;
    /**
     * Tab content container looked up in waitForFirstDraw and handed to the overview in setupPage.
     */
    private ViewGroup tabContentContainer2;
    /**
     * Both observers are detached in destroyCommonDelegate; tabObserver is added to every model of
     * tabWindow in onAfterInit.
     */
    private TabListObserver newTabObserver;
    private TabModelObserver tabObserver;

    /**
     * Registered in waitForFirstDraw and unregistered in destroyCommonDelegate, but only if
     * registration happened.
     */
    private DownloadReceiver downloadReceiver2;
    /**
     * Replaced on every showFileChooser call; handleActivityResult forwards
     * FileChooserHandler.REQUEST_CODE results to whichever handler is current.
     */
    private FileChooserHandler fileChooserHandler;

    /**
     * Set true at the end of initializeToolbarAndOverview; gates getQuickInputView,
     * handleBackPressed, onKeyDown and dispatchKeyEvent.
     */
    private boolean isInitialized = false;
    /**
     * Restored from the "First run is running" bundle key in onAfterInit and written back in
     * onSaveInstanceState; while true, checkFirstRun clears tab state and refreshSignIn does
     * nothing.
     */
    private boolean isFirstRunRunning = false;
    private boolean hasExistingTabs = false;
    /**
     * Reset in each onLoadingFinished; true only when intentDispatcher.dispatch handled the start
     * intent.
     */
    private boolean intentHandled = false;
    /**
     * Uptime in milliseconds of the latest onNewIntent; tab creation paths pass it on as the time
     * the intent was received. It stays 0 for the launch intent.
     */
    private long lastNewIntentTime = 0L;

    /**
     * Installed as the WebView download listener in waitForFirstDraw.
     */
    private DownloadListener downloadListener = new ChromeDownloadListener(this);

    /**
     * Defers the task until the current thread's message queue goes idle. Returning false from
     * queueIdle removes the handler, so the task runs once rather than on every idle period.
     */
    private void postIdleTask(final Runnable task) {
        MessageQueue concurrentQueue = Looper.myQueue();
        concurrentQueue.addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // Posted through ThreadUtils rather than run inside the idle callback.
                ThreadUtils.post(task);

                return false;
            }
        });
    }

    /**
     * The tab creator follows the window's current incognito mode. The FROM_MENU_OR_OVERVIEW
     * launch type matters later: handleBackPressed does not close such a tab, so back with no
     * history on the home page exits the activity.
     */
    private void loadHomePage() {
        String homePage = BrowserPreferences.getInstance().getHomepage();
        getTabCreator(tabWindow.isIncognito()).createTabWithUrl(homePage, TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW);
    }

    /**
     * Reads the keys written by onSaveInstanceState. With no bundle, the window index is 0 and
     * incognito depends only on the default-incognito preference. When the registry refuses a
     * window, the activity finishes and returns before any observer is attached; waitForFirstDraw
     * checks isFinishing for this case.
     */
    private void restoreTabModel(Bundle savedInstanceState) {
        boolean isIncognito = false;
        if (savedInstanceState != null && savedInstanceState.getBoolean("is_incognito_selected", false)) {
            isIncognito = true;
        }
        boolean isDefaultIncognito = BrowserPreferences.getInstance().isDefaultShowIncognito();
        int id = (savedInstanceState == null ? 0 : savedInstanceState.getInt("window_index", 0));
        tabWindow = ((TabManager) TabWindowRegistry.getInstance().createWindow(this, null, id));
        if (tabWindow == null) {
            ToastUtils.makeText(this, getString(R.string.unsupported_number_of_windows), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        newTabObserver = new TabListObserver(tabWindow) {
            // Only flips to false on the first tab change and has no other effect.
            private boolean first = true;

            @Override
            public void onTabChanged(Tab tab, String reason) {
                if (this.first) {
                    this.first = false;
                }
            }
        };
        // Incognito wins if either the saved selection or the default preference asks for it.
        tabWindow.setIncognitoMode((isDefaultIncognito) || (isIncognito));
        attachTabModelSelector(tabWindow);
    }

    private String getAppStartSource(Intent intent) {
        Log.d("VastDebug", "getAppStartSource");
        if (intent != null) {
            String dataStr = "";
            Uri data = intent.getData();
            String action = intent.getAction();
            if (data != null) {
                dataStr = data.toString();
                if (!TextUtils.isEmpty(dataStr) && dataStr.contains("realUrl")) {
                    return "push";
                } else {
                    if (intent.hasExtra("extra_key_url_fcm")) {
                        return "fcm_push";
                    }
                }
            }
            if (TextUtils.equals(action, "android.intent.action.MAIN")) {
                return "launcher";
            }
            if ((TextUtils.equals(action, "android.intent.action.VIEW")) || (TextUtils.equals(action, "android.intent.action.SEARCH")) || (TextUtils.equals(action, "android.intent.action.WEB_SEARCH"))) {
                return "3rd_party";
            }
        }
        return "";
    }

    /**
     * Needs rootContainer and tabContentContainer2, which waitForFirstDraw sets. It builds the
     * overview, hands it to the tab window and toolbar, wires the close button, and only then
     * marks the activity initialized.
     */
    private void initializeToolbarAndOverview() {
        overviewManager = new PridaNorView(rootContainer, null);
        overviewManager.setObserver(this);
        overviewManager.setupPage(
                getTabModelSelector(),
                this,
                null,
                rootContainer,
                null,
                null,
                null,
                tabContentContainer2);

        tabWindow.setDrawer(overviewManager);
        if (tabWindow != null) {
            tabWindow.prepare();
        }
        // Toolbar click actions: the first toggles the overview, the second opens a regular
        // new-tab page even in incognito, and the third re-announces the current tab through
        // onTabShown.
        android.view.View.OnClickListener onClickListener1 = new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {
                ChromeTabbedActivity.this.toggleOverview();
            }
        };
        android.view.View.OnClickListener onClickListener2 = new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {
                ChromeTabbedActivity.this.getRegularTabCreator().createNewTabPage();
            }
        };
        android.view.View.OnClickListener onClickListener3 = new android.view.View.OnClickListener() {
            public void onClick(android.view.View paramView) {
                ChromeTabbedActivity.this.onTabShown(ChromeTabbedActivity.this.getCurrentTab());
            }
        };
        getToolbarManager().initialize(tabWindow, null,
                null, overviewManager, onClickListener1,
                onClickListener2, onClickListener3, null);
        initializeToolbar();
        // Start with the overview hidden so the first frame shows the current tab.
        overviewManager.hideOverview(false);
        DisplayUtils.initMetrics(this);
        findViewById(R.id.close_browser_btn).setOnClickListener(new android.view.View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // leave the browser and return to the host app
                Log.d("VastDebug", "back to Vast home!");
                AnalyticsReporter.reportEvent("exitbrowser");
                ChromeTabbedActivity.this.finish();
            }
        });

        // From here on, back, key and quick-input handling stop returning their pre-init defaults.
        isInitialized = true;
        String key = "default_browser_name";
        String defaultBrowser = DeviceInfo.getDefaultBrowser(this);
        // The event is only sent when a default browser can be reported; the search engine name
        // goes along with it.
        if (!TextUtils.isEmpty(defaultBrowser)) {
            String searchEngineName = BrowserPreferences.getInstance().getSearchEngineName();
            Map<String, String> eventParams = new HashMap<>();
            eventParams.put(key, defaultBrowser);
            eventParams.put("default_search_engine", searchEngineName);
            AnalyticsReporter.reportEventWithParams("current_dbrowser", eventParams);
        }
    }

    /**
     * Runs from the idle task posted in onPreInit; it only resyncs through PrivacyManager, which
     * applies only once consent is given.
     */
    private static void clearPrivacyData() {
        PrivacyManager.getInstance().resyncIfApproved();
    }

    /**
     * While first run is still pending, the saved tabs are cleared and nothing else is checked.
     */
    private void checkFirstRun() {
        // checkFirstRun runs from onInitLayout and again from handleActivityResult when request
        // 101 ends without RESULT_OK and without data. By then isFirstRunRunning has been cleared,
        // so the guide check runs instead of the clear.
        if (isFirstRunRunning) {
            tabWindow.clearState();
            return;
        }
        Log.i("ChromeTabbedActivity", "begin FirstRunFlowSequencer.checkIfFirstRunIsNecessary");
        // The guide opens over the browser and asks for consent; it returns to the browser when done.
        if (KvPrefs.isNeedShowGuidePage() && !PrivacyManager.getInstance().isApproved()) {
            // Launched with startActivity, so no activity result comes back from this launch.
            startActivity(new Intent(this, UserGuideActivity.class));
        }
        Log.i("ChromeTabbedActivity", "end FirstRunFlowSequencer.checkIfFirstRunIsNecessary");
    }


    @Override
    protected int getBottomBarLayoutId() {
        return R.layout.main_bottom_bar;
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        tabWindow.setupObservers();
        this.tabObserver = new EmptyTabModelObserver() {
            @Override
            public void onTabAdded(Tab tab) {
                notifyTabChange();
            }

            @Override
            public void onTabClosed(Tab tab) {
                notifyTabChange();
            }

            @Override
            public void onTabLaunched(Tab tab, TabModel.TabLaunchType launchtype) {

            }

            private void notifyTabChange() {
            }
        };
        for (TabModel model : tabWindow.getTabModels()) {
            model.addObserver(this.tabObserver);
        }
        Bundle savedInstanceState = getSavedState();
        if ((savedInstanceState != null) && (savedInstanceState.containsKey("First run is running"))) {
            isFirstRunRunning = savedInstanceState.getBoolean("First run is running");
        }
    }

    @Override
    protected int getControlContainerLayoutId() {
        return R.layout.control_container;
    }

    @Override
    public void onKeyboardHidden() {
        // Mode 3 of the toolbar controller keeps the bottom bar and banner hidden. Otherwise this
        // undoes onKeyboardShown, showing the banner only over a web page (non-native) tab.
        boolean isInVrMode = (toolbarController != null) && (toolbarController.getMode() == 3);
        if ((getBottomBarLayout() != null) && (!isInVrMode)) {
            getBottomBarLayout().setVisibility(android.view.View.VISIBLE);
        }
        if ((getBannerCardView() != null) && (!isInVrMode) && (getCurrentTab() != null) && (!getCurrentTab().isNativeUi())) {
            getBannerCardView().setVisibility(android.view.View.VISIBLE);
        }
        if (getQuickInputView() != null) {
            getQuickInputView().setAuxShown(false);
        }
    }

    @Override
    public void onShowStateChanged(boolean isInOverview, boolean animate) {
        // Whatever the overview state or animation flag, the toolbar returns to its normal mode.
        getToolbarPhone().setMode(ToolbarPhone.Mode.NORMAL);
    }

    @Override
    public void waitForFirstDraw() {
        super.waitForFirstDraw();
        restoreTabModel(getSavedState());
        if (isFinishing()) {
            return;
        }
        rootContainer = findViewById(android.R.id.content);
        tabContentContainer2 = (ViewGroup) findViewById(R.id.tab_content_container);

        // Pairs with unregisterDownloadReceiver in destroyCommonDelegate.
        registerDownloadReceiver();
        MiWebViewFactory.setDownloadListener(downloadListener);

        ListenerBroadcaster.removeListener(NightModeObserver.class, this);
    }

    @Override
    public QuickInputView getQuickInputView() {
        if (!isInitialized) {
            return null;
        }
        return super.getQuickInputView();
    }

    public void exitApp() {
        finish();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        DataUpdateManager2.getInstance().onStart(this);
        AdblockPlusHelper.getInstance().parseIfEnabled(this);
        postIdleTask(new Runnable() {
            @Override
            public void run() {
                ChromeTabbedActivity.clearPrivacyData();
            }
        });
        Common.vastDataBridge().handleNativeAd(this, null, Common.vastDataBridge().browserNativeBannerSceneName());
    }


    @Override
    protected int getTabContentLayoutId() {
        return R.layout.tab_content_container;
    }

    @Override
    public void onFocusChanged(boolean visible) {
        SystemBarUtils.updateWindowFlags(this, false);
    }

    @Override
    public void onInitLayout() {
        checkFirstRun();
        refreshSignIn();
        initializeToolbarAndOverview();
        tabWindow.initialize();
        getWindow().setFeatureInt(5, -2);
        KeyboardVisibilityHelper.register(this, this, new KeyboardVisibilityHelper.WebViewSupplier() {
            public WebView getWebView() {
                // The keyboard helper only gets a WebView for a non-native tab that has a view;
                // the cast assumes such a tab's current view is a WebView.
                if ((getCurrentTab() != null) && (!getCurrentTab().isNativeUi()) && (getCurrentTab().getCurrentView() != null)) {
                    return (WebView) getCurrentTab().getCurrentView();
                }
                return null;
            }
        });
        DownloadManager2.getInstance().start();
        DownloadManager2.getInstance().restore();
        UserCenterManager.getInstance().load();
        super.onInitLayout();
    }

    public ChromeTabCreator getRegularTabCreator() {
        return (ChromeTabCreator) super.getCurrentTabCreator();
    }

    @Override
    public ChromeTabCreator getTabCreator(boolean incognito) {
        return (ChromeTabCreator) super.getTabCreator(incognito);
    }

    /**
     * onHomeShown fires only when the overview was actually showing and got hidden.
     */
    protected void hideOverview() {
        if (overviewManager == null) {
            return;
        }
        if (overviewManager.isShowing()) {
            overviewManager.hideOverview(true);
            onHomeShown();
        }
    }

    @Override
    public boolean handleBackPressed() {
        if (!isInitialized) {
            return false;
        }
        Tab currentTab = getCurrentTab();
        if (currentTab == null) {
            Log.i("ChromeTabbedActivity", "handleBackPressed() - currentTab is null");
            return false;
        }

        // An open overview is closed first, unless home is active, which the next check consumes.
        if ((overviewManager.isShowing()) && (!isHomeActive())) {
            overviewManager.hideOverview(true);
            Log.i("ChromeTabbedActivity", "handleBackPressed() - hide overview");
            return true;
        }
        // With home active, back is swallowed and nothing else happens.
        if (isHomeActive()) {
            Log.i("ChromeTabbedActivity", "handleBackPressed() - exit fullscreen");
            return true;
        }
        if (getToolbarManager().handleBackPressed()) {
            Log.i("ChromeTabbedActivity", "handleBackPressed() - moving back in navigation");
        } else {
            Log.i("ChromeTabbedActivity", "handleBackPressed() - no back stack");
            TabModel.TabLaunchType launchType = currentTab.getLaunchType();
            String url = currentTab.getOriginalUrl();
            int parentId = currentTab.getParentId();
            final String originalUrl = url;

            // A help tab opened from the menu or overview is closed as soon as back finds no
            // history, instead of exiting.
            String searchUrl = "https://support.google.com/chrome/";
            boolean showSupportPage = currentTab.getUrl().startsWith(searchUrl);
            if ((launchType == TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW) && (showSupportPage)) {
                getCurrentTabModel().closeTab(currentTab, true, false, false);

                Log.i("ChromeTabbedActivity", "handleBackPressed() - help url");
                return true;
            }
            // A prerendered external-app tab is not closed. onFinishInit clears this flag on the
            // current tab.
            boolean active = !currentTab.isPrerendered();
            // Closable tabs are those opened from a link or a long press, a non-prerendered
            // external-app tab, or a restored tab with a parent (parentId not -1). A
            // FROM_MENU_OR_OVERVIEW tab is never closable here, so back exits instead.
            boolean close = (launchType == TabModel.TabLaunchType.FROM_LINK) || (launchType == TabModel.TabLaunchType.FROM_EXTERNAL_APP && active) || (launchType == TabModel.TabLaunchType.FROM_LONGPRESS_FOREGROUND) || (launchType == TabModel.TabLaunchType.FROM_LONGPRESS_BACKGROUND) || (launchType == TabModel.TabLaunchType.FROM_RESTORE && parentId != -1);
            // a tab opened by another app goes away and hands control back to that app
            boolean exit = close && launchType == TabModel.TabLaunchType.FROM_EXTERNAL_APP
                    && !TextUtils.equals(originalUrl, getPackageName())
                    && !UrlIntentHandler.isSupportedPackage(originalUrl);
            // Example: an external-app tab whose original URL names a package other than this one
            // and not a supported one gives close=true and exit=true, so the activity finishes now
            // and the tab is closed 500 ms later. A FROM_LINK tab gives close=true and exit=false
            // and falls to the later branch.
            if ((!close) || (exit)) {
                if (!close) {
                    exitApp();
                    return true;
                }
                Log.i("ChromeTabbedActivity", "handleBackPressed() - moveTaskToBack");
                try {
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Tab tab = currentTab;
                // The tab is closed after the finish call, and the activity finishes again only if
                // no tabs remain and the same external-app condition still holds. The closeTab
                // flags differ from the immediate close paths.
                this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ChromeTabbedActivity.this.getCurrentTabModel().closeTab(tab, false, true, false);
                        if ((ChromeTabbedActivity.this.getTabModelSelector().getCount() <= 0) &&
                                (launchType == TabModel.TabLaunchType.FROM_EXTERNAL_APP) &&
                                (!TextUtils.equals(originalUrl, ChromeTabbedActivity.this.getPackageName())) && (!UrlIntentHandler.isSupportedPackage(originalUrl))) {
                            ChromeTabbedActivity.this.finish();
                        }
                    }
                }, 500L);
            } else if (close) {
                // Closing the last tab of the model exits instead. For example, a FROM_LINK tab
                // alone in its model exits, while with two tabs it is closed and the other
                // remains.
                if (getCurrentTabModel().getCount() == 1) {
                    exitApp();
                } else {
                    getCurrentTabModel().closeTab(currentTab, true, false, false);
                }
            }
        }
        return true;
    }

    @Override
    public void onLoadingFinished() {
        Log.d("VastDebug", "initializeState");
        super.onLoadingFinished();
        Intent intent = getIntent();
        tabWindow.reserveSavedTabIds();
        tabWindow.updateViewportSize();
        this.intentHandled = false;
        if ((isFirstRunRunning) || (getSavedState() == null)) {
            if ((intent != null) && (!intentDispatcher.tryHandle(this, intent))) {
                this.intentHandled = intentDispatcher.dispatch(this, intent);
            }
        }

        // Counts tabs already in the model, tabs saved on disk, or a handled intent as existing
        // content.
        hasExistingTabs = (getCurrentTabModel().getCount() > 0) ||
                (tabWindow.getSavedTabCount() > 0) ||
                (intentHandled);
        // The saved tabs are read back; the saved selection is restored only when no intent was
        // handled.
        tabWindow.restoreTabs(!intentHandled);
        // The home page also loads when tabs were expected but the restore left the selector empty
        // and no intent produced a tab.
        if ((!hasExistingTabs) || ((!intentHandled) && (getTabModelSelector().getCount() == 0))) {
            loadHomePage();
        }
    }

    @Override
    public void onSplashHidden() {
        super.onSplashHidden();
        clearSavedState();
        reportAppStartSource(getIntent());
    }

    /**
     * Runs only on API 21 and above; on older levels nothing is shown and the callback is not
     * called. Camera and storage permissions are requested first, and a new handler is created for
     * each request, replacing any earlier one.
     */
    public void showFileChooser(final ValueCallback<Uri[]> callback, final WebChromeClient.FileChooserParams params) {
        if (Build.VERSION.SDK_INT >= 21) {
            PermissionUtils.requestPermissions(this, getWindowAndroid(), new Runnable() {
                public void run() {
                    fileChooserHandler = new FileChooserHandler(ChromeTabbedActivity.this);
                    fileChooserHandler.show(callback, params);
                }
            }, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"});
        }
    }

    @Override
    public void onInitReady() {
        super.onInitReady();
        Log.d("VastDebug", "preInflationStartup");
        markPhase(10);
        // On old API levels, an intent carrying this flag bit has its data removed, so later
        // dispatch does not reopen its URL.
        if ((Build.VERSION.SDK_INT < 21) && (getIntent().getData() != null) && ((getIntent().getFlags() & 0x100000) != 0)) {
            getIntent().setData(null);
        }
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("VastDebug", "onActivityResultWithNative");
        if (super.handleActivityResult(requestCode, resultCode, data)) {
            return true;
        }
        if (requestCode != 101) {
            if (requestCode != FileChooserHandler.REQUEST_CODE) {
                return false;
            }
            if (fileChooserHandler != null) {
                fileChooserHandler.onActivityResult(resultCode, data);
            }
            return true;
        }
        // On RESULT_OK, sign-in is refreshed. A non-OK result with data closes every tab and
        // finishes. A non-OK result without data runs checkFirstRun again, which can reopen the
        // guide.
        isFirstRunRunning = false;
        if (resultCode == RESULT_OK) {
            refreshSignIn();
        } else if (data != null) {
            getTabModelSelector().closeAllTabs(true);
            finish();
        } else {
            checkFirstRun();
        }
        return true;
    }

    protected void showOverview() {
        if (overviewManager == null) {
            return;
        }
        if (!overviewManager.isShowing()) {
            // Tab focus is cleared before the overview covers the tab.
            clearTabFocus();
            overviewManager.showOverview(true);
        }
    }

    @Override
    public boolean isCustomLayout() {
        return (overviewManager != null) && (overviewManager.isShowing());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A null result means the helper left the event alone, so the base class handles it.
        Boolean eventStatus = KeyEventHelper.dispatchKeyEvent(event, this, isInitialized);
        if (eventStatus != null) {
            return eventStatus.booleanValue();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void destroyCommonDelegate() {
        if (overviewManager != null) {
            overviewManager.removeObserver(this);
        }
        if (newTabObserver != null) {
            newTabObserver.detachObservers();
            newTabObserver = null;
        }
        if (tabObserver != null) {
            for (TabModel model : tabWindow.getTabModels()) {
                model.removeObserver(tabObserver);
            }
        }
        DataUpdateManager2.getInstance().stop(this);
        unregisterDownloadReceiver();
        if ((fileChooserHandler != null) && (!fileChooserHandler.isFinished())) {
            fileChooserHandler.onActivityResult(0, null);
            fileChooserHandler = null;
        }
        KeyboardVisibilityHelper.unregister();
        JsDownloaderManager.getInstance().release();
        super.destroyCommonDelegate();
    }

    @Override
    public void onKeyboardShown() {
        // Unlike onKeyboardHidden, this hides the bars without checking the toolbar mode.
        if (getBottomBarLayout() != null) {
            getBottomBarLayout().setVisibility(android.view.View.GONE);
        }
        if (getBannerCardView() != null) {
            getBannerCardView().setVisibility(android.view.View.GONE);
        }
        if (getQuickInputView() != null) {
            getQuickInputView().setAuxShown(true);
        }
    }

    @Override
    public boolean onMenuItemActionSelected(int id, boolean isMenuItem) {
        final Tab currentTab = getCurrentTab();
        // Focusing the URL bar is skipped when home is active with no tabs; the id is consumed
        // either way.
        if (id == R.id.focus_url_bar) {
            boolean browsingHome = (isHomeActive()) && (getCurrentTabModel().getCount() == 0);
            if (!browsingHome) {
                getToolbarManager().setUrlBarFocus(true);
            }
            return true;
        }
        return super.onMenuItemActionSelected(id, isMenuItem);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!isInitialized) {
            return super.onKeyDown(keyCode, event);
        }
        // canGoForward is false only when home is active and the current model has no tabs. The
        // helper gets the first chance, then the base class.
        boolean canGoForward = (!isHomeActive()) || (getCurrentTabModel().getCount() != 0);
        return (KeyEventHelper.handleKeyDown(event, this, canGoForward, true)) || (super.onKeyDown(keyCode, event));
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The stamp is later passed to tab creation as the intent's receive time; setIntent makes
        // getIntent return this intent, for example in onSplashHidden.
        lastNewIntentTime = SystemClock.uptimeMillis();
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_incognito_selected", getCurrentTabModel().isIncognito());
        outState.putBoolean("First run is running", isFirstRunRunning);
        outState.putInt("window_index", TabWindowRegistry.getInstance().getWindowIndex(this));

        // Overwrites the fragment-state entries with null, so no fragment state travels in the
        // bundle.
        outState.putParcelable("android:support:fragments", null);
        outState.putParcelable("android:fragments", null);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onExit() {
        // Pending tab closures are made permanent before the base exit runs.
        tabWindow.commitAllTabClosures();
        super.onExit();
    }

    @Override
    public void onNewIntentReceived(Intent intent) {
        Log.d("VastDebug", "onNewIntentWithNative");
        super.onNewIntentReceived(intent);
    }

    @Override
    protected UrlIntentHandler.Callback createIntentHandlerDelegate() {
        Log.d("VastDebug", "createIntentHandlerDelegate");
        return new IntentDelegate();
    }

    @Override
    public void onFinishInit() {
        super.onFinishInit();
        tabWindow.saveState();
        final Tab currentTab = getCurrentTab();
        if (currentTab != null) {
            currentTab.setPrerendered(false);
        }
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onDestroyView() {
        // Night-mode listener removal mirrors waitForFirstDraw; the overview exists only after
        // initializeToolbarAndOverview, hence the null check.
        if (overviewManager != null) {
            overviewManager.destroy();
        }
        ListenerBroadcaster.removeListener(NightModeObserver.class, this);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public boolean shouldInit(Intent intent) {
        return true;
    }

    @Override
    protected void onInitComplete() {
    }

    private void unregisterDownloadReceiver() {
        // Guarded because waitForFirstDraw can return before registering.
        if (this.downloadReceiver2 != null) {
            unregisterReceiver(this.downloadReceiver2);
        }
    }

    private void registerDownloadReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
        this.downloadReceiver2 = new DownloadReceiver();
        registerReceiver(this.downloadReceiver2, intentFilter);
    }

    /**
     * When the overview is showing, a card-stack model first draws pending frames at the current
     * time. The overview is hidden only if the current model has tabs, so with zero tabs it stays
     * open.
     */
    private void toggleOverview() {
        Tab currentTab = getCurrentTab();
        boolean overviewShowing = overviewManager.isShowing();
        if (!overviewShowing) {
            showOverview();
        } else {
            PridaNorModel model = overviewManager.getModel();
            if (model instanceof CardStackLayer) {
                ((CardStackLayer) model).drawPending(PridaNorUtils.now());
            }
            if (getCurrentTabModel().getCount() != 0) {
                hideOverview();
            }
        }
    }

    private void refreshSignIn() {
        // While first run is pending nothing happens; otherwise it only logs.
        if (isFirstRunRunning) {
            return;
        }
        Log.i("ChromeTabbedActivity", "in refreshSignIn before starting the sign-in processor");
    }

    /**
     * When the intent comes from this app's own package, the URL loads into the current tab, first
     * creating a new-tab page if there is none, and the tab is marked with this package and
     * "websearch" as its opener. Any other sender gets a tab from createTabFromExternalIntent.
     * Only a supported package is stored as the original URL, which handleBackPressed compares
     * against.
     */
    private void launchIntent(String url, String referrer, String header, String packageName, boolean forceNewTab, Intent intent) {
        Log.d("VastDebug", "launchIntent");
        if (isInitialized) {
            getToolbarManager().hideTransientUi();
        }
        if (TextUtils.equals(packageName, getPackageName())) {
            if (getCurrentTab() == null) {
                getRegularTabCreator().createTabForUrl("m-native://newtab/?tabIdx=2", TabModel.TabLaunchType.FROM_LINK, intent, this.lastNewIntentTime);
            }
            getCurrentTab().setOriginalUrl(packageName);
            getCurrentTab().setOpenerUrl("websearch");
            getCurrentTab().loadNavigation(new DownloadItem(url));
        } else {
            Tab tab = getRegularTabCreator()
                    .createTabFromExternalIntent(url, referrer, header, packageName, forceNewTab, intent, this.lastNewIntentTime);
            if (UrlIntentHandler.isSupportedPackage(packageName)) {
                tab.setOriginalUrl(packageName);
            }
        }
    }

    /**
     * Only "3rd_party" starts carry the sending application id, and only when that extra is
     * non-empty. The "if_adblock" value is "1" or "2" depending on isAdblockEnabled.
     */
    private void reportAppStartSource(Intent intent) {
        if (intent == null) {
            return;
        }
        // Nothing is reported when getAppStartSource returns "", for instance a broadcast-style
        // intent with no data and an unmatched action.
        Map<String, String> json = new HashMap<>();
        String startSource = getAppStartSource(intent);
        if (!TextUtils.isEmpty(startSource)) {
            if ((TextUtils.equals("3rd_party", startSource)) &&
                    (!TextUtils.isEmpty(intent.getStringExtra("com.android.browser.application_id")))) {
                json.put("third_party_source", intent.getStringExtra("com.android.browser.application_id"));
            }
            json.put("launch_source", startSource);
            json.put("if_adblock", BrowserPreferences.getInstance().isAdblockEnabled() ? "1" : "2");
            AnalyticsReporter.reportEventWithParams("appstart_source", json);
        }
    }

    /**
     * Turns each URL intent's open mode into tab selection, reuse or creation; every case ends by
     * taking focus away from the URL bar.
     */
    private class IntentDelegate implements UrlIntentHandler.Callback {
        private IntentDelegate() {
        }

        @Override
        public void processUrlViewIntent(String url, String referer, String headers, UrlIntentHandler.OpenMode openMode, String externalAppId, int tabId, boolean hasUserGesture, Intent intent) {
            Log.d("VastDebug", "processUrlViewIntent");
            TabModel tabModel = getCurrentTabModel();
            switch (openMode) {
                case REUSE_URL_MATCHING_TAB_ELSE_NEW_TAB:

                    // Saved state for the URL is restored before the search so a matching saved
                    // tab can be found. A found tab is selected and reloaded; otherwise a new tab
                    // is forced.
                    tabWindow.restoreTabStateForUrl(url);
                    int matchedIndex = TabLookup.indexOfUrl(tabModel, url);
                    Tab matchedTab = tabModel.getTabAt(matchedIndex);
                    if (matchedTab != null) {
                        TabLookup.selectTabIndex(tabModel, matchedIndex);
                        matchedTab.reload();
                    } else {
                        launchIntent(url, referer, headers, externalAppId, true, intent);
                    }
                    break;
                case REUSE_APP_ID_MATCHING_TAB_ELSE_NEW_TAB:
                    // Passing forceNewTab=false lets the creator reuse a tab tied to the same app
                    // id.
                    launchIntent(url, referer, headers, externalAppId, false, intent);
                    break;
                case OPEN_NEW_TAB:
                    launchIntent(url, referer, headers, externalAppId, true, intent);
                    break;

                case OPEN_NEW_INCOGNITO_TAB:
                    // A missing URL or the new-tab URL opens an incognito new-tab page. The launch
                    // type is FROM_MENU_OR_OVERVIEW when this app sent it and FROM_EXTERNAL_APP
                    // otherwise, which later changes what back does on that tab.
                    if ((url == null) || (url.equals("m-native://newtab/?tabIdx=2"))) {
                        if (TextUtils.equals(externalAppId, getPackageName())) {
                            getTabCreator(true)
                                    .createTabWithUrl("m-native://newtab/?tabIdx=2", TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW);
                        } else {
                            getTabCreator(true)
                                    .createTabWithUrl("m-native://newtab/?tabIdx=2", TabModel.TabLaunchType.FROM_EXTERNAL_APP);
                        }
                    } else if (TextUtils.equals(externalAppId, getPackageName())) {
                        getTabCreator(true)
                                .createTabForUrl(url, TabModel.TabLaunchType.FROM_LINK, intent, lastNewIntentTime);
                    } else {
                        getTabCreator(true)
                                .createTabFromExternalIntent(url, referer, headers, externalAppId, true, intent, lastNewIntentTime);
                    }
                    break;

                case CLOBBER_CURRENT_TAB:
                    // The URL replaces the current tab's page, carrying the intent's receive time
                    // and gesture flag; with no current tab a new tab is forced.
                    Tab tab = getCurrentTab();
                    if (tab != null) {
                        tab.getHelper().captureViewIntent(intent);
                        DownloadItem item = new DownloadItem(url, 134217728);
                        item.setIntentReceivedTime(lastNewIntentTime);
                        item.setHasUserGesture(hasUserGesture);
                        tab.loadNavigation(item);
                    } else {
                        launchIntent(url, referer, headers, externalAppId, true, intent);
                    }
                    break;
                case BRING_TAB_TO_FRONT:
                    // The tab is searched in the current model and then in the other one.
                    // Incognito selection switches only when the tab is found there; a tab in
                    // neither model leaves the selection unchanged.
                    tabWindow.restoreTabStateForId(tabId);

                    int tabIndex = TabLookup.indexOfTabId(tabModel, tabId);
                    if (tabIndex == -1) {
                        // the tab may live in the other (incognito or regular) model
                        tabModel = getTabModelSelector().getModel(!tabModel.isIncognito());
                        tabIndex = TabLookup.indexOfTabId(tabModel, tabId);
                        if (tabIndex != -1) {
                            getTabModelSelector().setIncognitoSelected(tabModel.isIncognito());
                            TabLookup.selectTabIndex(tabModel, tabIndex);
                        }
                    } else {
                        TabLookup.selectTabIndex(tabModel, tabIndex);
                    }
                    break;
            }
            getToolbarManager().setUrlBarFocus(false);
        }

        @Override
        public void handleUrl(String url, String packageName) {
            if (url == null) {
                return;
            }
            String loadUrl = UrlUtils.toFixedUrl(url);
            if (TextUtils.isEmpty(loadUrl)) {
                return;
            }
            if (!tabWindow.isIncognito()) {
                HistoryStore.record(getApplicationContext(), url);
            }
            String curUrl = loadUrl;
            // Only the first 127 characters are matched against the URL patterns; for a
            // 300-character URL the check sees the prefix, but the full fixed URL is loaded.
            if (curUrl.length() > 127) {
                curUrl = curUrl.substring(0, 127);
            }
            boolean isUrl = (UrlPatterns.urlPattern.matcher(curUrl).matches()) ||
                    (UrlUtils.schemedUrlPattern.matcher(curUrl).matches());
            // Text matching neither pattern is ignored; a match opens a forced new tab with no
            // referrer, headers or intent.
            if (isUrl) {
                launchIntent(loadUrl, null, null, packageName, true, null);
            }
        }
    }
}
