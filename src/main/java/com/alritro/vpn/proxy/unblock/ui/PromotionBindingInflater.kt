/*
 * Wraps PromotionDiscountBinding.inflate as a function object, so the activity's bindingInflater
 * can return one shared instance.
 */
package com.alritro.vpn.proxy.unblock.ui

import android.view.LayoutInflater
import binding.PromotionDiscountBinding

object PromotionBindingInflater : (LayoutInflater) -> PromotionDiscountBinding {
    override fun invoke(p1: LayoutInflater): PromotionDiscountBinding {
        return PromotionDiscountBinding.inflate(p1)
    }

}
