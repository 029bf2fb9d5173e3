/*
 * Adapts FragmentMainBinding.inflate to a three-argument function value, passing the inflater,
 * optional parent and attach flag straight through.
 */
package com.alritro.vpn.proxy.unblock.ui.main

import android.view.LayoutInflater
import android.view.ViewGroup
import rc.FragmentMainBinding

private object MainFragmentB : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentMainBinding> {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): FragmentMainBinding = FragmentMainBinding.inflate(p1, p2, p3)
}
