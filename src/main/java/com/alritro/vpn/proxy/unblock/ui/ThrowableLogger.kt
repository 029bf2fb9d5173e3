/*
 * Shared exception callback that passes each Throwable and its localized message to a_2.d.
 */
package com.alritro.vpn.proxy.unblock.ui

import hi.a_2

object ThrowableLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        a_2.d(e, "CatchException: ${e.localizedMessage}")
    }
}
