/*
 * Walks the app's start under Robolectric with the main looper paused, so nothing posted runs
 * until a test idles it. Each path starts from an intent, advances the looper in 100 ms steps
 * until the current screen starts another activity, then builds that activity from the captured
 * intent and checks it. The "FIRST" flag in the default shared preferences decides whether the
 * splash goes to the welcome consent or straight to the main screen. The VPN service binder must
 * be registered before the main screen is built, and the started-activity queue must be cleared
 * first, so that `follow` returns only the next screen of the activity it watches.
 */
package com.t.p.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.alritro.vpn.proxy.unblock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start: the launcher splash leads, within its 5 s guard for the app-open ad (which never
 * fills here), to MainActivity with keyFromWhere=fromSplash; on the first run the welcome consent comes first and
 * its button leads to MainActivity. Runs on the manifest's application, XApplication.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartPathTest {

    /**
     * These are compared with `getClassName()` of started intents and with the class names of
     * launched activities.
     */
    private static final String SPLASH = "com.t.p.ui.login.SplashActivity";
    private static final String WELCOME = "com.t.p.ui.login.WelcomeActivity";
    private static final String MAIN = "com.t.p.ui.main.MainActivity";
    private static final String BROWSER = "com.mb.org.chromium.chrome.browser.ChromeTabbedActivity";

    @Test
    public void laterRunSplashWaitsForTheOpenAdThenOpensTheMainScreen() {
        // `commit()` writes synchronously, so the splash reads a later run rather than a first
        // run.
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
                .edit().putBoolean("FIRST", false).commit();
        Activity splash = launchLauncher();
        assertEquals(SPLASH, splash.getClass().getName());

        // Six seconds is 60 looper steps in `follow`, one second past the splash's 5 s guard, so a
        // splash that waits out the whole guard is still caught.
        Intent next = follow(splash, 6);
        assertNotNull("the splash opens the main screen within its 5 s guard", next);
        assertEquals(MAIN, next.getComponent().getClassName());
        assertEquals("fromSplash", next.getStringExtra("keyFromWhere"));
        assertMainScreen(launch(next));
    }

    @Test
    public void firstRunShowsTheWelcomeConsentBeforeTheMainScreen() {
        // Nothing writes "FIRST" here; the test expects the welcome consent within one second (10
        // steps), without waiting for the ad guard.
        Activity splash = launchLauncher();
        Intent welcomeIntent = follow(splash, 1);
        assertNotNull("the first run opens the welcome consent", welcomeIntent);
        assertEquals(WELCOME, welcomeIntent.getComponent().getClassName());

        Activity welcome = launch(welcomeIntent);
        View title = welcome.findViewById(R.id.brandTitle);
        // A bottom edge between 0 and the decor view's height means the title was laid out and
        // fits inside the window.
        assertTrue("the welcome title is on screen", title.getBottom() > 0 && title.getBottom() < welcome.getWindow().getDecorView().getHeight());
        welcome.findViewById(R.id.tryNowBtn).performClick();
        Intent mainIntent = shadowOf(welcome).getNextStartedActivity();
        assertNotNull("accepting the consent opens the main screen", mainIntent);
        assertEquals(MAIN, mainIntent.getComponent().getClassName());
        // The default of `true` makes a missing key fail this assert, so the consent button must
        // have stored `false`.
        assertEquals(false, PreferenceManager.getDefaultSharedPreferences(welcome).getBoolean("FIRST", true));
        assertMainScreen(launch(mainIntent));
    }

    @Test
    public void theDrawersBrowserEntryOpensTheBrowserOnItsHomePage() {
        bindVpnService();
        // Builds the main screen directly from its class name, without passing through the splash.
        Activity main = launch(new Intent().setClassName(ApplicationProvider.getApplicationContext(), MAIN));
        ((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.navView)).getMenu()
                .performIdentifierAction(R.id.nav_browser, 0);
        // No idle comes before this read, so the browser entry must start its activity within the
        // menu handler itself.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BROWSER, next.getComponent().getClassName());
        com.mb.org.chromium.chrome.browser.ChromeTabbedActivity browser =
                (com.mb.org.chromium.chrome.browser.ChromeTabbedActivity) launch(next);
        assertEquals(View.VISIBLE, browser.getHomeView().getVisibility());
    }

    @Test
    public void theDrawersAccountAndAppProxyEntriesOpenTheirPages() {
        bindVpnService();
        com.t.p.ui.main.MainActivity main = (com.t.p.ui.main.MainActivity)
                launch(new Intent().setClassName(ApplicationProvider.getApplicationContext(), MAIN));
        android.view.Menu drawer = ((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.navView)).getMenu();

        drawer.performIdentifierAction(R.id.nav_account, 0);
        // Work that the item handler posts runs only when the paused looper is idled, so the
        // destination is read after this.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.nav_account, main.navController.getCurrentDestination().getId());
        // Returning to the start destination means the proxy entry is opened from the same place
        // the account entry was.
        main.navController.navigateUp();
        drawer.performIdentifierAction(R.id.nav_proxy_management, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.nav_proxy_management, main.navController.getCurrentDestination().getId());
    }

    /** A push for the server list goes through the splash, which opens the main screen once, with the server list. */
    @Test
    public void aPushForTheServerListOpensTheMainScreenOnceWithTheServerListOnTop() {
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
                .edit().putBoolean("FIRST", false).commit();
        bindVpnService();
        // Activities started earlier, for example by the application at startup, are dropped so
        // that `follow` sees only what the splash starts.
        shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).clearNextStartedActivities();
        Activity splash = launch(new Intent().setClassName(ApplicationProvider.getApplicationContext(), SPLASH)
                .putExtra("NOTIFY_ACTION_PREFIX", "launch_node_page"));

        // One second (10 steps) is enough here: the push path is expected to start the main screen
        // without waiting for the ad guard.
        Intent next = follow(splash, 1);
        assertEquals(MAIN, next.getComponent().getClassName());
        // The splash forwards its "NOTIFY_ACTION_PREFIX" value to the main screen as
        // "intermediate_action".
        assertEquals("launch_node_page", next.getStringExtra("intermediate_action"));
        // `getNextStartedActivity` consumed the first intent, so watching for six more seconds
        // (past the guard) and getting null shows the guard's expiry starts no second main screen.
        assertEquals("nothing opens the main screen again", null, follow(splash, 6));
        com.t.p.ui.main.MainActivity main = (com.t.p.ui.main.MainActivity) launch(next);
        shadowOf(Looper.getMainLooper()).idle();
        // The main screen acts on "launch_node_page" by navigating to the server list destination
        // once the looper runs.
        assertEquals(R.id.fragment_profile_manage, main.navController.getCurrentDestination().getId());
    }

    private void assertMainScreen(Activity main) {
        assertEquals(MAIN, main.getClass().getName());
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottomNavView).getVisibility());
        assertNotNull(main.findViewById(R.id.navView));
        assertNotNull(main.findViewById(R.id.navHostFragment));
    }

    private void bindVpnService() {
        // As on a device, binding the VPN service hands back its binder (Robolectric's default is none).
        android.app.Application app = ApplicationProvider.getApplicationContext();
        // The service is created through Robolectric and its `onBind` result is registered for the
        // component, so the app's `bindService` call connects with a real binder.
        android.os.IBinder binder = Robolectric.buildService(notification.OvpnService.class).create().get().onBind(new Intent());
        // The component is built from the class name string and must match the component the app
        // binds.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, "notification.OvpnService"), binder);
    }

    private Activity launchLauncher() {
        bindVpnService();
        // What follows must be the splash's own next screen: anything started before is set aside first.
        shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).clearNextStartedActivities();
        // The launcher query is limited to this app's package, and exactly one match is required,
        // so the test starts whatever the manifest declares as the launcher.
        Intent query = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(ApplicationProvider.getApplicationContext().getPackageName());
        List<ResolveInfo> found = ApplicationProvider.getApplicationContext().getPackageManager()
                .queryIntentActivities(query, 0);
        assertEquals(1, found.size());
        // Copying the query keeps `ACTION_MAIN` and the launcher category, so the activity
        // receives the intent a home-screen tap would send.
        Intent intent = new Intent(query).setClassName(ApplicationProvider.getApplicationContext(),
                found.get(0).activityInfo.name);
        return launch(intent);
    }

    /** Runs the main looper for up to {@code seconds} and returns the first activity the screen starts. */
    private Intent follow(Activity activity, int seconds) {
        // The loop runs `seconds * 10` steps of 100 ms; for example, 6 gives 60 steps, or 6 s of
        // looper time. A started intent is checked after every step, and the first one found is
        // returned (and consumed). Null means nothing started by the end, and 0 seconds returns
        // null at once.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Activity launch(Intent intent) {
        try {
            // The class is loaded by the intent's component name; a missing class becomes an
            // `AssertionError` so the test fails instead of throwing a checked exception.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // As on a device, a screen that finishes in onCreate is not started or resumed.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
            // The controller is returned even when the activity finished, so callers can still
            // inspect it.
            if (!controller.get().isFinishing()) {
                // `postCreate(null)` passes no saved state, as on a first launch.
                controller.start().postCreate(null).resume().visible();
            }
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
