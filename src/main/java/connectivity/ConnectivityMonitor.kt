package connectivity

/** Watches the network and hands each state change to its listener. */
abstract class ConnectivityMonitor {
    var listener: ((NetworkState) -> Unit)? = null

    protected fun dispatchState(state: NetworkState) {
        listener?.invoke(state)
    }

    abstract fun startMonitoring()

    abstract fun stopMonitoring()
}
