/*
 * Runs ChromeTabbedActivity under Robolectric and reaches its HomeContainerImpl through
 * getHomeView().getMiuiHome(). The tests check the quick-link grid, the tab switching by home URL,
 * and the downloads tab. The grid is loaded off the main thread via BackgroundHandler and posted
 * back, so settle() waits for that queue and then idles the main looper. Tests call it after any
 * step that saves or reloads the grid. A restart is simulated by reporting the activity destroyed
 * to TabWindowRegistry and calling setUp again, which replaces browser and home. Tiles are found
 * by walking the current fragment's view tree for QuickLinkView titles.
 */
package mb.jalteria.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.ChromeTabbedActivity;
import com.mb.org.chromium.chrome.browser.homepage.HomeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.compat.AppAlertDialog;
import app.downloads.DownloadManager2;
import app.tabs.nav.TabWindowRegistry;
import app.util.icons.QuickLinkIconCache;
import app.util4.BackgroundHandler;
import homepage.quicklinks.QuickLinksDbHelper;
import io.reactivex.plugins.RxJavaPlugins;
import mb.jalteria.common_business.provider.KvPrefs;
import mb.jalteria.download.DownloadManagementFragment;
import mb.jalteria.download2.DownloadTestDevice;
import mb.jalteria.download2.LoopbackFileServer;
import mb.jalteria.download2.ui.DownloadListPageImpl;
import mb.jalteria.homepage.provider.QuickLinks;
import mb.jalteria.homepage.provider.QuickLinksDataProvider;
import mb.jalteria.homepage.provider.ServerGrid;
import mb.jalteria.homepage.provider.ServerSite;
import mb.jalteria.homepage.view.QuickLinkView;
import testsupport.Backend;
import testsupport.Views;
import testsupport.Wait;

/**
 * The browser's home page opens on the quick-link grid (tap, folder, edit and delete); its home URLs
 * switch to video, game, downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeContainerImplTest {
    /**
     * Replaced on every call to setUp, which several tests call again in the middle to simulate a
     * restart.
     */
    private ChromeTabbedActivity browser;
    private HomeContainerImpl home;
    /**
     * Only the downloads test assigns server and device; tearDown checks server to know whether to
     * clean them up.
     */
    private LoopbackFileServer server;
    private DownloadTestDevice device;

    @Before
    public void setUp() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ChromeTabbedActivity.class);
        // setup() takes the activity through create, start, resume and visible.
        browser = Robolectric.buildActivity(ChromeTabbedActivity.class, intent).setup().get();
        // The application's start loads the grid on the I/O thread and hands it to the main thread.
        settle();
        home = (HomeContainerImpl) browser.getHomeView().getMiuiHome();
    }

    /**
     * Counts down a latch from a task posted to BackgroundHandler, and fails the test if it has
     * not run within Wait.BOUND seconds. It then idles the main looper so whatever the background
     * work posted there is delivered.
     */
    private static void settle() {
        CountDownLatch done = new CountDownLatch(1);
        BackgroundHandler.post(done::countDown);
        try {
            assertTrue("the I/O thread's queue runs", done.await(Wait.BOUND.getSeconds(), TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first walk that collects QuickLinkViews in view order and does not descend into them;
     * the order is what gridTitles compares.
     */
    private static List<QuickLinkView> tiles(View view, List<QuickLinkView> out) {
        if (view instanceof QuickLinkView) {
            out.add((QuickLinkView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tiles(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Returns null when no tile has that title, which the deletion checks rely on. contentEquals
     * compares the title as a CharSequence.
     */
    private QuickLinkView tile(String name) {
        for (QuickLinkView t : tiles(home.getCurrentFragment().getView(), new ArrayList<>())) {
            if (name.contentEquals(t.getTitle().getText())) {
                return t;
            }
        }
        return null;
    }

    /** Waits for the image loader to put a picture in the icon. */
    private static void iconShows(ImageView icon) {
        // Polled because the image loader delivers the bitmap asynchronously.
        Wait.until("the icon shows", () -> icon.getDrawable() instanceof BitmapDrawable);
    }

    @After
    public void tearDown() {
        // Tells the registry the activity is gone, so the next test's browser starts with a clean
        // registry.
        TabWindowRegistry.getInstance().onActivityDestroyed(browser);
        if (server != null) {
            DownloadManager2.getInstance().removeListener(device.watcher);
            server.stop();
        }
    }

    private List<String> gridTitles() {
        List<String> titles = new ArrayList<>();
        for (QuickLinkView t : tiles(home.getCurrentFragment().getView(), new ArrayList<>())) {
            titles.add(t.getTitle().getText().toString());
        }
        return titles;
    }

    /**
     * Builds a single-pointer event at the view's on-screen centre and dispatches it from the
     * decor view, so parents such as the grid get to intercept it. All events of one gesture share
     * the down time.
     */
    private void touch(int action, View at, long downTime) {
        int[] xy = new int[2];
        at.getLocationOnScreen(xy);
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                xy[0] + at.getWidth() / 2f, xy[1] + at.getHeight() / 2f, 0);
        browser.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aTileDraggedToAnotherSlotKeepsItsPlaceAfterDone() {
        // The bundled grid's order, before any edit.
        assertEquals(List.of("YouTube", "Google", "Wikipedia", "News", "Social"), gridTitles());
        // Hold YouTube until the long press enters edit mode and lifts the tile, drag it onto Wikipedia, let go.
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, tile("YouTube"), down);
        // Advancing the clock a second lets the long-press timeout fire, which enters edit mode
        // and lifts the tile.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View wikipedia = tile("Wikipedia");
        // The grid takes the gesture over on the first move; the next one carries the tile.
        touch(MotionEvent.ACTION_MOVE, tile("YouTube"), down);
        touch(MotionEvent.ACTION_MOVE, wikipedia, down);
        touch(MotionEvent.ACTION_UP, wikipedia, down);
        ShadowLooper.idleMainLooper();
        // YouTube dropped onto Wikipedia's slot takes third place, and Google and Wikipedia shift
        // forward.
        assertEquals(List.of("Google", "Wikipedia", "YouTube", "News", "Social"), gridTitles());
        BrowserQuickLinksPage page = (BrowserQuickLinksPage) home.getCurrentFragment();
        // button2 on the edit mode bar is the done button that saves the order.
        page.ensureEditModeBar().findViewById(android.R.id.button2).performClick();
        // Lets the save on the background thread finish before the restart.
        settle();

        TabWindowRegistry.getInstance().onActivityDestroyed(browser);
        setUp();
        // A reload that is not forced must read the saved order back.
        QuickLinksDataProvider.getInstance(browser).loadData(false);
        settle();
        assertEquals(List.of("Google", "Wikipedia", "YouTube", "News", "Social"), gridTitles());
    }

    @Test
    public void gameTabLoadsTheGamePageAndAGameOpensInTheTab() {
        // tabIdx=1 selects the game tab.
        browser.getHomeView().loadUrl("mb://home?tabIdx=1");
        ShadowLooper.idleMainLooper();
        WebView page = Views.find(home.getCurrentFragment().getView(), WebView.class);
        assertEquals("https://games.browser.example/game-channel-ssr/GLOBAL/en/?eh_swiperefresh=0#_miui_fullscreen=2",
                shadowOf(page).getLastLoadedUrl());
        shadowOf(page).pushEntryToHistory(shadowOf(page).getLastLoadedUrl()); // the page's load, as the renderer records it
        // A tap on a game is a link the page follows: the browser's tab takes it.
        String game = "https://games.browser.example/game/2048";
        // Returning true means the WebView does not load the game itself; the browser's tab opens
        // it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, game));
        ShadowLooper.idleMainLooper();
        assertEquals(game, browser.getCurrentTab().getUrl());
    }

    @Test
    public void aPageAddedToTheHomePageFromTheMenuStaysInTheGrid() throws Exception {
        // Opens the page in the tab so the menu acts on it.
        HomeWebHelper.dispatchUrl(home, "https://www.example.com/");
        ShadowLooper.idleMainLooper();
        // Menu, the collect entry: the page is bookmarked and a tip offers the other places to add it.
        browser.findViewById(R.id.action_more).performClick();
        // Gives the menu a second to show before its collect entry is clicked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The tip shows for under two seconds: it is caught as it is added.
        List<TextView> tips = new ArrayList<>();
        ((ViewGroup) browser.findViewById(android.R.id.content)).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        if (child instanceof TextView) {
                            tips.add((TextView) child);
                        }
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
        browser.findViewById(R.id.action_menu_collection).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The first TextView added under the content view is the tip.
        TextView tip = tips.get(0);
        assertEquals("Bookmark added. Edit", tip.getText().toString());
        tip.performClick();
        // The edit dialog is shown through a fragment transaction, which must run before
        // getLatestDialog can return it.
        browser.getFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        AppAlertDialog dialog = (AppAlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.title)).setText("Example");
        // Sets the title and ticks the option that also sends the page to the home grid before
        // confirming.
        dialog.findViewById(R.id.sendstartpage_layout).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Each poll settles the background queue, because adding the site goes through it.
        Wait.until("the site reaches the grid", () -> {
            settle();
            return tile("Example") != null;
        });
        // The user's site is appended after the bundled tiles.
        assertEquals(List.of("YouTube", "Google", "Wikipedia", "News", "Social", "Example"), gridTitles());

        // After a restart and a forced reload of the grid (the server's or the bundled one), the user's site stays and opens its page.
        TabWindowRegistry.getInstance().onActivityDestroyed(browser);
        setUp();
        // true forces the reload, which must keep the user's own site.
        QuickLinksDataProvider.getInstance(browser).loadData(true);
        settle();
        assertEquals(List.of("YouTube", "Google", "Wikipedia", "News", "Social", "Example"), gridTitles());
        // The added tile opens the URL it was created from.
        tile("Example").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("https://www.example.com/", browser.getCurrentTab().getUrl());
    }

    @Test
    public void homeUrlsSwitchThePagerTabs() {
        // The home tab is selected when the browser opens, with the quick-link page showing.
        assertTrue(home.isHomeTabSelected());
        assertTrue(home.getCurrentFragment() instanceof BrowserQuickLinksPage);
        // The bottom bar keeps only its home item; the other tabs are reached by the home URL's tabIdx.
        assertEquals(View.GONE, home.getBottomBar().findViewById(R.id.video).getVisibility());
        HomeView view = browser.getHomeView();

        // tabIdx=0 selects the video tab.
        view.loadUrl("mb://home?tabIdx=0");
        ShadowLooper.idleMainLooper();
        assertTrue(home.isVideoTabSelected());
        assertTrue(home.getCurrentFragment() instanceof HomeVideoFragment);

        view.loadUrl("mb://home?tabIdx=1");
        ShadowLooper.idleMainLooper();
        assertTrue(home.getCurrentFragment() instanceof HomeGameFragment);

        // No looper idle on the downloads tab: its one-time refresh guide loops its hand animation until tapped.
        view.loadUrl("mb://home?tabIdx=3");
        // Switching takes effect without idling the looper, because the fragment check follows the
        // load at once.
        assertTrue(home.getCurrentFragment() instanceof HomeDownloadFragment);
        assertFalse(home.isHomeTabSelected());

        // The bare home URL goes back to the quick-link tab.
        view.loadUrl("mb://home");
        assertTrue(home.isHomeTabSelected());
    }

    @Test
    public void quickLinkTilesFromAssetsStayDeletedAndOpenTheirSite() {
        // The bundled grid: four sites and the folder "Social".
        assertNotNull(tile("YouTube"));
        assertNotNull(tile("Social"));
        QuickLinkView youtube = tile("YouTube");
        // A long press enters edit mode: the tiles show their delete buttons.
        youtube.performLongClick();
        // Edit mode shows delete buttons on other tiles too, not only on the pressed one.
        assertEquals(View.VISIBLE, tile("Google").findViewById(R.id.ib_close).getVisibility());
        youtube.findViewById(R.id.ib_close).performClick();
        assertNull(tile("YouTube"));
        // The edit bar's done button saves the edit.
        BrowserQuickLinksPage page = (BrowserQuickLinksPage) home.getCurrentFragment();
        page.ensureEditModeBar().findViewById(android.R.id.button2).performClick();
        // Done leaves edit mode, hiding the delete buttons again.
        assertEquals(View.GONE, tile("Google").findViewById(R.id.ib_close).getVisibility());
        // Lets the deletion's save finish before the restart.
        settle();

        TabWindowRegistry.getInstance().onActivityDestroyed(browser);
        setUp();
        QuickLinksDataProvider.getInstance(browser).loadData(false);
        settle();
        // The reload must not bring the bundled tile back.
        assertNull(tile("YouTube"));

        tile("Google").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("https://www.google.com/", browser.getCurrentTab().getUrl());
    }

    @Test
    public void aTileGivenAnotherSiteWhileItsIconLoads_keepsTheNewSitesIcon() {
        // A site the user added, with its icon saved; the search box's quick-link grid binds its
        // tiles again as its sites change.
        ServerSite youtube = tile("YouTube").getSite();
        // A clone, so changing the copy leaves the grid's YouTube site as it was.
        ServerSite added = youtube.clone();
        added.from_type = 1;
        added.site.link_url = "https://www.example.com/";
        // Saves a 64 by 64 icon under the new URL, so setSite finds an icon to load.
        QuickLinkIconCache.saveIconAndNotify(browser, added.site.link_url, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888), false);
        QuickLinkView view = new QuickLinkView(browser);
        // The icon is read at once; only its delivery to the main thread waits.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> io.reactivex.schedulers.Schedulers.trampoline());
        try {
            view.setSite(added);
        } finally {
            RxJavaPlugins.reset();
        }
        // Rebinding before the main looper runs leaves the first site's icon delivery still
        // queued.
        view.setSite(youtube);
        Drawable shown = view.getLogo().getDrawable();
        // Running the queued delivery must not replace the drawable the second bind set.
        ShadowLooper.idleMainLooper();
        assertSame(shown, view.getLogo().getDrawable());
    }

    @Test
    public void quickLinkFolderOpensOverTheGridAndItsSitesOpenInTheTab() throws Exception {
        // The folder tile shows its sites' bundled icons, and so does the open folder.
        QuickLinkView social = tile("Social");
        // The folder tile's top-left thumbnail must receive a bitmap.
        iconShows(social.findViewById(R.id.iv_thumb_left_top));
        social.performClick();
        ShadowLooper.idleMainLooper();
        // Finds the clickable view labelled Facebook anywhere in the window, because the open
        // folder is drawn over the grid.
        View facebook = Views.clickableWith(browser.getWindow().getDecorView(), "Facebook");
        iconShows(facebook.findViewById(R.id.iv_folder_item_icon));
        facebook.performClick();
        ShadowLooper.idleMainLooper();
        // A site in the folder opens in the browser's tab.
        assertEquals("https://m.facebook.com/", browser.getCurrentTab().getUrl());
    }

    @Test
    public void onlineTheServersGridReplacesTheBundledOneAndItsTilesOpenTheirSite() throws Exception {
        // Started first, so it is in place when the browser's next start asks the server for the
        // grid.
        Backend.start();
        // Online, as on a device with Wi-Fi: the browser's next start asks the server for its grid.
        ConnectivityManager cm = browser.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Only the INTERNET capability is set here, which is enough for the browser to go online.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        TabWindowRegistry.getInstance().onActivityDestroyed(browser);
        setUp();
        // The server's grid arrives asynchronously, so each poll settles the queues and compares
        // titles.
        Wait.until("the server's grid shows", () -> {
            settle();
            return List.of("YouTube", "Wikipedia").equals(gridTitles());
        });
        // The two server tiles replace all five bundled ones.
        assertEquals(List.of("YouTube", "Wikipedia"), gridTitles());

        tile("Wikipedia").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("https://m.wikipedia.org/", browser.getCurrentTab().getUrl());
    }

    @Test
    public void aNewServerGridKeepsTheSitesTheUserDeleted() {
        // The user deleted the site 1 and the folder member 5 of the saved grid.
        ContentValues deleted = new ContentValues();
        deleted.put("is_deleted", 1);
        Uri table = Uri.parse("content://" + QuickLinks.AUTHORITY + "/homepage_quick");
        // Marks the saved rows for site ids 1 and 5 as deleted through the content provider.
        browser.getContentResolver().update(table, deleted, "site_id in (1, 5)", null);

        // The new grid holds site 1, site 9 and folder 100 with sites 5 and 6.
        ServerGrid grid = QuickLinksDbHelper.parseGrid("{\"topGrids\":["
                + "{\"site\":{\"id\":1}}, {\"site\":{\"id\":9}},"
                + "{\"gridType\":4,\"folder\":{\"folderId\":100,\"sites\":[{\"id\":5},{\"id\":6}]}}]}");
        // Copies the saved deletions onto the parsed grid: 1 and 5 end up deleted, 9 and 6 do not,
        // as checked below.
        QuickLinksDbHelper.markDeletedSites(browser, grid);

        assertTrue(grid.topGrids.get(0).site.is_deleted);
        assertFalse(grid.topGrids.get(1).site.is_deleted);
        assertTrue(grid.topGrids.get(2).folder.siteList.get(0).is_deleted);
        assertFalse(grid.topGrids.get(2).folder.siteList.get(1).is_deleted);
    }

    /** Downloads the file the way the browser does and waits until it is done. */
    private int download(String name) throws Exception {
        // Written into the app's files directory under the given name; the id comes from the
        // device's watcher.
        int id = device.start(browser, server, new File(browser.getFilesDir(), name));
        device.await("completion", () -> device.completed.contains(id));
        return id;
    }

    @Test
    public void downloadsTabSelectAllSelectsEveryRowThenClearsThem() throws Exception {
        // Dismissed before the downloads tab opens, so its guide does not cover the list.
        KvPrefs.dismissDownListRefreshGuide();
        // 1024 bytes, a single chunk from the server, so both downloads finish quickly.
        server = new LoopbackFileServer(1024);
        device = new DownloadTestDevice();
        // The watcher is needed for device.start and the completion waits to see events.
        DownloadManager2.getInstance().addListener(device.watcher);
        int first = download("first.bin");
        int second = download("second.bin");
        browser.getHomeView().loadUrl("mb://home?tabIdx=3");
        // The tab is switched without idling the looper, and the fragment is read at once.
        DownloadManagementFragment downloads = (DownloadManagementFragment) home.getCurrentFragment();
        DownloadListPageImpl page = (DownloadListPageImpl) downloads.pageContainer.getDownloadPage();
        // Rows are bound asynchronously, so the test polls for both.
        device.await("the rows", () -> page.findView(first) != null && page.findView(second) != null);

        // A long press selects that row and opens the edit header.
        page.findView(first).performLongClick();
        TextView title = downloads.getView().findViewById(R.id.edit_action_title);
        assertEquals("1 item selected", title.getText().toString());
        View selectAll = downloads.getView().findViewById(R.id.edit_action_select);
        // Select all extends the selection to both rows.
        selectAll.performClick();
        assertEquals("2 items selected", title.getText().toString());
        // A second press clears the selection, and the title falls back to its prompt.
        selectAll.performClick();
        assertEquals("Select items", title.getText().toString());
    }
}
