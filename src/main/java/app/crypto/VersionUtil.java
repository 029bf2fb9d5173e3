/*
 * Returns the part of a fixed version string before its first dash.
 */
package app.crypto;

public class VersionUtil {

    public static String getVersion() {
        String[] parts = "2.4-SNAPSHOT".split("-");
        if(parts.length > 0) {
            return parts[0];
        }
        return "2.4-SNAPSHOT";
    }
}
