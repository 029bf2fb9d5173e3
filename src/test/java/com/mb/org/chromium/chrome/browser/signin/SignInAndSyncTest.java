/*
 * Drives sign-in, the profile's sync switches and bookmark sync end to end against a local backend
 * started once for the class. The account-row helper picks sign-in or profile from
 * AccountUtils.isSignedIn. signInThrough clicks a provider button, builds the screen it launched,
 * picks or backs out, and feeds that screen's result back to SignInActivity. Session state lives
 * in the Facebook AccessToken and the last sign-in type, which the @After resets. Looper mode is
 * PAUSED, so posted work only runs once the main looper is idled.
 */
package com.mb.org.chromium.chrome.browser.signin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import app.bookmark.sync.BookmarkSyncManager;
import app.browser.BookmarkUtils;
import app.usercenter.UserCenterManager;
import app.usercenter.UserSyncConfig;
import browser.endpoints.ApiUrls;
import mb.jalteria.common_business.provider.BrowserHistoryProvider;
import mb.jalteria.common_business.provider.KvPrefs;
import signin.LocalAccount;
import syncbase.SyncListener;
import testsupport.Backend;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The menu's account row, sign-in through the Facebook stand-in's login screen, the profile's sync switches and
 * bookmark sync with the backend stand-in, which the program reaches through its browser_api_base_url setting.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignInAndSyncTest {

    /**
     * Set before each test to the Robolectric application, which launches the account screens.
     */
    private Application application;

    @BeforeClass
    public static void backend() {
        // Started once before all tests in the class, not per test.
        Backend.start();
    }

    @Before
    public void setUp() {
        application = ApplicationProvider.getApplicationContext();
    }

    @After
    public void signOut() {
        // Both pieces of session state that the tests set are cleared here; tests that expect the
        // sign-in screen from the account row rely on this.
        AccessToken.setCurrentAccessToken(null);
        BrowserPreferences.getInstance().setLastSignInType(-1);
    }

    private Intent menuAccountRow() {
        // PortMenuHandler: the account row opens the sign-in screen, or the profile when signed in.
        if (AccountUtils.isSignedIn(application)) {
            AccountUtils.startProfileActivity(application, "portal_menu");
        } else {
            AccountUtils.startSignInActivity(application);
        }
        // The row's start calls go through the application context, so the intent is read from the
        // application's shadow rather than an activity's.
        return shadowOf(application).getNextStartedActivity();
    }

    /** Taps the Facebook button and, on the login screen it opens, picks the account or (pick false) backs out. */
    private static void facebookSignIn(SignInActivity signIn, boolean pick) {
        // The Facebook button is expected to start FacebookActivity for a result.
        signInThrough(signIn, com.m.jalteria.mini.R.id.fb_login_button, FacebookActivity.class, pick);
    }

    /** Taps a sign-in button and, on the stand-in's screen it opens, picks the account or (pick false) backs out. */
    private static void signInThrough(SignInActivity signIn, int button, Class<? extends Activity> screenClass, boolean pick) {
        signIn.findViewById(button).performClick();
        // Provider screens are started for a result, so the request is taken from the sign-in
        // activity's recorded for-result starts.
        ShadowActivity.IntentForResult started = shadowOf(signIn).getNextStartedActivityForResult();
        assertEquals(screenClass.getName(), started.intent.getComponent().getClassName());
        // The launched screen is built from the same intent, so it sees the extras the sign-in
        // activity sent.
        Activity screen = Robolectric.buildActivity(screenClass, started.intent).setup().get();
        // A pick clicks the first view under the screen's content root, and no pick presses back;
        // either way the screen ends with a result code read below.
        if (pick) {
            ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0).performClick();
        } else {
            screen.onBackPressed();
        }
        // Robolectric does not deliver activity results by itself; receiveResult hands the
        // screen's code and data to the sign-in activity's onActivityResult.
        shadowOf(signIn).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // In PAUSED mode, work posted while handling the result only runs once the main looper is
        // idled.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void facebookSignInOpensTheProfileWithTheAccountsNameAndBackingOutStaysOnTheSignIn() {
        Intent intent = menuAccountRow();
        assertEquals(SignInActivity.class.getName(), intent.getComponent().getClassName());
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();

        // Backing out first must show the failure toast and leave the screen open and the user
        // signed out, so the same activity can then be retried with a pick.
        facebookSignIn(signIn, false);
        assertEquals(application.getString(com.m.jalteria.mini.R.string.sign_in_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(signIn.isFinishing());
        assertFalse(AccountUtils.isSignedIn(application));

        facebookSignIn(signIn, true);
        // A successful pick finishes the sign-in screen and starts the profile in its place.
        assertTrue(signIn.isFinishing());
        Intent profileIntent = shadowOf(signIn).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profileIntent.getComponent().getClassName());
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, profileIntent).setup().get();
        TextView name = profile.findViewById(com.m.jalteria.mini.R.id.username);
        // The name shows up only after the profile loads the account, so it is polled rather than
        // read once.
        Wait.until("the profile shows the account", () -> LocalAccount.NAME.equals(name.getText().toString()));
    }

    /** The browser's Google sign-in (on the device's Play services) opens the profile with the account's name. */
    @Test
    public void googleSignInOpensTheProfileWithTheAccountsName() {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, menuAccountRow()).setup().get();
        // Same flow as the Facebook path, but through the Play services sign-in hub activity.
        signInThrough(signIn, com.m.jalteria.mini.R.id.google_sign_in_button, SignInHubActivity.class, true);
        assertTrue(signIn.isFinishing());
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                shadowOf(signIn).getNextStartedActivity()).setup().get();
        TextView name = profile.findViewById(com.m.jalteria.mini.R.id.username);
        Wait.until("the profile shows the account", () -> LocalAccount.NAME.equals(name.getText().toString()));
    }

    @Test
    public void aSignedInAccountOpensItsProfileAndItsSyncChoicesAndBookmarksReachTheServer() throws Exception {
        // A Facebook session the stand-in holds (the SDK keeps the last login's token).
        AccessToken.setCurrentAccessToken(new AccessToken("token-" + System.nanoTime()));
        // nanoTime makes each test's token unique; with a current token and last sign-in type 2
        // both set, the sign-in screen below finishes at once and opens the profile.
        BrowserPreferences.getInstance().setLastSignInType(2);

        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class,
                new Intent(application, SignInActivity.class)).setup().get();
        assertTrue(signIn.isFinishing());
        Intent profileIntent = shadowOf(signIn).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profileIntent.getComponent().getClassName());
        // The account row now takes the profile branch as well, because AccountUtils sees the same
        // session.
        assertEquals(ProfileActivity.class.getName(), menuAccountRow().getComponent().getClassName());

        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, profileIntent).setup().get();
        Switch historySwitch = profile.findViewById(com.m.jalteria.mini.R.id.sync_item2)
                .findViewById(com.m.jalteria.mini.R.id.item_switch);
        assertTrue(historySwitch.isChecked());
        // The switch inside sync_item2 is read before the click, and the click on the row, not the
        // switch, is what clears KvPrefs' history flag.
        profile.findViewById(com.m.jalteria.mini.R.id.sync_item2).performClick();
        assertFalse(KvPrefs.isSwitchSyncHistory());

        // The choice is kept by the server: reading it back gives history off, bookmarks on.
        AtomicReference<UserSyncConfig> saved = new AtomicReference<>();
        // The save to the server may lag behind the click, so the config is reloaded until one
        // load shows history at 0; each attempt waits for its own success or failure before it is
        // judged.
        Wait.until("the server keeps the choice", () -> {
            AtomicReference<Boolean> done = new AtomicReference<>();
            UserCenterManager.getInstance().loadWithListener(new UserCenterManager.LoadListener() {
                @Override public void onSuccess(UserSyncConfig config) { saved.set(config); done.set(true); }
                @Override public void onFailure() { done.set(false); }
            });
            Wait.until("the server answers", () -> done.get() != null);
            return saved.get() != null && saved.get().getSyncHistory() == 0;
        });
        // The bookmark choice was not touched, so the server still has it at 1.
        assertEquals(1, saved.get().getSyncBookMark());

        // Bookmark sync (as the browser's resume runs it): a new bookmark goes up and is clean after.
        BookmarkUtils.addBookmark(application, false, "https://synced.example/", "Synced", null, 1);
        // Holds the sync outcome: null while a sync runs, then true or false from the listener.
        AtomicReference<Boolean> result = new AtomicReference<>();
        BookmarkSyncManager.getInstance().addListener(new SyncListener() {
            @Override public void onSyncSucceeded() { result.set(true); }
            @Override public void onSyncFailed() { result.set(false); }
        });
        // The wait below shows that the sync result arrives through the listener rather than as a
        // return value.
        BookmarkSyncManager.getInstance().triggerFullSync();
        Wait.until("the sync ends", () -> result.get() != null);
        assertTrue(result.get());
        // Looks up the provider's primary table by URL; moveToFirst fails if the bookmark row is
        // missing, and dirty must then be 0.
        Cursor c = application.getContentResolver().query(BrowserHistoryProvider.ProviderUris.primaryUri,
                new String[] {"dirty"}, "url = ?", new String[] {"https://synced.example/"}, null);
        assertTrue(c.moveToFirst());
        assertEquals(0, c.getInt(0));
        c.close();

        // A bookmark saved on the server from elsewhere (another client of the account) arrives in the list.
        Pair<Integer, String> account = AccountUtils.getAccountToken(application);
        // The save call carries the account's user type and token as query parameters, taken from
        // the same pair AccountUtils reports for the session.
        post(ApiUrls.BOOKMARKS_SAVE_URL + "?userType=" + account.first + "&client_t=" + account.second,
                "{\"bookmarks\":[{\"id\":9001,\"title\":\"Elsewhere\",\"url\":\"https://elsewhere.example/\",\"folder\":0,\"parent\":1}]}");
        // The listener stays registered, so clearing the holder lets the next wait see only this
        // sync's result.
        result.set(null);
        BookmarkSyncManager.getInstance().triggerFullSync();
        Wait.until("the sync ends", () -> result.get() != null);
        c = application.getContentResolver().query(BrowserHistoryProvider.ProviderUris.primaryUri,
                new String[] {"title"}, "url = ?", new String[] {"https://elsewhere.example/"}, null);
        assertTrue(c.moveToFirst());
        assertEquals("Elsewhere", c.getString(0));
        c.close();
    }

    /** A bookmark made on another device keeps the server's id here, so a later pull updates it rather than adding it again. */
    @Test
    public void aBookmarkFromAnotherDeviceStaysOneRowOverRepeatedSyncs() throws Exception {
        // The same signed-in session as the test above, set up without going through any screen.
        AccessToken.setCurrentAccessToken(new AccessToken("token-" + System.nanoTime()));
        BrowserPreferences.getInstance().setLastSignInType(2);
        Pair<Integer, String> account = AccountUtils.getAccountToken(application);
        post(ApiUrls.BOOKMARKS_SAVE_URL + "?userType=" + account.first + "&client_t=" + account.second,
                "{\"bookmarks\":[{\"id\":9002,\"title\":\"Other device\",\"url\":\"https://other-device.example/\",\"folder\":0,\"parent\":1}]}");
        AtomicReference<Boolean> result = new AtomicReference<>();
        BookmarkSyncManager.getInstance().addListener(new SyncListener() {
            @Override public void onSyncSucceeded() { result.set(true); }
            @Override public void onSyncFailed() { result.set(false); }
        });
        // Two full syncs in a row: the first pulls the server bookmark in, and the second pulls it
        // again, so the row count below shows whether a copy was added.
        for (int sync = 0; sync < 2; sync++) {
            result.set(null);
            BookmarkSyncManager.getInstance().triggerFullSync();
            Wait.until("the sync ends", () -> result.get() != null);
            assertTrue(result.get());
        }
        Cursor c = application.getContentResolver().query(BrowserHistoryProvider.ProviderUris.primaryUri,
                new String[] {"_id"}, "url = ?", new String[] {"https://other-device.example/"}, null);
        // Exactly one row for the URL after both syncs.
        assertEquals(1, c.getCount());
        c.close();
    }

    private static void post(String url, String body) throws Exception {
        // Writing to the output stream turns the connection into a POST; the body is the raw UTF-8
        // JSON.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // getResponseCode sends the request and reads the status, and any status other than 200
        // fails the test.
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }
}
