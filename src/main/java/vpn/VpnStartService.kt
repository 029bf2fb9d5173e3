/*
 * Asks for Android VPN permission as an activity-result contract that takes a ticket id and
 * returns true on failure. getSynchronousResult runs first: if VpnService.prepare returns a
 * consent intent, it stores the intent and the ticket and returns null, so the launcher then calls
 * createIntent to hand that intent out, and parseResult handles the user's answer. With permission
 * already granted, the ticket is registered at once. The stored intent and ticket link these
 * calls, so one launch should finish before the next starts.
 */
package vpn

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.VpnService
import androidx.activity.result.contract.ActivityResultContract
import com.app.lib.common.type.ViException
import l3.TicketManager
import logging.Logger

class VpnStartService(
    private val confirmDialogIntentExist: (Boolean) -> Unit
) : ActivityResultContract<Long, Boolean>() {

    private var pendingIntent: Intent? = null
    private var ticketId: Long = 0

    /**
     * Calls confirmDialogIntentExist with whether a consent intent is stored, before handing that
     * intent out.
     */
    override fun createIntent(context: Context, ticketId: Long): Intent {
        if (pendingIntent == null) {
            Logger.tag("StartService").debug("createIntent is null")
            confirmDialogIntentExist.invoke(false)
        } else {
            Logger.tag("StartService").debug("createIntent is $pendingIntent")
            confirmDialogIntentExist.invoke(true)
        }
        val intent = pendingIntent!!
        // Clearing the intent means each stored consent intent is handed out for one launch only.
        pendingIntent = null
        return intent
    }

    override fun parseResult(resultCode: Int, data: Intent?): Boolean {
        Logger.tag("StartService").debug("parseResult resultCode: $resultCode --> $data")
        // A granted permission gives false, so true always means the VPN could not be started.
        return if (resultCode == Activity.RESULT_OK) {
            Logger.tag("StartService").info("parseResult resultOk startService")
            TicketManager.register(ticketId)

            false
        } else {
            Logger.tag("StartService").info("parseResult resultNg failed startService: $data")

            true
        }
    }

    override fun getSynchronousResult(context: Context, ticketId: Long): SynchronousResult<Boolean>? {
        Logger.tag("StartService").debug("getSynchronousResult m-vpn prepare intent")
        try {
            VpnService.prepare(context)?.let { ready ->
                Logger.tag("StartService").info("m-vpn prepare ticket: $ticketId ready: $ready")
                pendingIntent = ready
                // Kept so parseResult can register this ticket once the user grants VPN consent.
                this.ticketId = ticketId

                // No synchronous result here; the stored consent intent is handed out by createIntent.
                return null
            }
        } catch (e: Exception) {
            Logger.tag("StartService").error(e.message?.let { ViException(it) })

            // An exception from prepare gives true, the same as a refused consent.
            return SynchronousResult(true)
        }
        // No consent intent needed: the VPN permission is already granted
        this.ticketId = ticketId
        // A ticket id of -1 gives false without registering anything.
        if (ticketId != -1L) {
            TicketManager.register(ticketId)
        }

        return SynchronousResult(false)
    }

    companion object {

    }
}
