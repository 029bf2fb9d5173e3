/*
 * Resolves the app's storage root, preferring the external app files directory and falling back to
 * internal files, and derives a cache subdirectory from it; both create missing directories and
 * yield an empty string on failure.
 */
package com.zeus.gmc.sdk.mobileads.columbus.ad.b.a;

import android.content.Context;

import com.zeus.gmc.sdk.mobileads.columbus.util.MLog;

import java.io.File;

public class AppEnv {
  private static final String TAG = "AppEnv";

  private AppEnv() {
  }

  /**
   * @return 获取应用程序cache目录，以/结尾，出错时返回空串
   */
  public static String getCacheDir(Context context) {
    String root = getSdRootDir(context);
    // Passes the empty failure result straight through instead of building a relative cache/ path.
    if (root.isEmpty()) {
      return root;
    }
    // Adds a separator only when one is missing, e.g. /data/files becomes /data/files/cache/.
    String cacheDir = (root.endsWith(File.separator) ? root : root + File.separator) + "cache/";
    File cache = new File(cacheDir);
    if (!cache.exists()) {
      cache.mkdir();
    }
    return cacheDir;
  }

  /**
   * @return App所需的sdcard根目录，出错时返回空串
   */
  public static String getSdRootDir(Context context) {
    String root = "";

    try {
      File f = context.getExternalFilesDir(null);
      if (f == null) {//找不到扩展目录文件可能是因为SDcard没有挂载，这里使用可读写的目录作为保存路径
        f = context.getFilesDir();
      }
      root = f.getPath();
      f = new File(root);
      if (!f.exists()) {
        f.mkdirs();
      }
    } catch (Exception e) {
      MLog.e(TAG, "GetSdRootDir exception", e);
    }

    return root;
  }

}
