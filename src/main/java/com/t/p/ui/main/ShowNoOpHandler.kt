package com.t.p.ui.main

/**
 * A string callback that does nothing with its argument.
 */
private object ShowNoOpHandler : (String) -> Unit {
    override fun invoke(ignored: String) {
        // No-op
    }
}
