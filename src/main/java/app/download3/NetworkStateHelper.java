/*
 * Network checks for the download code: three pass straight through to NetworkUtils, and
 * isMeteredNetwork asks ConnectivityManager whether the active network is metered.
 */
package app.download3;

import static app.util.NetworkUtils.isCellularNetwork;
import static app.util.NetworkUtils.isNetworkConnected;
import static app.util.NetworkUtils.isWifiNetwork;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkStateHelper {
    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isWifiConnected(Context context) {
        return isWifiNetwork(context);
    }

    public static boolean isMobileConnected(Context context) {
        return isCellularNetwork(context);
    }

    /** True when the active network is billed by the byte (mobile data, a metered hotspot). */
    public static boolean isMeteredNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager the answer is false, so the network is then treated as
        // unmetered.
        return cm != null && cm.isActiveNetworkMetered();
    }
}
