package com.t.p.ui.main

/**
 * Stateless singleton callback taking one string, shared across all requests.
 */
internal object MainFragmentNoThanksLoadHandler : (String) -> Unit {
    override fun invoke(p1: String) {
        onNoThanksLoad(p1)
    }

    private fun onNoThanksLoad(screenName: String) {}
}
