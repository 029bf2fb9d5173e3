package com.mb.org.chromium.chrome.browser.signin;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.bookmark.BrowserProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.bookmark.sync.BookmarkSyncManager;
import app.browser.BookmarkUtils;
import app.usercenter.UserCenterManager;
import app.usercenter.UserSyncConfig;
import browser.endpoints.ApiUrls;
import core.registry.ServiceRegistry;
import defaults.DefaultConfigProvider;
import mb.jalteria.common_business.provider.BrowserHistoryProvider;
import mb.jalteria.common_business.provider.KvPrefs;
import network2.DefaultInterceptorProvider;
import network2.HttpClientFactory;
import services.ConfigProvider;
import signin.LocalAccount;
import syncbase.SyncListener;
import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 24: the menu's account row, sign-in through the Facebook stand-in's login screen, the profile's sync switches and bookmark sync with the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignInAndSyncTest {

    private Application application;

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Before
    public void setUp() {
        Robolectric.buildContentProvider(BrowserProvider.class).create("com.mb.browser.vast");
        application = ApplicationProvider.getApplicationContext();
        // ChromiumApplication's start-up.
        KvPrefs.initPrefs(application);
        app.util.AppContext.init(application);
        app.context2.AppContext.init(application, "3.9.3", 20220322, "feature_2.7.0");
        ServiceRegistry.register(ConfigProvider.class, new DefaultConfigProvider());
        HttpClientFactory.setInterceptorProvider(new DefaultInterceptorProvider());
        String base = "http://127.0.0.1:8765";
        ApiUrls.BOOKMARKS_LOAD_URL = base + "/browser/bookmarks/v1/load";
        ApiUrls.BOOKMARKS_SAVE_URL = base + "/browser/bookmarks/v1/save";
        ApiUrls.USER_CENTER_LOAD_URL = base + "/browser/user/center/v1/load";
        ApiUrls.USER_CENTER_SAVE_URL = base + "/browser/user/center/v1/save";
    }

    @After
    public void signOut() {
        AccessToken.setCurrentAccessToken(null);
        BrowserPreferences.getInstance().setLastSignInType(-1);
    }

    private static void sleep() {
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            sleep();
        }
        assertTrue(done.getAsBoolean());
    }

    private Intent menuAccountRow() {
        // PortMenuHandler: the account row opens the sign-in screen, or the profile when signed in.
        if (AccountUtils.isSignedIn(application)) {
            AccountUtils.startProfileActivity(application, "portal_menu");
        } else {
            AccountUtils.startSignInActivity(application);
        }
        return shadowOf(application).getNextStartedActivity();
    }

    /** Taps the Facebook button and, on the login screen it opens, picks the account or (pick false) backs out. */
    private static void facebookSignIn(SignInActivity signIn, boolean pick) {
        signIn.findViewById(com.m.jalteria.mini.R.id.fb_login_button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(signIn).getNextStartedActivityForResult();
        FacebookActivity screen = Robolectric.buildActivity(FacebookActivity.class, started.intent).setup().get();
        if (pick) {
            ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0).performClick();
        } else {
            screen.onBackPressed();
        }
        shadowOf(signIn).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void facebookSignInOpensTheProfileWithTheAccountsNameAndBackingOutStaysOnTheSignIn() {
        Intent intent = menuAccountRow();
        assertEquals(SignInActivity.class.getName(), intent.getComponent().getClassName());
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();

        facebookSignIn(signIn, false);
        assertEquals(application.getString(com.m.jalteria.mini.R.string.sign_in_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(signIn.isFinishing());
        assertFalse(AccountUtils.isSignedIn(application));

        facebookSignIn(signIn, true);
        assertTrue(signIn.isFinishing());
        Intent profileIntent = shadowOf(signIn).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profileIntent.getComponent().getClassName());
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, profileIntent).setup().get();
        TextView name = profile.findViewById(com.m.jalteria.mini.R.id.username);
        waitFor(() -> LocalAccount.NAME.equals(name.getText().toString()));
    }

    @Test
    public void aSignedInAccountOpensItsProfileAndItsSyncChoicesAndBookmarksReachTheServer() {
        // A Facebook session the stand-in holds (the SDK keeps the last login's token).
        AccessToken.setCurrentAccessToken(new AccessToken("token-" + System.nanoTime()));
        BrowserPreferences.getInstance().setLastSignInType(2);

        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class,
                new Intent(application, SignInActivity.class)).setup().get();
        assertTrue(signIn.isFinishing());
        Intent profileIntent = shadowOf(signIn).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profileIntent.getComponent().getClassName());
        assertEquals(ProfileActivity.class.getName(), menuAccountRow().getComponent().getClassName());

        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, profileIntent).setup().get();
        Switch historySwitch = profile.findViewById(com.m.jalteria.mini.R.id.sync_item2)
                .findViewById(com.m.jalteria.mini.R.id.item_switch);
        assertTrue(historySwitch.isChecked());
        profile.findViewById(com.m.jalteria.mini.R.id.sync_item2).performClick();
        assertFalse(KvPrefs.isSwitchSyncHistory());

        // The choice is kept by the server: reading it back gives history off, bookmarks on.
        AtomicReference<UserSyncConfig> saved = new AtomicReference<>();
        waitFor(() -> {
            AtomicReference<Boolean> done = new AtomicReference<>();
            UserCenterManager.getInstance().loadWithListener(new UserCenterManager.LoadListener() {
                @Override public void onSuccess(UserSyncConfig config) { saved.set(config); done.set(true); }
                @Override public void onFailure() { done.set(false); }
            });
            for (int i = 0; i < 100 && done.get() == null; i++) {
                sleep();
            }
            return saved.get() != null && saved.get().getSyncHistory() == 0;
        });
        assertEquals(1, saved.get().getSyncBookMark());

        // Bookmark sync (as the browser's resume runs it): a new bookmark goes up and is clean after.
        BookmarkUtils.addBookmark(application, false, "https://synced.example/", "Synced", null, 1);
        AtomicReference<Boolean> result = new AtomicReference<>();
        BookmarkSyncManager.getInstance().addListener(new SyncListener() {
            @Override public void onSyncSucceeded() { result.set(true); }
            @Override public void onSyncFailed() { result.set(false); }
        });
        BookmarkSyncManager.getInstance().triggerFullSync();
        waitFor(() -> result.get() != null);
        assertTrue(result.get());
        Cursor c = application.getContentResolver().query(BrowserHistoryProvider.ProviderUris.primaryUri,
                new String[] {"dirty"}, "url = ?", new String[] {"https://synced.example/"}, null);
        assertTrue(c.moveToFirst());
        assertEquals(0, c.getInt(0));
        c.close();
    }
}
