/*
 * Runs the whole browser activity against the local backend, started once for the class. Before
 * each test the active network is given internet access, ChromeTabbedActivity is built, and the
 * test waits until InstructionsManager holds a subscribe script for the m.youtube.com host.
 * Answers a page would give are fed through its bridges with Views.page. Every effect the program
 * reaches on other threads or by its own timers is awaited with Wait.until. The last test serves a
 * cut-off response from a local HTTP server and compares the saved scripts file before and after.
 */
package youtube;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Views.find;
import static testsupport.Views.page;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mb.org.chromium.chrome.browser.ChromeTabbedActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.tabs.nav.TabWindowRegistry;
import app.youtube.YoutubeSettingsLoader;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.OpenHashSet;
import mb.jalteria.common_business.provider.HomePageSettings;
import mb.jalteria.common_business.provider.KvPrefs;
import mb.jalteria.homepage.HomeContainerImpl;
import mb.jalteria.news.R;
import mb.jalteria.news.YTMSearchActivity;
import mb.jalteria.news.detail.SubscribeDialog;
import mb.jalteria.news.detail.YtbRecommendDetailActivity;
import mb.jalteria.news.webconverter.InstructionsManager;
import mb.jalteria.news.webconverter.YTMWebView;
import testsupport.Backend;
import testsupport.Wait;

/**
 * The YouTube page scripts the browser's start fetches from the backend stand-in (its home settings name their
 * version and file): the video tab keeps its list when the page finishes, a search opens its result page and, once
 * the video page's scripts are in, its owner shows with Subscribe, whose tap while signed out of YouTube shows the
 * sign-in dialog. No script runs under this host: the page's answers come in through the bridges.
 */
@RunWith(RobolectricTestRunner.class)
public class YoutubePageScriptsTest {
    /**
     * The URL the video tab's page is expected to load; it is also handed to onPageFinished as the
     * page that finished.
     */
    private static final String FEED = "https://m.youtube.com/?persist_app=1&app=m";
    private ChromeTabbedActivity browser;

    @BeforeClass
    public static void backend() {
        // Started before any activity is built, since the browser's start fetches its home
        // settings and scripts from it.
        Backend.start();
    }

    @Before
    public void openTheBrowser() throws Exception {
        ConnectivityManager cm = ApplicationProvider.getApplicationContext().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        // The active network is given the internet capability so that checks of its capabilities
        // see a connection.
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // setup() takes the activity through its start-up callbacks until it is resumed and
        // visible.
        browser = Robolectric.buildActivity(ChromeTabbedActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ChromeTabbedActivity.class)).setup().get();
        // Once a subscribe script for the host is stored, the start's scripts are in. A fetch that
        // never succeeds fails here after Wait.BOUND.
        Wait.until("the page scripts arrive", () -> InstructionsManager.getInstance().getSubscribe("https://m.youtube.com") != null);
    }

    @After
    public void tearDown() {
        // Reports the activity as destroyed to TabWindowRegistry; the activity itself is not taken
        // through its own destroy.
        TabWindowRegistry.getInstance().onActivityDestroyed(browser);
    }

    /**
     * Opens the video tab, waits for its feed page and hands it one video through the bridge. The
     * one-element array passes the found page back to the caller alongside the returned list.
     */
    private RecyclerView videoTabWithOneVideo(YTMWebView[] page) throws Exception {
        browser.getHomeView().loadUrl("mb://home?tabIdx=0");
        // The current fragment's view is the tab's root, which is searched below for its page and
        // its list.
        View videoTab = ((HomeContainerImpl) browser.getHomeView().getMiuiHome()).getCurrentFragment().getView();
        page[0] = find(videoTab, YTMWebView.class);
        // No network load happens under Robolectric: the shadow only records the last URL it was
        // asked to load.
        Wait.until("the feed page loads", () -> FEED.equals(shadowOf(page[0]).getLastLoadedUrl()));
        page(page[0], "browser_youtube_js_bridge", "parseHtml", "[{\"videoId\":\"abc\",\"url\":\"https://m.youtube.com/watch?v=abc\","
                + "\"title\":\"First video\",\"provider\":\"Chan\"}]");
        RecyclerView feed = find(videoTab, RecyclerView.class);
        // The adapter's data growing to one item means the video has reached the list.
        Wait.until("the feed lists the video", () -> ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().size() == 1);
        return feed;
    }

    @Test
    public void theVideoTabKeepsItsListAfterThePageFinishes() throws Exception {
        YTMWebView[] page = new YTMWebView[1];
        RecyclerView feed = videoTabWithOneVideo(page);

        // onPageFinished is called by hand on the page's client, because no page really finishes
        // under Robolectric.
        shadowOf(page[0]).getWebViewClient().onPageFinished(page[0], FEED);
        // The list script runs on the page (100 ms after its scripts are in), and the list stays.
        BooleanSupplier ran = () -> String.valueOf(shadowOf(page[0]).getLastEvaluatedJavascript())
                .contains("browser_youtube_js_bridge.parseHtml");
        // Each look moves the main looper's clock on by 50 ms, so the delayed run is reached after
        // a few looks. A zero step would keep the clock still, and that timer would never fire.
        Wait.until("the list script runs", Duration.ofMillis(50), ran);
        // Still exactly one item: finishing the page neither cleared nor duplicated the list.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().size());
    }

    @Test
    public void aSearchOpensItsResultPage() throws Exception {
        Intent i = new Intent(ApplicationProvider.getApplicationContext(), YTMSearchActivity.class);
        // As the video tab's search bar opens it (YoutubeWebFeedView.openSearchActivity).
        i.putExtra("channel_id", "youtube");
        i.putExtra("channel_url", "https://m.youtube.com");
        i.putExtra("enter_page", "feed");
        // setup() runs the activity's start-up, so its search field and results page exist.
        YTMSearchActivity search = Robolectric.buildActivity(YTMSearchActivity.class, i).setup().get();
        EditText field = search.findViewById(R.id.ytm_search_input_edit);
        field.setText("cats");
        // The search action is sent to the field as the keyboard's search key would send it.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        YTMWebView results = find(search.getWindow().getDecorView(), YTMWebView.class);
        // The query is expected in the search_query parameter of the results URL.
        Wait.until("the results page loads", () -> "https://m.youtube.com/results?search_query=cats".equals(shadowOf(results).getLastLoadedUrl()));
    }

    @Test
    public void theVideoPageShowsItsOwnersSubscribeRowWhoseTapReachesTheSignInDialog() throws Exception {
        // Clicking the first row, which holds the one video, starts the detail activity. Its
        // intent is taken from the browser's shadow and built into a running activity.
        videoTabWithOneVideo(new YTMWebView[1]).getChildAt(0).performClick();
        YtbRecommendDetailActivity detail = Robolectric.buildActivity(YtbRecommendDetailActivity.class,
                shadowOf(browser).getNextStartedActivity()).setup().get();
        // The detail's page is the first child of its root layout.
        WebView page = (WebView) ((ViewGroup) detail.findViewById(R.id.layout_root)).getChildAt(0);
        // The video's page finishes: the detail script reads its owner and its related videos and hands them over;
        // then the subscribe script runs on it.
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://m.youtube.com/watch?v=abc");
        // The wait watches only the last script handed to the page, so it passes once the detail
        // script is the most recent one.
        Wait.until("the detail script runs", () -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("browser_youtube_js_bridge.updateOwnerInfo"));
        // All four owner fields in one answer, with subscribed false.
        page(page, "browser_youtube_js_bridge", "updateOwnerInfo",
                "{\"name\":\"Chan\",\"subhead\":\"1K subscribers\",\"profileIcon\":\"https://i.example/c.jpg\",\"subscribed\":false}");
        page(page, "browser_youtube_js_bridge", "parseHtml", "[{\"videoId\":\"r1\",\"title\":\"Related\"}]");
        // Waiting for this means the subscribe script has been handed to the page before the row
        // is tapped.
        Wait.until("the subscribe script runs", () -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("window.youtubeSubscribe"));

        View subscribe = detail.findViewById(R.id.tv_subscribe);
        Wait.until("the subscribe row shows", () -> subscribe.getVisibility() == View.VISIBLE);
        subscribe.performClick();
        Wait.until("the sign-in dialog shows", () -> ShadowDialog.getLatestDialog() instanceof SubscribeDialog);
        // The latest dialog Robolectric saw must be the SubscribeDialog, and it must still be
        // showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Reads a declared field by reflection; it reads a static field when of is null. A failure
     * becomes an AssertionError carrying the cause, so the test fails at that point.
     */
    private static Object field(Class<?> type, Object of, String name) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(of);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Every scripts update InstructionsManager has begun has ended (its subscriber is disposed once it ends). */
    private static boolean scriptsUpdatesEnded() {
        // InstructionsManager keeps its running updates in the CompositeDisposable held in loader,
        // whose internal resources set holds each one.
        CompositeDisposable updates = (CompositeDisposable) field(InstructionsManager.class, InstructionsManager.getInstance(), "loader");
        // CompositeDisposable changes its set while holding its own lock, so reading under that
        // lock sees a consistent set.
        synchronized (updates) {
            // keys() returns the open-addressing table itself; its free slots are null and are
            // skipped.
            for (Object update : ((OpenHashSet<?>) field(CompositeDisposable.class, updates, "resources")).keys()) {
                if (update != null && !((Disposable) update).isDisposed()) {
                    return false;
                }
            }
        }
        // No update is still running.
        return true;
    }

    @Test
    public void aBrokenScriptsUpdateKeepsTheSavedScripts() throws Exception {
        // The browser's start updates the scripts as well: that update ends first.
        Wait.until("the start's scripts update ends", () -> KvPrefs.getLongValue(
                HomePageSettings.formatKey("key_youtube_last_modify_time"), 0L) != 0L && scriptsUpdatesEnded());
        // The file the scripts are saved in; its bytes at this point are the reference for the
        // final check.
        File saved = (File) field(InstructionsManager.class, InstructionsManager.getInstance(), "dataFile");
        byte[] before = Files.readAllBytes(saved.toPath());
        // The newer scripts' server promises 1000 bytes, sends a few and drops the connection.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 1000);
            // An IOException from the cut is swallowed: dropping the connection mid-body is the
            // case under test.
            try {
                exchange.getResponseBody().write("{\"version\":2,\"data\":[".getBytes(StandardCharsets.UTF_8));
                exchange.close();
            } catch (IOException cut) {
            }
        });
        // Port 0 let the system pick a free port, which is read back through getAddress when the
        // settings' URL is built.
        server.start();
        try {
            // The home settings name version 2 of the scripts, on that server.
            YoutubeSettingsLoader.getInstance().convert("{\"youtube\":{\"youtubeVersion\":2,\"youtubeDownloadUrl\":\"http://127.0.0.1:"
                    + server.getAddress().getPort() + "/instructions\"}}");
            // An update has ended once its subscriber is disposed, whether it succeeded or failed.
            Wait.until("the scripts update ends", YoutubePageScriptsTest::scriptsUpdatesEnded);
        } finally {
            // Stopped in finally so that a failed wait still frees the port.
            server.stop(0);
        }
        // The file is unchanged byte for byte: the cut download neither replaced nor damaged the
        // saved scripts.
        assertArrayEquals(before, Files.readAllBytes(saved.toPath()));
    }
}
