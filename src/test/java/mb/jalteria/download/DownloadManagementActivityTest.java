/*
 * Runs DownloadManagementActivity under Robolectric against a loopback HTTP server. Each test
 * starts a real download through DownloadTestDevice and waits for its id in the watcher's
 * completed list, or for the row to appear. It then opens the screen and inspects its pages
 * through pagerHost. device.await hands queued service intents to DownloadService on every poll,
 * so each wait also advances the download. setUp registers device.watcher on
 * DownloadManager2.getInstance(), and tearDown removes it again and runs the opened screen down
 * through pause, stop and destroy.
 */
package mb.jalteria.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.compat.AppAlertDialog;
import app.downloads.DownloadManager2;
import mb.jalteria.common_business.provider.KvPrefs;
import mb.jalteria.download2.DownloadTestDevice;
import mb.jalteria.download2.LoopbackFileServer;
import mb.jalteria.download2.ui.DownloadListPageImpl;

/**
 * The downloads screen lists what the service fetched (in progress and completed, by
 * kind), pauses and resumes from a row, and deletes a multi-selection with its files.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DownloadManagementActivityTest {
    /**
     * 256 KiB, which the server sends as 262144 / 4096 = 64 chunks of 4 KiB.
     */
    private static final int SIZE = 256 * 1024;

    /**
     * Each download is written into a fresh folder from this rule, so two files never share a
     * directory.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private LoopbackFileServer server;
    private DownloadTestDevice device;
    private ActivityController<DownloadManagementActivity> screen;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackFileServer(SIZE);
        // The device constructor runs KvPrefs.initPrefs, so it has to exist before the guide is
        // dismissed through KvPrefs below.
        device = new DownloadTestDevice();
        // the one-time pull-down tip (an endless animation over the screen) was seen before
        KvPrefs.dismissDownListRefreshGuide();
        // Without this listener the device's lastId and completed list never change, and every
        // await on them runs out.
        DownloadManager2.getInstance().addListener(device.watcher);
    }

    @After
    public void tearDown() {
        if (screen != null) {
            // Reverse lifecycle order; left out when a test never built a screen.
            screen.pause().stop().destroy();
        }
        DownloadManager2.getInstance().removeListener(device.watcher);
        server.stop();
    }

    /** Starts a download the way the browser does and returns its id once the service took it. */
    private int start(File file) throws Exception {
        // A bare Activity stands in as the page that starts the download. device.start resets
        // lastId, requests the server's path "/" plus the file's name, and waits until
        // onDownloadCreated reports the id.
        return device.start(Robolectric.buildActivity(Activity.class).setup().get(), server, file);
    }

    private DownloadManagementActivity open() {
        // setup() takes the screen through create, start, resume and visible, so its pager lays
        // out pages.
        screen = Robolectric.buildActivity(DownloadManagementActivity.class).setup();
        return screen.get();
    }

    private DownloadItemView row(DownloadManagementActivity activity, int id) {
        // findView returns the row's view, whereas findItem on a page returns its data entry. The
        // cast is needed because only DownloadListPageImpl offers findView.
        return (DownloadItemView) ((DownloadListPageImpl) activity.pagerHost.getDownloadPage()).findView(id);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void finishedDownload_isListedUnderCompleted_andOnItsKindsTab() throws Exception {
        int id = start(new File(tmp.newFolder(), "clip.mp4"));
        // Waiting for completion first means the screen lists the download as finished when it
        // opens.
        device.await("completion", () -> device.completed.contains(id));

        DownloadManagementActivity activity = open();
        // Rows are bound after the screen loads its list, so the test polls for them rather than
        // checking at once.
        device.await("the row", () -> row(activity, id) != null);
        assertEquals("clip.mp4", text(row(activity, id), R.id.download_title));
        // DownloadTestDevice maps "mp4" to video/mp4, so the clip belongs on the video page and on
        // neither of the other two.
        assertNotNull(activity.pagerHost.getVideoPage().findItem(id));
        assertNull(activity.pagerHost.getImagePage().findItem(id));
        assertNull(activity.pagerHost.getMusicPage().findItem(id));
    }

    @Test
    public void anImage_isOnTheImageTab_notTheMusicTab() throws Exception {
        // "png" is mapped to image/png by the device, which decides the image tab.
        int id = start(new File(tmp.newFolder(), "photo.png"));
        device.await("completion", () -> device.completed.contains(id));

        DownloadManagementActivity activity = open();
        device.await("the image row", () -> activity.pagerHost.getImagePage().findItem(id) != null);
        assertNull(activity.pagerHost.getMusicPage().findItem(id));
        // the image tab's icon shows the image page, the music tab's the music page
        activity.findViewById(R.id.download_tab_icon_2).performClick();
        assertEquals(activity.pagerHost.getImagePage(), activity.pagerHost.getCurrentPage());
        activity.findViewById(R.id.download_tab_icon_3).performClick();
        assertEquals(activity.pagerHost.getMusicPage(), activity.pagerHost.getCurrentPage());
    }

    @Test
    public void statusButton_pausesThenResumesTheDownload() throws Exception {
        // slow enough (3 threads x 22 chunks x 3 s) that a slow machine still opens the screen mid-download
        server.delayPerChunk = 3000;
        File file = new File(tmp.newFolder(), "slow.bin");
        // The screen is opened without waiting, so the download is still in progress there.
        int id = start(file);
        DownloadManagementActivity activity = open();
        // The status button is only checked once it is visible, because pause and resume are
        // driven from it.
        device.await("the row in progress", () -> row(activity, id) != null
                && row(activity, id).getStatusButton().getVisibility() == View.VISIBLE);

        row(activity, id).getStatusButton().performClick();
        String paused = activity.getString(R.string.download_pause_download);
        // The pause is confirmed by the row's status text matching the app's own string, not by a
        // hard-coded English word.
        device.await("paused", () -> paused.equals(text(row(activity, id), R.id.status_info)));
        // A file shorter than 262144 bytes shows the pause stopped the transfer part way.
        assertTrue(file.length() < SIZE);

        // With no delay, the resumed transfer finishes within the wait.
        server.delayPerChunk = 0;
        row(activity, id).getStatusButton().performClick();
        device.await("completion", () -> device.completed.contains(id));
        // The full length after resuming shows the second click continued into the same file.
        assertEquals(SIZE, file.length());
    }

    @Test
    public void longPressThenDelete_removesTheSelectedDownloadsAndTheirFiles() throws Exception {
        File kept = new File(tmp.newFolder(), "kept.bin");
        File gone = new File(tmp.newFolder(), "gone.bin");
        int keptId = start(kept);
        int goneId = start(gone);
        // Both downloads must be complete so that both rows are on the downloads page.
        device.await("completion", () -> device.completed.contains(keptId) && device.completed.contains(goneId));
        DownloadManagementActivity activity = open();
        device.await("the rows", () -> row(activity, keptId) != null && row(activity, goneId) != null);

        // A long press on one row starts selection with that row as its only entry.
        row(activity, goneId).performLongClick();
        View editBar = activity.findViewById(R.id.mb_support__action_context_bar);
        assertEquals(View.VISIBLE, editBar.getVisibility());
        assertEquals("1 item selected", ((TextView) editBar.findViewById(android.R.id.title)).getText().toString());
        View delete = activity.findViewById(R.id.delete_download);
        assertTrue(delete.isEnabled());
        delete.performClick();
        // The edit bar hides as soon as delete is pressed, before the confirmation dialog is
        // answered.
        assertEquals(View.GONE, editBar.getVisibility());

        AppAlertDialog dialog = (AppAlertDialog) ShadowDialog.getLatestDialog();
        CheckBox alsoFiles = dialog.findViewById(R.id.checkbox);
        // The dialog's checkbox asks for the files to go too; gone.exists() is only expected false
        // with it checked.
        alsoFiles.setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        device.await("the deletion", () -> activity.pagerHost.getDownloadPage().findItem(goneId) == null);
        assertFalse(gone.exists());
        assertTrue(kept.exists());
        // The untouched download keeps both its entry and its file.
        assertNotNull(activity.pagerHost.getDownloadPage().findItem(keptId));
    }

    @Test
    public void aDownloadDeletedBeforeThePagesAreBuilt_isGoneFromThem() throws Exception {
        int id = start(new File(tmp.newFolder(), "clip.mp4"));
        device.await("completion", () -> device.completed.contains(id));
        // created, not yet shown: the screen listens and lists, but the pager has laid out no page yet
        screen = Robolectric.buildActivity(DownloadManagementActivity.class).create();
        DownloadManagementActivity activity = screen.get();
        device.await("the listed clip", () -> activity.pagerHost.getVideoPage().findItem(id) != null);
        // A null fragment view proves the video page's item was listed before the page was built.
        assertNull(activity.pagerHost.getVideoPage().getFragment().getView());

        // The deletion goes straight to the manager, not through the screen, while the pages are
        // still unbuilt.
        DownloadManager2.getInstance().deleteTasks(activity, new ArrayList<>(List.of(id)), true);
        device.await("the deletion", () -> activity.pagerHost.getDownloadPage().findItem(id) == null);
        assertNull(activity.pagerHost.getVideoPage().findItem(id));
        // Finishing the lifecycle builds the pages from the already updated list.
        screen.start().resume().visible();
        device.await("the video page", () -> activity.pagerHost.getVideoPage().getFragment().getView() != null);
        // The freshly built video page must not bring back the deleted clip.
        assertNull(activity.pagerHost.getVideoPage().findItem(id));
    }
}
