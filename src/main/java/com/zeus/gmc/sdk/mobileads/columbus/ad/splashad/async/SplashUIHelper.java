/*
 * Loads splash images off the main thread. It checks a static LRU cache keyed by file path, and on
 * a miss decodes the file, downscaling it to about screen size and using an optional bitmap
 * config.
 */
package com.zeus.gmc.sdk.mobileads.columbus.ad.splashad.async;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.LruCache;

import com.zeus.gmc.sdk.mobileads.columbus.ad.videoads.player.DisplayUtils;
import com.zeus.gmc.sdk.mobileads.columbus.common.AppContext;
import com.zeus.gmc.sdk.mobileads.columbus.util.AndroidUtils;
import com.zeus.gmc.sdk.mobileads.columbus.util.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * load splash bitmap
 *
 */
public class SplashUIHelper {
  private static final String LOG_TAG = "SplashUIHelper";
  private static final boolean DEBUG = false;
  /**
   * One eighth of the maximum heap in KB; for a 256 MB heap that is 262144 / 8 = 32768 KB.
   */
  private static final int MAX_CACHE_SIZE_KB = ((int)(Runtime.getRuntime().maxMemory() / 1024)) / 8;
  private static final LruCache<String, Bitmap> bitmapCache =
      new BitmapLruCache(MAX_CACHE_SIZE_KB);

  private SplashUIHelper() {

  }

  /**
   * load a bitmap from the cache, or decode it from the file
   *
   * @param filePath bitmap file path
   * @return bitmap result , may be null
   */
  public static Bitmap loadBitmap(String filePath, Bitmap.Config argb4444) {
    try {
      // Called first, so a call from the main thread takes the exception path and returns null.
      AndroidUtils.avoidOnMainThread();
      Bitmap bitmap = bitmapCache.get(filePath);
      // On a cache miss the decoded bitmap may be null, and null is returned as is.
      if (bitmap == null) {
        bitmap = decodeSampledBitmap(filePath, argb4444);
        cacheBitmap(filePath, bitmap);
      }
      return bitmap;
    } catch (Exception e) {
      MLog.e(LOG_TAG, "", e);
      return null;
    }
  }

  /**
   * load bitmap
   */
  private static Bitmap decodeSampledBitmap(String filename, Bitmap.Config bitmap) {
    if (filename == null) {
      Log.w(LOG_TAG, "file name was null");
      return null;
    }
    if (!new File(filename).exists()) {
      return null;
    }
    FileInputStream tmp = null;
    FileInputStream fileInputStream = null;
    Bitmap returnedBitmap = null;
    try {
      fileInputStream = new FileInputStream(filename);
      // Two streams are opened because the bounds pass reads through the first one, so the real
      // decode needs a fresh stream.
      tmp = new FileInputStream(filename);
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      //First decode with inJustDecodeBounds=true to check dimensions
      returnedBitmap = BitmapFactory.decodeStream(fileInputStream, null, options);

      int imageWidth = options.outWidth;
      int imageHeight = options.outHeight;
      float scaleX = imageWidth / (float) DisplayUtils.getScreenWidth(AppContext.getContext());
      float scaleY = imageHeight / (float) DisplayUtils.getScreenHeight(AppContext.getContext());
      // The larger ratio makes the image fit the screen in both directions. For example, 2160x3840
      // on a 1080x1920 screen gives 2, while 1512x2688 gives 1.4, which rounds to 1.
      float scale = Math.max(scaleX, scaleY);

      options.inJustDecodeBounds = false;
      // Images no larger than the screen keep the default sample size and are decoded at full
      // size.
      if (scale > 1) {
        options.inSampleSize = Math.round(scale);
      }
      // A null config leaves BitmapFactory's default in place.
      if (bitmap != null) {
        options.inPreferredConfig = bitmap;
      }
      returnedBitmap = BitmapFactory.decodeStream(tmp, null, options);
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      if (fileInputStream != null) {
        try {
          fileInputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (tmp != null) {
        try {
          tmp.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return returnedBitmap;
  }

  // Decoded bitmaps are not stored in the cache.
  private static void cacheBitmap(String filename, Bitmap result) {
  }
}
