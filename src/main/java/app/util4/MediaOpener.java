/*
 * Opens media in this app's own detail screen through the mb.jalteria.SHOW_DETAIL action. Each
 * method acts only when the activity implements PermissionHost, and passes the launch to
 * PermissionUtils.runWithPermission together with READ_EXTERNAL_STORAGE. setPackage limits the
 * intent to this app's package.
 */
package app.util4;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

import app.util.PermissionUtils;
import permission.PermissionHost;

public class MediaOpener {
    public static void openMedia(final Activity activity, final String url, final String mimeType) {
        // Does nothing for an empty URL or for an activity without PermissionHost.
        if (activity instanceof PermissionHost && !TextUtils.isEmpty(url)) {
            PermissionUtils.runWithPermission(activity, ((PermissionHost)activity).getPermissionHelper(), new Runnable() {
                @Override
                public void run() {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent("mb.jalteria.SHOW_DETAIL");
                intent.setPackage(activity.getPackageName());
                intent.setDataAndType(uri, mimeType);
                intent.addCategory("android.intent.category.DEFAULT");
                activity.startActivity(intent);
                }
            }, "android.permission.READ_EXTERNAL_STORAGE");
        }

    }

    public static void openMediaFile(final Activity activity, final String filePath, final String url, final String mimeType) {
        if (activity instanceof PermissionHost && !TextUtils.isEmpty(filePath)) {
            PermissionUtils.runWithPermission(activity, ((PermissionHost)activity).getPermissionHelper(), new Runnable() {
                @Override
                public void run() {
                // The authority must match a FileProvider declared in the manifest, and
                // FileProvider throws IllegalArgumentException for a file outside its configured
                // paths.
                Uri uri = FileProvider.getUriForFile(activity, "com.mb.browser.vast.fileprovider", new File(filePath));
                Intent intent = new Intent("mb.jalteria.SHOW_DETAIL");
                intent.setPackage(activity.getPackageName());
                intent.setDataAndType(uri, mimeType);
                // The data URI points at the local file, while the url is passed separately as
                // media_file_name.
                intent.putExtra("media_file_name", url);
                activity.startActivity(intent);
                }
            }, "android.permission.READ_EXTERNAL_STORAGE");
        }

    }

    public static void openMediaList(final Activity activity, final ArrayList<String> fileList, final int index ) {
        if (activity instanceof PermissionHost) {
            PermissionUtils.runWithPermission(activity, ((PermissionHost)activity).getPermissionHelper(), new Runnable() {
                @Override
                public void run() {
                Intent intent = new Intent("mb.jalteria.SHOW_DETAIL");
                intent.setPackage(activity.getPackageName());
                intent.setType("image/*");
                intent.putStringArrayListExtra("media_file_list", fileList);
                intent.putExtra("media_file_index", index);
                activity.startActivity(intent);
                }
            }, "android.permission.READ_EXTERNAL_STORAGE");
        }

    }
}
