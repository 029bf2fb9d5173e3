/*
 * Caches suggestion icons in three tiers: a strong, access-ordered map; an unbounded map of soft
 * references that catches what the strong map evicts; and a directory of image files on external
 * storage. getBitmap tries memory, then disk, where it decodes the file and passes it to
 * BitmapScaler with the corner size. If both miss and the caller allows it, it starts a background
 * download and returns null at once. The download writes a temp file, renames it into place, then
 * notifies Observable observers with the URL so they can ask again. Building the instance
 * schedules deletion of files not touched within the KvPrefs interval, and each disk load
 * refreshes its file's modified time.
 */
package com.mb.org.chromium.chrome.browser.omnibox.suggestions;

import app.util.AppContext;
import app.util.BitmapScaler;
import app.util.CrashLogger;
import app.util.Logger;
import app.util.NetworkUtils;
import app.thread.ThreadPools;
import network2.ApiRequest;
import network2.RetrofitHelper;
import mb.jalteria.common_business.provider.KvPrefs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.m.jalteria.mini.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Observable;

public class SuggestionImageCache extends Observable {

    private static final String TAG = SuggestionImageCache.class.getName();
    private static SuggestionImageCache instance;
    private final Context context;
    /**
     * The third constructor argument true makes iteration follow access order, so each get moves
     * an entry to the end and the eldest is the least recently used.
     */
    private HashMap<String, Bitmap> memoryCache = new LinkedHashMap<String, Bitmap>(5, 0.75f, true) {

        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
            // Entries pushed out of the strong cache are kept as soft references
            if (size() > 10) {
                // Adding the eleventh entry makes size() 11, so the eldest moves into softCache
                // and is dropped here; the strong map never holds more than 10 bitmaps.
                softCache.put(eldest.getKey(), new SoftReference<Bitmap>(eldest.getValue()));
                return true;
            }
            return false;
        }
    };
    /**
     * Written only from removeEldestEntry, which runs inside synchronized putInMemory, and read in
     * synchronized getFromMemory, so all access holds the instance lock; entries are never
     * removed, only their bitmaps cleared by the garbage collector.
     */
    HashMap<String, SoftReference<Bitmap>> softCache = new HashMap<>();
    /**
     * File names with a download in flight, guarded by the set's own monitor: added in loadBitmap
     * and removed when the task ends or cannot be scheduled.
     */
    private final Set<String> downloading = new HashSet<>();
    private int iconCornerSize;
    private String imageDirectory;

    private SuggestionImageCache() {
        context = AppContext.getContext();
        iconCornerSize = context.getResources().getDimensionPixelSize(R.dimen.suggestion_icon_corner_size);
        try {
            // getExternalFilesDir returns null when shared storage is unavailable; throwing sends
            // that case to the same fixed fallback path as any other failure and logs it.
            File externalDir = context.getExternalFilesDir(null);
            if (externalDir == null) {
                throw new IllegalStateException("External files directory unavailable");
            }
            imageDirectory = externalDir + File.separator + "image";
        } catch (Exception ex) {
            imageDirectory = "/storage/emulated/0/Android/data/com.m.jalteria.mini/files/image";
            CrashLogger.logException(ex);
        }
        // Runs on the IO pool, so the constructor does not wait for the directory scan.
        cleanExpiredFiles();
    }

    /**
     * Children are deleted depth first because File.delete fails on a non-empty directory; a null
     * listing (I/O error) falls through to a direct delete attempt.
     */
    private void deleteRecursively(File fileDir) {
        if (fileDir == null || !fileDir.exists()) {
            return;
        }
        if (Logger.isEnabled()) {
            Logger.debug(TAG, "delete file " + fileDir);
        }
        if (fileDir.isFile()) {
            fileDir.delete();
        } else if (fileDir.isDirectory()) {
            File[] children = fileDir.listFiles();
            if (children == null || children.length == 0) {
                fileDir.delete();
                return;
            }
            for (File child : children) {
                deleteRecursively(child);

            }
            fileDir.delete();
        }
    }

    private final Bitmap loadBitmap(String iconUrl, boolean fromNetwork) {
        String[] iconPathSplits = iconUrl.split("/");
        if (iconPathSplits.length < 2) {
            return null;
        }
        String fileName = iconPathSplits[iconPathSplits.length - 2] + "_" + iconPathSplits[iconPathSplits.length - 1];
        Bitmap bitmap = getFromMemory(fileName);
        if (bitmap != null) {
            return bitmap;
        }
        bitmap = loadFromDisk(fileName);
        if (bitmap != null) {
            // A disk hit is promoted to memory so the next call skips the decode.
            putInMemory(fileName, bitmap);
            return bitmap;
        }
        if (fromNetwork) {
            // On a 2G connection nothing is fetched and the caller just gets null.
            if (NetworkUtils.is2GNetwork(context)) {
                return null;
            }
            synchronized (downloading) {
                // add returns false when the name is already present, so a second request for the
                // same file while one runs gets null instead of a duplicate download.
                if (!downloading.add(fileName)) {
                    return null;
                }
            }
            downloadImage(iconUrl, fileName);
        }
        return null;
    }

    /**
     * get on the access-ordered map refreshes the entry's recency; a soft reference whose bitmap
     * was collected counts as a miss.
     */
    private synchronized Bitmap getFromMemory(String key) {
        if (memoryCache.containsKey(key)) {
            return memoryCache.get(key);
        } else if (softCache.containsKey(key)) {
            SoftReference<Bitmap> softReference = softCache.get(key);
            if (softReference.get() != null) {
                return softReference.get();
            }
        }
        return null;
    }

    private Bitmap loadFromDisk(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        Bitmap bitmap = null;
        InputStream inputStream = null;
        try {
            File file = new File(imageDirectory);
            File iconFile = new File(file.getAbsolutePath() + File.separator + fileName);
            // Touching the modified time before reading marks the icon as used, so
            // cleanExpiredFiles measures age from the last load rather than from the download.
            iconFile.setLastModified(System.currentTimeMillis());
            // A missing file throws FileNotFoundException, which is only logged at debug level,
            // and null is returned; an undecodable file also leaves bitmap null.
            inputStream = new FileInputStream(iconFile);
            Bitmap srcBitmap = BitmapFactory.decodeStream(inputStream);
            if (srcBitmap != null) {
                Bitmap bm = Bitmap.createBitmap(srcBitmap);
                // The copy is passed to BitmapScaler at the source's own width and height together
                // with iconCornerSize.
                bitmap = BitmapScaler.scale(bm, srcBitmap.getWidth(), srcBitmap.getHeight(), iconCornerSize, -1, false);
            }
        } catch (FileNotFoundException e) {
            if (Logger.isEnabled()) {
                Logger.debug(TAG, "catch an exception : " + e);
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }


    /**
     * Runs on the long-task pool and writes to "<name>.tmp" first, renaming only on success, so
     * loadFromDisk never reads a partly written file under the final name.
     */
    private void downloadImage(String urlString, String fileName) {
        try {
            ThreadPools.executeLongTime(new Runnable() {
                @Override
                public void run() {
                    File iconFile;
                    FileOutputStream fileOutputStream = null;
                    try {
                        File fileDir = new File(imageDirectory);
                        if (!fileDir.exists()) {
                            fileDir.mkdirs();
                        }
                        iconFile = new File(fileDir.getAbsoluteFile() + File.separator + fileName);
                        File tempFile = new File(iconFile.getPath() + ".tmp");
                        fileOutputStream = new FileOutputStream(tempFile);
                        ApiRequest request = new ApiRequest.Builder(urlString).build();
                        boolean result = RetrofitHelper.download(request, fileOutputStream);
                        // Closed before the rename so the data is flushed; the second close in
                        // finally is harmless for FileOutputStream.
                        fileOutputStream.close();
                        if (result) {
                            result = tempFile.renameTo(iconFile);
                        }
                        // A failed download or failed rename deletes the temp file so no partial
                        // data is left behind.
                        if (!result) {
                            tempFile.delete();
                        }
                        if (result) {
                            // Observers receive the original URL as the argument; calling
                            // getBitmap with it now hits the disk tier.
                            synchronized (SuggestionImageCache.this) {
                                setChanged();
                                notifyObservers(urlString);
                                if (Logger.isEnabled()) {
                                    Logger.debug(TAG, "Download Image " + iconFile);
                                }
                                clearChanged();
                            }
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // Cleared on success and failure alike, so a later request may try again.
                        synchronized (downloading) {
                            downloading.remove(fileName);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // If scheduling throws, the task never runs and never clears its own entry; without
            // this the name would block all later downloads of that file.
            synchronized (downloading) {
                downloading.remove(fileName);
            }
        }
    }

    /**
     * Lazy creation under the TAG string's monitor, so concurrent first calls build a single
     * instance.
     */
    public static SuggestionImageCache getInstance() {
        synchronized (TAG) {
            if (instance == null) {
                instance = new SuggestionImageCache();
            }
        }
        return instance;
    }

    /**
     * containsValue scans every entry and skips the put when the same bitmap object is already
     * stored under any key.
     */
    private synchronized void putInMemory(String key, Bitmap bitmap) {
        if (!memoryCache.containsValue(bitmap)) {
            memoryCache.put(key, bitmap);
        }
    }

    /**
     * An entry counts as expired when now minus its modified time, in milliseconds, exceeds
     * KvPrefs.getSuggestDeleteIconInterval(); expired entries are deleted, directories
     * recursively, while bitmaps already in memory stay usable.
     */
    public void cleanExpiredFiles() {
        ThreadPools.executeIo(new Runnable() {
            @Override
            public void run() {
                File file = new File(imageDirectory);
                if (!file.exists() || !file.isDirectory()) {
                    return;
                }

                File[] fileList = file.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        File iconFile = new File(dir.getAbsolutePath(), filename);
                        return (System.currentTimeMillis() - iconFile.lastModified()) > KvPrefs.getSuggestDeleteIconInterval();
                    }
                });

                if (fileList == null) {
                    return;
                }

                for (File qfile : fileList) {
                    if (qfile.exists()) {
                        deleteRecursively(qfile);
                    }
                }
            }
        });
    }

    /**
     * A null or empty URL returns null; with fromNet false only the memory and disk tiers are
     * consulted.
     */
    public final Bitmap getBitmap(String url, boolean fromNet) {
        if (!TextUtils.isEmpty(url)) {
            return loadBitmap(url, fromNet);
        }
        return null;
    }
}
