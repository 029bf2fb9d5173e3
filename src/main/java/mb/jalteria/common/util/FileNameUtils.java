package mb.jalteria.common.util;

/**
 * Splits a file name at its last dot: removeExtension gives the name before it, getDotExtension the
 * extension with the dot, getExtension the extension alone. A name without a dot has an empty extension.
 */
public class FileNameUtils {

    private static int extensionDot(String fileName) {
        int dot = fileName.lastIndexOf('.');
        int slash = fileName.lastIndexOf('/');
        return dot > slash ? dot : -1;
    }

    public static String getExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = extensionDot(fileName);
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }

    /** The name without its extension. */
    public static String removeExtension(String fileName) {
        int dot = extensionDot(fileName);
        return dot < 0 ? fileName : fileName.substring(0, dot);
    }

    /** The extension with its dot, or an empty string. */
    public static String getDotExtension(String fileName) {
        int dot = extensionDot(fileName);
        return dot < 0 ? "" : fileName.substring(dot);
    }
}
