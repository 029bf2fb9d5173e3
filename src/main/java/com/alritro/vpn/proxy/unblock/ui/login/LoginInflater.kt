/*
 * Function object that inflates the login screen's view binding; LoginActivity returns it from
 * bindingInflater.
 */
package com.alritro.vpn.proxy.unblock.ui.login

import android.view.LayoutInflater
import databinding.ActivityLoginBinding

internal object LoginInflater: (LayoutInflater) -> ActivityLoginBinding {
    override fun invoke(inflater: LayoutInflater) = ActivityLoginBinding.inflate(inflater)
}
