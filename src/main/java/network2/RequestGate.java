package network2;

import android.content.Context;

import app.context2.AppContext;
import app.util.NetworkUtils;

/** Holds the browser's requests back while the device has no network. */
public class RequestGate {
    public static boolean isBlocked() {
        Context context = AppContext.getContext();
        return context != null && !NetworkUtils.isNetworkConnected(context);
    }
}
