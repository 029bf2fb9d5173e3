package com.t.p.ui.main

/**
 * Stateless object, so one shared instance serves as the callback every time.
 */
internal object MainFragmentGetButtonPlacementHandler : (String, Int?, String) -> Unit {
    override fun invoke(p1: String, p2: Int?, p3: String){
    onGetButtonEvent(p1, p2, p3)
}

    private fun onGetButtonEvent(type: String, trigger: Int?, placement: String) {}
}
