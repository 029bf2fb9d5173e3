/*
 * A shared no-argument callback that does nothing when invoked.
 */
package com.alritro.vpn.proxy.unblock.ui.main

private object MainFragmentC0 : Function0<Unit> {
    override fun invoke() = doNothing()

    private fun doNothing() {}
}
