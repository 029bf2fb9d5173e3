/*
 * Tests the private folder screen against real downloads served by a loopback file server. Setup
 * initialises the app context with a test device, clears preferences, dismisses the download list
 * guide and registers the device's watcher. Teardown destroys every opened screen, removes the
 * watcher and stops the server. Screens are opened through open, which keeps their controllers for
 * teardown. Whether a pattern is saved decides which lock screen the folder requests with code 1:
 * a cancel closes the folder, and an OK keeps it open.
 */
package mb.jalteria.privatefolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.downloads.DownloadManager2;
import app.privacy2.PrivateFolderHelper;
import app.util.AppContext;
import core.registry.ListenerBroadcaster;
import lockpattern.LockPatternUtils;
import mb.jalteria.common_business.provider.KvPrefs;
import mb.jalteria.common_business.ui.lockpattern.LockPatternConformActivity;
import mb.jalteria.common_business.ui.lockpattern.LockPatternSetActivity;
import mb.jalteria.download.DownloadManagementActivity;
import mb.jalteria.download2.DownloadTestDevice;
import mb.jalteria.download2.LoopbackFileServer;
import services.LockStateListener;

/**
 * The private folder opens only through the lock pattern (set one first, confirm it
 * after), lists the finished downloads saved inside it, which the downloads screen hides, and
 * asks again when the app comes back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PrivateFolderActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private LoopbackFileServer server;
    private DownloadTestDevice device;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // A new server per test, stopped in tearDown.
        server = new LoopbackFileServer(64 * 1024);
        device = new DownloadTestDevice();
        AppContext.init(device.app);
        // commit rather than apply, so the cleared preferences are written before the next steps
        // run.
        AppContext.getPrefs().edit().clear().commit();
        KvPrefs.dismissDownListRefreshGuide();
        // The watcher fills device.completed, which download waits on; tearDown removes it again.
        DownloadManager2.getInstance().addListener(device.watcher);
    }

    @After
    public void tearDown() {
        // Takes each opened screen through the rest of its lifecycle, in the order the screens
        // were opened.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        DownloadManager2.getInstance().removeListener(device.watcher);
        server.stop();
    }

    /**
     * setup runs create, start, resume and visible; the controller is kept so tearDown can destroy
     * the screen.
     */
    private <T extends Activity> T open(Class<T> type) {
        ActivityController<T> screen = Robolectric.buildActivity(type).setup();
        screens.add(screen);
        return screen.get();
    }

    /**
     * Starts a download of the file from the loopback server using a throwaway host activity, then
     * blocks until the watcher reports that id complete; the returned id is used to find the item
     * in the pagers.
     */
    private int download(File file) throws Exception {
        int id = device.start(Robolectric.buildActivity(Activity.class).setup().get(), server, file);
        device.await("completion", () -> device.completed.contains(id));
        return id;
    }

    @Test
    public void withoutAPattern_asksToSetOne_andClosesWhenThatIsCancelled() {
        PrivateFolderActivity folder = open(PrivateFolderActivity.class);

        // With no saved pattern, the folder launches the set-pattern screen for a result, with
        // request code 1.
        ShadowActivity.IntentForResult lock = shadowOf(folder).getNextStartedActivityForResult();
        assertEquals(LockPatternSetActivity.class.getName(), lock.intent.getComponent().getClassName());
        assertEquals(1, lock.requestCode);

        // Cancelling that screen finishes the folder.
        shadowOf(folder).receiveResult(lock.intent, Activity.RESULT_CANCELED, null);
        assertTrue(folder.isFinishing());
    }

    @Test
    public void afterTheRightPattern_listsTheFinishedDownloadsSavedInside_whichTheDownloadsScreenHides() throws Exception {
        // A saved pattern makes the folder ask for the confirm screen instead.
        LockPatternUtils.savePattern("0123");
        File inside = new File(PrivateFolderHelper.getFolderPath());
        inside.mkdirs();
        // One file is saved under the private folder path and one in a temporary folder outside
        // it; their ids show which lists each item appears in.
        int secret = download(new File(inside, "secret.mp4"));
        int open = download(new File(tmp.newFolder(), "public.mp4"));

        PrivateFolderActivity folder = open(PrivateFolderActivity.class);
        ShadowActivity.IntentForResult lock = shadowOf(folder).getNextStartedActivityForResult();
        assertEquals(LockPatternConformActivity.class.getName(), lock.intent.getComponent().getClassName());
        shadowOf(folder).receiveResult(lock.intent, Activity.RESULT_OK, new Intent());
        assertFalse(folder.isFinishing());

        // The folder's video page must come to list the inside file and must not list the outside
        // one.
        device.await("the private video", () -> folder.pagerHost.getVideoPage().findItem(secret) != null);
        assertNull(folder.pagerHost.getVideoPage().findItem(open));

        // The downloads screen shows the reverse: the outside file appears on both its video and
        // download pages, the inside file on neither.
        DownloadManagementActivity downloads = open(DownloadManagementActivity.class);
        device.await("the public video", () -> downloads.pagerHost.getVideoPage().findItem(open) != null);
        assertNull(downloads.pagerHost.getVideoPage().findItem(secret));
        assertNull(downloads.pagerHost.getDownloadPage().findItem(secret));
        assertNotNull(downloads.pagerHost.getDownloadPage().findItem(open));
    }

    @Test
    public void comingBackToTheApp_asksForThePatternAgain() {
        LockPatternUtils.savePattern("0123");
        PrivateFolderActivity folder = open(PrivateFolderActivity.class);
        ShadowActivity.IntentForResult first = shadowOf(folder).getNextStartedActivityForResult();
        // The first confirm is accepted, so the test passes only if the broadcast below starts a
        // second one.
        shadowOf(folder).receiveResult(first.intent, Activity.RESULT_OK, new Intent());

        // what the application broadcasts when it returns to the foreground on this screen
        ListenerBroadcaster.createBroadcaster(LockStateListener.class).onLockStateChanged(true, folder);

        // The first launch was already taken from the queue, so this entry can only come from the
        // broadcast.
        ShadowActivity.IntentForResult again = shadowOf(folder).getNextStartedActivityForResult();
        assertNotNull(again);
        assertEquals(LockPatternConformActivity.class.getName(), again.intent.getComponent().getClassName());
        assertEquals(1, again.requestCode);
    }
}
