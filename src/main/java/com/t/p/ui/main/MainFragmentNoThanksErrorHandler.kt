/*
 * Error callback for the no-thanks ad that takes a message and discards it.
 */
package com.t.p.ui.main

internal object MainFragmentNoThanksErrorHandler : (String) -> Unit {
    override fun invoke(message: String) {
        onNoThanksError(message)
    }

    private fun onNoThanksError(message: String) {}
}
