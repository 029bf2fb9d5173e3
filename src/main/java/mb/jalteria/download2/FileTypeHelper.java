/*
 * Classifies downloaded files by their extension and provides small file helpers. A static table,
 * built once when the class loads, maps lowercase extensions to a FileType category. getFileType
 * takes the lowercased text after the last dot, looks it up and turns the category into an integer
 * code, with 14 for anything not in the table. The remaining methods delete a download together
 * with its ".download" companion, ask the system media scanner to index a path, and rename a file.
 */
package mb.jalteria.download2;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;
import java.util.HashMap;

public class FileTypeHelper {
    /**
     * Every key is lowercase, which is why getFileExtension lowercases before the lookup; the
     * table is filled only in the static block below and is only read after that.
     */
    private static HashMap<String, FileType> EXTENSION_TYPES = new HashMap<String, FileType>();

    static {
        // Each key maps to one category, so at most one of the is... checks can match a given
        // extension, and the order of checks in getFileType cannot change the result.
        EXTENSION_TYPES.put("apk", FileType.APK);

        EXTENSION_TYPES.put("mp3", FileType.MUSIC);
        EXTENSION_TYPES.put("wav", FileType.MUSIC);
        EXTENSION_TYPES.put("wma", FileType.MUSIC);
        EXTENSION_TYPES.put("ogg", FileType.MUSIC);
        EXTENSION_TYPES.put("mod", FileType.MUSIC);
        EXTENSION_TYPES.put("m4a", FileType.MUSIC);
        EXTENSION_TYPES.put("st3", FileType.MUSIC);
        EXTENSION_TYPES.put("ra", FileType.MUSIC);
        EXTENSION_TYPES.put("rmx", FileType.MUSIC);
        EXTENSION_TYPES.put("cda", FileType.MUSIC);
        EXTENSION_TYPES.put("mid", FileType.MUSIC);
        EXTENSION_TYPES.put("aac", FileType.MUSIC);

        EXTENSION_TYPES.put("3g2", FileType.VIDEO);
        EXTENSION_TYPES.put("3gp", FileType.VIDEO);
        EXTENSION_TYPES.put("3gp2", FileType.VIDEO);
        EXTENSION_TYPES.put("3gpp", FileType.VIDEO);
        EXTENSION_TYPES.put("amv", FileType.VIDEO);
        EXTENSION_TYPES.put("asf", FileType.VIDEO);
        EXTENSION_TYPES.put("avi", FileType.VIDEO);
        EXTENSION_TYPES.put("divx", FileType.VIDEO);
        EXTENSION_TYPES.put("drc", FileType.VIDEO);
        EXTENSION_TYPES.put("dv", FileType.VIDEO);
        EXTENSION_TYPES.put("f4v", FileType.VIDEO);
        EXTENSION_TYPES.put("flv", FileType.VIDEO);
        EXTENSION_TYPES.put("gvi", FileType.VIDEO);
        EXTENSION_TYPES.put("gxf", FileType.VIDEO);
        EXTENSION_TYPES.put("iso", FileType.VIDEO);
        EXTENSION_TYPES.put("ismv", FileType.VIDEO);
        EXTENSION_TYPES.put("m1v", FileType.VIDEO);
        EXTENSION_TYPES.put("m2v", FileType.VIDEO);
        EXTENSION_TYPES.put("m2t", FileType.VIDEO);
        EXTENSION_TYPES.put("m2ts", FileType.VIDEO);
        EXTENSION_TYPES.put("m3u8", FileType.VIDEO);
        EXTENSION_TYPES.put("mkv", FileType.VIDEO);
        EXTENSION_TYPES.put("mov", FileType.VIDEO);
        EXTENSION_TYPES.put("mp2", FileType.VIDEO);
        EXTENSION_TYPES.put("mp2v", FileType.VIDEO);
        EXTENSION_TYPES.put("mp4", FileType.VIDEO);
        EXTENSION_TYPES.put("mp4v", FileType.VIDEO);
        EXTENSION_TYPES.put("mpe", FileType.VIDEO);
        EXTENSION_TYPES.put("mpeg", FileType.VIDEO);
        EXTENSION_TYPES.put("mpeg1", FileType.VIDEO);
        EXTENSION_TYPES.put("mpeg2", FileType.VIDEO);
        EXTENSION_TYPES.put("mpeg4", FileType.VIDEO);
        EXTENSION_TYPES.put("mpg", FileType.VIDEO);
        EXTENSION_TYPES.put("mpv2", FileType.VIDEO);
        EXTENSION_TYPES.put("mts", FileType.VIDEO);
        EXTENSION_TYPES.put("mtv", FileType.VIDEO);
        EXTENSION_TYPES.put("mxf", FileType.VIDEO);
        EXTENSION_TYPES.put("mxg", FileType.VIDEO);
        EXTENSION_TYPES.put("nsv", FileType.VIDEO);
        EXTENSION_TYPES.put("nut", FileType.VIDEO);
        EXTENSION_TYPES.put("nuv", FileType.VIDEO);
        EXTENSION_TYPES.put("ogm", FileType.VIDEO);
        EXTENSION_TYPES.put("ogv", FileType.VIDEO);
        EXTENSION_TYPES.put("ogx", FileType.VIDEO);
        EXTENSION_TYPES.put("ps", FileType.VIDEO);
        EXTENSION_TYPES.put("rm", FileType.VIDEO);
        EXTENSION_TYPES.put("rec", FileType.VIDEO);
        EXTENSION_TYPES.put("rmvb", FileType.VIDEO);
        EXTENSION_TYPES.put("vro", FileType.VIDEO);
        EXTENSION_TYPES.put("vob", FileType.VIDEO);
        EXTENSION_TYPES.put("ts", FileType.VIDEO);
        EXTENSION_TYPES.put("tts", FileType.VIDEO);
        EXTENSION_TYPES.put("tod", FileType.VIDEO);
        EXTENSION_TYPES.put("webm", FileType.VIDEO);
        EXTENSION_TYPES.put("wm", FileType.VIDEO);
        EXTENSION_TYPES.put("wmv", FileType.VIDEO);
        EXTENSION_TYPES.put("wtv", FileType.VIDEO);

        EXTENSION_TYPES.put("bmp", FileType.PICTURE);
        EXTENSION_TYPES.put("cdr", FileType.PICTURE);
        EXTENSION_TYPES.put("exif", FileType.PICTURE);
        EXTENSION_TYPES.put("fpx", FileType.PICTURE);
        EXTENSION_TYPES.put("gif", FileType.PICTURE);
        EXTENSION_TYPES.put("jpg", FileType.PICTURE);
        EXTENSION_TYPES.put("jpeg", FileType.PICTURE);
        EXTENSION_TYPES.put("png", FileType.PICTURE);
        EXTENSION_TYPES.put("tiff", FileType.PICTURE);
        EXTENSION_TYPES.put("tif", FileType.PICTURE);
        EXTENSION_TYPES.put("svg", FileType.PICTURE);
        EXTENSION_TYPES.put("svgz", FileType.PICTURE);
        EXTENSION_TYPES.put("jpe", FileType.PICTURE);
        EXTENSION_TYPES.put("ico", FileType.PICTURE);
        EXTENSION_TYPES.put("wbmp", FileType.PICTURE);
        EXTENSION_TYPES.put("webp", FileType.PICTURE);
        EXTENSION_TYPES.put("jng", FileType.PICTURE);
        EXTENSION_TYPES.put("xbm", FileType.PICTURE);
        EXTENSION_TYPES.put("pgm", FileType.PICTURE);
        EXTENSION_TYPES.put("ppm", FileType.PICTURE);
        EXTENSION_TYPES.put("pnm", FileType.PICTURE);
        EXTENSION_TYPES.put("djv", FileType.PICTURE);
        EXTENSION_TYPES.put("djvu", FileType.PICTURE);

        EXTENSION_TYPES.put("htm", FileType.HTML);
        EXTENSION_TYPES.put("html", FileType.HTML);
        EXTENSION_TYPES.put("jsp", FileType.HTML);
        EXTENSION_TYPES.put("index", FileType.HTML);
        EXTENSION_TYPES.put("shtml", FileType.HTML);
        EXTENSION_TYPES.put("txt", FileType.TXT);
        EXTENSION_TYPES.put("cpp", FileType.TXT);
        EXTENSION_TYPES.put("log", FileType.TXT);
        EXTENSION_TYPES.put("xml", FileType.TXT);
        EXTENSION_TYPES.put("css", FileType.TXT);
        EXTENSION_TYPES.put("uls", FileType.TXT);
        EXTENSION_TYPES.put("cpp", FileType.TXT);
        EXTENSION_TYPES.put("cc", FileType.TXT);
        EXTENSION_TYPES.put("c", FileType.TXT);
        EXTENSION_TYPES.put("gz", FileType.GZIP);
        EXTENSION_TYPES.put("rar", FileType.RAR);

        EXTENSION_TYPES.put("zip", FileType.ZIP);

        // Old and new office extensions share a category, e.g. doc and docx both map to DOC and so
        // both give code 11.
        EXTENSION_TYPES.put("pdf", FileType.PDF);
        EXTENSION_TYPES.put("doc", FileType.DOC);
        EXTENSION_TYPES.put("docx", FileType.DOC);
        EXTENSION_TYPES.put("xls", FileType.XLS);
        EXTENSION_TYPES.put("xlsx", FileType.XLS);
        EXTENSION_TYPES.put("ppt", FileType.PPT);
        EXTENSION_TYPES.put("pptx", FileType.PPT);

        EXTENSION_TYPES.put("vcf", FileType.VCF);
    }

    /**
     * Deletes both the in-progress file, named fileName + ".download", and the finished file;
     * either may be absent, and a missing one is skipped.
     */
    public static void deleteDownloadFile(String fileName) {
        File file = new File(fileName);
        File tmpFile = new File(fileName + ".download");
        if (tmpFile.exists()) {
            tmpFile.delete();
        }
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * The codes are: apk 1, picture 2, music 3, video 4, text 5, HTML 6, zip 7, gzip 8, rar 9, xls
     * 10, doc 11, ppt 12, pdf 13, vcf 15, and 14 when the extension is not in the table. They are
     * not the enum ordinals. Example: "Clip.MP4" gives "mp4", which maps to VIDEO and returns 4.
     */
    public static int getFileType(String path) {
        String ext = getFileExtension(path);
        int type = 14;
        if (isApk(ext)) {
            type = 1;
        } else if (isPicture(ext)) {
            type = 2;
        } else if (isMusic(ext)) {
            type = 3;
        } else if (isVideo(ext)) {
            type = 4;
        } else if (isTxt(ext)) {
            type = 5;
        } else if (isHtml(ext)) {
            type = 6;
        } else if (isZip(ext)) {
            type = 7;
        } else if (isGzip(ext)) {
            type = 8;
        } else if (isRar(ext)) {
            type = 9;
        } else if (isPdf(ext)) {
            type = 13;
        } else if (isDoc(ext)) {
            type = 11;
        } else if (isXls(ext)) {
            type = 10;
        } else if (isPpt(ext)) {
            type = 12;
        } else if (isVcf(ext)) {
            type = 15;
        }
        return type;
    }

    /**
     * Takes everything after the last dot and lowercases it. With no dot, lastIndexOf returns -1
     * and the whole path comes back, e.g. "README" becomes "readme", which is not in the table. A
     * dot in a directory name also counts, so "a.b/file" yields "b/file".
     */
    private static String getFileExtension(String filePath) {
        int indexOfDot = filePath.lastIndexOf(".");
        String ext = filePath.substring(indexOfDot + 1);
        return ext.toLowerCase();
    }

    /**
     * Compares by identity, which is valid for enum constants; an extension missing from the table
     * gives null, so it is false for every one of these checks.
     */
    private static boolean isApk(String attr) {
        return EXTENSION_TYPES.get(attr) == FileType.APK;
    }

    private static boolean isDoc(String attr) {
        return EXTENSION_TYPES.get(attr) == FileType.DOC;
    }

    private static boolean isXls(String attr) {
        return EXTENSION_TYPES.get(attr) == FileType.XLS;
    }

    private static boolean isGzip(String attr) {
        return EXTENSION_TYPES.get(attr) == FileType.GZIP;
    }

    private static boolean isHtml(String attr) {
        return EXTENSION_TYPES.get(attr) == FileType.HTML;
    }

    private static boolean isMusic(String attr) {
        return EXTENSION_TYPES.get(attr) == FileType.MUSIC;
    }

    private static boolean isPdf(String attr) {
        return EXTENSION_TYPES.get(attr) == FileType.PDF;
    }

    private static boolean isPicture(String attr) {
        return EXTENSION_TYPES.get(attr) == FileType.PICTURE;
    }

    private static boolean isPpt(String attr) {
        return EXTENSION_TYPES.get(attr) == FileType.PPT;
    }

    private static boolean isRar(String attr) {
        return EXTENSION_TYPES.get(attr) == FileType.RAR;
    }

    private static boolean isTxt(String attr) {
        return EXTENSION_TYPES.get(attr) == FileType.TXT;
    }

    private static boolean isVcf(String attr) {
        return EXTENSION_TYPES.get(attr) == FileType.VCF;
    }

    private static boolean isVideo(String attr) {
        return EXTENSION_TYPES.get(attr) == FileType.VIDEO;
    }

    private static boolean isZip(String attr) {
        return EXTENSION_TYPES.get(attr) == FileType.ZIP;
    }

    /**
     * Wraps the single path in an array as scanFile expects. With null MIME types, the scanner
     * works out the type from the file itself. The completion callback does nothing, and an
     * exception is printed rather than passed to the caller.
     */
    public static void scanMediaFile(Context context, String filePath) {
        String[] toBeScanStr = new String[1];
        toBeScanStr[0] = filePath;
        try {
            MediaScannerConnection.scanFile(context, toBeScanStr, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns File.renameTo's result, which is false when the rename fails; the caller must check
     * it because no exception is thrown for such failures.
     */
    public static boolean renameFile(File oldFile, File newFile) {
        return oldFile.renameTo(newFile);
    }

    /**
     * UNKNOWN is never put in the table; an unrecognised extension shows up as code 14 from
     * getFileType instead.
     */
    public enum FileType {
        MUSIC,
        VIDEO,
        PICTURE,
        APK,
        TXT,
        HTML,
        GZIP,
        RAR,
        ZIP,
        PDF,
        PPT,
        DOC,
        XLS,
        VCF,
        UNKNOWN
    }
}
