/*
 * Follows the system default network through a ConnectivityManager callback. It dispatches
 * Available with the new capabilities on each capability change, and Lost when the default network
 * drops. start and stop register and unregister the same callback object, so they must be paired.
 */
package network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import connectivity.ConnectivityMonitor
import connectivity.NetworkState

/**
 * Implementation of the [ConnectivityMonitor] which uses the [ConnectivityManager] API.
 * Thereby network state changes are monitored and dispatched through the [ConnectivityMonitor].
 */
class ConnectivityNetworkMonitor constructor(
    private val connectivityManager: ConnectivityManager
) : ConnectivityMonitor() {

    private val networkCallback = DefaultNetworkCallback()

    private inner class DefaultNetworkCallback : ConnectivityManager.NetworkCallback() {

        // Availability is not checked here, so any capability update, including one without
        // internet, is dispatched as Available.
        override fun onCapabilitiesChanged(
            network: Network, capabilities: NetworkCapabilities
        ) {
            dispatchState(
                NetworkState.NetworkStateChange.Available.Capabilities(capabilities)
            )
        }

        override fun onLost(network: Network) {
            dispatchState(NetworkState.NetworkStateChange.Lost)
        }
    }

    override fun startMonitoring() {
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    override fun stopMonitoring() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
