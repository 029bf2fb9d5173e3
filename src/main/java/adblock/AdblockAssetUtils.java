/*
 * Reads a text asset into one string and turns a list of strings into JSON array text. Neither
 * method throws: a failed read gives an empty string, and null entries are dropped from the array.
 */
package adblock;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import org.json.JSONArray;

/**
 * Helpers for reading asset text and building JSON arrays of strings.
 */
public final class AdblockAssetUtils {

    public static String readAssetText(Context context, String assetName) {
        BufferedReader reader = null;
        try {
            StringBuilder sb = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(assetName)));
            boolean first = true;
            // Lines are joined with one '\n' between them and none at the end, so an asset holding
            // "a\r\nb\n" yields "a\nb".
            for (String line; (line = reader.readLine()) != null; ) {
                if (first) {
                    first = false;
                } else {
                    sb.append('\n');
                }
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    public static String toJsonArray(List<String> selectors) {
        JSONArray jsonArray = new JSONArray();
        // A null list gives "[]". Null entries are skipped, so [a, null, b] becomes ["a","b"].
        if (selectors != null) {
            for (String selector : selectors) {
                if (selector != null) {
                    jsonArray.put(selector);
                }
            }
        }
        return jsonArray.toString();
    }
}
