/*
 * Drives DownloadManager2 end to end against a LoopbackFileServer, with DownloadTestDevice.await
 * polling until a listener condition holds. The shared listener is added to the singleton in setUp
 * and removed in tearDown. Its callbacks write volatile fields and a CopyOnWriteArrayList, which
 * the await conditions read from the test thread. Each test starts a download into a temporary
 * folder, waits for the broadcast it expects, then compares the file with the server's body.
 */
package app.downloads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.download3.DownloadItem;
import mb.jalteria.download2.DownloadTestDevice;
import mb.jalteria.download2.LoopbackFileServer;

/**
 * The download client: requests reach DownloadService as intents and its broadcasts come back as
 * callbacks carrying the fields the download screens read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DownloadManager2Test {
    /**
     * The body size is 256 KiB, so the completion key looks like "complete <id> 262144".
     */
    private static final int SIZE = 256 * 1024;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private LoopbackFileServer server;
    private DownloadTestDevice device;
    private Activity activity;
    /**
     * Events are kept in arrival order. The first test expects "created ..." at index 0, ahead of
     * any progress event.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private volatile List<DownloadItem> listed;
    /**
     * -1 until onDownloadCreated arrives. The completion conditions read it on each poll, so they
     * can only match after created.
     */
    private volatile int id = -1;
    private volatile long pausedAt = -1;
    /**
     * -1 means no error seen yet. The resume test sets it back to -1 before its second wait.
     */
    private volatile int failedWith = -1;

    private final DownloadManager2.DownloadListener2 listener = new DownloadManager2.DownloadListener2() {
        @Override
        public void onDownloadCreated(int downloadId, long speed, long totalSize, long currentSize,
                                      String fileName, String absolutePath, boolean userVisible, boolean mediaData) {
            id = downloadId;
            events.add("created " + fileName);
        }

        @Override
        public void onDownloading(int downloadId, int status, long totalSize, long currentSize, long speed) {
            // Only progress with bytes counted is logged, so the pause test waits until data has
            // actually arrived.
            if (currentSize > 0) {
                events.add("downloading");
            }
        }

        @Override
        public void onPaused(int downloadId, int status, long totalSize, long currentSize, long speed) {
            // Only a pause reported with status 6 records the size; other statuses passed to
            // onPaused are ignored.
            if (status == 6) {
                pausedAt = currentSize;
            }
        }

        @Override
        public void onError(int errorCode, int downloadId, int status, long totalSize, long currentSize, long speed) {
            failedWith = errorCode;
        }

        @Override
        public void onComplete(int downloadId, int status, long totalSize, long currentSize, long speed) {
            // Id and total are joined into one string so a wait can match one download at one
            // exact size.
            events.add("complete " + downloadId + " " + totalSize);
        }

        @Override
        public void onListLoaded(List<DownloadItem> downloads) {
            listed = downloads;
        }
    };

    @Before
    public void setUp() throws Exception {
        // A new server is created per test and stopped in tearDown.
        server = new LoopbackFileServer(SIZE);
        device = new DownloadTestDevice();
        // A Robolectric-built Activity serves as the context for startDownload, pauseDownload and
        // resumeDownload.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The manager is a singleton. Leaving the listener registered would let later tests'
        // broadcasts write into this instance's fields.
        DownloadManager2.getInstance().addListener(listener);
    }

    @After
    public void tearDown() {
        DownloadManager2.getInstance().removeListener(listener);
        server.stop();
    }

    @Test
    public void startDownload_isFetchedCompletedAndListedAsTheScreensReadIt() throws Exception {
        File file = new File(tmp.newFolder(), "clip.mp4");
        // No user agent or content type is given here. The path is where the bytes must land, and
        // the name is what onDownloadCreated reports.
        DownloadManager2.getInstance().startDownload(activity, server.url("/clip.mp4"), null, null, null,
                "https://page.example/", 0L, file.getPath(), "clip.mp4");

        device.await("completion", () -> events.contains("complete " + id + " " + SIZE));
        assertEquals("created clip.mp4", events.get(0));
        assertArrayEquals(server.body, Files.readAllBytes(file.toPath()));

        // start() triggers the list load that onListLoaded reports.
        DownloadManager2.getInstance().start();
        device.await("the list", () -> listed != null);
        DownloadItem item = null;
        // The list may hold other downloads, so the item is picked by task id.
        for (DownloadItem each : listed) {
            if (each.getTaskId() == id) {
                item = each;
            }
        }
        assertNotNull(item);
        assertTrue(item.isCompleted());
        assertEquals(SIZE, item.getTotalBytes());
        assertEquals("clip.mp4", item.getFileName());
        assertEquals(file.getPath(), item.getMimeType());
        // no type came with the download: the extension names it, so the video tab takes it
        assertEquals("video/mp4", item.getLocalPath());
    }

    @Test
    public void startDownload_sendsThePagesUserAgentAndReferer() throws Exception {
        File file = new File(tmp.newFolder(), "report.pdf");
        DownloadManager2.getInstance().startDownload(activity, server.url("/report.pdf"), "test-agent", null,
                "application/pdf", "https://page.example/", 0L, file.getPath(), "report.pdf");

        device.await("completion", () -> events.contains("complete " + id + " " + SIZE));
        // server.heard collects "agent | referer" per request. A set with a single entry means
        // every request carried the same pair.
        assertEquals(Set.of("test-agent | https://page.example/"), server.heard);
    }

    @Test
    public void pauseThenResume_keepsTheBytesAndFinishesTheSameFile() throws Exception {
        // A delay per chunk keeps the download running long enough for the pause to land mid-file.
        // pausedAt must then fall strictly between 0 and SIZE.
        server.delayPerChunk = 1000;
        File file = new File(tmp.newFolder(), "slow.bin");
        DownloadManager2.getInstance().startDownload(activity, server.url("/slow.bin"), null, null,
                "application/octet-stream", null, 0L, file.getPath(), "slow.bin");
        device.await("progress", () -> events.contains("downloading"));

        DownloadManager2.getInstance().pauseDownload(activity, id);
        device.await("the pause", () -> pausedAt >= 0);
        assertTrue(pausedAt > 0 && pausedAt < SIZE);

        // The delay is dropped before resuming. The final byte compare requires the same path to
        // end up holding the whole body.
        server.delayPerChunk = 0;
        DownloadManager2.getInstance().resumeDownload(activity, id, true);
        device.await("completion", () -> events.contains("complete " + id + " " + SIZE));
        assertArrayEquals(server.body, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aDownloadWhoseServerFirstFails_isFetchedWholeOnResume() throws Exception {
        // The first attempt gets a 404, which reaches onError as code 11.
        server.failWith = 404;
        File file = new File(tmp.newFolder(), "late.bin");
        DownloadManager2.getInstance().startDownload(activity, server.url("/late.bin"), null, null,
                "application/octet-stream", null, 0L, file.getPath(), "late.bin");
        device.await("the error", () -> failedWith >= 0);
        assertEquals(11, failedWith);

        server.failWith = 0;
        // Clearing the value lets the next wait tell a new error from the old one.
        failedWith = -1;
        DownloadManager2.getInstance().resumeDownload(activity, id, true);
        // Waiting for either outcome ends the wait at once on a second error instead of timing
        // out. The assertion then demands it was completion.
        device.await("the end", () -> failedWith >= 0 || events.contains("complete " + id + " " + SIZE));
        // before the mend the resumed task had no file to write to and failed again (error 1)
        assertEquals(-1, failedWith);
        assertArrayEquals(server.body, Files.readAllBytes(file.toPath()));
    }
}
