package jsbridge;

import android.content.Context;

/**
 * The "mb" object page scripts see in the browser's web views. It knows the app context and asks
 * its UrlProvider for the page's URL at call time.
 */
public class MbJsInterface {
    /** The URL of the page the bridge serves, read when a call arrives. */
    public interface UrlProvider {
        String getUrl();
    }

    private final Context context;
    private final UrlProvider urlProvider;

    public MbJsInterface(Context context, UrlProvider urlProvider) {
        this.context = context;
        this.urlProvider = urlProvider;
    }
}
