package status

import logging.Logger

/** Notes a node picked while a VPN session (identified by its connect ticket) is active. */
object VpnStatusReporter {
    fun report(sessionId: Long) {
        Logger.tag("VpnStatusReporter").info("node changed during session $sessionId")
    }
}
