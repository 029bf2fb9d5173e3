/*
 * Carries out the entries of a tab's long-press menu for one tab and the activity that holds it.
 * The can* checks ask the package manager whether any activity resolves a probe intent with the
 * same action and scheme. The matching actions build the real intent from the link's uri and
 * launch it through start, which logs instead of throwing when nothing handles it. New tabs go
 * through the activity's tab creator for this tab's incognito mode, with this tab as their parent.
 */
package app.tab;

import android.app.WallpaperManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.ChromeActivity;
import com.mb.org.chromium.chrome.browser.download.DownloadHelper2;
import com.mb.org.chromium.chrome.browser.tab.Tab;

import java.io.InputStream;
import java.net.URL;

import app.download2.DownloadItem;
import app.tabs.nav.TabModel;
import app.util.Logger;
import contextmenu.ContextMenuActions;
import downloadextra.ExtraData;

/** Runs the entries of a tab's long-press menu: other apps by intent, tabs, clipboard, downloads. */
public class ContextMenuHelper implements ContextMenuActions {
    private static final String TAG = "ContextMenuHelper";
    private final Tab tab;
    private final ChromeActivity activity;

    public ContextMenuHelper(Tab tab, ChromeActivity activity) {
        this.tab = tab;
        this.activity = activity;
    }

    /**
     * A null result from resolveActivity means no installed activity accepts the intent, so the
     * check answers false.
     */
    private boolean canHandle(Intent intent) {
        return intent.resolveActivity(activity.getPackageManager()) != null;
    }

    private void start(Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            Logger.warning(TAG, "no activity for " + intent);
        }
    }

    /**
     * Shared by canAddContact, which passes null only to probe, and addContact; the number is
     * url-decoded first, so "%2B1" becomes "+1".
     */
    private Intent addContactIntent(String phoneNumber) {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        if (phoneNumber != null) {
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, Uri.decode(phoneNumber));
        }
        return intent;
    }

    @Override
    public boolean canDial() {
        // Probes with a bare tel: uri; dial itself uses the link's full uri.
        return canHandle(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:")));
    }

    @Override
    public boolean canAddContact() {
        return canHandle(addContactIntent(null));
    }

    @Override
    public boolean canShowMap() {
        // A fixed geo:0,0 uri is enough to test whether a map app exists; showMap sends the real
        // location.
        return canHandle(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0")));
    }

    @Override
    public boolean canSendEmail() {
        return canHandle(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
    }

    @Override
    public void dial(String uri) {
        start(new Intent(Intent.ACTION_DIAL, Uri.parse(uri)));
    }

    @Override
    public void addContact(String phoneNumber) {
        start(addContactIntent(phoneNumber));
    }

    @Override
    public void sendEmail(String uri) {
        start(new Intent(Intent.ACTION_SENDTO, Uri.parse(uri)));
    }

    @Override
    public void showMap(String uri) {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    @Override
    public void copyText(String text, int type) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Nothing is copied when the clipboard service is unavailable or the text is null.
        if (cm != null && text != null) {
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    @Override
    public void openInNewTab(String url, ExtraData extraData, TabModel.TabLaunchType launchType) {
        // The link url is wrapped in a DownloadItem, the load parameters the tab creator takes;
        // the incognito mode and the parent come from this tab.
        DownloadItem params = new DownloadItem(url);
        params.setExtraData(extraData);
        activity.getTabCreator(tab.isIncognito()).createTab(params, launchType, tab);
    }

    @Override
    public void viewImage(String url, ExtraData extraData) {
        // FROM_LONGPRESS_FOREGROUND is a launch type that TabLaunchPolicy opens in the foreground,
        // placed right after the current tab.
        openInNewTab(url, extraData, TabModel.TabLaunchType.FROM_LONGPRESS_FOREGROUND);
    }

    @Override
    public void shareImage(String url) {
        // Shares the image's url as plain text through a chooser, not the image bytes.
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, url);
        start(Intent.createChooser(send, null));
    }

    @Override
    public void download(String url, ExtraData extraData) {
        // Passes this tab's page url next to the target url, with the user agent from
        // BrowserPreferences and the tab's incognito flag.
        DownloadHelper2.startDownload(activity, tab.getUrl(), url,
                BrowserPreferences.getInstance().getUserAgent(), null, null, tab.isIncognito(), 0);
    }

    @Override
    public void setWallpaper(final String url) {
        // The application context keeps the worker thread from holding on to the activity.
        final Context context = activity.getApplicationContext();
        // The image is fetched on its own thread, named SetWallpaper, because network I/O is not
        // allowed on the main thread. try-with-resources closes the stream, and any failure is
        // only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    WallpaperManager.getInstance(context).setStream(in);
                } catch (Exception e) {
                    Logger.warning(TAG, "set wallpaper failed: " + e);
                }
            }
        }, "SetWallpaper").start();
    }
}
