package com.t.p.ui.main

/**
 * A callback with no arguments whose invocation does nothing at all.
 */
private object PlaceholderAction : () -> Unit {
    override fun invoke() {
    }
}
