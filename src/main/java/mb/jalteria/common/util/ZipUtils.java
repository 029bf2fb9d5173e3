/*
 * Extracts each entry of a zip file under a target folder. It creates the folder and any parent
 * folders as needed, and streams each file's bytes out of the archive with StreamUtils.copy.
 */
package mb.jalteria.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Unpacks a zip archive into a folder, refusing entries that would land outside it. */
public class ZipUtils {
    public static void unzip(String zipFile, String targetFolder) throws IOException {
        File target = new File(targetFolder);
        if (!target.isDirectory() && !target.mkdirs()) {
            throw new IOException("cannot create " + targetFolder);
        }
        // The trailing separator makes the prefix test exact: with root /data/app/, an entry
        // resolving to /data/app2/x fails it.
        String root = target.getCanonicalPath() + File.separator;
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                // Canonical paths resolve ".." parts, so an entry named ../x lands outside root
                // and aborts the whole unpack with IOException. Files already written stay in
                // place.
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("bad zip entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    File parent = out.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    // copy stops at the end of the current entry, because ZipInputStream returns
                    // -1 there. Closing os does not close zis.
                    try (OutputStream os = new FileOutputStream(out)) {
                        StreamUtils.copy(zis, os);
                    }
                }
                zis.closeEntry();
            }
        }
    }
}
