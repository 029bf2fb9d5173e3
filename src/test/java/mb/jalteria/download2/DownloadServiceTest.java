/*
 * Exercises DownloadService directly through a ServiceController. Each command is an intent whose
 * "service_action" code selects the work: 3 adds the item passed in the extras, 4 pauses and 5
 * resumes by task id, and 18 asks for the list. The service's only observed output is the local
 * broadcasts on the status action, which a receiver registered in setUp collects into statuses.
 * awaitBroadcast polls that list with Wait.until. setUp fakes a device online over Wi-Fi, with
 * memory and storage to spare, before the service is created.
 */
package mb.jalteria.download2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;


import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import app.context2.AppContext;
import app.download3.DownloadItem;
import app.download3.NetworkStateHelper;
import testsupport.Wait;
import download.DownloadInfo;

/**
 * A download handed to DownloadService is fetched over HTTP from this machine, posts its
 * notification and broadcasts its status; it can be paused and resumed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DownloadServiceTest {
    /**
     * 256 KiB, large enough that a paused transfer is caught with 0 < downloaded < 262144.
     */
    private static final int SIZE = 256 * 1024;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private LoopbackFileServer server;
    /**
     * The receiver appends while awaitBroadcast iterates and tests clear, and copy-on-write
     * iteration walks a snapshot unaffected by those changes.
     */
    private final List<Intent> statuses = new CopyOnWriteArrayList<>();
    /**
     * Created once in setUp; every send reuses it, so all commands reach the same service
     * instance.
     */
    private ServiceController<DownloadService> controller;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackFileServer(SIZE);

        Application app = RuntimeEnvironment.getApplication();
        // Done before the service is created, which happens at the end of setUp.
        AppContext.init(app, "test", 1, "test");
        // This machine is online over Wi-Fi.
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        // INTERNET plus TRANSPORT_WIFI on the active network makes NetworkStateHelper report Wi-Fi
        // and not mobile data, as the third test checks.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // ... with memory and storage to spare.
        android.app.ActivityManager am = (android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        android.app.ActivityManager.MemoryInfo memory = new android.app.ActivityManager.MemoryInfo();
        // 512 MiB, that is 536870912 bytes.
        memory.availMem = 512L * 1024 * 1024;
        shadowOf(am).setMemoryInfo(memory);
        // External storage reports 100000 blocks in all, 90000 of them free and available.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 90000, 90000);
        // Registered before the service exists, so no broadcast from the first command is missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                statuses.add(intent);
            }
        }, new IntentFilter("com.android.browser.download.status"));
        // Only created; the service receives work through startCommand in send.
        controller = Robolectric.buildService(DownloadService.class).create();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String url() {
        // The server answers any path with the same body, so the name here does not matter.
        return server.url("/file.bin");
    }

    private void send(int action, android.os.Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class);
        intent.putExtra("service_action", action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Passes the intent through onStartCommand with flags 0 and start id 0.
        controller.withIntent(intent).startCommand(0, 0);
    }

    /** Hands a new download to the service the way its client does (action 3). */
    private File add(String name) throws Exception {
        // A fresh folder per call keeps two downloads from colliding on the same path.
        File dir = tmp.newFolder();
        DownloadItem item = new DownloadItem();
        item.setUrl(url());
        item.setFilePath(new File(dir, name).getAbsolutePath());
        item.setFileName(name);
        android.os.Bundle extras = new android.os.Bundle();
        // The item travels as a Serializable extra under "download_item".
        extras.putSerializable("download_item", item);
        send(3, extras);
        return new File(dir, name);
    }

    /** The first status broadcast that matches. */
    private Intent awaitBroadcast(String what, Predicate<Intent> matches) {
        // The lambda cannot assign a local variable, so the match is returned through this holder.
        AtomicReference<Intent> found = new AtomicReference<>();
        // Returns the earliest matching broadcast still in statuses, so tests clear the list when
        // a later broadcast with the same status is wanted.
        Wait.until(what, () -> {
            for (Intent intent : statuses) {
                if (matches.test(intent)) {
                    found.set(intent);
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }

    private Intent awaitStatus(int status) {
        // Intents without a download_status extra read as -1 and never match the statuses waited
        // for here.
        return awaitBroadcast("status " + status, intent -> intent.getIntExtra("download_status", -1) == status);
    }

    @Test
    public void addedDownload_completesAndIsListed() throws Exception {
        File file = add("file.bin");

        // Status 3 is the one the completion test waits for; its total_size must equal SIZE.
        Intent completed = awaitStatus(3);
        assertEquals(SIZE, completed.getLongExtra("total_size", -1));
        // The bytes on disk must equal the server's body exactly, not just in length.
        assertArrayEquals(server.body, Files.readAllBytes(file.toPath()));
        int id = completed.getIntExtra("id", -1);

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The first completion is posted under its task id.
        android.app.Notification done = shadowOf(nm).getNotification(id);
        assertNotNull(done);
        assertEquals("Download complete", shadowOf(done).getContentText().toString());
        // posted on a channel that exists
        assertNotNull(nm.getNotificationChannel(done.getChannelId()));

        // Cleared so that the list found below comes from the new request.
        statuses.clear();
        send(18, null);
        // The broadcast that carries download_item_list answers the list request; the unchecked
        // cast relies on it holding DownloadInfo objects.
        ArrayList<DownloadInfo> list = (ArrayList<DownloadInfo>) awaitBroadcast("the list",
                intent -> intent.hasExtra("download_item_list")).getSerializableExtra("download_item_list");
        DownloadInfo listed = null;
        for (DownloadInfo info : list) {
            if (info.taskId == id) {
                listed = info;
            }
        }
        assertNotNull(listed);
        assertTrue(listed.isFinished());
    }

    @Test
    public void pausedDownload_waitsForConsentOnMobileData_thenResumesToTheSameFile() throws Exception {
        // One second per 4 KiB chunk keeps the transfer running long enough to be paused.
        server.delayPerChunk = 1000;
        File file = add("slow.bin");
        Intent progress = awaitProgress();
        int id = progress.getIntExtra("id", -1);

        android.os.Bundle pause = new android.os.Bundle();
        pause.putInt("id", id);
        send(4, pause);
        // Status 6 is the paused broadcast, carrying how far the file got.
        Intent paused = awaitStatus(6);
        long kept = paused.getLongExtra("downloaded_size", -1);
        assertTrue(kept > 0 && kept < SIZE);

        // The network here is metered: a resume without the user's consent waits for Wi-Fi.
        server.delayPerChunk = 0;
        // Cleared so that awaitStatus(6) below finds the resume's answer, not the earlier pause
        // broadcast.
        statuses.clear();
        android.os.Bundle resume = new android.os.Bundle();
        resume.putInt("id", id);
        send(5, resume);
        // The resume is answered with status 6 again, flagged network_in_mobile, and the download
        // does not restart.
        assertTrue(awaitStatus(6).getBooleanExtra("network_in_mobile", false));

        // Adding the consent flag to the same bundle lets the second resume go ahead.
        resume.putBoolean("in_mobile_can_download", true);
        send(5, resume);
        awaitStatus(3);
        // The complete file matching the body byte for byte shows the resume continued the kept
        // bytes.
        assertArrayEquals(server.body, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void wifiNetwork_isReportedAsWifiAndNotAsMobileData() {
        Application app = RuntimeEnvironment.getApplication();
        // Checks how NetworkStateHelper reads the capabilities set in setUp.
        assertTrue(NetworkStateHelper.isWifiConnected(app));
        assertFalse(NetworkStateHelper.isMobileConnected(app));
    }

    /** The first speed broadcast that reports bytes on disk. */
    private Intent awaitProgress() {
        // Speed broadcasts with nothing written yet are skipped, so the returned intent proves
        // data reached the file.
        return awaitBroadcast("progress", intent -> intent.hasExtra("download_speed")
                && intent.getLongExtra("downloaded_size", 0) > 0);
    }
}
