package app.download3;

import static app.util.NetworkState.isCellularNetwork;
import static app.util.NetworkState.isNetworkConnected;
import static app.util.NetworkState.isWifiNetwork;

import android.content.Context;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        // Delegates directly to NetworkState.
        return isNetworkConnected(context);
    }

    public static boolean isWifiConnected(Context context) {
        return isCellularNetwork(context);
    }

    public static boolean isMobileConnected(Context context) {
        return isWifiNetwork(context);
    }
}
