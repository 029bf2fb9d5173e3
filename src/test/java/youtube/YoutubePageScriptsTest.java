package youtube;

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

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.tabs.nav.TabWindowRegistry;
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
    private static final String FEED = "https://m.youtube.com/?persist_app=1&app=m";
    private ChromeTabbedActivity browser;

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Before
    public void openTheBrowser() throws Exception {
        ConnectivityManager cm = ApplicationProvider.getApplicationContext().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        browser = Robolectric.buildActivity(ChromeTabbedActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ChromeTabbedActivity.class)).setup().get();
        Wait.until("the page scripts arrive", () -> InstructionsManager.getInstance().getSubscribe("https://m.youtube.com") != null);
    }

    @After
    public void tearDown() {
        TabWindowRegistry.getInstance().onActivityDestroyed(browser);
    }

    private RecyclerView videoTabWithOneVideo(YTMWebView[] page) throws Exception {
        browser.getHomeView().loadUrl("mb://home?tabIdx=0");
        View videoTab = ((HomeContainerImpl) browser.getHomeView().getMiuiHome()).getCurrentFragment().getView();
        page[0] = find(videoTab, YTMWebView.class);
        Wait.until("the feed page loads", () -> FEED.equals(shadowOf(page[0]).getLastLoadedUrl()));
        page(page[0], "browser_youtube_js_bridge", "parseHtml", "[{\"videoId\":\"abc\",\"url\":\"https://m.youtube.com/watch?v=abc\","
                + "\"title\":\"First video\",\"provider\":\"Chan\"}]");
        RecyclerView feed = find(videoTab, RecyclerView.class);
        Wait.until("the feed lists the video", () -> ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().size() == 1);
        return feed;
    }

    @Test
    public void theVideoTabKeepsItsListAfterThePageFinishes() throws Exception {
        YTMWebView[] page = new YTMWebView[1];
        RecyclerView feed = videoTabWithOneVideo(page);

        shadowOf(page[0]).getWebViewClient().onPageFinished(page[0], FEED);
        // The list script runs on the page (100 ms after its scripts are in), and the list stays.
        BooleanSupplier ran = () -> String.valueOf(shadowOf(page[0]).getLastEvaluatedJavascript())
                .contains("browser_youtube_js_bridge.parseHtml");
        Wait.until("the list script runs", Duration.ofMillis(50), ran);
        assertEquals(1, ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().size());
    }

    @Test
    public void aSearchOpensItsResultPage() throws Exception {
        Intent i = new Intent(ApplicationProvider.getApplicationContext(), YTMSearchActivity.class);
        // As the video tab's search bar opens it (YoutubeWebFeedView.openSearchActivity).
        i.putExtra("channel_id", "youtube");
        i.putExtra("channel_url", "https://m.youtube.com");
        i.putExtra("enter_page", "feed");
        YTMSearchActivity search = Robolectric.buildActivity(YTMSearchActivity.class, i).setup().get();
        EditText field = search.findViewById(R.id.ytm_search_input_edit);
        field.setText("cats");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        YTMWebView results = find(search.getWindow().getDecorView(), YTMWebView.class);
        Wait.until("the results page loads", () -> "https://m.youtube.com/results?search_query=cats".equals(shadowOf(results).getLastLoadedUrl()));
    }

    @Test
    public void theVideoPageShowsItsOwnersSubscribeRowWhoseTapReachesTheSignInDialog() throws Exception {
        videoTabWithOneVideo(new YTMWebView[1]).getChildAt(0).performClick();
        YtbRecommendDetailActivity detail = Robolectric.buildActivity(YtbRecommendDetailActivity.class,
                shadowOf(browser).getNextStartedActivity()).setup().get();
        WebView page = (WebView) ((ViewGroup) detail.findViewById(R.id.layout_root)).getChildAt(0);
        // The video's page finishes: the detail script reads its owner and its related videos and hands them over;
        // then the subscribe script runs on it.
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://m.youtube.com/watch?v=abc");
        Wait.until("the detail script runs", () -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("browser_youtube_js_bridge.updateOwnerInfo"));
        page(page, "browser_youtube_js_bridge", "updateOwnerInfo",
                "{\"name\":\"Chan\",\"subhead\":\"1K subscribers\",\"profileIcon\":\"https://i.example/c.jpg\",\"subscribed\":false}");
        page(page, "browser_youtube_js_bridge", "parseHtml", "[{\"videoId\":\"r1\",\"title\":\"Related\"}]");
        Wait.until("the subscribe script runs", () -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("window.youtubeSubscribe"));

        View subscribe = detail.findViewById(R.id.tv_subscribe);
        Wait.until("the subscribe row shows", () -> subscribe.getVisibility() == View.VISIBLE);
        subscribe.performClick();
        Wait.until("the sign-in dialog shows", () -> ShadowDialog.getLatestDialog() instanceof SubscribeDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
