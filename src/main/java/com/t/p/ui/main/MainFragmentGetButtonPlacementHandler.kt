/*
 * Callback for the get button's rewarded ad that takes a scene name, optional error code and
 * message, and discards them.
 */
package com.t.p.ui.main

internal object MainFragmentGetButtonPlacementHandler : (String, Int?, String) -> Unit {
    override fun invoke(sceneName: String, errorCode: Int?, errorMsg: String){
    onGetButtonEvent(sceneName, errorCode, errorMsg)
}

    private fun onGetButtonEvent(sceneName: String, errorCode: Int?, errorMsg: String) {}
}
