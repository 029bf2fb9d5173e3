/*
 * Returns a fixed-named folder inside the configured context's external cache directory, creating
 * it first if it does not exist.
 */
package app.net;

import java.io.File;

import app.imageloader.ImageLoaderConfig;

public class CacheDirectory {

    public static File getCacheDirectory() {
        File cache = ImageLoaderConfig.getInstance().getContext().getExternalCacheDir();
        File imageDir = new File(cache, "xiangkan");
        if (!imageDir.exists()) {
            imageDir.mkdir();
        }
        return imageDir;
    }
}
