/*
 * Function object wrapping WebViewBinding.inflate. WebViewActivity's bindingInflater getter
 * returns it to build the view binding.
 */
package com.alritro.vpn.proxy.unblock.ui

import android.view.LayoutInflater
import binding.WebViewBinding

object WebViewBindingInflater : (LayoutInflater) -> WebViewBinding {
    override fun invoke(p1: LayoutInflater): WebViewBinding {
        return WebViewBinding.inflate(p1)
    }
}
