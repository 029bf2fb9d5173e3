package connectivity

import android.net.NetworkCapabilities
import android.net.NetworkInfo

/** A network state change that a [ConnectivityMonitor] dispatches. */
sealed class NetworkState {
    sealed class NetworkStateChange : NetworkState() {
        sealed class Available : NetworkStateChange() {
            /** From the default-network callback. */
            data class Capabilities(val capabilities: NetworkCapabilities) : Available()

            /** From the connectivity broadcast. */
            data class Info(val info: NetworkInfo) : Available()
        }

        object Lost : NetworkStateChange()
    }
}
