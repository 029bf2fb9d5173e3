/*
 * A one-string callback that discards its argument and does nothing.
 */
package com.alritro.vpn.proxy.unblock.ui.main

private object MainFragmentPB : Function1<String, Unit> {
    override fun invoke(p1: String) = doNothing(p1)

    private fun doNothing(p1: String) {
    }
}
