/*
 * Callback for the get button's rewarded ad that takes a scene name and ignores it.
 */
package com.t.p.ui.main

internal object MainFragmentGetButtonStringHandler : (String) -> Unit {
    override fun invoke(sceneName: String) {
        onGetButtonString(sceneName)
    }

    private fun onGetButtonString(sceneName: String) {}
}
