/*
 * Fetches a URL's body as a string by using the whole URL as the request host and sending it
 * through RetrofitHelper.fetchString.
 */
package network2;

import android.content.Context;

import java.io.IOException;
import java.net.URL;

public class UrlFetcher {
    public static String fetchUrl(Context context, URL url) throws IOException {
        ApiRequest req = new ApiRequest.Builder(url.toString()).build();
        return RetrofitHelper.fetchString(req);
    }
}
