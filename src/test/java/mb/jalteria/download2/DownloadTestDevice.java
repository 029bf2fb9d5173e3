package mb.jalteria.download2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.context2.AppContext;
import app.downloads.DownloadManager2;
import mb.jalteria.common_business.provider.KvPrefs;
import testsupport.Wait;

/**
 * The device the download tests run on: online over Wi-Fi with memory and storage to spare, and
 * a DownloadService that the intents the app starts are handed to.
 */
public class DownloadTestDevice {
    public final Application app;
    public final ServiceController<DownloadService> service;
    /** What the watcher saw: the id of the last download created, and the completed ones. */
    public volatile int lastId = -1;
    public final List<Integer> completed = new CopyOnWriteArrayList<>();

    /** A download listener for the tests to add to DownloadManager2 (and remove after). */
    public final DownloadManager2.DownloadListener2 watcher = new DownloadManager2.DownloadListener2() {
        @Override
        public void onDownloadCreated(int downloadId, long speed, long totalSize, long currentSize,
                                      String fileName, String absolutePath, boolean userVisible, boolean mediaData) {
            lastId = downloadId;
        }

        @Override
        public void onComplete(int downloadId, int status, long totalSize, long currentSize, long speed) {
            completed.add(downloadId);
        }
    };

    public DownloadTestDevice() {
        app = RuntimeEnvironment.getApplication();
        // what the application does at start
        AppContext.init(app, "test", 1, "test");
        KvPrefs.initPrefs(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 512L * 1024 * 1024;
        shadowOf(am).setMemoryInfo(memory);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 90000, 90000);
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        service = Robolectric.buildService(DownloadService.class).create();
        // FileProvider keeps the storage roots it first saw; each test has storage of its own.
        try {
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hands every intent the app has sent to startService so far to the service. */
    public void pumpService() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.withIntent(intent).startCommand(0, 0);
        }
    }

    /** Starts a download of the server's file of that name into file, as a page does, and returns its task id. */
    public int start(Activity page, LoopbackFileServer server, File file) throws InterruptedException {
        lastId = -1;
        DownloadManager2.getInstance().startDownload(page, server.url("/" + file.getName()), null, null,
                null, null, 0L, file.getPath(), file.getName());
        await("the new task", () -> lastId >= 0);
        return lastId;
    }

    /** Runs the main looper and the service until the condition holds. */
    public void await(String what, BooleanSupplier condition) throws InterruptedException {
        Wait.until(what, () -> {
            pumpService();
            return condition.getAsBoolean();
        });
    }
}
