package com.t.p.ui.main

/**
 * Stateless singleton callback taking one string, shared across all requests.
 */
internal object MainFragmentGetButtonStringHandler : (String) -> Unit {
    override fun invoke(p1: String) {
        onGetButtonString(p1)
    }

    private fun onGetButtonString(id: String) {}
}
