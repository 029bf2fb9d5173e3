package mb.jalteria.news.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import abtest.AbTestFlags;
import mb.jalteria.news.R;
import testsupport.Wait;

/** The YouTube sign-in page loads the sign-in URL and closes with "signed in" once the page has signed in. */
@RunWith(RobolectricTestRunner.class)
public class YoutubeLoginActivityTest {

    @After
    public void signOut() {
        CookieManager.getInstance().removeAllCookies(null);
    }

    @Test
    public void signInPageClosesOnceThePageHasSignedIn() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        YoutubeLoginActivity.start(host, "subscription_add", "video-youtube-web");
        YoutubeLoginActivity login = Robolectric.buildActivity(YoutubeLoginActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        WebView web = login.findViewById(R.id.webview);
        assertEquals("https://m.youtube.com/signin", shadowOf(web).getLastLoadedUrl());

        // A page before sign-in (the Google sign-in form) keeps the screen open.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://accounts.google.com/signin");
        ShadowLooper.idleMainLooper();
        assertFalse(login.isFinishing());

        // The sign-in ends on YouTube with its session cookie set.
        CookieManager.getInstance().setCookie("https://m.youtube.com", "LOGIN_INFO=abc");
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://m.youtube.com/");
        Wait.until("the sign-in page closes", () -> {
            // With the YouTube page scripts in (the browser fetched them), the page answers their avatar script.
            ValueCallback<String> avatar = shadowOf(web).getLastEvaluatedJavascriptCallback();
            if (avatar != null) {
                avatar.onReceiveValue("null");
            }
            return login.isFinishing();
        });
        assertTrue(AbTestFlags.isYoutubeLoggedIn());
        assertEquals(login.getString(R.string.ytb_login_success), ShadowToast.getTextOfLatestToast());
    }
}
