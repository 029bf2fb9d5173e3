package l3

import android.content.Intent
import app.AppContextHolder

/**
 * Hands a consented connect ticket to the VPN service: the service connects profile #1 and tags
 * its state changes with the ticket.
 */
object TicketManager {
    const val ACTION_CONNECT = "com.app.action.VPN_CONNECT"
    const val ACTION_DISCONNECT = "com.app.action.VPN_DISCONNECT"
    const val EXTRA_TICKET = "ticket"
    const val SERVICE_CLASS = "notification.OvpnService"

    fun register(ticket: Long) {
        VpnServiceHelper.setStartTicket(ticket)
        val context = AppContextHolder.getContext()
        context.startService(
            Intent(ACTION_CONNECT).setClassName(context, SERVICE_CLASS).putExtra(EXTRA_TICKET, ticket)
        )
    }
}
