/*
 * call() runs download(), reports its boolean to the optional callback and turns it into 1 or 0.
 * download() checks its inputs, creates the folder, streams the HTTP body into fileName.tmp and
 * renames that file into place.
 */
package app.util4;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import app.util.ResultCallback;

/**
 * Downloads an image to folder/fileName (through a temporary file, so a half-written image is
 * never seen). Gives 1 and calls onSuccess when saved, else 0 and onFailed; the callback may be
 * null.
 */
public class ImageDownloadTask implements Callable<Integer> {
    private static final int TIMEOUT_MS = 15000;

    private final Context context;
    private final String fileName;
    private final String folderPath;
    private final String url;
    private final ResultCallback callback;

    public ImageDownloadTask(Context context, String fileName, String folderPath, String url, ResultCallback callback) {
        this.context = context;
        this.fileName = fileName;
        this.folderPath = folderPath;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public Integer call() {
        boolean saved = download();
        if (callback != null) {
            if (saved) {
                callback.onSuccess();
            } else {
                callback.onFailed();
            }
        }
        return saved ? 1 : 0;
    }

    private boolean download() {
        if (url == null || fileName == null || folderPath == null) {
            return false;
        }
        File folder = new File(folderPath);
        // A missing folder is created with any missing parents, and a failure to create it ends
        // the download as failed.
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        File target = new File(folder, fileName);
        File temp = new File(folder, fileName + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Integer division keeps only the status class: 200 or 206 give 2 and continue, while
            // 304 gives 3 and 404 gives 4, and both fail without reading the body.
            if (connection.getResponseCode() / 100 != 2) {
                return false;
            }
            // Both streams close before the rename, so the temp file is fully written when it
            // moves.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            // The rename's outcome is the task's result.
            return temp.renameTo(target);
        } catch (Exception e) {
            return false;
        } finally {
            // After a successful rename the temp file no longer exists, so this does nothing; on
            // any failure it removes the partial download.
            temp.delete();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
