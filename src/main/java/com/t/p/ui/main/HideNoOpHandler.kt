/*
 * Takes a string, discards it, and has no other effect.
 */
package com.t.p.ui.main

private object HideNoOpHandler : (String) -> Unit {
    override fun invoke(ignored: String) {
        // No-op
    }
}
