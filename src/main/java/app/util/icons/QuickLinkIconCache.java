/*
 * Caches quick-link icons as PNG files in a versioned image folder, each named by the hash code of
 * its URL, and falls back to favicons stored in browser history. loadIconAsync tries the file
 * first and then the history database. A database hit is written to the file cache without a
 * change event, so later loads find it on disk. saveIcon writes the file and then posts an
 * icon-changed event on the main thread. Other helpers check whether a quick link already exists
 * and normalize entered URLs.
 */
package app.util.icons;

import app.util.BitmapScaler;
import app.util.MainThread;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ParseException;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

import browser.endpoints.HomepageUris;
import mb.jalteria.common.util.UrlParser;
import mb.jalteria.common_business.provider.BrowserHistoryProvider;
import mb.jalteria.homepage.R;
import mb.jalteria.homepage.provider.QuickLinksVersionableData;

import app.threading.Schedulers;
import app.util4.BackgroundHandler;
import app.util4.ShortcutHelper;
import app.util4.UrlUtils;
import config.AppConfig;
import core.registry.ListenerBroadcaster;
import events.QuickLinksChangedEvent;

/**
 * 快速連接圖標緩存
 *
 */
public class QuickLinkIconCache {
    /**
     * Returns true when a not-deleted quick link matches pure_url with its http prefix stripped.
     * When compareLaunchUrl is set and launchUrl is non-null, the row matching the launch URL is
     * found first and excluded, so that link does not count as a duplicate of itself. Any
     * exception yields false.
     */
    public static boolean hasQuickLink(Context context, String pure_url, boolean compareLaunchUrl, String launchUrl) {
        Cursor cursor = null;
        String strNoHttp = UrlUtils.stripHttpPrefix(pure_url);

        try {
            // This stays 0 when no launch row is found, and the later _id != 0 filter then only
            // drops a row whose id is 0.
            long excludeId = 0;
            if (compareLaunchUrl) {
                if (launchUrl != null) {
                    String launchUrlNoHttp = UrlUtils.stripHttpPrefix(launchUrl);
                    String probId = launchUrlNoHttp;
                    // A trailing slash is dropped before URL-encoding, so 'a.com/' is probed as
                    // 'a.com' and matches any stored link_url containing that text.
                    if (probId.endsWith("/")) {
                        probId = probId.substring(0, probId.length() - 1);
                    }
                    probId = URLEncoder.encode(probId, "utf-8");

                    cursor = context.getContentResolver()
                            .query(
                                    HomepageUris.HOMEPAGE_QUICK_URI, new String[]{"_id"},
                                    "(link_url=? " +
                                            "or link_url LIKE '%" + probId + "%') and " +
                                            "is_deleted =?",
                                    new String[]{launchUrlNoHttp, "0"},
                                    null, null);
                    // Only the first matching row's id is excluded, even when several rows match.
                    if (cursor.moveToFirst()) {
                        excludeId = cursor.getLong(0);
                    }
                }
            }
            // The launch-URL cursor is closed here because the variable is reassigned below, and
            // finally closes only the last cursor.
            if (cursor != null) {
                cursor.close();
            }
            cursor = context.getContentResolver()
                    .query(
                            HomepageUris.HOMEPAGE_QUICK_URI,
                            new String[]{"link_url"},
                            "(link_url LIKE ? or "
                                    + "link_url LIKE ? or "
                                    + "link_url LIKE ? or "
                                    + "link_url LIKE ? or "
                                    + "link_url = ? " + ") and is_deleted =? and _id != ?",
                            new String[]{"%" + strNoHttp, "%" + strNoHttp + "_", strNoHttp + "_",
                                    "%" + strNoHttp + "/?%", strNoHttp, "0", String.valueOf(excludeId)},
                            null, null);

            if (cursor.moveToFirst()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * 从历史访问记录里面去读取网站的 favicon 内容
     *
     * @param context
     * @param url
     * @return
     */
    public static byte[] loadStoredFavicon(Context context, String url) {
        // Looks up history rows whose url_key equals url or starts with it and whose favicon is
        // set, and uses only the first row.
        if (context == null || TextUtils.isEmpty(url))
            return null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver()
                    .query(BrowserHistoryProvider.ExtraUris.contentUri,
                            new String[]{"favicon"},
                            "(url_key=? OR url_key"
                                    + " like ?) AND favicon is not null",
                            new String[]{url, url + "%"},
                            null);
            if (cursor != null && cursor.moveToFirst()) {
                byte[] bitmapContent = cursor.getBlob(0);
                // 如果数据太大，需要先进行一次压缩处理，处理后再返回
                if (bitmapContent != null && bitmapContent.length / 1024 > 32) {
                    // The size test is on whole kilobytes, so blobs of at least 33 KB (33792
                    // bytes) are decoded subsampled and re-encoded as PNG.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The KB ratio is integer-divided before the square root. A 100 KB blob gives
                    // 100/32 = 3, and ceil(sqrt(3)) = 2 halves width and height. A 33 KB blob
                    // gives 1, which is re-encoded without shrinking.
                    options.inSampleSize = (int) Math.ceil(Math.sqrt(
                                    bitmapContent.length / 1024 / 32));
                    // If the blob can't be decoded, bitmap is null and the NullPointerException
                    // from compress is caught below, so the method returns null.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapContent, 0, bitmapContent.length, options);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    // 压缩后的数据
                    return baos.toByteArray();
                } else {
                    return bitmapContent;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // Reached when no row matches or any exception was caught.
        return null;
    }

    /**
     * 加载缓存的图片
     *
     * @param context
     * @param url
     * @return
     */
    public static Bitmap loadIconFile(Context context, String url) {
        // The file name must match the one saveIconAndNotify writes, url.hashCode() in the same
        // folder. Any exception, including a null url, returns null.
        try {
            File iconFile = new File(QuickLinksVersionableData.getInstance().
                    getVersionableImageFileFolder(context).getAbsolutePath()
                    + File.separator
                    + url.hashCode());
            if (iconFile.exists()) {
                return BitmapFactory.decodeFile(iconFile.getAbsolutePath());
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * concat subscribes to fromDatabase only after fromFile completes empty, and firstOrError
     * takes the first bitmap, so a file hit skips the database. If neither emits, the Single fails
     * with NoSuchElementException. The work runs on the computation scheduler.
     */
    public static Single<Bitmap> loadIconAsync(Context context, String url) {
        return Observable.concat(fromFile(context, url), fromDatabase(context, url))
                .firstOrError()
                .subscribeOn(Schedulers.computationScheduler());
    }

    /**
     * Emits the decoded history favicon and then completes. It first caches the icon to file
     * without a change event. It emits nothing when there is no favicon or it won't decode.
     */
    public static Observable<Bitmap> fromDatabase(final Context context, final String url) {
        return Observable.create(new ObservableOnSubscribe<Bitmap>() {

            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                byte[] iconBuffer = loadStoredFavicon(context, url);
                if (iconBuffer != null) {
                    Bitmap bm = BitmapFactory.decodeByteArray(iconBuffer, 0, iconBuffer.length);
                    if (bm != null) {
                        // 保存以儲存的icon
                        saveIconAndNotify(context, url, bm, false);
                        emitter.onNext(bm);
                    }
                }
                emitter.onComplete();
            }
        });
    }

    /**
     * Emits the cached file's bitmap if present and decodable, then completes. An empty completion
     * lets concat move on to the database.
     */
    public static Observable<Bitmap> fromFile(final Context context, final String url) {
        return Observable.create(new ObservableOnSubscribe<Bitmap>() {

            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                Bitmap bm = loadIconFile(context, url);
                if (bm != null) {
                    emitter.onNext(bm);
                }
                emitter.onComplete();
            }
        });
    }

    /**
     * Runs on the calling thread. saveIconAsync is the background variant.
     */
    public static void saveIcon(Context context, String url, Bitmap icon) {
        saveIconAndNotify(context, url, icon, true);
    }

    /**
     * 保存图标并通知
     *
     * @param context
     * @param key          key
     * @param icon         icon
     * @param needNotify 是否需要通知数据更新
     */
    public static void saveIconAndNotify(Context context, final String key, Bitmap icon, boolean needNotify) {
        // 从数据库加载的时候icon可能为空，因此从这里再加载一次
        if (null == icon) {
            byte[] buffer = loadStoredFavicon(context, key);
            if (null != buffer) {
                icon = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
            }
        }

        // With no icon from either source, nothing is written and no event is posted.
        if (null == icon) {
            return;
        }

        // Only icons under 64 px in both sides go through ShortcutHelper; a 32x80 icon skips it.
        if (icon.getWidth() < 64 && icon.getHeight() < 64) {
            // 是小图标
            icon = ShortcutHelper.getShortcutIcon(context, icon);
        }
        // 调整大小
        icon = BitmapScaler.scale(icon, context.getResources().getDimensionPixelSize(R.dimen.quicklink_icon_size));
        FileOutputStream out = null;

        try {
            // Overwrites any existing file at the same path loadIconFile reads.
            String path = QuickLinksVersionableData.getInstance().
                    getVersionableImageFileFolder(context).getAbsolutePath()
                    + File.separator
                    + key.hashCode();
            File file = new File(path);
            out = new FileOutputStream(file);
            icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (FileNotFoundException e) {
            // Only FileNotFoundException and OutOfMemoryError are caught here. Other runtime
            // exceptions propagate and skip the notification.
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        // The event is posted even when writing the file failed, since those errors are caught
        // above.
        if (needNotify) {
            // 通知数据更新
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    ListenerBroadcaster.createBroadcaster(QuickLinksChangedEvent.class).onIconChanged(key);
                }
            });
        }

    }

    /**
     * 异步保存图标
     *
     * @param context
     * @param key
     * @param icon
     */
    public static void saveIconAsync(final Context context, final String key, final Bitmap icon) {
        // The caller returns before the file is written and before the change event is posted.
        BackgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                saveIcon(context, key, icon);
            }
        });
    }

    /**
     * 规范化快速链接的 URL，无效时返回 null。
     *
     * @param context
     * @param urlValue
     * @return
     */
    public static String normalizeUrl(Context context, String urlValue) {
        if (context == null || TextUtils.isEmpty(urlValue))
            return null;
        context.getResources();
        // The normalized value serves only as a validity check; the branches below return the
        // original or a parsed form.
        String result = UrlUtils.normalizeUrl(urlValue, false);
        if (result == null) {
            return null;
        }

        // javascript: URLs, in any letter case, pass through unchanged before any scheme check.
        if(urlValue.toLowerCase().startsWith("javascript:")) {
            return urlValue;
        }

        String schema = UrlUtils.getScheme(urlValue);
        AppConfig appConfig = AppConfig.getInstance();
        if (appConfig.isSupportedUrl(urlValue)) return urlValue;

        // A URL that has a scheme AppConfig does not support is rejected here, so only schemeless
        // input reaches the parser.
        if (schema != null) {
            return null;
        }
        try {
            // The parsed form must have a non-empty host, and a ParseException yields null.
            final UrlParser urlToUse = new UrlParser(urlValue);

            final String host = urlToUse.getHost();
            if (TextUtils.isEmpty(host)) {
                return null;
            }

            return urlToUse.toString();
        } catch (ParseException e) {
        }
        return null;
    }
}
