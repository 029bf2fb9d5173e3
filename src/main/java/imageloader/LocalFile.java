package imageloader;

import java.io.File;

/**
 * A file on this device given to the image loader as a model (a downloaded apk's path): the
 * loader reads it as a File, and what is no image shows the error art.
 */
public class LocalFile extends File {
    public LocalFile(String path) {
        super(path);
    }
}
