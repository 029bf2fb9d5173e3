/*
 * Keeps a downloadable script current and serves it. When home-page settings arrive, the
 * videoDownload JSON is parsed off the main thread. An enabled config with a newer version and a
 * non-empty whitelist triggers a download to a temp file, which is checked against an MD5 prefix
 * in its URL's file name and then renamed over the data file. On success the version and whitelist
 * are stored and the cached script is dropped, so the next getScript reloads from disk, falling
 * back to a bundled asset when the stored text lacks the enableDownloader marker.
 */
package com.mb.org.chromium.chrome.browser.jsdownloader;

import app.context2.AppContext;
import app.util.FileUtil;
import app.util.Md5Utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

import mb.jalteria.common.annotation.KeepAll;
import mb.jalteria.common_business.provider.HomePageSettings;
import mb.jalteria.common_business.provider.KvPrefs;

import network2.ApiRequest;
import network2.RetrofitHelper;

import io.reactivex.functions.Consumer;

import events.ThreadPoolHolder;

import app.threading.Schedulers;
import scheduler.MainScheduler;
import io.reactivex.disposables.CompositeDisposable;

public class JSDownloaderDataUpdater implements ThreadPoolHolder {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile JSDownloaderDataUpdater instance = null;

    private CompositeDisposable disposables = new CompositeDisposable();
    private volatile String cachedScript = null;
    private File dataDir;
    private File dataFile;
    private File tempFile;

    private JSDownloaderDataUpdater(){
        // All three files sit under the app's private files directory; the temp file keeps a
        // half-written download apart from the live data file.
        String path =  AppContext.getContext().getFilesDir().getPath() + "/data/jsdownloader";
        dataDir = new File(path);
        dataFile = new File(dataDir, "download.data");
        tempFile = new File(dataDir, "download.data.tmp");
    }

    public static JSDownloaderDataUpdater getInstance(){
        if (instance == null) {
            synchronized (JSDownloaderDataUpdater.class) {
                if (instance == null) {
                    instance = new JSDownloaderDataUpdater();
                }
            }
        }

        return instance;
    }

    @Override
    public void onSettingsChanged(HomePageSettings settings) {
        if (settings != null) {
            String videoDownload = settings.getVideoDownload();
            if (TextUtils.isEmpty(videoDownload)) {
                return;
            }
            disposables.add(Observable.create(new ObservableOnSubscribe<Boolean>() {

                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    VideoDownload video = new Gson().fromJson(settings.getVideoDownload(), VideoDownload.class);
                    if (video != null) {
                        // Any status other than 1 turns the config flag off, even when nothing is
                        // downloaded.
                        boolean success = video.status == 1;
                        KvPrefs.setJsDownloaderConfigEnable(success);

                        // Downloads only for a strictly newer version: stored 3 with incoming 4
                        // downloads, incoming 3 does not. The version is saved only after
                        // verification succeeds, so a failed attempt is retried on the next
                        // settings change with the same version.
                        if (success && video.version > KvPrefs.getJsDownloaderVersion()) {
                            String[] whiteLists = video.whiteList;
                            if (whiteLists != null && whiteLists.length > 0 ) {
                                if (downloadAndVerify(video.downloadUrl)) {
                                    KvPrefs.setJsDownloaderVersion(video.version);
                                    KvPrefs.setJsDownloaderWhiteList(new HashSet<>(Arrays.asList(video.whiteList)));
                                    clearCache();

                                    // Only a verified update emits; the success consumer ignores
                                    // it, and the error consumer only prints the stack trace.
                                    emitter.onNext(Boolean.TRUE);
                                }
                            }
                        }
                    } else {
                        emitter.onError(new Exception("videoDownload is null"));
                    }

                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.computationScheduler())
                    .observeOn(MainScheduler.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    }));
        }

    }

    public boolean isDownloaderEnabled(String url) {
        return TextUtils.isEmpty(url) ? false : url.contains("enableDownloader");
    }

    public synchronized void clearCache() {
        this.cachedScript = null;
    }

    /**
     * Synchronized with clearCache, so a reset cannot interleave with a reload. An empty cache
     * triggers a disk read; if the file is missing, reading fails or the text lacks the marker,
     * the bundled asset is read and cached instead.
     */
    public synchronized String getScript(Context context) {
        if (TextUtils.isEmpty(this.cachedScript)) {
            if (this.dataFile != null && this.dataFile.exists()) {
                try {
                    this.cachedScript = FileUtil.readJsonFromStream(new FileInputStream(this.dataFile));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!isDownloaderEnabled(cachedScript)) {
                this.cachedScript = FileUtil.readJsonFromAssets(context, "jsdownloader/downloader.js");
            }
        }

        return this.cachedScript;
    }

    /**
     * Returns the download helper's result; a directory that cannot be created, or any exception,
     * yields false, and the stream is closed in finally on every path.
     */
    private synchronized boolean writeScript(String url) {
        boolean success = false;
        FileOutputStream fos = null;
        try {
            if (!dataDir.exists()) {
                dataDir.mkdirs();
            }

            if (dataDir.exists()) {
                fos = new FileOutputStream(tempFile);
                success = RetrofitHelper.download(new ApiRequest.Builder(url).build(), fos);
                return success;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    // The file name carries the first 20 characters of the script's MD5 between its first and last dot.
    private synchronized boolean downloadAndVerify(String uri) {
        // Verification needs a successful download first; uri is later reused to hold the temp
        // file's MD5.
        boolean success = writeScript(uri);
        if (success) {
            success = false;
            String name = URLUtil.guessFileName(uri, null, null);
            // 46 is the character '.', so at least two dots are required and the text between the
            // first and last is taken. Example: downloader.0123456789abcdef0123.js yields
            // 0123456789abcdef0123, compared case-insensitively with the digest's first 20
            // characters.
            if (!TextUtils.isEmpty(name) && this.dataFile != null && name.indexOf(46) < name.lastIndexOf(46)) {
                name = name.substring(name.indexOf(46) + 1, name.lastIndexOf(46));
                uri = Md5Utils.fileMd5(this.tempFile);
                if (!TextUtils.isEmpty(uri)) {
                    success = name.equalsIgnoreCase(uri.substring(0, 20));
                }
            }
        }

        if (success) {
            success = this.tempFile.renameTo(this.dataFile);
        }

        // Any failure, including a failed rename, deletes the temp file so a later attempt starts
        // clean.
        if (!success && this.tempFile != null) {
            this.tempFile.delete();
        }

        return success;
    }

    @KeepAll
    public static final class VideoDownload {
        /**
         * Filled by Gson from the videoDownload JSON by field name; status 1 enables the config
         * and whiteList must be non-empty for an update to apply.
         */
        public String[] whiteList;
        public String downloadUrl;
        public int version;
        public int status;

        public VideoDownload() {
        }
    }
}
