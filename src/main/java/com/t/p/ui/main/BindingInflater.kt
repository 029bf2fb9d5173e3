/*
 * Wraps MainBinding.inflate as a function value that takes the inflater, an optional parent and
 * the attach flag, and returns the inflated binding.
 */
package com.t.p.ui.main

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.MainBinding

private object BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> MainBinding {
    override fun invoke(inflater: LayoutInflater, parent: android.view.ViewGroup?, attachToParent: Boolean): MainBinding {
        return MainBinding.inflate(inflater, parent, attachToParent)
    }
}
