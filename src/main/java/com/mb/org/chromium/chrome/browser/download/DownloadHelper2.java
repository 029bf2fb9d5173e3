/*
 * Decides whether a web download is opened in another app or saved, picks a file name from the
 * Content-Disposition header, the URL and the MIME type, and hands the download to
 * DownloadManager2. Calls flow from startDownload, openOrDownload or startDownloadWithName to
 * requestStoragePermissionAndDownload, which asks for write-storage permission when the activity
 * is a PermissionHost and then runs performDownload. performDownload checks permission and storage
 * state, rewrites brackets in the URL path and either shows a DownloadDialogFragment or, when a
 * target path is already known, starts the download at once. saveDataUrl takes a separate path: it
 * writes the bytes of a data URL to a temp file and records it as a completed download with the
 * system DownloadManager.
 */
package com.mb.org.chromium.chrome.browser.download;

import app.util.Logger;
import app.util.PermissionUtils;
import app.compat.AppAlertDialog;
import app.downloads.DownloadManager2;
import app.download.util.FileTypeUtils;
import permission.PermissionHost;
import app.reflect.ReflectionHelper;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mb.jalteria.common.util.DownloadThread;
import mb.jalteria.common.util.ToastUtils;
import mb.jalteria.common.util.UrlParser;

/**
 * 下载辅助类
 */
public class DownloadHelper2 {

    /**
     * Tag passed to each Logger call in this class.
     */
    private static final String LOG_TAG = "com.mb.org.chromium.chrome.browser.download.a";

    /**
     * Group 1 holds an optional opening quote and the backreference \1 requires the same quote
     * after the name, so group 2 is the bare name; for example attachment; filename="report.pdf";
     * size=10 yields report.pdf, and the case-insensitive flag also accepts Attachment; FILENAME=.
     */
    private static final Pattern CONTENT_DISPOSITION_PATTERN = Pattern
            .compile("attachment;\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1[\\s\\S]*$",
                    Pattern.CASE_INSENSITIVE);

    /**
     * Percent-encodes square brackets using Integer.toHexString, which gives lowercase hex, so
     * /a[1].jpg becomes /a%5b1%5d.jpg; every other character is copied unchanged.
     */
    private static String escapeBrackets(String orig) {
        // The first pass only looks for a bracket, so a string with none is returned as the same
        // instance without building a copy.
        boolean needsEscaping = false;
        for (char c : orig.toCharArray()) {
            if (c == '[' || c == ']') {
                needsEscaping = true;
                break;
            }
        }
        if (!needsEscaping) {
            return orig;
        }

        StringBuilder builder = new StringBuilder("");
        for (char c : orig.toCharArray()) {
            if (c =='[' || c == ']') {
                builder.append('%');
                builder.append(Integer.toHexString(c));
            } else {
                builder.append(c);
            }
        }

        return builder.toString();
    }

    /**
     * Creates an empty file in the configured download directory, named by a timestamp prefix, the
     * random part that File.createTempFile inserts, and a suffix from the MIME type (image/png
     * gives .png); it throws IOException when the file cannot be created.
     */
    private static File createTempFileForDataUrl(DownloadThread download) throws IOException {
        File downloadDir = new File(BrowserPreferences.getInstance().getDownloadPath());
        String timestamp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-").format(new Date());
        String mimeType = download.getMimeType();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if (extension == null) {
            Logger.warning(LOG_TAG, "Unknown mime type in data URI"
                    + mimeType);
            // An unknown MIME type leaves the suffix as a lone dot rather than failing the save.
            extension = "";
        }

        return File.createTempFile(timestamp, "." + extension, downloadDir);
    }

    /**
     * Returns the header's file name when it has a dot, otherwise falls back to
     * URLUtil.guessFileName; the name is split at its first dot, while the MIME check reads the
     * extension after its last dot.
     */
    public static String resolveFileName(String url, String contentDisposition, String mimeType) {
        String filename = null;
        //1.解析Content-Disposition中的文件名
        if (!TextUtils.isEmpty(contentDisposition)) {
            filename = parseContentDispositionFilename(contentDisposition);
            if (filename != null) {
                // Keeps only the part after the last slash, so dir/sub/a.pdf becomes a.pdf; a name
                // with no slash gives index 0 and is left alone.
                int index = filename.lastIndexOf('/') + 1;
                if (index > 0) {
                    filename = filename.substring(index);
                }
            }
        }

        String extension = null;
        if (!TextUtils.isEmpty(filename)) {
            int dotIndex = filename.indexOf('.');
            if (dotIndex >= 0) {
                String contentTypeFromResponse = mimeType;
                if (contentTypeFromResponse != null) {
                    int lastDotIndex = filename.lastIndexOf('.');
                    String typeFromExt = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                            filename.substring(lastDotIndex + 1));
                    // The extension is replaced only when the type implied by the name's extension
                    // disagrees with the response type and the inner check holds; otherwise the
                    // original extension is kept.
                    if (typeFromExt != null && !typeFromExt.equalsIgnoreCase(contentTypeFromResponse)) {
                        if (!MimeTypeMap.getSingleton().hasMimeType(typeFromExt)) {
                            //如果内置的mime type没有, 需要根据contentTypeFromResponse猜测一个
                            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentTypeFromResponse);
                            if (extension != null) {
                                extension = "" + extension;
                            }
                        }
                    }
                }

                if (extension == null) {
                    // Splitting at the first dot keeps multi-part extensions whole: x.tar.gz gives
                    // name x and extension .tar.gz, and the rebuilt name is unchanged.
                    extension = filename.substring(dotIndex);
                }

                String name = filename.substring(0, dotIndex);
                filename = name + extension;
                return filename;
            }
        }

        return URLUtil.guessFileName(url, contentDisposition, mimeType);
    }

    /**
     * Builds a name from URLUtil.guessFileName, prefixing or inserting currentDateTimeString, and
     * for a guessed name that ends in one of the noLabelFileType suffixes, prefers an image name
     * found in the URL.
     */
    public static String generateFileName(String url, String contentDisposition, String mimeType) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("");
        String currentDateTimeString = sdf.format(date);
        String guessFileNameString = URLUtil.guessFileName(url, contentDisposition, mimeType);

        String errorFileType = ".bin";
        String NonFileType = "";
        String[] noLabelFileType = {errorFileType, NonFileType};
        int i;
        // After the loop, i indexes the first noLabelFileType entry that the guessed name ends
        // with, and 2 means neither matched.
        for (i = 0; i < 2; i++) {
            if (guessFileNameString.endsWith(noLabelFileType[i])) {
                break;
            }
        }

        if (i == 2) {
            guessFileNameString = currentDateTimeString + guessFileNameString;
        } else {
            // Image extensions are tried in list order and the first one present anywhere in the
            // decoded URL wins, even if another appears later in the URL.
            String decodedUrl = Uri.decode(url);
            String[] imgFileTypes = {".jpg", ".jpeg", ".gif", ".png", ".bmp"};
            int cut = -1;
            String[] cutTypes = null;
            for (String imgType : imgFileTypes) {
                cut = decodedUrl.lastIndexOf(imgType);
                if (-1 != cut) {
                    cutTypes = new String[]{imgType};
                    break;
                }
            }

            String imageName = null;
            if (cut != -1
                    && (cutTypes != null && cutTypes.length > 0)) {
                String s = decodedUrl.substring(0, cut);
                // The image name is the text between the last slash before the extension and the
                // extension itself; with no slash, imageName stays null and the branch below
                // builds the name instead.
                int base = s.lastIndexOf("/");
                if (base != -1) {
                    imageName = decodedUrl.substring(base + 1, cut);

                }
            }

            if (imageName != null
                    && imageName.length() > 0
                    && cutTypes != null
                    && cutTypes.length > 0) {
                // For a guess of download.bin and a URL ending in /p/cat.png, this yields cat,
                // then currentDateTimeString, then .png.
                guessFileNameString = imageName + currentDateTimeString + cutTypes[0];
            } else {
                // Cuts the matched suffix off the guessed name and adds .jpg, so file.bin becomes
                // file.jpg, prefixed with currentDateTimeString.
                String fileName = guessFileNameString.substring(0, guessFileNameString.lastIndexOf(noLabelFileType[i])) + ".jpg";
                guessFileNameString = currentDateTimeString + fileName;
            }

        }

        return guessFileNameString;
    }

    /**
     * Same as openOrDownload with isPrivateSave false.
     */
    public static void startDownload(Activity activity, String referer, String url,
                                     String userAgent, String contentDisposition, String mimetype,
                                     boolean sourcePrivate, long contentLength) {
        openOrDownload(activity, referer, url, userAgent, contentDisposition, mimetype, sourcePrivate, contentLength, false);
    }

    /**
     * A response that is not an attachment may be handed to another app through ACTION_VIEW; every
     * other case, including a failed launch, ends in a download with a resolved name and MIME
     * type.
     */
    public static void openOrDownload(final Activity activity, final String referer, final String url,
                                     final String userAgent, final String contentDisposition, final String mimetype,
                                     final boolean sourcePrivate, long contentLength, boolean isPrivateSave) {
        boolean isAttachment = false;
        if (contentDisposition != null) {
            final String ATTACHMENT_DISPOSITION = "attachment";
            // Compares only the first characters, case-insensitively, so attachment;
            // filename=a.zip counts and inline does not.
            isAttachment = contentDisposition.regionMatches(true , 0 , ATTACHMENT_DISPOSITION, 0 , ATTACHMENT_DISPOSITION.length());
        }
        if (!isAttachment) {
            Intent browseIntent = new Intent(Intent.ACTION_VIEW);
            browseIntent.setDataAndType(Uri.parse(url), mimetype);
            browseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ResolveInfo resolveInfo = null;

            try {
                // Any exception from resolving leaves resolveInfo null, which skips the view
                // launch and downloads instead.
                resolveInfo = activity.getPackageManager().resolveActivity(browseIntent, PackageManager.MATCH_DEFAULT_ONLY);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (resolveInfo != null && !"".equals(mimetype)) {
                ComponentName componentName = activity.getComponentName();
                // The intent is launched only when the resolved activity is not this activity and
                // its package equals one of the fixed names in the condition; on success the
                // method returns without downloading.
                if ((!componentName.getPackageName().equals(resolveInfo.activityInfo.packageName) ||
                        !componentName.getClassName().equals(resolveInfo.activityInfo.name))
                        && ("".equals(resolveInfo.activityInfo.packageName)
                        || "".equals(resolveInfo.activityInfo.packageName)
                        || "com.miui.videoplayer".equals(resolveInfo.activityInfo.packageName)
                        || "".equals(resolveInfo.activityInfo.packageName))) {
                    try {
                        activity.startActivity(browseIntent);
                        return;
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }
        }

        // filePath is passed as null, so performDownload shows the location dialog.
        String fileName = resolveFileName(url, contentDisposition, mimetype);
        String newMimeType = FileTypeUtils.resolveMimeType(mimetype, fileName);
        DownloadHelper2.requestStoragePermissionAndDownload(activity, referer, url, fileName, userAgent, contentDisposition,
                newMimeType, sourcePrivate, contentLength, null, isPrivateSave);
    }

    /**
     * A non-empty filePath makes performDownload skip the dialog and download straight to that
     * path.
     */
    static void startDownloadToFile(Activity activity, String referer, String url,
                                    String fileName, String userAgent,
                                    String contentDisposition, String mimetype,
                                    boolean sourcePrivate, long contentLength, String filePath) {
        requestStoragePermissionAndDownload(activity, referer, url, fileName, userAgent, contentDisposition,
                mimetype, sourcePrivate, contentLength, filePath, false);
    }

    /**
     * When the activity is a PermissionHost, performDownload runs only when PermissionUtils runs
     * the Runnable. Other activities call it directly, and performDownload checks permission again
     * itself.
     */
    public static void requestStoragePermissionAndDownload(final Activity activity, final String referer, final String url,
                                                           final String fileName, final String userAgent,
                                                           final String contentDisposition, final String mimetype,
                                                           final boolean sourcePrivate, final long contentLength,
                                                           final String filePath, final boolean isPrivateSave) {
        if (activity instanceof PermissionHost) {
            PermissionUtils.requestPermissions(activity, ((PermissionHost) activity).getPermissionHelper(),
                    new Runnable() {
                        @Override
                        public void run() {
                            performDownload(activity, referer, url, fileName, userAgent, contentDisposition, mimetype, sourcePrivate, contentLength, filePath, isPrivateSave);
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            performDownload(activity, referer, url, fileName, userAgent, contentDisposition, mimetype, sourcePrivate, contentLength, filePath, isPrivateSave);
        }
    }

    public static void performDownload(final Activity activity, final String referer, final String url,
                                       String fileName, final String userAgent, final String contentDisposition,
                                       final String mimetype, final boolean sourcePrivate, final long contentLength,
                                       String filePath, final boolean isPrivateSave) {
        // Runtime permissions start at API 23, so earlier releases skip the check; without
        // permission the user only sees a toast.
        if(Build.VERSION.SDK_INT > 22 && !PermissionUtils.hasStoragePermission(activity)) {
            ToastUtils.makeText(activity, R.string.storage_permission_request_toast, Toast.LENGTH_LONG).show();
            return;
        }

        String state = Environment.getExternalStorageState();
        // MEDIA_SHARED gets the busy dialog and any other unmounted state gets the no-card dialog,
        // which names the file; both stop the download.
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            int title;
            String msg;
            if (state.equals(Environment.MEDIA_SHARED)) {
                // SD card in the process of being unmounted
                msg = activity.getString(R.string.download_sdcard_busy_dlg_msg);
                title = R.string.download_sdcard_busy_dlg_title;
            } else {
                // Nothing on the SD card
                msg = activity.getString(R.string.download_no_sdcard_dlg_msg, fileName);
                title = R.string.download_no_sdcard_dlg_title;
            }
            new AppAlertDialog.AppAlertDialogBuilder(activity)
                    .setTitleResId(title)
                    .setIconAttribute(android.R.attr.alertDialogIcon)
                    .setMessage(msg)
                    .setPositiveButtonResId(R.string.common_ok,null)
                    .show();
            return;
        }

        final UrlParser urlParser;
        // Any exception while parsing or rewriting the URL path ends the method silently, and the
        // error is logged only when Logger is enabled.
        try {
            urlParser = new UrlParser(url);
            String path = urlParser.getPath();
            String replacedPath = escapeBrackets(path);
            urlParser.setPath(replacedPath);

        } catch (Exception e) {
            if (Logger.isEnabled()) {
                Logger.error(LOG_TAG, "Exception trying to parse url:" + url);

            }
            return;
        }

        Uri uri = Uri.parse(urlParser.toString());
        DownloadManager.Request request;
        try {
            // The platform Request constructor rejects URIs whose scheme is not http or https,
            // which becomes a cannot-download toast.
            request = new DownloadManager.Request(uri);
        } catch (IllegalArgumentException e) {
            ToastUtils.makeText(activity, R.string.cannot_download,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // A name ending in .apk forces the package-archive MIME type whatever the server sent.
        if (fileName.endsWith(".apk")) {
            request.setMimeType("application/vnd.android.package-archive");
        } else {
            request.setMimeType(mimetype);
        }
        if (TextUtils.equals(mimetype, "application/vnd.android.package-archive")) {
        }
        request.addRequestHeader("Referer", referer);
        request.addRequestHeader("User-Agent", userAgent);
        // A length of zero or less, such as the -1 from startDownloadWithName, leaves the request
        // size unset.
        if (contentLength > 0) {
            setRequestFileSize(request, contentLength);
        }
        // With no target path, the dialog chooses directory and file name; the callback joins them
        // into the path given to startBrowserDownload.
        if (TextUtils.isEmpty(filePath)) {

            DownloadDialogFragment fragment = DownloadDialogFragment
                    .newInstance(BrowserPreferences.getInstance().getDownloadPath(),
                            fileName, url, contentLength, mimetype);
            fragment.setPrivateSave(isPrivateSave);
            fragment.setCallback(new DownloadDialogFragment.DownloadCallback() {

                @Override
                public void onDownloadConfirmed(DownloadDialogFragment dialog, String downloadPath, String downloadFile, long size, boolean hideFile) {
                    // In a private save the confirmation shows only a pending toast and starts
                    // nothing.
                    if (isPrivateSave) {
                        ToastUtils.makeText(activity, R.string.download_pending, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    urlParser.getAuthInfo();
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.getCookie(url);

                    startBrowserDownload(activity, url,  userAgent, contentDisposition, mimetype, referer, contentLength, new File(downloadPath, downloadFile).getPath(), downloadFile);

                }
            });

            BrowserPreferences.getInstance().isUseDefaultDownloadPath();

            // When the activity is gone or finishing, no dialog is shown and nothing is
            // downloaded.
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                fragment.show(activity.getFragmentManager(), "dldialog");
            }
        } else {
            urlParser.getAuthInfo();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.getCookie(url);
            // With a known path, the caller's fileName is used as-is and no dialog appears.
            startBrowserDownload(activity, url, userAgent, contentDisposition, mimetype, referer, contentLength, filePath, fileName);
        }

    }

    /**
     * An empty name is replaced by generateFileName, and the length is passed as -1, meaning
     * unknown.
     */
    public static void startDownloadWithName(Activity activity,
                                             String referer, String url, String userAgent,
                                             String contentDisposition, String mimetype,
                                             boolean sourcePrivate, String filename, String filePath) {

        if (TextUtils.isEmpty(filename)) {
            filename = generateFileName(url, contentDisposition, mimetype);
        }
        startDownloadToFile(activity, referer, url, filename, userAgent, contentDisposition, mimetype,
                sourcePrivate, -1, filePath);
    }

    /**
     * Returns group 2 of the pattern, or null when the header does not match; a null header is not
     * guarded here, and resolveFileName checks for emptiness before calling.
     */
    static String parseContentDispositionFilename(String contentDisposition) {
        String filename = null;

        try {
            if (!contentDisposition.contains("")) {
                String decoded = Uri.decode(contentDisposition);
                if (decoded != null) {
                    contentDisposition = decoded;
                }
            }
            Matcher m = CONTENT_DISPOSITION_PATTERN.matcher(contentDisposition);
            // find scans the whole header, so the attachment clause need not start at its first
            // character.
            if (m.find()) {
                filename = m.group(2);
            }
        } catch (IllegalStateException ex) {
            // This function is defined as returning null when it can't parse the header
        }

        return filename;
    }

    /**
     * DownloadManager2 receives the original url rather than the bracket-escaped form, together
     * with the final file path and name.
     */
    private static void startBrowserDownload(Activity activity, String url,
                                             String userAgent, String contentDisposition,
                                             String mimetype, String referer, long contentLength,
                                             String filePath, String fileName) {
        DownloadManager2 downloadManager = DownloadManager2.getInstance();
        downloadManager.startDownload(activity, url, userAgent, contentDisposition, mimetype, referer, contentLength, filePath, fileName);

    }

    // Calls DownloadManager.Request#setFileSize(long) on systems whose Request has it; the
    // platform's own Request has no such method, and then the size is not set.
    private static void setRequestFileSize(DownloadManager.Request request, long contentLength) {
        try {
            // getMethods lists public methods, inherited ones included, and each setFileSize(long)
            // found is invoked; exceptions are printed and the download goes on without a size.
            for (Method method : DownloadManager.Request.class.getMethods()) {
                if (method.getName().equals("setFileSize") && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0] == long.class) {
                    ReflectionHelper.invoke(method, request, contentLength);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the written file, or null when the temp file could not be created; an IOException
     * after creation still returns that file.
     */
    public static File saveDataUrl(Context context, String dataURL, final String referer) {
        File ret = null;
        FileOutputStream out = null;
        try {
            DownloadThread download = new DownloadThread(dataURL);
            ret = DownloadHelper2.createTempFileForDataUrl(download);
            out = new FileOutputStream(ret);
            out.write(download.getData());

            // This is a data URI, no need to send it to the download manager.
            // But, add it to the downloads db.
            DownloadManager manager = (DownloadManager) context.getSystemService(
                    Context.DOWNLOAD_SERVICE);
            // Records the file as a finished download, with the referer as its description, media
            // scanning off and a notification shown.
            manager.addCompletedDownload(ret.getName(),
                    referer, false,
                    download.getMimeType(), ret.getAbsolutePath(),
                    download.getData().length, true);
        } catch (IOException e) {
            Logger.error(LOG_TAG, "Could not save data URL");
        } finally {
            // The stream is closed on every path, and errors from close are ignored.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }

        return ret;
    }
}
