/*
 * Orders files by ascending modification time, oldest first, for DiskCache eviction.
 */
package com.zeus.gmc.sdk.mobileads.columbus.ad.b.a;

import java.io.File;
import java.util.Comparator;

/**
 * Comparator class to use for comparing files for sorting
 */
class LastModifiedComparator implements Comparator<File> {
  final DiskCache diskCache;

  LastModifiedComparator(DiskCache diskCache) {
    this.diskCache = diskCache;
  }

  @Override
  public int compare(File obj1, File obj2) {
    long l1 = obj1.lastModified();
    long l2 = obj2.lastModified();

    // Comparing as Long avoids the overflow that subtracting two timestamps into an int could
    // cause.
    return Long.valueOf(l1).compareTo(l2);
  }
}
