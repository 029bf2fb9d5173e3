/*
 * Inflates ActivityMainBinding from a LayoutInflater; MainActivity.bindingInflater returns the one
 * shared instance kept in the companion.
 */
package com.alritro.vpn.proxy.unblock.ui.main

import android.view.LayoutInflater
import com.alritro.vpn.proxy.unblock.databinding.ActivityMainBinding

internal class MainActivityInflater : (LayoutInflater) -> ActivityMainBinding {
    override fun invoke(inflater: LayoutInflater): ActivityMainBinding {
        return ActivityMainBinding.inflate(inflater)
    }

    companion object {
        @JvmField
        val inflater = MainActivityInflater()
    }
}
