/*
 * An empty callback with no arguments, which ConnectionToggleHandler hands to the disconnect
 * interstitial.
 */
package com.t.p.ui.main

internal object DisconnectNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
