/*
 * A ConnectivityManager-backed monitor, chosen by API level, reports raw NetworkState values; each
 * is wrapped in State and handed to the registered listeners. getInstance creates the instance
 * lazily, and addListener and removeListener start and stop the monitor as the set fills and
 * empties.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import connectivity.ConnectivityMonitor
import connectivity.NetworkState

/**
 * The process's one network watcher: listeners hear every change on the main thread. Monitoring runs
 * while at least one listener is registered.
 */
class NetworkStateProvider private constructor(context: Context) {

    interface Listener {
        fun onStateChange(networkState: State)
    }

    class State(val networkState: NetworkState) {
        fun isAvailable(): Boolean = networkState is NetworkState.NetworkStateChange.Available

        override fun toString(): String = networkState.toString()
    }

    private val listeners = LinkedHashSet<Listener>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val monitor: ConnectivityMonitor

    init {
        // The application context is used when present, so the singleton does not keep the
        // caller's context.
        val appContext = context.applicationContext ?: context
        val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        monitor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ConnectivityNetworkMonitor(cm)
        } else {
            BroadcastConnectivityMonitor(appContext, cm)
        }
        // Listeners are copied to a list before the loop, so one may remove itself or another
        // during onStateChange without breaking iteration.
        monitor.listener = { state ->
            mainHandler.post { listeners.toList().forEach { it.onStateChange(State(state)) } }
        }
    }

    fun addListener(listener: Listener) {
        // A duplicate add returns false, so the monitor starts only when the first distinct
        // listener arrives.
        if (listeners.add(listener) && listeners.size == 1) monitor.startMonitoring()
    }

    fun removeListener(listener: Listener) {
        if (listeners.remove(listener) && listeners.isEmpty()) monitor.stopMonitoring()
    }

    companion object {
        @Volatile
        private var instance: NetworkStateProvider? = null

        @JvmStatic
        fun getInstance(context: Context): NetworkStateProvider =
            instance ?: synchronized(this) { instance ?: NetworkStateProvider(context).also { instance = it } }
    }
}
