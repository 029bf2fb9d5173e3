/*
 * LruCache of bitmaps keyed by string, with size counted in kilobytes instead of entries.
 */
package com.zeus.gmc.sdk.mobileads.columbus.ad.splashad.async;

import android.graphics.Bitmap;
import android.util.LruCache;

final class BitmapLruCache extends LruCache<String, Bitmap> {
  BitmapLruCache(int size) {
    super(size);
  }

  /**
   * A 1080x1920 ARGB_8888 bitmap is 8294400 bytes, so it counts as 8100 against the limit.
   */
  @Override protected int sizeOf(String key, Bitmap value) {
    return value.getByteCount() / 1024;
  }
}
