/*
 * Helpers for showing downloaded files: formatSize turns a byte count into a scaled number,
 * resolveMimeType and getFileExtension reconcile a MIME type with a file name, and the is*MimeType
 * checks classify types. loadThumbnailOrIcon either loads a remote image thumbnail or falls back
 * to setFileIcon, which picks a drawable by MIME prefix and then by extension through the private
 * get*Icon helpers. All members are static and keep no state of their own, and the icon helpers
 * compare extensions case-insensitively, returning a default drawable when nothing matches.
 */
package app.download.util;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import androidx.collection.LruCache;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.util.Util;

import java.math.BigDecimal;
import java.text.DateFormat;

import app.jalteria.common.img.ImageLoader;
import mb.jalteria.download.R;

import app.intent.IntentHelper;
import app.privacy2.PrivateFolderHelper;

public class FileTypeUtils {
    /**
     * Treats flags as the number of decimal places kept after dividing by the chosen power of
     * 1024; for example 1536 bytes with flags 1 reaches level 1, 1536 / 1024 = 1.5 and gives
     * "1.5", while flags 0 rounds half-up to "2".
     */
    public static String formatSize(long size, int flags) {
        double newSize = Long.valueOf(size).doubleValue();
        int level = 0;
        // Counts how many 10-bit shifts still leave a positive value, capped at 4; zero or
        // negative sizes stop at level 0 and are divided by 1.
        do {
            size >>= 10;
            if (size <= 0) {
                break;
            }
            ++level;
        } while (level != 4);

        long units = 0;
        String unitsDisplay = "";
        switch (level) {
            case 0:
                units = 1;
                unitsDisplay = "";
                break;
            case 1:
                units = 1024;
                unitsDisplay = "";
                break;
            case 2:
                units = 1024 * 1024;
                unitsDisplay = "";
                break;
            case 3:
                units = 1024 * 1024 * 1024;
                unitsDisplay = "";
                break;
            case 4:
                // The long literal on the last factor makes the 2^40 product long; the int product
                // of the first three factors, 2^30, still fits in an int.
                units = 1024 * 1024 * 1024 * 1024L;
                unitsDisplay = "";
                break;
        }

        // The double becomes an exact BigDecimal, is divided with HALF_UP rounding at flags
        // places, and is printed with Double.toString, giving text such as "2.0" or "1.5".
        String result = Double.toString(new BigDecimal(newSize).divide(new BigDecimal(units), flags, BigDecimal.ROUND_HALF_UP).doubleValue());
        // With flags 0 only the text before the point is kept, so "2.0" becomes "2".
        if (flags == 0) {
            int indexPoint = result.indexOf('.');
            if (-1 == indexPoint) {
                return result + unitsDisplay;
            }
            return result.substring(0, indexPoint) + unitsDisplay;
        }
        if (unitsDisplay.equals("")) {
            result = result.substring(0, result.indexOf('.'));
        }
        if (unitsDisplay.equals("")) {
            int indexPoint = result.indexOf('.');
            if (indexPoint != -1)
                result = result.substring(0, indexPoint + 2);
            else
                result = result + ".0";
        }
        return result + unitsDisplay;
    }

    /**
     * Prefers the type MimeTypeMap reports for the file name's extension whenever it differs from
     * the given one, e.g. "clip.mp4" with "application/octet-stream" yields "video/mp4"; a name
     * with no dot or an unknown extension keeps mimeType.
     */
    public static String resolveMimeType(String mimeType, String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            int extensionPosition = fileName.lastIndexOf('.');
            // A dot at index 0 is not treated as an extension separator, so a name such as
            // ".hidden" keeps the given type.
            if (extensionPosition > 0 && extensionPosition < fileName.length()) {
                String extension = fileName.substring(extensionPosition + 1);
                // A name ending in a dot leaves an empty extension and is given the HLS playlist
                // type.
                if ("".equals(extension)) {
                    return "application/vnd.apple.mpegurl";
                }
                String resolvedType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                if (!TextUtils.isEmpty(resolvedType) && !resolvedType.equalsIgnoreCase(mimeType)) {
                    mimeType = resolvedType;
                }
            }
        }
        return mimeType;
    }

    /**
     * Falls back to the generic music icon for an empty or unmatched extension.
     */
    public static int getAudioIcon(String extension) {
        int resIcon = R.drawable.file_type_music;
        if (!TextUtils.isEmpty(extension)) {
            if (extension.equalsIgnoreCase("")) {
                resIcon = R.drawable.file_type_mp3;
            } else if (extension.equalsIgnoreCase("")) {
                resIcon = R.drawable.file_type_wma;
            }
        }
        return resIcon;
    }

    /**
     * Maps office document, PDF, archive and APK extensions to icons, testing the groups in order
     * so the first matching group wins; anything else gets the unknown icon.
     */
    private static int getApplicationIcon(String extension) {
        int resIcon = R.drawable.file_type_unknown;
        if (!TextUtils.isEmpty(extension)) {
            if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("") || extension.equalsIgnoreCase("dot") || extension.equalsIgnoreCase("dotx")) {
                resIcon = R.drawable.file_type_doc;
            } else if (extension.equalsIgnoreCase("") || extension.equalsIgnoreCase("") || extension.equalsIgnoreCase("") || extension.equalsIgnoreCase("")) {
                resIcon = R.drawable.file_type_xls;
            } else if (extension.equalsIgnoreCase("") || extension.equalsIgnoreCase("") || extension.equalsIgnoreCase("") || extension.equalsIgnoreCase("potx")) {
                resIcon = R.drawable.file_type_ppt;
            } else if (extension.equalsIgnoreCase("pdf")) {
                resIcon = R.drawable.file_type_pdf;
            } else if (extension.equalsIgnoreCase("")) {
                resIcon = R.drawable.file_type_rar;
            } else if (extension.equalsIgnoreCase("zip")) {
                resIcon = R.drawable.file_type_zip;
            } else if (extension.equalsIgnoreCase("apk")) {
                resIcon = R.drawable.file_type_apk;
            }
        }
        return resIcon;
    }

    /**
     * Takes the text after the last dot of path, else asks MimeTypeMap for an extension for
     * mimeType, which can leave the result null.
     */
    public static String getFileExtension(String mimeType, String path) {
        String extension = null;
        if (!TextUtils.isEmpty(path)) {
            int dotIdx = path.lastIndexOf(".");
            // A dot is rejected when absent, when it sits before the last slash and so belongs to
            // a directory (as in "/dl.d/video"), or when it ends the path and would leave an empty
            // extension.
            boolean isInvalidExtension = (dotIdx < 0 || dotIdx < path.lastIndexOf('/') || dotIdx == path.length() - 1);
            if (!isInvalidExtension) {
                extension = path.substring(dotIdx + 1);
            }
        }
        if (TextUtils.isEmpty(extension)) {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        }
        return extension;
    }

    private static int getImageIcon(String extension) {
        return R.drawable.file_type_image;
    }

    private static int getWpsIcon(String extension) {
        int resIcon = R.drawable.file_type_unknown;
        if (!TextUtils.isEmpty(extension)) {
            if (extension.equalsIgnoreCase("")) {
                resIcon = R.drawable.file_type_wps;
            }
        }
        return resIcon;
    }

    /**
     * Titles of files under the private folder are passed through
     * PrivateFolderHelper.decodeFileName; other titles are returned as given.
     */
    public static String getDisplayName(String path, String title) {
        if (PrivateFolderHelper.isInFolder(path))
            return PrivateFolderHelper.decodeFileName(title);
        else
            return title;
    }

    /**
     * xml and html get their own icons; every other text extension, an empty one included, shows
     * the plain text icon.
     */
    private static int getTextIcon(String extension) {
        int resIcon = R.drawable.file_type_txt;
        if (!TextUtils.isEmpty(extension)) {
            if (extension.equalsIgnoreCase("xml")) {
                resIcon = R.drawable.file_type_xml;
            } else if (extension.equalsIgnoreCase("html")) {
                resIcon = R.drawable.file_type_html;
            }
        }
        return resIcon;
    }

    public static int getVideoIcon(String extension) {
        return R.drawable.file_type_video;
    }

    /**
     * Relies on ExoPlayer's Util.inferContentType, which guesses the stream type from the URI, and
     * is true only for the HLS result.
     */
    public static boolean isHlsUri(Uri uri) {
        return Util.inferContentType(uri, "") == C.TYPE_HLS;
    }

    public static boolean isHlsMimeType(String mimeType) {
        return "application/vnd.apple.mpegurl".equals(mimeType);
    }

    /**
     * The type must be known to MimeTypeMap before the prefix is tested, so an unregistered type
     * with an audio/ prefix returns false; the image and video checks below work the same way.
     */
    public static boolean isAudioMimeType(String mimeType) {
        return MimeTypeMap.getSingleton().hasMimeType(mimeType) && mimeType.startsWith("audio/");
    }

    public static boolean isImageMimeType(String mimeType) {
        return MimeTypeMap.getSingleton().hasMimeType(mimeType) && mimeType.startsWith("image/");
    }

    public static boolean isVideoMimeType(String mimeType) {
        return MimeTypeMap.getSingleton().hasMimeType(mimeType) && mimeType.startsWith("video/");
    }

    public static void loadThumbnail(ImageView imageView, String thumbnailUrl, String path, String mimeType, String extension) {
        loadThumbnailOrIcon(imageView, thumbnailUrl, path, mimeType, extension, 0);
    }

    /**
     * A remote thumbnail is loaded only for an image type with a non-empty URL, with the generic
     * image icon passed for both of the loader's drawable arguments; every other case shows a type
     * icon instead.
     */
    public static void loadThumbnailOrIcon(final ImageView imageView, String thumbnailUrl, String path, String mimeType, String extension, float dimAmount) {
        if (!TextUtils.isEmpty(thumbnailUrl) && isImageMimeType(mimeType)) {
            int resIcon = getImageIcon(extension);
            ImageLoader.loadWithoutFade(thumbnailUrl, imageView, resIcon, resIcon);
        } else {
            setFileIcon(imageView, mimeType, extension);
        }
    }

    /**
     * Known MIME types are sorted by top-level prefix, and a known type with any other prefix
     * keeps the unknown icon.
     */
    private static void setFileIcon(ImageView imageView, String mimeType, String extension) {
        int resIcon = R.drawable.file_type_unknown;
        if (MimeTypeMap.getSingleton().hasMimeType(mimeType)) {
            if (mimeType.startsWith("audio/")) {
                resIcon = getAudioIcon(extension);
            } else if (mimeType.startsWith("image/")) {
                resIcon = getImageIcon(extension);
            } else if (mimeType.startsWith("text/")) {
                resIcon = getTextIcon(extension);
            } else if (mimeType.startsWith("video/")) {
                resIcon = getVideoIcon(extension);
            } else if (mimeType.startsWith("application/")) {
                resIcon = getApplicationIcon(extension);
            }
        } else if (isHlsMimeType(mimeType)) {
            resIcon = getVideoIcon(extension);
        } else {
            // Any other unregistered type is judged by its extension alone.
            resIcon = getWpsIcon(extension);
        }
        imageView.setImageResource(resIcon);
        // The view is made visible here, so a caller that hid it gets it shown again.
        imageView.setVisibility(View.VISIBLE);
    }

    static {
        DateFormat.getDateInstance(DateFormat.SHORT);
        new LruCache<>(10);
    }

    public static void openSearchActivity(Activity activity) {
        activity.startActivity(IntentHelper.buildIntent(activity));
    }
}
