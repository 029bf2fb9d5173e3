/*
 * Puts a throttle in front of WebView download callbacks. Each request is checked against sets of
 * URLs and page URLs the user has denied, then recorded in a DownloadFrequencyDetector. It then
 * either goes straight to the subclass's startDownload or, when a burst is detected, is held while
 * a dialog about the batch appears after 500 ms. The positive button adds the burst's URL and/or
 * page URL to the denied sets, so later matches are dropped silently. The negative button clears
 * the detector and starts the held download. While a prompt is pending or showing, new requests
 * are ignored.
 */
package download2;

import app.util.Logger;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import app.compat.AppAlertDialog;

import com.m.jalteria.mini.R;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public abstract class SafeDownloadListener implements DownloadListener {

    private static class PendingDownload {
        String url;
        String userAgent;
        String contentDisposition;
        String mimeType;
        long contentLength;
    }

    protected Handler handler;
    /**
     * Weak so the listener does not keep the activity alive; every use checks whether it is still
     * there.
     */
    protected WeakReference<Activity> activityRef;
    DownloadFrequencyDetector detector = new DownloadFrequencyDetector();
    /**
     * Set when a prompt is scheduled and cleared by the dialog's dismiss listener.
     */
    private boolean illegalTipShown = false;
    private Set<String> deniedUrls = new HashSet<>();
    private Set<String> deniedPageUrls = new HashSet<>();

    public SafeDownloadListener(Activity activity) {
        activityRef = new WeakReference<>(activity);
        // Bound to the main looper, so the delayed dialog is built on the UI thread whichever
        // thread delivered the download.
        handler = new Handler(Looper.getMainLooper());
    }

    protected abstract String getPageUrl();

    protected abstract void startDownload(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);

    private void showTipDelayed(PendingDownload download, DownloadFrequencyDetector.DetectResult detectResult) {
        showBatchDownloadDialog(download, detectResult);
    }

    /**
     * Adds only non-empty values, so a result with one matching field denies just that field. The
     * dismiss that follows lets onDialogDismissed reset the prompt flag.
     */
    private void onYesClicked(DownloadFrequencyDetector.DetectResult detectResult, DialogInterface dialog, int which) {
        if (!TextUtils.isEmpty(detectResult.url)) {
            deniedUrls.add(detectResult.url);
        }
        if (!TextUtils.isEmpty(detectResult.pageUrl)) {
            deniedPageUrls.add(detectResult.pageUrl);
        }
        dialog.dismiss();
    }

    /**
     * Clears the records before starting, so the requests that formed this burst cannot combine
     * with the next few into a new one; five fresh requests are needed.
     */
    private void onNoClicked(PendingDownload download, DialogInterface dialog, int which) {
        detector.clearRecords();
        dialog.dismiss();
        startDownload(download.url, download.userAgent, download.contentDisposition, download.mimeType, download.contentLength);
    }

    private void onDialogDismissed(DialogInterface dialog) {
        illegalTipShown = false;
    }

    private void showBatchDownloadDialog(PendingDownload download,
                                         DownloadFrequencyDetector.DetectResult detectResult) {
        if (isActivityGone()) {
            return;
        }
        AppAlertDialog.AppAlertDialogBuilder builder = new AppAlertDialog.AppAlertDialogBuilder(activityRef.get());
        builder.setMessageResId(R.string.batch_download_tip);
        builder.setPositiveButtonResId(R.string.yes, (dialog, which) ->
                onYesClicked(detectResult, dialog, which));
        builder.setNegativeButtonResId(R.string.no, (dialog, which) ->
                onNoClicked(download, dialog, which));
        builder.setOnDismissListener(dialog -> onDialogDismissed(dialog));
        Dialog alertDialog = builder.create();
        // Touches outside the dialog do not close it, so it ends through a button or a cancel, and
        // each of these reaches the dismiss listener.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    protected boolean isActivityGone() {
        return activityRef.get() == null || activityRef.get().isDestroyed() || activityRef.get().isFinishing();
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        if (isActivityGone()) {
            return;
        }
        String blobHost = null;
        if (detector.isBlobUrl(url)) {
            blobHost = detector.getBlobHost(url);
        }
        Logger.info("SafeWVDownloadListener", "url: " + url + " | pageUrl: "
                + getPageUrl() + "| blobUrlHost: " + blobHost);
        // For blob URLs the denied set is also checked by the extracted host, matching how the
        // detector stored the record.
        if (deniedUrls.contains(url) || (!TextUtils.isEmpty(blobHost) && deniedUrls.contains(blobHost))
                || deniedPageUrls.contains(getPageUrl())) {
            Logger.info("SafeWVDownloadListener", "downloadUrl or pageUrl in mDenied set !");
            return;
        }

        Logger.info("SafeWVDownloadListener", "mIllegalDownloadTipShowed: " + illegalTipShown);
        if (illegalTipShown) {
            return;
        }

        String pageUrl = getPageUrl();
        // Blob downloads are recorded by host, so different blob URLs from one origin count as the
        // same download URL.
        DownloadFrequencyDetector.DetectResult detectResult =
                detector.recordAndDetect(!TextUtils.isEmpty(blobHost) ? blobHost : url, pageUrl);

        if (detectResult.illegal) {
            PendingDownload download = new PendingDownload();
            download.url = url;
            getPageUrl();
            download.userAgent = userAgent;
            download.contentDisposition = contentDisposition;
            download.mimeType = mimeType;
            download.contentLength = contentLength;
            illegalTipShown = true;
            // Only the prompt is delayed; the held download starts only if the user picks the
            // negative button.
            handler.postDelayed(() -> showTipDelayed(download, detectResult), 500);
        } else {
            startDownload(url, userAgent, contentDisposition, mimeType, contentLength);
        }
    }
}
