/*
 * A no-argument callback that ignores its invocation and does nothing.
 */
package com.alritro.vpn.proxy.unblock.ui.main

private object MainFragmentDA : Function0<Unit> {
    override fun invoke() = doNothing()

    private fun doNothing() {}
}
