/*
 * Fallback up listener for MainActivity's AppBarConfiguration; returning false lets
 * onSupportNavigateUp call super.
 */
package com.alritro.vpn.proxy.unblock.ui.main

/** 导航返回的后备监听，始终不处理 */
internal class UpNavigationCheck : () -> Boolean {
    override fun invoke(): Boolean {
        return false
    }

    companion object {
        @JvmField
        val instance = UpNavigationCheck()
    }
}
