package com.t.p.ui.main

/**
 * A string callback that does nothing; the disconnect interstitial receives it as an action.
 */
internal object NoOpStringAction : (String) -> Unit {
    override fun invoke(ignored: String) {
        // No-op
    }
}
