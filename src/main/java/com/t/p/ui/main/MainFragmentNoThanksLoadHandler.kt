/*
 * Load callback for the no-thanks ad that takes a screen name and ignores it.
 */
package com.t.p.ui.main

internal object MainFragmentNoThanksLoadHandler : (String) -> Unit {
    override fun invoke(screenName: String) {
        onNoThanksLoad(screenName)
    }

    private fun onNoThanksLoad(screenName: String) {}
}
