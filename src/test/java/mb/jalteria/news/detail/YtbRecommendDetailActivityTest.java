/*
 * Exercises the YouTube detail screen after opening it as a user would from the home page's video
 * tab feed. Setup marks the network online, starts the browser, opens home tab 0, waits for the
 * feed's web view to load the mobile YouTube home, hands it one video through the page bridge,
 * waits for the list to show it and taps it; Robolectric records the started intent, from which
 * the detail activity is built. Each test then plays the page's side by calling bridge methods
 * with page(...) and polls with Wait.until for the screen to react. Channel tests tap the feed
 * row's avatar instead, and tearDown unregisters the browser and clears cookies so one test's
 * state does not carry over.
 */
package mb.jalteria.news.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Views.find;
import static testsupport.Views.page;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mb.org.chromium.chrome.browser.ChromeTabbedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowLooper;


import app.tabs.nav.TabWindowRegistry;
import mb.jalteria.homepage.HomeContainerImpl;
import mb.jalteria.news.R;
import mb.jalteria.news.login.YoutubeLoginActivity;
import mb.jalteria.news.view.YoutubeWebView;
import mb.jalteria.news.webconverter.YTMWebView;
import testsupport.Wait;

/**
 * A video tapped in the home page's video tab (YouTube feed) opens the detail screen, which plays it in the
 * embed player; the video's page fills the related list and the uploader row through the page bridge; the page's
 * "sign in first" answer to subscribing shows the subscribe dialog, whose sign-in opens the login page. The uploader's
 * avatar in the feed opens the same screen on the channel's videos.
 */
@RunWith(RobolectricTestRunner.class)
public class YtbRecommendDetailActivityTest {
    // What the video page's script hands to browser_youtube_js_bridge.parseHtml: the related videos.
    private static final String RELATED = "["
            + "{\"videoId\":\"r1\",\"url\":\"https://m.youtube.com/watch?v=r1\",\"title\":\"Related one\","
            + "\"views\":\"5 views\",\"time\":\"1 day ago\"},"
            + "{\"videoId\":\"r2\",\"url\":\"https://m.youtube.com/watch?v=r2\",\"title\":\"Related two\"}]";

    /**
     * Browser activity hosting the home page; the detail screens are built from the intents it
     * starts.
     */
    private ChromeTabbedActivity browser;
    private YtbRecommendDetailActivity detail;
    /**
     * Video detail fragment held in the detail activity's fl_ytb_container.
     */
    private YtbVideoDetailFragment fragment;
    /**
     * The video tab's list; its first row is tapped, or its avatar tapped, to open detail screens.
     */
    private RecyclerView feed;

    @Before
    public void openFromTheVideoTabFeed() throws Exception {
        // Online, as on a device with Wi-Fi (Robolectric's network has no capabilities).
        ConnectivityManager cm = ApplicationProvider.getApplicationContext().getSystemService(ConnectivityManager.class);
        // Gives the active network a capabilities object with INTERNET, so the app sees itself
        // online.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        browser = Robolectric.buildActivity(ChromeTabbedActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ChromeTabbedActivity.class)).setup().get();
        // Runs startup work posted by the browser before the home URL is loaded.
        ShadowLooper.idleMainLooper();
        browser.getHomeView().loadUrl("mb://home?tabIdx=0");
        // The current fragment's view is the tab just opened, searched below for its web view and
        // list.
        View videoTab = ((HomeContainerImpl) browser.getHomeView().getMiuiHome()).getCurrentFragment().getView();
        YTMWebView feedPage = find(videoTab, YTMWebView.class);
        // Polls until the feed's web view has loaded the mobile YouTube home, then plays that
        // page's reply.
        Wait.until("the feed page loads", () -> "https://m.youtube.com/?persist_app=1&app=m".equals(shadowOf(feedPage).getLastLoadedUrl()));
        // The YouTube home page hands its videos to the feed, which lists them; the user taps the first.
        page(feedPage, "browser_youtube_js_bridge", "parseHtml", "[{\"videoId\":\"abc\","
                + "\"url\":\"https://m.youtube.com/watch?v=abc\",\"title\":\"First video\",\"provider\":\"Chan\",\"views\":\"1K views\","
                + "\"channelLink\":\"https://m.youtube.com/channel/UC1\",\"profileIcon\":\"//i.example/c.jpg\"}]");
        feed = find(videoTab, RecyclerView.class);
        // The one-element JSON above should give exactly one entry in the feed adapter.
        Wait.until("the feed lists the video", () -> ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().size() == 1);
        // Lets the list lay out its row, since getChildAt(0) needs a child to click.
        ShadowLooper.idleMainLooper();
        // The tap starts the detail activity; Robolectric records the intent instead of launching
        // it, so it is read from the browser next.
        feed.getChildAt(0).performClick();

        detail = Robolectric.buildActivity(YtbRecommendDetailActivity.class, shadowOf(browser).getNextStartedActivity())
                .setup().get();
        fragment = (YtbVideoDetailFragment) detail.getFragmentManager().findFragmentById(R.id.fl_ytb_container);
    }

    @After
    public void tearDown() {
        // Removes the browser from the shared registry so it does not outlive this test.
        TabWindowRegistry.getInstance().onActivityDestroyed(browser);
        // Clears cookies, including the LOGIN_INFO set by the sign-in test, so no test starts with
        // another's cookie.
        CookieManager.getInstance().removeAllCookies(null);
    }

    @Test
    public void videoPageFillsTheRelatedListAndUploader() throws Exception {
        // Title "First video" from the feed JSON fills the header.
        assertEquals("First video", ((TextView) fragment.headerView.findViewById(R.id.tv_title)).getText().toString());
        // The detail asks the video's page in the shared web view.
        assertEquals("https://m.youtube.com/watch?v=abc", shadowOf(fragment.webView).getLastLoadedUrl());

        // Plays the video page's replies: two related videos, then the uploader's details.
        page(fragment.webView, "browser_youtube_js_bridge", "parseHtml", RELATED);
        page(fragment.webView, "browser_youtube_js_bridge", "updateOwnerInfo",
                "{\"name\":\"Chan\",\"subhead\":\"1K subscribers\",\"profileIcon\":\"https://i.example/c.jpg\"}");
        Wait.until("the related list fills", () -> fragment.rcmdAdapter.getData().size() == 2);

        // The related title is read through getChannelName, and getContentId joins "5 views" and
        // "1 day ago" with " · ".
        assertEquals("Related one", fragment.rcmdAdapter.getItem(0).getChannelName());
        assertEquals("5 views · 1 day ago", fragment.rcmdAdapter.getItem(0).getContentId());
        TextView uploader = fragment.headerView.findViewById(R.id.tv_uploader_name);
        assertEquals("Chan", uploader.getText().toString());
        TextView subscribe = fragment.headerView.findViewById(R.id.tv_subscribe);
        // Subscribe stays visible while not yet subscribed.
        assertEquals(View.VISIBLE, subscribe.getVisibility());
        // The page's subscribe script reports success: the header turns to "subscribed".
        page(fragment.webView, "browser_youtube_subscribe_js_bridge", "subscribed");
        Wait.until("the header shows subscribed", () -> fragment.headerView.isSubscribed());
        // After the subscribed report the button text becomes the ytb_subscribed string.
        assertEquals(detail.getString(R.string.ytb_subscribed), subscribe.getText().toString());
    }

    @Test
    public void videoPlaysInTheEmbedPlayer() throws Exception {
        YoutubeWebView player = find(fragment.rootView.findViewById(R.id.fl_youtube_layout), YoutubeWebView.class);
        // Embed URL built from the tapped video's id abc.
        assertEquals("http://www.youtube.com/embed/abc", shadowOf(player).getLastLoadedUrl());
        View overlay = fragment.rootView.findViewById(R.id.rl_youtube_thumbnail_layout);
        // The cover overlay shows until the player reports a state.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // The embed page's script reports "playing": the cover overlay goes away.
        page(player, "videoJava", "videoStatusChanged", "1");
        // Status "1" reported through videoJava should hide the overlay.
        Wait.until("the cover goes away", () -> overlay.getVisibility() == View.GONE);
    }

    @Test
    public void uploaderAvatarInTheFeedOpensTheChannelPageWithItsVideos() throws Exception {
        // Avatar of the first feed row, whose video carried channelLink UC1.
        feed.getChildAt(0).findViewById(R.id.youtube_avatar).performClick();
        YtbRecommendDetailActivity channel = Robolectric.buildActivity(YtbRecommendDetailActivity.class,
                shadowOf(browser).getNextStartedActivity()).setup().get();
        YtbAuthorVideosFragment author =
                (YtbAuthorVideosFragment) channel.getFragmentManager().findFragmentById(R.id.fl_ytb_container);
        // The channel screen's web view is the first child of layout_root and loads the
        // channelLink URL.
        WebView web = (WebView) ((ViewGroup) channel.findViewById(R.id.layout_root)).getChildAt(0);
        assertEquals("https://m.youtube.com/channel/UC1", shadowOf(web).getLastLoadedUrl());

        page(web, "browser_youtube_js_bridge", "parseHtml", RELATED);
        Wait.until("the channel's videos list", () -> author.adapter.getData().size() == 2);
        // Position 1 holds r2, the second related entry.
        assertEquals("Related two", author.adapter.getItem(1).getChannelName());
    }

    @Test
    public void channelListThatLosesTrackOfItsRowsDuringLayoutRebindsThem() throws Exception {
        feed.getChildAt(0).findViewById(R.id.youtube_avatar).performClick();
        YtbRecommendDetailActivity channel = Robolectric.buildActivity(YtbRecommendDetailActivity.class,
                shadowOf(browser).getNextStartedActivity()).setup().get();
        YtbAuthorVideosFragment author =
                (YtbAuthorVideosFragment) channel.getFragmentManager().findFragmentById(R.id.fl_ytb_container);
        WebView web = (WebView) ((ViewGroup) channel.findViewById(R.id.layout_root)).getChildAt(0);
        page(web, "browser_youtube_js_bridge", "parseHtml", RELATED);
        Wait.until("the channel's videos list", () -> author.adapter.getData().size() == 2);
        // Lets the list lay out its two rows before the bad notification below.
        ShadowLooper.idleMainLooper();

        // The list hears of rows the data does not hold, so laying out its rows hits an index error.
        author.adapter.notifyItemRangeInserted(0, 5);
        ShadowLooper.idleMainLooper();
        // The list must settle with no pending updates and a bound row at position 1 again.
        Wait.until("the rows come back", () -> !author.recyclerView.hasPendingAdapterUpdates()
                && author.recyclerView.findViewHolderForAdapterPosition(1) != null);
    }

    @Test
    public void signingInWhileOnTheChannelPageReloadsItsVideosWithoutRepeatingThem() throws Exception {
        feed.getChildAt(0).findViewById(R.id.youtube_avatar).performClick();
        // Keeps the controller so the activity can be paused and resumed around the sign-in.
        ActivityController<YtbRecommendDetailActivity> controller = Robolectric.buildActivity(
                YtbRecommendDetailActivity.class, shadowOf(browser).getNextStartedActivity()).setup();
        YtbRecommendDetailActivity channel = controller.get();
        YtbAuthorVideosFragment author =
                (YtbAuthorVideosFragment) channel.getFragmentManager().findFragmentById(R.id.fl_ytb_container);
        WebView web = (WebView) ((ViewGroup) channel.findViewById(R.id.layout_root)).getChildAt(0);
        page(web, "browser_youtube_js_bridge", "parseHtml", RELATED);
        Wait.until("the channel's videos list", () -> author.adapter.getData().size() == 2);

        // The user signs in from here (the sign-in page leaves YouTube's session cookie) and comes back: the
        // channel page loads its videos again, and the page hands over the same two.
        controller.pause();
        // Cookie set while paused, as the sign-in page would leave it, so resume sees it.
        CookieManager.getInstance().setCookie("https://m.youtube.com", "LOGIN_INFO=abc");
        controller.resume();
        // The page hands over the same two videos again.
        page(web, "browser_youtube_js_bridge", "parseHtml", RELATED);
        // Waits for the fragment's loading flag to clear after the reload.
        Wait.until("the reload ends", () -> !author.loading);

        // Still two rows in the original order, so the reload replaced the list rather than adding
        // to it.
        assertEquals(2, author.adapter.getData().size());
        assertEquals("Related one", author.adapter.getItem(0).getChannelName());
        assertEquals("Related two", author.adapter.getItem(1).getChannelName());
    }

    @Test
    public void pageAskingForSignInShowsSubscribeDialogWhoseSignInOpensLogin() throws Exception {
        // The subscribe bridge reports that sign-in is needed.
        page(fragment.webView, "browser_youtube_subscribe_js_bridge", "needLogin");
        // Polls until the most recent dialog is a SubscribeDialog.
        Wait.until("the subscribe dialog shows", () -> ShadowDialog.getLatestDialog() instanceof SubscribeDialog);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Taps the dialog's sign-in button.
        dialog.findViewById(R.id.login).performClick();

        // The next intent recorded from the detail activity is the login screen.
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(YoutubeLoginActivity.class.getName(), login.getComponent().getClassName());
        // The login is marked as coming from adding a subscription.
        assertEquals("subscription_add", login.getStringExtra("signin_way"));
        // The dialog is dismissed once sign-in is chosen.
        assertFalse(dialog.isShowing());
    }
}
