/*
 * Runs AdBlockUpdater against a local HttpServer on a free loopback port. One context answers the
 * version check with versionReply, encrypted through CryptoHelper; the other serves a zip, built
 * in memory, that holds a block list and a hide list. setUp repeats the app's start-up wiring,
 * grants the shadow network INTERNET, clears the updater singleton and points ApiUrls at the
 * server. Tests then check the installed files under data/adblock, the stored version and whether
 * updates stay enabled.
 */
package com.mb.org.chromium.chrome.browser.adblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.util.CryptoHelper;
import app.util.LocaleUtils;
import browser.endpoints.ApiUrls;
import core.registry.ServiceRegistry;
import defaults.DefaultConfigProvider;
import services.ConfigProvider;
import testsupport.Wait;
import network2.DefaultInterceptorProvider;
import network2.HttpClientFactory;

/**
 * Ad-block rule update: the version check on a loopback stand-in of the rules server,
 * then the rule zip is downloaded and its two lists installed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdBlockUpdaterTest {

    private HttpServer server;
    private String base;
    /**
     * volatile because the server's handler thread reads the reply while the test thread sets it
     * before each run.
     */
    private volatile String versionReply;
    private Context context;

    /**
     * The block list's content must come out unchanged as mb_blocklist.txt, and the hide list must
     * produce mb_hidelist.txt.
     */
    private static byte[] rulesZip() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("adblock_blocklist.txt"));
            zip.write("||ads.example^\n".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("adblock_hidelist.txt"));
            zip.write("##.banner-ad\n".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    @Before
    public void setUp() throws Exception {
        context = ApplicationProvider.getApplicationContext();
        // What ChromiumApplication sets up at start.
        app.context2.AppContext.init(context, "browser", 1, "");
        app.util.AppContext.init(context);
        // Robolectric's network has no INTERNET capability, which RequestGate reads as offline.
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // The updater is a process-wide singleton holding the first test's files directory.
        Field instance = AdBlockUpdater.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Nulling the field makes getInstance build a new updater that uses this test's context.
        instance.set(null, null);
        HttpClientFactory.setInterceptorProvider(new DefaultInterceptorProvider());
        ServiceRegistry.register(ConfigProvider.class, new DefaultConfigProvider());
        final byte[] zip = rulesZip();
        // Port 0 lets the system pick a free port, and backlog 0 takes the server's default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/browser/adblock/v1/version", exchange -> {
            // The reply is read at request time, so each test sets versionReply before calling
            // run.
            byte[] body = CryptoHelper.encryptBody("YOUR_ENCRYPT_KEY", "1700000000000", versionReply);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/rules.zip", exchange -> {
            exchange.sendResponseHeaders(200, zip.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(zip);
            }
        });
        server.start();
        // The base URL carries the bound port, and the replies' download URLs are built from it.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The static URL is overwritten in every setUp, because the port differs per run.
        ApiUrls.ADBLOCK_VERSION_URL = base + "/browser/adblock/v1/version";
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    private File rules(String name) {
        return new File(context.getFilesDir(), "data/adblock/" + name);
    }

    @Test
    public void newerVersionInstallsBothRuleLists() throws Exception {
        versionReply = "{\"version\":3,\"status\":1,\"downloadUrl\":\"" + base + "/rules.zip\"}";

        // run() works on the test thread, so the files and the stored version are in place when it
        // returns.
        AdBlockUpdater.getInstance(context).run();

        assertEquals("||ads.example^\n", new String(Files.readAllBytes(rules("mb_blocklist.txt").toPath()), StandardCharsets.UTF_8));
        assertTrue(rules("mb_hidelist.txt").exists());
        assertEquals(3, context.getSharedPreferences("VersionableDataInfo", Context.MODE_PRIVATE)
                .getInt("adblock_last_update_version", -1));
        assertTrue(AdBlockUpdater.getInstance(context).isUpdateEnabled());
    }

    @Test
    public void failedDownloadKeepsTheOldVersionSoTheNewRulesAreFetchedAgain() throws Exception {
        versionReply = "{\"version\":3,\"status\":1,\"downloadUrl\":\"" + base + "/rules.zip\"}";
        AdBlockUpdater.getInstance(context).run();
        // Version 4 is announced but its zip is not there; the browser's start schedules the update.
        versionReply = "{\"version\":4,\"status\":1,\"downloadUrl\":\"" + base + "/missing.zip\"}";
        LocaleUtils.loadLocale();
        AdBlockUpdater updater = AdBlockUpdater.getInstance(context);
        updater.scheduleUpdate();
        // The private flag is read by reflection; once it is false again, the background update
        // has ended, whether it succeeded or failed.
        Field scheduled = AdBlockUpdater.class.getDeclaredField("scheduled");
        scheduled.setAccessible(true);
        Wait.until("the scheduled update ends", () -> {
            try {
                return !scheduled.getBoolean(updater);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });

        // The old rules remain and the stored version stays 3, so a later check announcing 4
        // fetches it again.
        assertTrue(rules("mb_blocklist.txt").exists());
        assertEquals(3, context.getSharedPreferences("VersionableDataInfo", Context.MODE_PRIVATE)
                .getInt("adblock_last_update_version", -1));
    }

    @Test
    public void statusZeroTurnsUpdatesOffAndDownloadsNothing() {
        // Status 0 comes with a valid download URL, so it is the status alone that must turn
        // updates off and leave the rule file unwritten.
        versionReply = "{\"version\":4,\"status\":0,\"downloadUrl\":\"" + base + "/rules.zip\"}";

        AdBlockUpdater.getInstance(context).run();

        assertFalse(AdBlockUpdater.getInstance(context).isUpdateEnabled());
        assertFalse(rules("mb_blocklist.txt").exists());
    }
}
