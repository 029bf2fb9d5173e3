/*
 * An empty callback with no arguments, so invoking it has no effect.
 */
package com.t.p.ui.main

private object ClickNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
