/*
 * Process-wide singleton holding the application Context, a debug flag and the active ImageLoader;
 * its setters return the instance so calls can be chained.
 */
package app.imageloader;

import android.content.Context;
import android.widget.ImageView;

public class ImageLoaderConfig {
    private static final ImageLoaderConfig instance = new ImageLoaderConfig();
    private Context appContext;
    /**
     * A no-op loader is the default, so getImageLoader never returns null even before a loader is
     * set.
     */
    private ImageLoader imageLoaderCallback = new ImageLoader() {
        @Override
        public void load(ImageView imageView, final String path, int reqWidth) {

        }
    };
    private boolean debug;

    private ImageLoaderConfig() {
    }

    public static ImageLoaderConfig getInstance() {
        return instance;
    }

    public ImageLoaderConfig setContext(Context context) {
        // Keeps the application Context rather than the caller's, so an Activity passed in is not
        // held by this singleton.
        this.appContext = context.getApplicationContext();
        return this;
    }

    public ImageLoaderConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public Context getContext() {
        return appContext;
    }

    public ImageLoader getImageLoader() {
        return imageLoaderCallback;
    }

    public ImageLoaderConfig setImageLoader(ImageLoader imageLoader) {
        // A null argument is ignored and the current loader stays.
        if (imageLoader != null) {
            this.imageLoaderCallback = imageLoader;
        }
        return this;
    }

    public boolean isDebug() {
        return debug;
    }


}
