/*
 * Smaller toggle view that inflates its own layout and provides only a press effect: view b
 * shrinks to 97% on touch down and returns to full size on touch up or cancel. Nothing here clears
 * the binding, yet handlePressScale still checks it before touching views.
 */
package com.alritro.vpn.proxy.unblock.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import com.alritro.vpn.proxy.unblock.databinding.SwitchButtonLayoutSmallBinding

class SwitchButtonLayoutSmall(
    context: Context, attrs: AttributeSet
) : FrameLayout(
    context, attrs
) {
    private var _binding: SwitchButtonLayoutSmallBinding? =
        SwitchButtonLayoutSmallBinding.inflate(LayoutInflater.from(context), this, true)

    private val hasBinding: Boolean
        get() = _binding != null

    init {
        init()
    }

    private fun init() {

    }

    private val binding: SwitchButtonLayoutSmallBinding
        get() = _binding as SwitchButtonLayoutSmallBinding

    /**
     * A null event or other actions, such as moves, leave the scale unchanged; without a binding,
     * nothing happens.
     */
    fun handlePressScale(ev: MotionEvent?) {
        if (!hasBinding) return
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                binding.b.scaleX = 0.97f
                binding.b.scaleY = 0.97f
            }

            MotionEvent.ACTION_UP -> {
                binding.b.scaleX = 1.0f
                binding.b.scaleY = 1.0f
            }

            MotionEvent.ACTION_CANCEL -> {
                binding.b.scaleX = 1.0f
                binding.b.scaleY = 1.0f
            }
        }
    }

    companion object
}
