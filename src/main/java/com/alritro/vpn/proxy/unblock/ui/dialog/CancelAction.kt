/*
 * No-op callback that RatingDialog holds as its default cancel action.
 */
package com.alritro.vpn.proxy.unblock.ui.dialog

object CancelAction: () -> Unit {
     override fun invoke() {
    }
}
