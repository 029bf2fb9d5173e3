package com.t.p.ui.main

/**
 * An empty callback with no arguments; calling it changes no state.
 */
private object ResetNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
