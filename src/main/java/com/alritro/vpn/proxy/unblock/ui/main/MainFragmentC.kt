/*
 * Wraps dismissing the given dialog as a no-argument callback that can be passed elsewhere.
 */
package com.alritro.vpn.proxy.unblock.ui.main

import bd.DialogFragment

private class MainFragmentC(private val dialog: DialogFragment) : Function0<Unit> {

    override fun invoke() = dismissDialog()

    private fun dismissDialog() {
        dialog.dismiss()
    }
}
