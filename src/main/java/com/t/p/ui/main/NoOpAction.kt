package com.t.p.ui.main

/**
 * A callback with no arguments whose body is empty.
 */
private object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
