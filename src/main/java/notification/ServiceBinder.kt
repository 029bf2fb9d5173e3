package notification

import android.os.IBinder
import android.os.RemoteCallbackList
import android.os.RemoteException
import android.os.SystemClock
import app.settings.VpnSettings
import app.util3.DateFormatter
import com.app.lib.VpnState
import com.app.lib.database.ProfileRepository
import com.app.lib.protocol.ovpn.aidl.InternalService
import com.app.lib.protocol.ovpn.aidl.InternalServiceCallback
import com.app.lib.protocol.ovpn.aidl.TrafficStats
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import kotlin.coroutines.CoroutineContext

/**
 * Binder-side service object that pushes VPN state and traffic statistics to remote clients.
 * Periodic updates only run while at least one binder is held in binderTimestamps, but they are
 * delivered to every client in callbacks, so a client needs both registerCallback and
 * registerCallbackWithId to receive them.
 */
internal class ServiceBinder(
    private var service: OvpnService? = null,
) : InternalService.InternalServiceStub(), CoroutineScope, AutoCloseable {
    var sessionStart = 0L
        private set
    private var rxBytes = 0L
    private var txBytes = 0L
    private var rxPackets = 0L
    private var txPackets = 0L
    private var startRealtime = 0L
    private var realtimeOffset = 0L

    private var job: Job? = null

    /**
     * When a client process dies, its timestamp entry is also dropped, so the update loop can stop
     * once the last client is gone.
     */
    private val callbacks = object : RemoteCallbackList<InternalServiceCallback>() {
        override fun onCallbackDied(callback: InternalServiceCallback?, cookie: Any?) {
            super.onCallbackDied(callback, cookie)
            if (callback == null) return
            unregisterCallbackOneway(callback)
        }
    }

    /**
     * beginBroadcast and finishBroadcast must always be paired, which is why finishBroadcast sits
     * in finally. A failure for one client is caught so the others still receive the call.
     */
    private fun broadcastToCallbacks(l: (InternalServiceCallback) -> Unit) {
        val len = callbacks.beginBroadcast()
        try {
            for (i in 0 until len) {
                try {
                    l(callbacks.getBroadcastItem(i))
                } catch (e: RemoteException) {
                    // The RemoteCallbackList will take care of removing
                    // the dead object for us.
                } catch (e: Exception) {
                    Logger.error(e)
                }
            }
        } finally {
            callbacks.finishBroadcast()
        }
    }

    /**
     * Main.immediate keeps every read and write of binderTimestamps, job and the counters on the
     * main thread, since binder calls reach them only through launch. SupervisorJob stops one
     * failing child from cancelling the whole scope.
     */
    private val scope = Dispatchers.Main.immediate + SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = scope

    /**
     * Maps each client binder to the update period it asked for, in milliseconds.
     */
    private val binderTimestamps: MutableMap<IBinder, Long> = LinkedHashMap()

    override fun registerCallbackWithId(cb: InternalServiceCallback, callbackTime: Long) {
        launch {
            // `and` does not short-circuit, so put runs on every call. The loop starts only when
            // the map was empty before this call and the binder is new.
            if (binderTimestamps.isEmpty() and (binderTimestamps.put(cb.asBinder(), callbackTime) == null)) {
                // Throws IllegalStateException if a loop job still exists while the map is empty.
                check(job == null)
                job = launch {
                    loop()
                }
            }

            // A new client gets an immediate snapshot only while connected, instead of waiting for
            // the first period.
            if (service?.getVpnState() != VpnState.Connected) return@launch

            val ts = calcTrafficStats(sessionStart, txBytes, rxBytes, txPackets, rxPackets)
            cb.onTrafficUpdate(0, ts)
        }
    }

    private fun calcTrafficStats(s: Long, txBytes: Long, rxBytes: Long, txPackets: Long, rxPackets: Long): TrafficStats {
        val ts = TrafficStats()
        ts.txBytes = txBytes
        ts.rxBytes = rxBytes
        ts.txPackets = txPackets
        ts.rxPackets = rxPackets
        ts.sessionStart = s
        val ct = System.currentTimeMillis()
        val rt = SystemClock.elapsedRealtime()

        val settings = VpnSettings
        val avt = settings.vpnAvailableTimeMin
        val at = settings.vpnAvailableAddTimeMin
        val us = settings.isUserSubscribed
        val adcr = settings.isAdCheckerReady
        val e = settings.isVpnEnableAddTimeFeature
        // Checks whether more than vpnAddTimeDayX days have passed since the first start. For
        // example, with 2 days the threshold is 172800000 ms.
        val od = (ct - settings.appFirstStart) > 86400000L * settings.vpnAddTimeDayX

        // Records the realtime clock the first time a session start is seen after a reset.
        if (s > 0L && startRealtime == 0L) {
            startRealtime = SystemClock.elapsedRealtime()
        }

        // calculate remaining time
        val r = if (!(e && !us && od && adcr)) {
            Long.MAX_VALUE
        } else {
            var remain = 0L
            if (s > 0L) {
                if (realtimeOffset == 0L) {
                    realtimeOffset = SystemClock.elapsedRealtime() - startRealtime
                }
                // For example, at=30 and avt=60 give 5400000 ms. With s=1000000, rt=2000000 and
                // offset 0, remain = 5400000 + 1000000 - 2000000 = 4400000 ms.
                remain = 60000L * (at + avt) + s - rt + realtimeOffset
                // Anything at or below one second is reported as zero.
                if (remain <= 1000) remain = 0
            } else {
                realtimeOffset = 0
                startRealtime = 0
            }
            remain
        }
        val f = if (r == Long.MAX_VALUE) {
            "Long.MAX_VALUE"
        } else {
            DateFormatter.format(r, "HH:mm:ss")
        }
        Logger.tag("ServiceBridge").debug("calTrafficStats s=$s frc=$startRealtime e=$e us=$us odx=$od ct=${ct}fst=${settings.appFirstStart}adcr=$adcr adlc=$realtimeOffset r=$r ==> $f")

        ts.remainingTime = r
        return ts
    }

    private suspend fun loop() {
        while (true) {
            // The loop waits for the largest period any client asked for, and exits once no
            // binders remain.
            val period = binderTimestamps.values.maxOrNull() ?: break
            delay(period)
            broadcastToCallbacks { item ->
                if (service?.getVpnState() != VpnState.Connected) return@broadcastToCallbacks
                if (binderTimestamps.isEmpty()) return@broadcastToCallbacks

                val ts = calcTrafficStats(sessionStart, txBytes, rxBytes, txPackets, rxPackets)
                item.onTrafficUpdate(0, ts)
            }
        }
    }

    override fun unregisterCallbackOneway(cb: InternalServiceCallback) {
        launch {
            // Removing an unknown binder changes nothing. Removing the last binder cancels the
            // loop so a later registration can start a new one.
            if (binderTimestamps.remove(cb.asBinder()) != null && binderTimestamps.isEmpty()) {
                job!!.cancel()
                job = null
            }
        }
    }

    override fun getStatusMessage(): String {
        return ProfileRepository.getProfile(1)?.title?.value ?: "Unknown"
    }

    override fun unregisterCallback(cb: InternalServiceCallback) {
        unregisterCallbackOneway(cb)
        // Clears the timer entry first, then the broadcast registration.
        callbacks.unregister(cb)
    }

    /**
     * After close, the binder drops all clients, cancels every coroutine, and turns service-backed
     * calls into no-ops or defaults.
     */
    override fun close() {
        callbacks.kill()
        cancel()
        service = null
    }

    override fun disconnect() {
        Logger.tag("ServiceBridge").debug("removeNotificationWhenForceUpdate")
        service?.notificationHelper?.removeNotificationWhenForceUpdate()
    }

    override fun connect() {
        Logger.tag("ServiceBridge").debug("ensureNotificationExist")
        service?.notificationHelper?.ensureNotificationExist()
    }

    override fun getState(): Int {
        return (service?.getVpnState() ?: VpnState.Idle).ordinal
    }

    fun stateChanged(state: VpnState, msg: String?, timestamp: Long) = launch {
        // Reads the status message once, so every client receives the same text.
        val desc = getStatusMessage()
        broadcastToCallbacks {
            it.onStateChanged(state.ordinal, desc, msg, timestamp)

            if (state == VpnState.Connected) {
                // On connect, clients receive zeroed statistics.
                it.onTrafficUpdate(0L, TrafficStats())
                return@broadcastToCallbacks
            }

            if (state == VpnState.Stopped) {
                // Clearing these when stopped makes the next session capture a fresh
                // startRealtime.
                realtimeOffset = 0L
                startRealtime = 0L
                return@broadcastToCallbacks
            }
        }
    }

    override fun registerCallback(cb: InternalServiceCallback) {
        callbacks.register(cb)
    }

    /**
     * When l is true, the session start is recorded, and a -1 byte count keeps the previous
     * counters. When l is false, every counter resets to zero.
     */
    fun updateTrafficBase(l: Boolean, s: Long, rxBytes: Long, txBytes: Long, rxPackets: Long, txPackets: Long) {
        if (l) {
            sessionStart = s
            if (rxBytes == -1L || txBytes == -1L)
                return
            this.rxBytes = rxBytes
            this.txBytes = txBytes
            this.rxPackets = rxPackets
            this.txPackets = txPackets
        } else {
            sessionStart = 0L
            this.rxBytes = 0L
            this.txBytes = 0L
            this.rxPackets = 0L
            this.txPackets = 0L
        }
    }
}
