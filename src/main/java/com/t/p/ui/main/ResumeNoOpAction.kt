package com.t.p.ui.main

/**
 * A callback with no arguments whose body is empty.
 */
private object ResumeNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
