package testsupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

import androidx.lifecycle.MutableLiveData;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Each test starts as a new process of the app does. Robolectric gives every test a new Application, with its own
 * files, databases and preferences, but keeps the program's classes loaded for the whole run: a singleton made in
 * one test would hand the next tests that test's Application, its activities and what it loaded (the server's
 * quick-link grid, the downloader script, a signed-in account), and a test's result would depend on the tests run
 * before it. Before each test this drops the singletons the program makes on first use (it makes them again, for
 * this test, when it next needs them), empties what the program fills as it runs, and puts back the first state of
 * the singletons made when their class loads. Classes no test has used yet are left alone (their class initializer
 * must not run before the test's Application exists). Robolectric runs it before every test: it is named in
 * META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
 *
 * Not dropped: DownloadManager2 and UserAgentManager (a listener of DownloadDeleter's and BrowserPreferences hold
 * them from when their classes loaded) and the singletons made when their class loads, which a test can't make
 * again (BrowserPreferences, UserCenterManager, InstructionsManager, QuickLinksVersionableData); the application's
 * start hands its Application to those that need it. DataUpdateManager, which keeps whether an update is in flight, is
 * made anew.
 */
public final class FreshProcess implements TestEnvironmentLifecyclePlugin {
    /** Static fields the program fills on first use (class, field): set back to null. */
    private static final String[][] MADE_ON_FIRST_USE = {
            {"adblock.AdblockPlusHelper", "sInstance"},
            {"app.context2.AppContext", "appContext"},
            {"app.util.AppContext", "appContext"},
            {"app.browser.FullscreenUrlChecker", "instance"},
            {"app.data.DataUpdateManager2", "instance"},
            {"app.download.DownloadEngine", "sInstance"},
            {"app.download3.DownloadStorage", "instance"},
            {"app.download3.TaskCache", "instance"},
            {"app.fastsearch.FastSearchDataProvider", "instance"},
            {"app.loader.HomePageSettingsLoader", "instance"},
            {"app.tab.TabIdManager", "sInstance"},
            {"app.tabs.nav.TabWindowRegistry", "instance"},
            {"app.translate.TranslateTips", "instance"},
            {"app.util.PrefsUtil", "previousRunTime"},
            {"app.util4.DeviceInfo2", "instance"},
            {"app.webview.MiWebViewFactory", "downloadListener"},
            {"app.youtube.YoutubeSettingsLoader", "instance"},
            {"com.mb.org.chromium.chrome.browser.ClipboardWatcher", "instance"},
            {"com.mb.org.chromium.chrome.browser.adblock.AdBlockUpdater", "instance"},
            {"com.mb.org.chromium.chrome.browser.adblock.AdCheckHelper", "instance"},
            {"com.mb.org.chromium.chrome.browser.bookmark.BrowserBookmarks", "instance"},
            {"com.mb.org.chromium.chrome.browser.errorpage.ErrorPageResource", "resources"},
            {"com.mb.org.chromium.chrome.browser.incognito.H123SitesDataUpdater", "instance"},
            {"com.mb.org.chromium.chrome.browser.init.BrowserInitializer", "instance"},
            {"com.mb.org.chromium.chrome.browser.jsdownloader.JSDownloaderDataUpdater", "instance"},
            {"com.mb.org.chromium.chrome.browser.jsdownloader.JsDownloaderManager", "instance"},
            {"com.mb.org.chromium.chrome.browser.omnibox.suggestions.MiuiSuggestionProvider", "instance"},
            {"com.mb.org.chromium.chrome.browser.omnibox.suggestions.SearchHistoryDataProvider", "instance"},
            {"com.mb.org.chromium.chrome.browser.omnibox.suggestions.SearchHistoryDataProvider", "appContext"},
            {"com.mb.org.chromium.chrome.browser.omnibox.suggestions.SuggestionImageCache", "instance"},
            {"com.mb.org.chromium.chrome.browser.omnibox.suggestions.SuggestionStatus", "instance"},
            {"com.mb.org.chromium.chrome.browser.omnibox.suggestions.SuggestionViewFactory", "instance"},
            {"com.mb.org.chromium.chrome.browser.omnibox.suggestions.SuggestionWrapper", "instance"},
            {"com.mb.org.chromium.chrome.browser.omnibox.suggestions.ThreadPoolHolder", "instance"},
            {"com.mb.org.chromium.chrome.browser.search.SearchEngineDataProvider", "instance"},
            {"com.mb.org.chromium.chrome.browser.search.SearchEngineManager", "instance"},
            {"com.t.p.XApplication", "instance"},
            {"com.t.p.XApplication", "vpnFsm"},
            {"com.t.p.ui.main.appProxyManage.ProxyManageFragment", "instance"},
            {"com.t.p.ui.widget.SwitchButtonLayout", "connectingTimer"},
            {"config.AppState", "instance"},
            {"config.RemoteConfigManager", "instance"},
            {"download.DownloadExecutor", "instance"},
            {"download.tracker.DownloadManagerHolder", "instance"},
            {"l3.VpnServiceHelper", "activityClass"},
            {"mb.jalteria.common_business.app.Common", "mDelegate"},
            {"mb.jalteria.common_business.provider.KvPrefs", "sPrefs"},
            {"mb.jalteria.download2.DownloadService", "sInstance"},
            {"mb.jalteria.homepage.provider.QuickLinksDataProvider", "mInstance"},
            {"network.NetworkStateProvider", "instance"},
            // the stand-ins' SDK state and signed-in accounts
            {"com.adjust.sdk.Adjust", "config"},
            {"com.facebook.AccessToken", "current"},
            {"com.google.android.gms.auth.api.signin.GoogleSignIn", "lastAccount"},
            {"com.google.firebase.analytics.FirebaseAnalytics", "instance"},
            {"com.google.firebase.remoteconfig.FirebaseRemoteConfig", "instance"},
            {"com.google.firebase.remoteconfig.FirebaseRemoteConfig", "appContext"},
            {"com.spin.ok.gp.OkSpin", "listener"},
    };

    /** Static collections the program fills as it runs (class, field): emptied. */
    private static final String[][] FILLED_AS_IT_RUNS = {
            {"app.util4.PrefsStore", "instances"},
            {"app.webview.MiWebViewFactory", "webViews"},
            {"com.adjust.sdk.Adjust", "trackedEvents"},
            {"core.registry.ListenerBroadcaster", "listenersByName"},
            {"core.registry.ServiceRegistry", "instances"},
            {"download.DownloadDeleter", "listeners"},
            {"download.DownloadDeleter", "reddots"},
            {"mb.jalteria.homepage.view.QuickLinkView", "loadingSites"},
    };

    /** The handler of uncaught exceptions a process starts with (an application's start puts its own over it). */
    private static Thread.UncaughtExceptionHandler processHandler;
    private static boolean started;

    @Override
    public void onSetupApplicationState() {
        if (!started) {
            processHandler = Thread.getDefaultUncaughtExceptionHandler();
            started = true;
        }
        Thread.setDefaultUncaughtExceptionHandler(processHandler);
        try {
            for (String[] field : MADE_ON_FIRST_USE) {
                Field f = used(field[0], field[1]);
                if (f != null) {
                    f.set(null, null);
                }
            }
            for (String[] field : FILLED_AS_IT_RUNS) {
                Field f = used(field[0], field[1]);
                Object filled = f == null ? null : f.get(null);
                if (filled instanceof Map) {
                    ((Map<?, ?>) filled).clear();
                } else if (filled instanceof Collection) {
                    ((Collection<?>) filled).clear();
                }
            }
            // first values: no session ticket, no connecting countdown, no download completed, SDKs not started
            setStatic("l3.VpnServiceHelper", "startTicket", -1L);
            setStatic("l3.VpnServiceHelper", "endTicket", -1L);
            setStatic("com.t.p.ui.widget.SwitchButtonLayout", "connectingTimerStarted", false);
            setStatic("com.mb.org.chromium.chrome.browser.errorpage.ErrorPageHelper", "isInitErrorPageResource", false);
            setStatic("mb.jalteria.download2.DownloadService", "sDownloadCompleteNumber", 0);
            setStatic("com.adjust.sdk.Adjust", "resumed", false);
            setStatic("com.zeus.gmc.sdk.mobileads.mintmediation.MintAds", "initialized", false);
            // singletons made when their class loads: the stored login read again, no node list posted or throttled,
            // no user signed in to Firebase, the data updates' manager as new (no Application, no update in flight,
            // no retries spent)
            setIn("com.app.preference.helper.AppPreferences", "instance", "cachedLoginInfo", null);
            setIn("app.node.NodeHelper", "instance", "lastUpdateTime", 0L);
            setIn("app.node.NodeHelper", "instance", "currentNodeLiveData", new MutableLiveData<>());
            setIn("app.node.NodeHelper", "instance", "nodeListLiveData", new MutableLiveData<>());
            setIn("ads.LoginRepository", "instance", "loginInfo", new MutableLiveData<>());
            setIn("com.google.firebase.auth.FirebaseAuth", "INSTANCE", "currentUser", null);
            renew("app.data.DataUpdateManager", "instance");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setStatic(String type, String name, Object value) throws ReflectiveOperationException {
        Field f = used(type, name);
        if (f != null) {
            f.set(null, value);
        }
    }

    /** Puts a new instance of the singleton held in a static field there, made as its class made the first. */
    private static void renew(String type, String singleton) throws ReflectiveOperationException {
        Field holder = used(type, singleton);
        if (holder != null) {
            Constructor<?> make = holder.getType().getDeclaredConstructor();
            make.setAccessible(true);
            holder.set(null, make.newInstance());
        }
    }

    /** Sets a field of the singleton held in a static field. */
    private static void setIn(String type, String singleton, String name, Object value) throws ReflectiveOperationException {
        Field holder = used(type, singleton);
        if (holder != null) {
            Field f = holder.getType().getDeclaredField(name);
            f.setAccessible(true);
            f.set(holder.get(null), value);
        }
    }

    /** The static field, or null while its class has not been initialized (nothing is in it yet). */
    private static Field used(String type, String name) throws ReflectiveOperationException {
        Class<?> c = Class.forName(type, false, FreshProcess.class.getClassLoader());
        if (UNSAFE.shouldBeInitialized(c)) {
            return null;
        }
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Tells whether a class has been initialized without initializing it (no public API does). */
    private static final sun.misc.Unsafe UNSAFE;

    static {
        try {
            Field unsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            unsafe.setAccessible(true);
            UNSAFE = (sun.misc.Unsafe) unsafe.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
}
