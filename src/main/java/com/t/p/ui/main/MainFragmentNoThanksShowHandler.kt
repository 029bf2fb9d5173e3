package com.t.p.ui.main

/**
 * Stateless singleton callback taking one string, shared across all requests.
 */
internal object MainFragmentNoThanksShowHandler : (String) -> Unit {
    override fun invoke(p1: String) {
        onNoThanksShow(p1)
    }

    private fun onNoThanksShow(screenName: String) {}
}
