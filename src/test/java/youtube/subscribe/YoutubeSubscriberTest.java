package youtube.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

/** Subscribing in the detail page: what reaches the screen from the page's bridge and without a subscribe script. */
@RunWith(RobolectricTestRunner.class)
public class YoutubeSubscriberTest {
    private final List<String> calls = new ArrayList<>();
    private WebView web;
    private YoutubeSubscriber subscriber;

    @Before
    public void setUp() {
        web = new WebView(ApplicationProvider.getApplicationContext());
        subscriber = new YoutubeSubscriber();
        subscriber.setCallback(new YoutubeSubscriber.SubscribeCallback() {
            public void onLoginRequired() { calls.add("login"); }
            public void onScriptReady() { calls.add("ready"); }
            public void onStatus(int statusCode) { calls.add("status " + statusCode); }
            public void onSubscribed() { calls.add("subscribed"); }
            public void onUnsubscribed() { calls.add("unsubscribed"); }
        });
        subscriber.attach("https://m.youtube.com", web);
    }

    @Test
    public void withoutASubscribeScriptTheTapReportsStatusOneAndRunsNothing() {
        subscriber.applySubscription(true, web);
        assertEquals("status 1", calls.get(0));
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void pageAnswersReachTheScreenUntilReleased() throws Exception {
        page("unsubscribed");
        page("noUpdate");
        page("needLogin");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("unsubscribed", "status 2", "login"), calls);

        subscriber.release();
        page("subscribed");
        ShadowLooper.idleMainLooper();
        assertEquals(3, calls.size());
    }

    private void page(String method) throws Exception {
        Object js = shadowOf(web).getJavascriptInterface("browser_youtube_subscribe_js_bridge");
        Method m = js.getClass().getMethod(method);
        m.setAccessible(true);
        m.invoke(js);
    }
}
