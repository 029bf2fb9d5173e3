/*
 * A no-argument callback whose invocation has no effect at all.
 */
package com.alritro.vpn.proxy.unblock.ui.main

private object MainFragmentPD : Function0<Unit> {
    override fun invoke() = doNothing()

    private fun doNothing() {
    }
}
