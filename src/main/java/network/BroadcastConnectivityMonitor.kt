/*
 * Turns legacy connectivity-change broadcasts into NetworkState values dispatched through the base
 * monitor. startMonitoring registers the receiver on the given context and stopMonitoring
 * unregisters it, so the two must be paired. Calling stopMonitoring without a matching start makes
 * Android's unregisterReceiver throw. Each broadcast compares the currently active network with
 * the one carried in the intent and dispatches Available with one of them, or Lost when neither
 * exists.
 */
package network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import connectivity.ConnectivityMonitor
import connectivity.NetworkState

/**
 * Implementation of the [ConnectivityMonitor] which uses the
 * `android.net.conn.CONNECTIVITY_CHANGE` broadcast API.
 *
 * Thereby network state changes are monitored and dispatched through the [ConnectivityMonitor].
 */
internal class BroadcastConnectivityMonitor(
    private val context: Context,
    private val connectivityManager: ConnectivityManager
) : ConnectivityMonitor() {

    /**
     * One receiver instance, so stopMonitoring unregisters exactly the object startMonitoring
     * registered.
     */
    private val connectivityReceiver = ConnectivityReceiver()

    private inner class ConnectivityReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val activeNetwork = connectivityManager.activeNetworkInfo
            @Suppress("DEPRECATION")
            val changedNetwork = intent.getParcelableExtra<NetworkInfo>(
                ConnectivityManager.EXTRA_NETWORK_INFO
            )
            // The checks run in order. A connecting or connected active network wins. If the
            // active network is down but the intent's network differs in that state, the intent's
            // network is used. Otherwise whichever is non-null is dispatched even when
            // disconnected, and Lost is dispatched only when both are null.
            dispatchState(
                when {
                    // connection available
                    activeNetwork?.isConnectedOrConnecting == true ->
                        NetworkState.NetworkStateChange.Available.Info(activeNetwork)
                    // connection state changed
                    activeNetwork != null && changedNetwork != null &&
                            activeNetwork.isConnectedOrConnecting !=
                            changedNetwork.isConnectedOrConnecting ->
                        NetworkState.NetworkStateChange.Available.Info(changedNetwork)
                    // connection state precaution (avoid invalid state)
                    else -> (activeNetwork ?: changedNetwork)
                        ?.let(NetworkState.NetworkStateChange.Available::Info)
                            ?: NetworkState.NetworkStateChange.Lost
                }
            )
        }
    }

    @Suppress("DEPRECATION")
    override fun startMonitoring() {
        context.registerReceiver(connectivityReceiver, IntentFilter(
            ConnectivityManager.CONNECTIVITY_ACTION
        ))
    }

    override fun stopMonitoring() {
        context.unregisterReceiver(connectivityReceiver)
    }
}
