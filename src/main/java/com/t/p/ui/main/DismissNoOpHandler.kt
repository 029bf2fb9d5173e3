/*
 * A string callback that ignores its argument and does nothing.
 */
package com.t.p.ui.main

private object DismissNoOpHandler : (String) -> Unit {
    override fun invoke(ignored: String) {
        // No-op
    }
}
