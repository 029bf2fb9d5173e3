/*
 * Builds ACTION_SEND intents and launches the system chooser. sharePage and shareImage pick a
 * bitmap, either decoded from a path or taken from the tab thumbnail, fill in fallback text, and
 * hand everything to shareIntent. For the "IMAGE" type, shareIntent saves the bitmap as a JPEG in
 * an external share cache folder and attaches it as a stream; for any other type it sends plain
 * text. Both entry points report a "port_share" analytics event after the chooser is started.
 */
package share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.analytics.AnalyticsReporter;
import app.util4.DeviceInfo;

import com.m.jalteria.mini.R;
import com.mb.org.chromium.chrome.browser.tab.Tab;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareUtils {

    /**
     * Writes the bitmap at full JPEG quality into the share cache folder and returns a file URI.
     * It returns null when the bitmap is null or any step fails. An existing file with the same
     * name is overwritten.
     */
    private static Uri saveBitmapAsJpeg(Context context, Bitmap bitmap, String name) {
        Uri uri = null;
        if (bitmap != null) {
            FileOutputStream out = null;
            try {
                File dir = getShareCacheDir(context);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File localFile = new File(dir, name);
                out = new FileOutputStream(localFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                uri = Uri.fromFile(localFile);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return uri;
    }

    /**
     * Strips every occurrence of substring; null or empty input is returned unchanged.
     */
    private static String removeSubstring(String substring, String input) {
        if (!TextUtils.isEmpty(input) && input.contains(substring)) {
            return input.replace(substring, "");
        }
        return input;
    }

    /**
     * The name comes from the hash of the concatenated strings, so the same pair reuses one cache
     * file: title "A" and description "B" give "AB".hashCode() = 65*31+66 = 2081, so the name is
     * "share_2081.jpg". A null part contributes the text "null".
     */
    private static String buildShareImageName(String title, String description) {
        String name = "share.jpg";
        if (title != null || description != null) {
            name = "share_" + (title + description).hashCode() + ".jpg";
        }
        return name;
    }

    /**
     * Resolves the app's cache/share folder under external storage and creates any missing parent
     * folders.
     */
    public static File getShareCacheDir(Context context) {
        File shareDir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/cache/share/");
        if (!shareDir.exists()) {
            shareDir.mkdirs();
        }
        return shareDir;
    }

    /**
     * @param activity  Activity
     * @param msgText   message text
     * @param msgTitle  message title
     * @param imgPath   image path
     */
    public static void shareIntent(Activity activity,
                                   final String msgText,
                                   final String msgTitle,
                                   final String imgUrl,
                                   final Bitmap imgBitmap,
                                   final String imgPath, String imgViewId, String shareType) {
        if (activity == null){
            return;
        }
        String text = removeSubstring(activity.getString(R.string.share_by_yidianzixun), msgText);
        String title = removeSubstring(activity.getString(R.string.share_by_yidianzixun), msgTitle);
        Context context = activity.getApplicationContext();
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);//设置消息标题
        File dir = getShareCacheDir(context);
        // The file name is built from the unstripped msgTitle and from imgUrl, not from the
        // cleaned text.
        String name = buildShareImageName(msgTitle, imgUrl);
        // Any shareType other than "IMAGE" takes the text path, where imgBitmap is not used.
        if(shareType.equals("IMAGE")){
            shareIntent.setType("image/*");
            // A non-null returned URI is replaced in either branch, which rebuilds it from dir and name.
            Uri shareImageUri = saveBitmapAsJpeg(context, imgBitmap, name);
            // From Nougat on, file URIs can't be handed to other apps, so a FileProvider content
            // URI for the same file is attached with temporary read permission.
            if (shareImageUri != null && DeviceInfo.isNougatOrLater()) {
                File localFile = new File(dir, name);
                shareImageUri = FileProvider.getUriForFile(activity.getApplicationContext(), "com.mb.browser.vast.fileprovider", localFile);
                shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, shareImageUri);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else if (shareImageUri != null) {
                shareImageUri = Uri.fromFile(new File(dir, name));
                if (shareImageUri != null) {
                    shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, shareImageUri);
                }
            }
        }else{
            shareIntent.setType("text/plain");
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The URL extra is added for every share type, including plain-text shares.
        shareIntent.putExtra("com.miui.share.extra.url", imgUrl);
        activity.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.mbshare_title_share)));
    }

    /**
     * share webpage
     *
     * @param activity
     * @param tab
     * @param title
     * @param url
     * @param content
     * @param imageUrl
     */
    public static void sharePage(Activity activity, Tab tab, String title, String url, String content, String imageUrl, String hashTag) {
        if (tab != null) {
            Bitmap bitmap;
            // With no image path, the tab's thumbnail is updated and then read as the bitmap.
            if (imageUrl == null) {
                tab.updateThumbnail(false);
                bitmap = tab.getThumbnailSynced();
            } else {
                bitmap = null;
                try {
                    // A decode failure or OutOfMemoryError falls back to tab.getThumbnailSynced().
                    bitmap = BitmapFactory.decodeFile(imageUrl);
                } catch (OutOfMemoryError e) {

                }
                if (bitmap == null) {
                    bitmap = tab.getThumbnailSynced();
                }
            }
            // Empty content, title or url fall back to the tab's title and URL. The chosen page
            // URL is passed as imgUrl, so it also names the image file and fills the URL extra.
            String text = TextUtils.isEmpty(content) ? activity.getString(R.string.share_page_text, tab.getTitle(), tab.getUrl()) : content;
            String subject = TextUtils.isEmpty(title) ? tab.getTitle() : title;
            String webpageUrl = TextUtils.isEmpty(url) ? tab.getUrl() : url;
            shareIntent(activity, text, subject, webpageUrl, bitmap, imageUrl, hashTag, "WEB");
            if (activity != null) {
                AnalyticsReporter.reportEvent("port_share");
            }
        }
    }

    /**
     * share image
     *
     * @param activity
     * @param title
     * @param text
     * @param imagePath
     */
    public static void shareImage(Activity activity, String title, String text, String imageUrl, String imagePath, String hashTag) {
        // A null imagePath shares nothing. A failed decode still shares with a null bitmap, and in
        // that case no stream is attached.
        if (imagePath != null) {
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeFile(imagePath);
            } catch (OutOfMemoryError e) {
            }
            // Empty text falls back to a default string, and an empty title becomes null, so the
            // subject extra carries null.
            shareIntent(activity, TextUtils.isEmpty(text) ? activity.getString(R.string.share_image_text) : text, TextUtils.isEmpty(title) ? null: title, imageUrl, bitmap, imagePath, hashTag, "IMAGE");
            if (activity != null) {
                AnalyticsReporter.reportEvent("port_share");
            }
        }
    }
}
