/*
 * A three-argument callback that ignores its string, int and string arguments.
 */
package com.alritro.vpn.proxy.unblock.ui.main

private object MainFragmentU : Function3<String, Int, String, Unit> {
    override fun invoke(p1: String, p2: Int, p3: String) = doNothing(p1, p2, p3)

    private fun doNothing(p1: String, p2: Int, p3: String) {}
}
