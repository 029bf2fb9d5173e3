/*
 * Keeps a flat, size-capped directory of files named by their key's unsigned hash. Files enter by
 * moving a source file in, writing bytes, or renaming a key's .tmp file; getCachedPath refreshes
 * the modification time on hits. After putFile and putBytes, the oldest quarter of entries is
 * deleted once the count exceeds maxFiles, so modification time serves as recency.
 */
package com.zeus.gmc.sdk.mobileads.columbus.ad.b.a;

import android.text.TextUtils;

import com.zeus.gmc.sdk.mobileads.columbus.util.FileStore;

import java.io.File;
import java.util.Arrays;

public class DiskCache {
  //缓存目录
  private String dir;
  //最大缓存文件数
  private int maxFiles;

  public DiskCache(String path, int max_files) {
    dir = path;
    if (dir != null && !dir.endsWith("/")) {
      dir += "/";
    }
    // Clamps the limit to 0..100, e.g. 150 becomes 100 and -5 becomes 0.
    max_files = Math.max(0, max_files);
    max_files = Math.min(100, max_files);
    this.maxFiles = max_files;
  }

  public static String hashKey(String key) {
    if (TextUtils.isEmpty(key)) {
      return null;
    }
    // Widening then masking gives the unsigned value, e.g. a hashCode of -1 becomes 4294967295;
    // keys with equal hashCode share one file.
    long hash = key.hashCode(); //转成unsigned int
    hash = hash & 0xFFFFFFFFL;

    return "" + hash;
  }

  private String getFilePath(String key) {
    if (key == null) {
      return null;
    }
    String hash = hashKey(key);
    if (TextUtils.isEmpty(hash)) {
      return null;
    }

    return dir + hash;
  }

  private String getTempFilePath(String key) {
    if (!TextUtils.isEmpty(key)) {
      String filePath = getFilePath(key);
      if (!TextUtils.isEmpty(filePath)) {
        return filePath + ".tmp";
      }
    }
    return null;
  }

  public int remainingCount() {
    File cache_dir = new File(dir);
    File[] files = cache_dir.listFiles();
    if (files == null) {
      return 0;
    }
    // Counts every entry, .tmp files included, so the result goes negative when the directory
    // holds more than maxFiles; returns 0 when listing fails.
    return maxFiles - files.length;
  }

  public synchronized String getCachedPath(String key) {
    String path = getFilePath(key);
    if (TextUtils.isEmpty(path)) {
      return null;
    }

    File file = new File(path);
    if (file.exists()) {
      // Touching the file marks it recently used so eviction removes it last.
      file.setLastModified(System.currentTimeMillis());
      return path;
    }

    return null;
  }

  public File getTempFile(String key) {
    if (!TextUtils.isEmpty(key)) {
      String filePath = getTempFilePath(key);
      if (!TextUtils.isEmpty(filePath)) {
        return new File(filePath);
      }
    }
    return null;
  }

  private void trimIfNeeded() {
    File cache_dir = new File(dir);
    File[] files = cache_dir.listFiles();
    if (files != null && files.length > maxFiles) {
      evictOldest(files);
    }
  }

  public synchronized void putFile(String key, File srcFile) {
    try {
      if (!srcFile.exists()) {
        return;
      }
      ensureDir();
      String file_path = getFilePath(key);
      if (file_path == null || file_path.length() <= 0) {
        return;
      }
      File dstFile = new File(file_path);
      // The existing entry is removed first so the rename can take its name.
      if (dstFile.exists()) {
        dstFile.delete();
      }
      srcFile.renameTo(dstFile);
      dstFile.setLastModified(System.currentTimeMillis());
      trimIfNeeded();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void ensureDir() {
    try {
      File dir = new File(this.dir);
      if (!dir.exists()) {
        dir.mkdirs();
      } else if (!dir.isDirectory()) {
        // A plain file occupying the path is deleted and a directory created in its place.
        dir.delete();
        dir.mkdirs();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public synchronized void putBytes(String key, byte[] bytes) {
    try {
      ensureDir();
      String path = getFilePath(key);
      // Empty arrays are skipped; a null array throws inside the try and is only printed.
      if (path != null && bytes.length > 0) {
        FileStore store = new FileStore(path);
        store.write(bytes);
        File file = new File(path);
        file.setLastModified(System.currentTimeMillis());
        trimIfNeeded();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public boolean commitTemp(String key) {
    if (!TextUtils.isEmpty(key)) {
      String file_path = getFilePath(key);
      String temp_file_path = getTempFilePath(key);
      if (TextUtils.isEmpty(temp_file_path) || TextUtils.isEmpty(file_path)) {
        return false;
      }

      File tempFile = new File(temp_file_path);
      // Reports only that the temp file existed; this rename neither trims the directory nor
      // refreshes the timestamp.
      if (tempFile.exists()) {
        File dstFile = new File(file_path);
        tempFile.renameTo(dstFile);
        return true;
      }
    }
    return false;
  }

  private void evictOldest(File[] files) {
    if (files == null || files.length <= 0) {
      return;
    }
    //对文件按最后修改时间从小到大进行排序
    Arrays.sort(files, new LastModifiedComparator(this));
    //删除最后修改时间较小的1/4个文件
    int delete_size = files.length / 4;
    // Deletes files.length/4 of the oldest, e.g. 101 files lose 25; with fewer than four files
    // nothing is removed.
    for (int i = 0; i < delete_size; i++) {
      File file = files[i];
      if (file != null && file.exists()) {
        FileStore fs = new FileStore(file.getAbsolutePath());
        fs.delete();
      }
    }
  }
}
