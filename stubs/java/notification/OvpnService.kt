// Stand-in for the OpenVPN engine's service and Android's VPN device: it opens no tunnel and moves no packets; it
// takes profile #1 from the profile database, reports Connecting then Connected (or AuthFailed for an incomplete
// profile) through the InternalService binder, counts made-up traffic while connected, and stops on request.
package notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import com.app.lib.VpnState
import com.app.lib.database.ProfileRepository
import l3.TicketManager
import l3.VpnServiceHelper
import logging.Logger

class OvpnService : Service() {
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var binder: ServiceBinder
    internal var notificationHelper: NotificationHelper? = null
        private set
    private var vpnState = VpnState.Idle
    private var ticket = -1L
    private var rx = 0L
    private var tx = 0L

    private val controller = Controller()
    private val connection = Connection()

    private val ticker = object : Runnable {
        override fun run() {
            if (vpnState != VpnState.Connected) return
            // Each tick adds a fixed 4096 received and 1024 sent bytes and derives the packet
            // counts as bytes / 512, so after three ticks rx is 12288 and tx 3072, with 24 and 6
            // packets; a real engine reports what its tunnel actually moved.
            rx += 4096
            tx += 1024
            binder.updateTrafficBase(true, binder.sessionStart, rx, tx, rx / 512, tx / 512)
            handler.postDelayed(this, 1000L)
        }
    }

    fun getVpnState(): VpnState = vpnState

    fun controller(): Controller = controller

    inner class Controller {
        internal fun serviceBinder(): ServiceBinder = binder
        fun connection(): Connection = connection
        fun state(): VpnState = vpnState
    }

    inner class Connection {
        fun stop() = disconnect(VpnServiceHelper.getEndTicket())
    }

    /** What ServiceBinder asks of the service's notification. */
    internal inner class NotificationHelper(val notification: ServiceNotification) {
        fun removeNotificationWhenForceUpdate() = notification.removeNotification(true)
        fun ensureNotificationExist() = notification.startForegroundWith("ensure")
    }

    override fun onCreate() {
        super.onCreate()
        binder = ServiceBinder(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(NotificationManager::class.java)!!
            manager.createNotificationChannel(NotificationChannel(CHANNEL, "VPN", NotificationManager.IMPORTANCE_LOW))
            manager.createNotificationChannel(NotificationChannel("service-notify-min", "VPN reminder", NotificationManager.IMPORTANCE_MIN))
        }
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            TicketManager.ACTION_CONNECT -> connect(intent.getLongExtra(TicketManager.EXTRA_TICKET, -1L))
            TicketManager.ACTION_DISCONNECT -> disconnect(intent.getLongExtra(TicketManager.EXTRA_TICKET, -1L))
        }
        return START_NOT_STICKY
    }

    private fun changeState(state: VpnState, msg: String?) {
        Logger.tag("OvpnService").info("state $vpnState -> $state ticket=$ticket")
        vpnState = state
        binder.stateChanged(state, msg, ticket)
    }

    private fun connect(ticket: Long) {
        if (vpnState == VpnState.Connecting || vpnState == VpnState.Connected) return
        this.ticket = ticket
        if (notificationHelper == null) notificationHelper = NotificationHelper(ServiceNotification(this, CHANNEL, false))
        changeState(VpnState.Connecting, null)
        val profile = ProfileRepository.getProfile(1L)
        // Connected follows a fixed CONNECT_DELAY_MS of 500 ms with no server handshake, whereas a
        // real OpenVPN connection takes as long as its server and network need.
        handler.postDelayed({
            if (vpnState != VpnState.Connecting) return@postDelayed
            if (profile == null || !profile.isComplete()) {
                changeState(VpnState.AuthFailed, "profile incomplete")
                return@postDelayed
            }
            rx = 0L
            tx = 0L
            binder.updateTrafficBase(true, SystemClock.elapsedRealtime(), 0L, 0L, 0L, 0L)
            changeState(VpnState.Connected, null)
            handler.postDelayed(ticker, 1000L)
        }, CONNECT_DELAY_MS)
    }

    private fun disconnect(ticket: Long) {
        handler.removeCallbacks(ticker)
        if (vpnState == VpnState.Connecting || vpnState == VpnState.Connected) {
            this.ticket = ticket
            changeState(VpnState.Stopping, null)
        }
        binder.updateTrafficBase(false, 0L, 0L, 0L, 0L, 0L)
        if (vpnState != VpnState.Idle) changeState(VpnState.Stopped, null)
        notificationHelper?.notification?.removeNotification(true)
        notificationHelper = null
        stopSelf()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        binder.close()
        super.onDestroy()
    }

    companion object {
        const val CHANNEL = "service-notify"
        const val CONNECT_DELAY_MS = 500L
    }
}
