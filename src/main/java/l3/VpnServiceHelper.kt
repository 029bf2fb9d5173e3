package l3

import android.content.Context
import android.content.Intent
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

    fun setEndTicket(ticket: Long) {
        endTicket = ticket
    }

    fun getEndTicket(): Long = endTicket

    /** The ticket of the running session: the latest start, or -1 before any. */
    fun getTicket(): Long = startTicket

    /** Brings the given activity to the front, from a service or the application. */
    fun openActivity(context: Context, activity: KClass<*>) {
        val intent = Intent(context, activity.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        context.startActivity(intent)
    }
}
