/*
 * isBlocked reads the active network from ConnectivityManager and reports true when none exists or
 * it is not connected.
 */
package network2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.context2.AppContext;

/** Holds the browser's requests back while the device has no connected network. */
public class RequestGate {
    public static boolean isBlocked() {
        Context context = AppContext.getContext();
        // A missing context or connectivity service counts as not blocked, so requests go through.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }
}
