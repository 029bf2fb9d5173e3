/*
 * Keeps the path of a hidden ".pfn" directory under the app's external files directory, creates
 * that directory on demand and tests whether a path lies inside it. File names are turned into
 * URL-safe, unpadded Base64 of the part before the extension and back again, with the extension
 * left readable. Two launch helpers open the lock-pattern screen for a request code and the
 * private folder screen.
 */
package app.privacy2;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.nio.charset.Charset;

import app.context2.AppContext;
import lockpattern.LockPatternUtils;
import mb.jalteria.common.util.FileNameUtils;
import mb.jalteria.download.R;
import mb.jalteria.privatefolder.PrivateFolderActivity;

public class PrivateFolderHelper {
    /**
     * Resolved once, when the class loads; if the context lookup throws, a fixed path is used
     * instead.
     */
    private static String folderPath;

    static {
        try {
            folderPath = AppContext.getContext().getExternalFilesDir(null) + File.separator + ".pfn";
        } catch (final Exception e) {
            folderPath = "/storage/emulated/0/Android/data/com.m.jalteria.mini/files/.pfn";
        }
    }

    public static boolean isFolderReady() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || TextUtils.isEmpty(folderPath)) {
            return false;
        }
        File folder = new File(folderPath);
        if (folder.exists()) {
            return true;
        }
        // A missing directory is created along with its parents, and the result of mkdirs is
        // ignored. The second exists() check decides, so false here means storage is mounted but
        // creation failed.
        folder.mkdirs();

        return folder.exists();
    }

    public static String decodeFileName(String fileName) {
        try {
            String encodeName = FileNameUtils.removeExtension(fileName);
            byte[] bytes = Base64.decode(encodeName, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            fileName = new String(bytes, Charset.forName("UTF-8")) + FileNameUtils.getDotExtension(fileName);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return fileName;
    }

    /**
     * Only the base name is encoded, so "abc.jpg" becomes "YWJj.jpg". On any failure the input is
     * returned unchanged.
     */
    public static String encodeFileName(String fileName) {
        try {
            String encodeName = FileNameUtils.removeExtension(fileName);
            byte[] bytes = Base64.encode(encodeName.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            fileName = new String(bytes, Charset.forName("UTF-8")) + FileNameUtils.getDotExtension(fileName);
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return fileName;
    }

    public static String getFolderPath() {
        return folderPath;
    }

    public static boolean isInFolder(String filePath) {
        if (TextUtils.isEmpty(folderPath) || TextUtils.isEmpty(filePath)) {
            return false;
        }
        // This is a substring match, not a prefix check, so a path that contains the folder path
        // anywhere counts as inside.
        return filePath.contains(folderPath);
    }

    public static void showPrivateDialog(Activity activity, int requestCode) {
        LockPatternUtils.startPatternActivity(activity, requestCode, R.string.private_title);
    }

    public static void openFolderActivity(Activity activity) {
        Intent intent = new Intent(activity, PrivateFolderActivity.class);
        activity.startActivity(intent);
    }
}
