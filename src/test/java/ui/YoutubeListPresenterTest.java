/*
 * Checks YoutubeListPresenter on a plain WebView where no page ever loads. Each test records what
 * reaches the presenter's two listeners in the lists below. It then parses a page's answer
 * directly with parseHtml2, or calls the presenter's bridge methods by reflection as the page's
 * script would, and runs the main looper so that what is handed back there arrives. JUnit makes a
 * new instance for each test, so the lists start empty every time.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.item.ContentItem;
import app.item.ZalsaViaItem;
import mb.jalteria.common.retrofit.error.ResponseThrowable;
import mb.jalteria.news.webconverter.WebFeedLoader;
import youtube.subscribe.ChannelInfo;
import testsupport.Wait;

/** The rules the detail page's related list and uploader row (and the author page) rest on. */
@RunWith(RobolectricTestRunner.class)
public class YoutubeListPresenterTest {
    private WebView web;
    private YoutubeListPresenter presenter;
    /**
     * One entry per onLoaded call, so its size counts deliveries, not videos.
     */
    private final List<List<ContentItem>> loaded = new ArrayList<>();
    private final List<ResponseThrowable> errors = new ArrayList<>();
    /**
     * Each reported owner is flattened to name|icon|subhead, so one equality checks all three
     * fields.
     */
    private final List<String> owners = new ArrayList<>();

    @Before
    public void setUp() {
        web = new WebView(ApplicationProvider.getApplicationContext());
        presenter = new YoutubeListPresenter(web);
        presenter.setListener(new WebFeedLoader.Callback2() {
            @Override
            public void onLoaded(List<ContentItem> items) {
                loaded.add(items);
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onError(ResponseThrowable e) {
                errors.add(e);
            }
        });
        // The cast picks the InfoListener overload of setListener for the lambda; the anonymous
        // class above went to the Callback2 one.
        presenter.setListener((YoutubeListPresenter.InfoListener) (ChannelInfo info) ->
                owners.add(info.getName() + "|" + info.getIcon() + "|" + info.getSubhead()));
    }

    @Test
    public void videosAreParsedWithMetadataSkippingThoseWithoutIdAndRepeats() {
        // Three entries: a full video, one with no videoId, and a video with views but no time.
        // Only the two with an id become items.
        String page = "[{\"videoId\":\"a\",\"url\":\"/watch?v=a\",\"title\":\"A\",\"image\":\"i.jpg\",\"duration\":\"1:00\","
                + "\"views\":\"5 views\",\"time\":\"1 day ago\"},"
                + "{\"url\":\"/playlist\"},{\"videoId\":\"b\",\"title\":\"B\",\"views\":\"9 views\"}]";
        List<ContentItem> items = presenter.parseHtml2(page);
        assertEquals(2, items.size());
        ZalsaViaItem a = (ZalsaViaItem) items.get(0);
        assertEquals("a", a.getPlayUrl());
        assertEquals("A", a.coverUrl);
        // Views and time are joined by a middle dot with a space on each side.
        assertEquals("5 views · 1 day ago", a.getMetadata());
        // Views alone: the trailing separator is trimmed.
        assertEquals("9 views", ((ZalsaViaItem) items.get(1)).getMetadata());

        // The same videos on a later page: an empty page, not a failure.
        assertTrue(presenter.parseHtml2(page).isEmpty());
        // A page with no entry that has an id gives null rather than an empty list, and so does
        // text that isn't JSON. An empty list means every video was a repeat.
        assertNull(presenter.parseHtml2("[{\"url\":\"/feed\"}]"));
        assertNull(presenter.parseHtml2("<html>"));
    }

    @Test
    public void pageHandingVideosDeliversThemAndAnEmptyPageFails() throws Exception {
        // The call goes through the bridge, and its delivery may reach the listener after the call
        // returns, hence the wait rather than an immediate check.
        page("parseHtml", "[{\"videoId\":\"a\",\"title\":\"A\"}]");
        Wait.until("the videos are delivered", () -> loaded.size() == 1);
        assertEquals("a", ((ZalsaViaItem) loaded.get(0).get(0)).getPlayUrl());

        // An empty array is reported through onError, and nothing more is loaded.
        page("parseHtml", "[]");
        Wait.until("the empty page fails", () -> errors.size() == 1);
        assertEquals(1, loaded.size());
    }

    @Test
    public void ownerIsReportedOnceItHasNameAndIconAndKeepsEarlierFields() throws Exception {
        page("updateOwnerInfo", "{\"name\":\"Chan\",\"subhead\":\"1K subscribers\"}");
        ShadowLooper.idleMainLooper();
        // A name and subhead without an icon report nothing yet.
        assertTrue(owners.isEmpty());

        page("setProfileIcon", "https://i.example/c.jpg");
        ShadowLooper.idleMainLooper();
        assertEquals("Chan|https://i.example/c.jpg|1K subscribers", owners.get(0));

        // A partial or broken update keeps what is known and reports it again.
        page("updateOwnerInfo", "{\"subhead\":\"2K subscribers\"}");
        // Reports so far: the icon's at index 0, the partial update's at 1 and the unparseable
        // one's at 2, which still carries the 2K subhead.
        page("updateOwnerInfo", "not json");
        ShadowLooper.idleMainLooper();
        assertEquals("Chan|https://i.example/c.jpg|2K subscribers", owners.get(2));
    }

    /**
     * Looks up the object the WebView exposes under the bridge's name and calls its one-String
     * method. setAccessible lets the call through even when the bridge's class isn't public.
     */
    private void page(String method, String arg) throws Exception {
        Object js = shadowOf(web).getJavascriptInterface("browser_youtube_js_bridge");
        Method m = js.getClass().getMethod(method, String.class);
        m.setAccessible(true);
        m.invoke(js, arg);
    }
}
