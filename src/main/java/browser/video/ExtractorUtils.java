/*
 * String helpers for media URLs: pull a file extension from a URL path, parse comma-separated
 * KEY=value attribute lists into a map, and append query parameters through the platform Uri
 * builder.
 */
package browser.video;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExtractorUtils {
    public static String getExtension(String url) {
        String extension = "";

        if (!TextUtils.isEmpty(url) && url.contains(".")) {
            String noQuery = url.split("\\?")[0]; // The URL without parameters.
            String lastSegment = noQuery.substring(noQuery.lastIndexOf('/') + 1);
            String[] fragments = lastSegment.split("\\.");

            extension = lastSegment.contains(".") ? fragments[fragments.length - 1] : "";
        }

        return extension;
    }

    public static Map<String, String> parseAttributes(String input) {
        Matcher m = Pattern.compile("(([A-Z0-9-]+))=((\"[^\"]+\"|[^\",]+))").matcher(input);
        int count = m.groupCount();
        Map<String, String> result = new HashMap<>();
        while (m.find()) {
            // The pattern has four groups, so group 2 is the key and group 3 the value with quotes
            // kept; BANDWIDTH=1280,CODECS="a,b" gives BANDWIDTH→1280 and CODECS→"a,b" including
            // quotes, and a repeated key keeps its last value.
            result.put(m.group(count-2), m.group(count-1));
        }
        return result;
    }

    public static String appendQueryParams(String url, HashMap<String, String> queryParams) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();

        for (Map.Entry<String, String> param : queryParams.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }

        return builder.build().toString();
    }
}
