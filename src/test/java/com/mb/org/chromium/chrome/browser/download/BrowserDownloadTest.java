package com.mb.org.chromium.chrome.browser.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.ChromeTabbedActivity;
import com.mb.org.chromium.chrome.browser.detail.PlayerActivity;
import com.mb.org.chromium.chrome.browser.jsdownloader.JsDownloaderManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.compat.AppAlertDialog;
import app.privacy2.PrivateFolderHelper;
import lockpattern.LockPatternUtils;
import mb.jalteria.common_business.ui.lockpattern.LockPatternConformActivity;
import mb.jalteria.privatefolder.PrivateFolderActivity;
import app.downloads.DownloadManager2;
import app.tabs.nav.TabWindowRegistry;
import mb.jalteria.common_business.provider.KvPrefs;
import mb.jalteria.download.DownloadItemView;
import mb.jalteria.download.DownloadManagementActivity;
import mb.jalteria.download2.DownloadTestDevice;
import mb.jalteria.download2.LoopbackFileServer;
import mb.jalteria.download2.ui.DownloadListPageImpl;
import mb.jalteria.filepicker.FilePicker;
import testsupport.ShadowPageScripts;
import testsupport.Views;

/**
 * From the browser: a link the page hands to the WebView's download listener, and a
 * video the page script reports through the "downloader" bridge, both go through the download
 * dialog (name, folder) to DownloadService and land in the downloads screen, where a tap opens the
 * file (a video in the app's player). The bottom bar and the download tips open that screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserDownloadTest {
    /**
     * 65536 bytes: passed to the server and as the content length to onDownloadStart, and checked
     * as the exact length of each downloaded file.
     */
    private static final int SIZE = 64 * 1024;

    private LoopbackFileServer server;
    /**
     * Holds the app context, the download watcher and the completed download ids that the await
     * helpers read.
     */
    private DownloadTestDevice device;
    private ChromeTabbedActivity browser;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackFileServer(SIZE);
        device = new DownloadTestDevice();
        // Both storage permissions are granted on the app's shadow and external storage is
        // reported mounted, so the tests can create and read files there.
        shadowOf(device.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
        KvPrefs.dismissDownListRefreshGuide();
        // the downloader is switched on for this host by the remote config
        KvPrefs.setJsDownloaderConfigEnable(true);
        KvPrefs.setJsDownloaderWhiteList(Collections.singleton("127.0.0.1"));
        // Registered before any download can start, so every completion is seen; tearDown removes
        // it again.
        DownloadManager2.getInstance().addListener(device.watcher);
        // setClass sends the VIEW intent straight to ChromeTabbedActivity, without going through
        // the launcher.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(server.url("/page.html")));
        intent.setClass(ApplicationProvider.getApplicationContext(), ChromeTabbedActivity.class);
        browser = Robolectric.buildActivity(ChromeTabbedActivity.class, intent).setup().get();
        // Runs work posted to the main thread during setup before any test reaches for the page's
        // WebView.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        DownloadManager2.getInstance().removeListener(device.watcher);
        // The browser is never destroyed through its controller, so the registry is told directly.
        TabWindowRegistry.getInstance().onActivityDestroyed(browser);
        server.stop();
    }

    /** The downloads screen the browser started last. */
    private Intent assertDownloadsScreenStarted() {
        // Idled first, so a start that a click posted to the main thread is recorded before it is
        // read.
        ShadowLooper.idleMainLooper();
        // Pops the oldest started intent not yet read, so each call checks a fresh start.
        Intent next = shadowOf(browser).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DownloadManagementActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** A folder on the device's storage with room to spare, as FilePicker hands it back. */
    private File pickFolder(DialogFragment dialog, String name) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), name);
        folder.mkdirs();
        // registerStats gives this folder 100000 blocks, 90000 of them free and available, so a
        // free-space check on it sees plenty of room.
        ShadowStatFs.registerStats(folder, 100000, 90000, 90000);
        // Feeds the dialog the same answer FilePicker returns: RESULT_OK with the folder path
        // under INTENT_EXTRA_PATH, and request code 0.
        dialog.onActivityResult(0, android.app.Activity.RESULT_OK, new Intent().putExtra("INTENT_EXTRA_PATH", folder.getPath()));
        return folder;
    }

    private DialogFragment awaitDialog(String tag) throws InterruptedException {
        // The dialog is a fragment on the browser's fragment manager, so polling by tag waits
        // until it has been added.
        device.await("the download dialog", () -> browser.getFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) browser.getFragmentManager().findFragmentByTag(tag);
    }

    /** Waits for the one download into file and returns its row on the downloads screen. */
    private DownloadItemView awaitDownloadedRow(File file) throws Exception {
        // Each test starts one download, so the first completed id is the one whose row is looked
        // up.
        device.await("the completed download", () -> !device.completed.isEmpty());
        assertTrue(file.exists());
        // The file must hold exactly SIZE bytes, the full body the server sent.
        assertEquals(SIZE, Files.readAllBytes(file.toPath()).length);
        int id = device.completed.get(0);

        // The downloads screen is built fresh here, and its download page is cast to the concrete
        // list type to reach findView.
        DownloadManagementActivity downloads = Robolectric.buildActivity(DownloadManagementActivity.class).setup().get();
        DownloadListPageImpl all = (DownloadListPageImpl) downloads.pagerHost.getDownloadPage();
        // The list may fill after setup returns, so the row is polled for by download id.
        device.await("the row", () -> all.findView(id) != null);
        return (DownloadItemView) all.findView(id);
    }

    @Test
    public void aLinkOnThePage_isNamedAndPlacedInTheDialog_thenDownloadsAndOpens() throws Exception {
        WebView page = Views.find(browser.getWindow().getDecorView(), WebView.class);
        assertNotNull(page);
        // Makes the call the WebView makes for a link download: URL, user agent,
        // Content-Disposition, MIME type, length. The filename in the disposition is what the
        // dialog offers.
        shadowOf(page).getDownloadListener().onDownloadStart(server.url("/files/report.pdf"), "test-agent",
                "attachment; filename=\"report.pdf\"", "application/pdf", SIZE);

        // "dldialog" is the tag of the dialog for a link download; videos reported by the page
        // script get "jsdialog".
        DialogFragment dialog = awaitDialog("dldialog");
        EditText name = dialog.getDialog().findViewById(R.id.fileNameEt);
        assertEquals("report.pdf", name.getText().toString());
        // The name typed here, not the suggested one, becomes the file name checked below.
        name.setText("renamed.pdf");

        // the folder row opens FilePicker, whose answer becomes the target folder
        dialog.getDialog().findViewById(R.id.selectDir).performClick();
        // getNextStartedActivityForResult pops the intent started for a result, here the picker
        // request.
        Intent picker = shadowOf(browser).getNextStartedActivityForResult().intent;
        assertEquals(FilePicker.class.getName(), picker.getComponent().getClassName());
        // The picker activity itself is never run; pickFolder hands its answer straight to the
        // dialog.
        File folder = pickFolder(dialog, "picked");

        ((AppAlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The file must land in the picked folder under the edited name.
        DownloadItemView row = awaitDownloadedRow(new File(folder, "renamed.pdf"));
        // a tap on the finished row opens the file
        row.performClick();
        ShadowLooper.idleMainLooper();
        // The open intent is read from the application's shadow.
        Intent open = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // Only the end of the data URI is checked, so its scheme and prefix may vary.
        assertTrue(open.getData().toString().endsWith("renamed.pdf"));
    }

    @Test
    public void theFolderPicker_withNoStorageVolumeListed_staysOpenOnOk_andClosesOnCancel() throws Exception {
        WebView page = Views.find(browser.getWindow().getDecorView(), WebView.class);
        shadowOf(page).getDownloadListener().onDownloadStart(server.url("/files/report.pdf"), "test-agent",
                "attachment; filename=\"report.pdf\"", "application/pdf", SIZE);
        DialogFragment dialog = awaitDialog("dldialog");
        dialog.getDialog().findViewById(R.id.selectDir).performClick();
        // Unlike the other tests, the picker request is built into a real FilePicker activity
        // here.
        Intent intent = shadowOf(browser).getNextStartedActivityForResult().intent;
        // this device's StorageManager lists no volume, so the picker has no folder to hand back
        FilePicker picker = Robolectric.buildActivity(FilePicker.class, intent).setup().get();

        shadowOf(picker).clickMenuItem(mb.jalteria.filepicker.R.id.menu_ok);
        // OK with no folder to return leaves the picker open.
        assertFalse(picker.isFinishing());
        shadowOf(picker).clickMenuItem(mb.jalteria.filepicker.R.id.menu_cancel);
        assertTrue(picker.isFinishing());
        // Cancel finishes the picker with RESULT_CANCELED.
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    @Test
    public void theDialogsPrivateBox_savesIntoThePrivateFolder_shownBehindThePattern() throws Exception {
        // With a pattern saved, the private folder opens behind the lock screen; the pattern is
        // never drawn, and the lock result is supplied below.
        LockPatternUtils.savePattern("0123");
        WebView page = Views.find(browser.getWindow().getDecorView(), WebView.class);
        shadowOf(page).getDownloadListener().onDownloadStart(server.url("/secret.mp4"), "test-agent",
                "attachment; filename=\"secret.mp4\"", "video/mp4", SIZE);
        DialogFragment dialog = awaitDialog("dldialog");
        // No folder picker runs in this test, so the private folder is created and given free
        // space before confirming.
        File folder = new File(PrivateFolderHelper.getFolderPath());
        folder.mkdirs();
        ShadowStatFs.registerStats(folder, 100000, 90000, 90000);
        android.widget.CheckBox savePrivate = dialog.getDialog().findViewById(R.id.savePrivate);
        // The private box must be visible on this dialog before it is ticked.
        assertEquals(View.VISIBLE, savePrivate.getVisibility());
        savePrivate.setChecked(true);
        // Count before the download: exactly one new entry is expected, whatever name it gets.
        int before = folder.list().length;
        ((AppAlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        device.await("the completed download", () -> !device.completed.isEmpty());
        // saved there (under an encoded name)
        assertEquals(before + 1, folder.list().length);
        int id = device.completed.get(0);

        // the private folder asks for the pattern, then lists it
        PrivateFolderActivity privateFolder = Robolectric.buildActivity(PrivateFolderActivity.class).setup().get();
        // Opening the private folder first starts LockPatternConformActivity for a result;
        // answering it with RESULT_OK unlocks the folder without drawing the pattern.
        ShadowActivity.IntentForResult lock = shadowOf(privateFolder).getNextStartedActivityForResult();
        assertEquals(LockPatternConformActivity.class.getName(), lock.intent.getComponent().getClassName());
        shadowOf(privateFolder).receiveResult(lock.intent, android.app.Activity.RESULT_OK, new Intent());
        // The video page fills after the unlock, so the download id is polled for.
        device.await("the private video", () -> privateFolder.pagerHost.getVideoPage().findItem(id) != null);
    }

    @Test
    public void aVideoReportedByThePageScript_downloadsThroughTheVideoDialog_andPlaysInTheAppsPlayer() throws Exception {
        WebView page = Views.find(browser.getWindow().getDecorView(), WebView.class);
        // the page finished loading on a whitelisted host: the downloader script is injected
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        // ShadowPageScripts collects the scripts run on the page; one containing
        // enableDownloader() shows the downloader was injected.
        device.await("the downloader script", () -> ShadowPageScripts.of(page).stream().anyMatch(script -> script.contains("enableDownloader()")));

        // The "downloader" JavaScript interface is the object the page script calls, so calling it
        // here acts as the script.
        JsDownloaderManager.DownloaderJsInterface bridge =
                (JsDownloaderManager.DownloaderJsInterface) shadowOf(page).getJavascriptInterface("downloader");
        // A JSON array with one video: its URL on the loopback server, its name, fileType 1 and
        // the label HD.
        bridge.onDownloaderVideoInfoReady("[{\"url\":\"" + server.url("/v/clip.mp4")
                + "\",\"name\":\"clip.mp4\",\"fileType\":1,\"typeName\":\"HD\"}]");

        // The name field starts from the name the script reported.
        DialogFragment dialog = awaitDialog("jsdialog");
        assertEquals("clip.mp4", ((EditText) dialog.getDialog().findViewById(R.id.fileNameEt)).getText().toString());
        File folder = pickFolder(dialog, "videos");
        ((AppAlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DownloadItemView row = awaitDownloadedRow(new File(folder, "clip.mp4"));
        assertEquals("clip.mp4", ((android.widget.TextView) row.findViewById(mb.jalteria.download.R.id.download_title)).getText().toString());

        // a tap opens it in the app's player, which plays it
        row.performClick();
        ShadowLooper.idleMainLooper();
        Intent play = shadowOf(device.app).getNextStartedActivity();
        // The play intent is resolved through the package manager, so it may be implicit, but it
        // must resolve to PlayerActivity.
        assertEquals(PlayerActivity.class.getName(), device.app.getPackageManager().resolveActivity(play, 0).activityInfo.name);
        // what this device's decoder finds in the clip (Robolectric's media player decodes nothing)
        Uri clip = Uri.parse(play.getStringExtra("media_file_name"));
        // media_file_name holds a URI whose path is the downloaded file.
        assertEquals(new File(folder, "clip.mp4").getPath(), clip.getPath());
        // MediaInfo(4000, 0) registers this data source as 4000 ms long with no preparation delay,
        // so preparing it succeeds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(device.app, clip), new ShadowMediaPlayer.MediaInfo(4000, 0));
        // setClass pins the component, so the same extras reach PlayerActivity directly.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play.setClass(device.app, PlayerActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        SimpleExoPlayer exo = ((SimpleExoPlayerView) player.findViewById(R.id.simple_exo_play_view)).getPlayer();
        assertEquals("clip.mp4", ((TextView) player.findViewById(R.id.title_tv)).getText().toString());
        // READY with playWhenReady set means the clip prepared and playback was asked to start.
        assertEquals(Player.STATE_READY, exo.getPlaybackState());
        assertTrue(exo.getPlayWhenReady());
    }

    @Test
    public void theBottomBarAndTheDownloadTips_openTheDownloadsScreen() throws Exception {
        // The bottom bar's download button opens the downloads screen even with no download
        // running.
        browser.findViewById(R.id.action_download).performClick();
        assertDownloadsScreenStarted();

        // Every TextView added to the content view is recorded: shown keeps the latest and tips
        // keeps all their texts in order. The thread-safe holders let the listener write while
        // await polls.
        AtomicReference<TextView> shown = new AtomicReference<>();
        List<String> tips = new CopyOnWriteArrayList<>();
        ((ViewGroup) browser.findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Only TextView children count as tips; any other view added to the content is
                // ignored.
                if (child instanceof TextView) {
                    shown.set((TextView) child);
                    tips.add(((TextView) child).getText().toString());
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        WebView page = Views.find(browser.getWindow().getDecorView(), WebView.class);
        shadowOf(page).getDownloadListener().onDownloadStart(server.url("/files/notes.txt"), "test-agent",
                "attachment; filename=\"notes.txt\"", "text/plain", SIZE);
        DialogFragment dialog = awaitDialog("dldialog");
        pickFolder(dialog, "notes");
        ((AppAlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // started: the tip slides in, a tap opens the downloads screen
        View tip = browser.findViewById(R.id.download_tip);
        // The tip is found by id before the download starts, so the wait is for it to turn
        // visible.
        device.await("the download tip", () -> tip.getVisibility() == View.VISIBLE);
        tip.performClick();
        assertDownloadsScreenStarted();

        // finished: the completed tip (it shows for under 3 s), a tap opens the downloads screen
        String completed = Html.fromHtml(browser.getString(R.string.download_completed_tips)).toString();
        device.await("the completed tip", () -> shown.get() != null && completed.equals(shown.get().getText().toString()));
        shown.get().performClick();
        DownloadManagementActivity downloads =
                Robolectric.buildActivity(DownloadManagementActivity.class, assertDownloadsScreenStarted()).setup().get();
        // once the screen lists the download, the engine has said all it had to: one finish, one tip
        device.await("the row", () -> downloads.pagerHost.getDownloadPage().findItem(device.completed.get(0)) != null);
        // tips must hold the completed text exactly once. A start tip added as its own TextView
        // child, or a second completion tip, would fail this check.
        assertEquals(Collections.singletonList(completed), tips);
    }

    @Test
    public void anHlsVideoReportedByThePageScript_downloadsItsSegmentsIntoOneFile() throws Exception {
        WebView page = Views.find(browser.getWindow().getDecorView(), WebView.class);
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        // Here the injection is taken as seen once any JavaScript has been evaluated on the page.
        device.await("the downloader script", () -> shadowOf(page).getLastEvaluatedJavascript() != null);
        JsDownloaderManager.DownloaderJsInterface bridge =
                (JsDownloaderManager.DownloaderJsInterface) shadowOf(page).getJavascriptInterface("downloader");
        // fileType 3 with an .m3u8 URL, reported under the name clip.m3u8.
        bridge.onDownloaderVideoInfoReady("[{\"url\":\"" + server.url("/hls/clip.m3u8")
                + "\",\"name\":\"clip.m3u8\",\"fileType\":3,\"typeName\":\"HLS\"}]");

        DialogFragment dialog = awaitDialog("jsdialog");
        // The dialog offers clip.ts instead of clip.m3u8, the single file the segments are saved
        // into.
        assertEquals("clip.ts", ((EditText) dialog.getDialog().findViewById(R.id.fileNameEt)).getText().toString());
        ((AppAlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        device.await("the completed download", () -> !device.completed.isEmpty());
        // No folder is picked, so the file lands in the download path from BrowserPreferences.
        File file = new File(BrowserPreferences.getInstance().getDownloadPath(), "clip.ts");
        // the three segments, in order, make the one file
        assertArrayEquals(server.body, Files.readAllBytes(file.toPath()));
    }
}
