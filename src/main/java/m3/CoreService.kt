/*
 * Manages one binding to the VPN service. bind registers this object as the ServiceConnection, and
 * onServiceConnected links to the binder's death and registers serviceCallback. Events arriving on
 * binder threads are posted to the main-thread handler before they reach the Callback. unbind
 * undoes all of this and clears the Callback, which bind requires before it can be called again. A
 * timeout from scheduleTimeout is cancelled by a connection or by unbind.
 */
package m3

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import app.AppContextHolder
import com.app.lib.VpnState
import com.app.lib.protocol.ovpn.aidl.InternalService
import com.app.lib.protocol.ovpn.aidl.InternalServiceCallback
import com.app.lib.protocol.ovpn.aidl.TrafficStats
import l3.TicketManager
import logging.Logger

/**
 * The app side of the VPN service: starts and binds it, and passes its state changes and traffic
 * (through the InternalService binder) to a [Callback] on the main thread.
 *
 * @param listenForBandwidth whether traffic updates are requested once bound.
 */
class CoreService(private val listenForBandwidth: Boolean) : ServiceConnection, IBinder.DeathRecipient {

    interface Callback {
        fun onServiceConnected(service: InternalService)
        fun onServiceDisconnected() {}
        fun onBinderDied() {}
        fun onStateChanged(state: VpnState, profileName: String?, msg: String?, ticket: Long)
        fun onTrafficStats(ticket: Long, stats: TrafficStats) {}
    }

    private val handler = Handler(Looper.getMainLooper())
    private var callback: Callback? = null
    private var binder: IBinder? = null
    private var service: InternalService? = null
    private var bound = false
    private var ticket = -1L
    private var bindTimeout: Runnable? = null

    /**
     * Each event is posted to the handler rather than delivered on the calling thread. The
     * callback is read only when the post runs, so events queued before an unbind are dropped.
     */
    private val serviceCallback = object : InternalServiceCallback.InternalServiceCallbackStub() {
        override fun onStateChanged(state: Int, profileName: String?, message: String?, ticket: Long) {
            // A state ordinal outside VpnState's range, such as -1 or one past the last constant,
            // becomes Idle instead of throwing.
            val vpnState = VpnState.values().getOrElse(state) { VpnState.Idle }
            handler.post { callback?.onStateChanged(vpnState, profileName, message, ticket) }
        }

        override fun onTrafficUpdate(serviceTicket: Long, trafficStats: TrafficStats) {
            handler.post { callback?.onTrafficStats(ticket, trafficStats) }
        }
    }

    private fun serviceIntent(context: Context) =
        Intent().setClassName(context, TicketManager.SERVICE_CLASS)

    /** Starts the service so that it outlives the binding. */
    fun start() {
        val context = AppContextHolder.getContext()
        context.startService(serviceIntent(context))
    }

    fun bind(context: Context, ticket: Long, callback: Callback) {
        // A second bind without an unbind in between throws IllegalStateException; unbind clears
        // the callback so that bind can be called again.
        check(this.callback == null) { "bound already" }
        this.callback = callback
        this.ticket = ticket
        // bound records whether bindService succeeded, so unbind calls unbindService only for a
        // binding that was made.
        bound = context.bindService(serviceIntent(context), this, Context.BIND_AUTO_CREATE)
    }

    fun unbind(context: Context) {
        bindTimeout?.let { handler.removeCallbacks(it) }
        bindTimeout = null
        // A RemoteException while unregistering is ignored so that the rest of the teardown still
        // runs.
        try {
            service?.let {
                if (listenForBandwidth) it.unregisterCallbackOneway(serviceCallback)
                it.unregisterCallback(serviceCallback)
            }
        } catch (ignored: RemoteException) {
        }
        binder?.unlinkToDeath(this, 0)
        binder = null
        service = null
        if (bound) {
            try {
                // An IllegalArgumentException, which the platform raises for a connection it does
                // not hold, is ignored.
                context.unbindService(this)
            } catch (ignored: IllegalArgumentException) {
            }
        }
        bound = false
        callback = null
    }

    /** If the service has not connected after [millis], the caller hears that it is gone. */
    fun scheduleTimeout(millis: Long) {
        bindTimeout?.let { handler.removeCallbacks(it) }
        // Each call replaces any pending timeout. When the delay ends, the caller gets
        // onServiceDisconnected only if no service has connected by then.
        bindTimeout = Runnable {
            if (service == null) {
                Logger.tag("CoreService").warn("bind timeout after $millis ms")
                callback?.onServiceDisconnected()
            }
        }.also { handler.postDelayed(it, millis) }
    }

    /** Asks the service to take its notification down (the app is in front). */
    fun removeNotification() {
        try {
            service?.disconnect()
        } catch (e: RemoteException) {
            Logger.tag("CoreService").error(e)
        }
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder) {
        bindTimeout?.let { handler.removeCallbacks(it) }
        this.binder = binder
        val service = InternalService.InternalServiceStub.asInterface(binder)
        this.service = service
        try {
            // Linking to death makes binderDied run if the service's process dies. A
            // RemoteException here is logged, and the Callback is still told about the connection.
            binder.linkToDeath(this, 0)
            service.registerCallback(serviceCallback)
            if (listenForBandwidth) service.registerCallbackWithId(serviceCallback, 1000L)
        } catch (e: RemoteException) {
            Logger.tag("CoreService").error(e)
        }
        callback?.onServiceConnected(service)
    }

    /**
     * The platform calls ServiceConnection methods on the main thread, so the callback is invoked
     * directly here instead of being posted.
     */
    override fun onServiceDisconnected(name: ComponentName?) {
        service = null
        binder = null
        callback?.onServiceDisconnected()
    }

    override fun binderDied() {
        service = null
        binder = null
        // binderDied runs on a binder thread, which is why the callback is posted to the main
        // handler.
        handler.post { callback?.onBinderDied() }
    }
}
