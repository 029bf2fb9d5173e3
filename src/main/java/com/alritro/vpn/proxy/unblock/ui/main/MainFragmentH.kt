/*
 * On every scroll of the nested scroll view, asks the main fragment to report MiviVel impressions.
 * This happens only once the list's adapter is set and holds at least one item, and the scroll
 * offsets are ignored.
 */
package com.alritro.vpn.proxy.unblock.ui.main

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

private class MainFragmentH(
    private val recyclerView: RecyclerView,
    private val fragment: MainFragment
) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(
        view: NestedScrollView,
        p1: Int,
        p2: Int,
        p3: Int,
        p4: Int
    ) {
        if (recyclerView.adapter != null
            && recyclerView.adapter!!.itemCount > 0
        ) {
            MainFragment.triggerMiviVelImpressionReport(
                fragment
            )
        }
    }
}
