/*
 * Show callback for the no-thanks ad that takes a screen name and ignores it.
 */
package com.t.p.ui.main

internal object MainFragmentNoThanksShowHandler : (String) -> Unit {
    override fun invoke(screenName: String) {
        onNoThanksShow(screenName)
    }

    private fun onNoThanksShow(screenName: String) {}
}
