/*
 * An empty string callback, passed as the first action to the disconnect interstitial.
 */
package com.t.p.ui.main

internal object IgnoreStringAction : (String) -> Unit {
    override fun invoke(ignored: String) {
        // Do nothing
    }
}
