/*
 * No-op callback that RatingDialog holds as its rate action until replaced.
 */
package com.alritro.vpn.proxy.unblock.ui.dialog

object DefaultAction: () -> Unit {
    override fun invoke() {

    }
}
