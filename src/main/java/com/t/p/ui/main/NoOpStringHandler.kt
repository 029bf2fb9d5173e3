package com.t.p.ui.main

/**
 * Receives a string and ignores it, with no side effects.
 */
private object NoOpStringHandler : (String) -> Unit {
    override fun invoke(ignored: String) {
        // No-op
    }
}
