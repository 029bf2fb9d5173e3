/*
 * Drives the YouTube account screen from a signed-in state. Setup plants a YouTube session cookie
 * and a stored account name, starts the screen through its start helper from a plain host
 * activity, and builds it from the intent the host launched. Each test taps the logout row and
 * hands the web view's client a finished YouTube home page. The first test expects the screen to
 * close once the cookie is gone; the second expects it to stay open with a failure toast and the
 * logout text when the cookie remains.
 */
package mb.jalteria.news.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import mb.jalteria.common_business.provider.KvPrefs;
import mb.jalteria.news.R;

/** The YouTube account page shows the signed-in name and signs out through YouTube's logout page. */
@RunWith(RobolectricTestRunner.class)
public class YoutubeAccountActivityTest {
    private YoutubeAccountActivity account;
    private WebView web;

    @Before
    public void openSignedIn() {
        // The cookie and the saved name together make up the signed-in state that both tests begin
        // from.
        CookieManager.getInstance().setCookie("https://m.youtube.com", "LOGIN_INFO=abc");
        KvPrefs.setYoutubeAccountName("Ann Example");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Under Robolectric, start only records the intent on the host's shadow, so the next line
        // builds the screen from that intent with exactly the extras start put in.
        YoutubeAccountActivity.start(host, "youtube_top_bar", "video-youtube-web");
        account = Robolectric.buildActivity(YoutubeAccountActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        web = account.findViewById(R.id.webview);
    }

    @After
    public void signOut() {
        // CookieManager is shared by the whole process, so clearing it keeps one test's session
        // from carrying into the next.
        CookieManager.getInstance().removeAllCookies(null);
    }

    @Test
    public void showsTheAccountAndSignsOut() {
        assertEquals("Ann Example", ((TextView) account.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("https://myaccount.google.com/personal-info", shadowOf(web).getLastLoadedUrl());

        account.findViewById(R.id.rl_logout).performClick();
        assertEquals("https://m.youtube.com/logout", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, account.findViewById(R.id.pb).getVisibility());
        // YouTube's logout drops the session cookie and lands on its home page.
        CookieManager.getInstance().removeAllCookies(null);
        // Calling the client directly acts as the page load ending, so the test decides when the
        // logout page finishes.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://m.youtube.com/");
        assertTrue(account.isFinishing());
    }

    @Test
    public void logoutThatKeepsTheSessionSaysSoAndOffersTheButtonAgain() {
        account.findViewById(R.id.rl_logout).performClick();
        // The setup cookie is still present here, so the finished page leaves the session signed
        // in.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://m.youtube.com/");
        // Idling the main looper runs any posted work, such as the toast and view changes, before
        // the checks.
        ShadowLooper.idleMainLooper();
        assertFalse(account.isFinishing());
        assertEquals(View.VISIBLE, account.findViewById(R.id.tv_logout).getVisibility());
        assertEquals(account.getString(R.string.ytb_logout_fail), ShadowToast.getTextOfLatestToast());
    }
}
