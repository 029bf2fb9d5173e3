package l3

import android.content.Context
import android.content.Intent
import app.AppContextHolder
import kotlin.reflect.KClass

/**
 * Keeps the tickets of the current VPN session: the start ticket is the connect start time that
 * VpnFsm marks, the end ticket the time of a user's disconnect. Callbacks carry the ticket they
 * belong to, so stale ones can be told apart.
 */
object VpnServiceHelper {
    @Volatile
    private var startTicket = -1L

    @Volatile
    private var endTicket = -1L

    fun setStartTicket(ticket: Long) {
        startTicket = ticket
    }

    /** A real end ticket (a user's or a forced disconnect) stops the tunnel; -1 only clears it. */
    fun setEndTicket(ticket: Long) {
        endTicket = ticket
        if (ticket <= 0L) return
        val context = AppContextHolder.getContext()
        context.startService(
            Intent(TicketManager.ACTION_DISCONNECT).setClassName(context, TicketManager.SERVICE_CLASS)
                .putExtra(TicketManager.EXTRA_TICKET, ticket)
        )
    }

    fun getEndTicket(): Long = endTicket

    /** The ticket of the running session: the latest start, or -1 before any. */
    fun getTicket(): Long = startTicket

    /** The activity the tunnel's screens lead back to: the VPN notification's tap opens it. */
    @Volatile
    var activityClass: Class<*>? = null
        private set

    /**
     * Hands the VPN layer the app's main activity; every process calls it once from
     * Application.onCreate, so it opens nothing (the splash decides when the main screen shows).
     */
    fun openActivity(context: Context, activity: KClass<*>) {
        activityClass = activity.java
    }
}
