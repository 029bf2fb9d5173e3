package vpn

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.VpnService
import c.a_2
import com.app.lib.common.type.ViException
import l3.TicketManager

class VpnStartService(
    private val confirmDialogIntentExist: (Boolean) -> Unit
) : a_2<Long, Boolean>() {

    private var pendingIntent: Intent? = null
    private var ticketId: Long = 0

    override fun a(context: Context, ticketId: Long): Intent {
        if (pendingIntent == null) {
            oj.a_2.g("StartService").h("createIntent is null")
            confirmDialogIntentExist.invoke(false)
        } else {
            oj.a_2.g("StartService").h("createIntent is $pendingIntent")
            confirmDialogIntentExist.invoke(true)
        }
        val intent = pendingIntent!!
        // Cleared so each consent intent is returned only once; a later call needs a fresh
        // prepare.
        pendingIntent = null
        return intent
    }

    override fun c(resultCode: Int, data: Intent?): Boolean {
        oj.a_2.g("StartService").h("parseResult resultCode: $resultCode --> $data")
        return if (resultCode == Activity.RESULT_OK) {
            oj.a_2.g("StartService").a("parseResult resultOk startService")
            TicketManager.register(ticketId)

            // The result is true only when consent was refused, so false here means success.
            false
        } else {
            oj.a_2.g("StartService").a("parseResult resultNg failed startService: $data")

            true
        }
    }

    override fun b(context: Context, ticketId: Long): a_2.a_3<Boolean>? {
        oj.a_2.g("StartService").h("getSynchronousResult m-vpn prepare intent")
        try {
            VpnService.prepare(context)?.let { ready ->
                oj.a_2.g("StartService").a("m-vpn prepare ticket: $ticketId ready: $ready")
                pendingIntent = ready
                // Kept so c can register this ticket once the user grants VPN consent.
                this.ticketId = ticketId

                // No synchronous result here; the stored consent intent is handed out by a.
                return null
            }
        } catch (e: Exception) {
            oj.a_2.g("StartService").c(e.message?.let { ViException(it) })

            return null
        }
        // No consent intent needed: the VPN permission is already granted
        this.ticketId = ticketId
        // A ticket id of -1 skips registration.
        if (ticketId != -1L) {
            TicketManager.register(ticketId)
        }

        return a_2.a_3(false)
    }

    companion object {

    }
}
