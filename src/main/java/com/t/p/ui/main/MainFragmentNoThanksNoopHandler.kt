/*
 * No-argument callback for the no-thanks ad that does nothing when called.
 */
package com.t.p.ui.main

internal object MainFragmentNoThanksNoopHandler : () -> Unit {
    override fun invoke() {
        onNoThanksNoop()
    }

    private fun onNoThanksNoop() {}
}
