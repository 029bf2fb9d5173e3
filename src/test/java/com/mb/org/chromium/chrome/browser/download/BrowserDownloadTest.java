package com.mb.org.chromium.chrome.browser.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.ChromeTabbedActivity;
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
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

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

/**
 * Jobs 26 and 28 from the browser: a link the page hands to the WebView's download listener, and a
 * video the page script reports through the "downloader" bridge, both go through the download
 * dialog (name, folder) to DownloadService and land in the downloads screen, where a tap opens the file.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserDownloadTest {
    private static final int SIZE = 64 * 1024;

    private LoopbackFileServer server;
    private DownloadTestDevice device;
    private ChromeTabbedActivity browser;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackFileServer(SIZE);
        device = new DownloadTestDevice();
        shadowOf(device.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
        KvPrefs.dismissDownListRefreshGuide();
        // the downloader is switched on for this host by the remote config
        KvPrefs.setJsDownloaderConfigEnable(true);
        KvPrefs.setJsDownloaderWhiteList(Collections.singleton("127.0.0.1"));
        DownloadManager2.getInstance().addListener(device.watcher);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(server.url("/page.html")));
        intent.setClass(ApplicationProvider.getApplicationContext(), ChromeTabbedActivity.class);
        browser = Robolectric.buildActivity(ChromeTabbedActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        DownloadManager2.getInstance().removeListener(device.watcher);
        TabWindowRegistry.getInstance().onActivityDestroyed(browser);
        server.stop();
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A folder on the device's storage with room to spare, as FilePicker hands it back. */
    private File pickFolder(DialogFragment dialog, String name) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), name);
        folder.mkdirs();
        ShadowStatFs.registerStats(folder, 100000, 90000, 90000);
        dialog.onActivityResult(0, android.app.Activity.RESULT_OK, new Intent().putExtra("INTENT_EXTRA_PATH", folder.getPath()));
        return folder;
    }

    private DialogFragment awaitDialog(String tag) throws InterruptedException {
        device.await("the download dialog", () -> browser.getFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) browser.getFragmentManager().findFragmentByTag(tag);
    }

    /** Waits for the one download into file and returns its row on the downloads screen. */
    private DownloadItemView awaitDownloadedRow(File file) throws Exception {
        device.await("the completed download", () -> !device.completed.isEmpty());
        assertTrue(file.exists());
        assertEquals(SIZE, Files.readAllBytes(file.toPath()).length);
        int id = device.completed.get(0);

        DownloadManagementActivity downloads = Robolectric.buildActivity(DownloadManagementActivity.class).setup().get();
        DownloadListPageImpl all = (DownloadListPageImpl) downloads.pagerHost.getDownloadPage();
        device.await("the row", () -> all.findView(id) != null);
        return (DownloadItemView) all.findView(id);
    }

    @Test
    public void aLinkOnThePage_isNamedAndPlacedInTheDialog_thenDownloadsAndOpens() throws Exception {
        WebView page = findWebView(browser.getWindow().getDecorView());
        assertNotNull(page);
        shadowOf(page).getDownloadListener().onDownloadStart(server.url("/files/report.pdf"), "test-agent",
                "attachment; filename=\"report.pdf\"", "application/pdf", SIZE);

        DialogFragment dialog = awaitDialog("dldialog");
        EditText name = dialog.getDialog().findViewById(R.id.fileNameEt);
        assertEquals("report.pdf", name.getText().toString());
        name.setText("renamed.pdf");

        // the folder row opens FilePicker, whose answer becomes the target folder
        dialog.getDialog().findViewById(R.id.selectDir).performClick();
        Intent picker = shadowOf(browser).getNextStartedActivityForResult().intent;
        assertEquals(FilePicker.class.getName(), picker.getComponent().getClassName());
        File folder = pickFolder(dialog, "picked");

        ((AppAlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DownloadItemView row = awaitDownloadedRow(new File(folder, "renamed.pdf"));
        // a tap on the finished row opens the file
        row.performClick();
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getData().toString().endsWith("renamed.pdf"));
    }

    @Test
    public void theDialogsPrivateBox_savesIntoThePrivateFolder_shownBehindThePattern() throws Exception {
        LockPatternUtils.savePattern("0123");
        WebView page = findWebView(browser.getWindow().getDecorView());
        shadowOf(page).getDownloadListener().onDownloadStart(server.url("/secret.mp4"), "test-agent",
                "attachment; filename=\"secret.mp4\"", "video/mp4", SIZE);
        DialogFragment dialog = awaitDialog("dldialog");
        File folder = new File(PrivateFolderHelper.getFolderPath());
        folder.mkdirs();
        ShadowStatFs.registerStats(folder, 100000, 90000, 90000);
        android.widget.CheckBox savePrivate = dialog.getDialog().findViewById(R.id.savePrivate);
        assertEquals(View.VISIBLE, savePrivate.getVisibility());
        savePrivate.setChecked(true);
        int before = folder.list().length;
        ((AppAlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        device.await("the completed download", () -> !device.completed.isEmpty());
        // saved there (under an encoded name)
        assertEquals(before + 1, folder.list().length);
        int id = device.completed.get(0);

        // the private folder asks for the pattern, then lists it
        PrivateFolderActivity privateFolder = Robolectric.buildActivity(PrivateFolderActivity.class).setup().get();
        ShadowActivity.IntentForResult lock = shadowOf(privateFolder).getNextStartedActivityForResult();
        assertEquals(LockPatternConformActivity.class.getName(), lock.intent.getComponent().getClassName());
        shadowOf(privateFolder).receiveResult(lock.intent, android.app.Activity.RESULT_OK, new Intent());
        device.await("the private video", () -> privateFolder.pagerHost.getVideoPage().findItem(id) != null);
    }

    @Test
    public void aVideoReportedByThePageScript_downloadsThroughTheVideoDialog() throws Exception {
        WebView page = findWebView(browser.getWindow().getDecorView());
        // the page finished loading on a whitelisted host: the downloader script is injected
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        device.await("the downloader script", () -> shadowOf(page).getLastEvaluatedJavascript() != null
                && shadowOf(page).getLastEvaluatedJavascript().contains("enableDownloader()"));

        JsDownloaderManager.DownloaderJsInterface bridge =
                (JsDownloaderManager.DownloaderJsInterface) shadowOf(page).getJavascriptInterface("downloader");
        bridge.onDownloaderVideoInfoReady("[{\"url\":\"" + server.url("/v/clip.mp4")
                + "\",\"name\":\"clip.mp4\",\"fileType\":1,\"typeName\":\"HD\"}]");

        DialogFragment dialog = awaitDialog("jsdialog");
        assertEquals("clip.mp4", ((EditText) dialog.getDialog().findViewById(R.id.fileNameEt)).getText().toString());
        File folder = pickFolder(dialog, "videos");
        ((AppAlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DownloadItemView row = awaitDownloadedRow(new File(folder, "clip.mp4"));
        assertEquals("clip.mp4", ((android.widget.TextView) row.findViewById(mb.jalteria.download.R.id.download_title)).getText().toString());
    }
}
