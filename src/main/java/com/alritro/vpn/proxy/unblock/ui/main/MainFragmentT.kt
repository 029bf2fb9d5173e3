/*
 * A one-string callback that ignores its argument and adds exactly one add-step to the stored
 * time.
 */
package com.alritro.vpn.proxy.unblock.ui.main

import lc.AppStateHub

private object MainFragmentT : Function1<String, Unit> {
    override fun invoke(p1: String) = addTime(p1)

    private fun addTime(p1: String) {
        AppStateHub.setTime(AppStateHub.getTime() + AppStateHub.getAddStep() * (1).toLong())
    }
}
