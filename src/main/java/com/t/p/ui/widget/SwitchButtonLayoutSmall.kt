/*
 * Inflates a small switch button and gives its press-scale group a shrink-on-press effect. The
 * binding is created in the constructor, and onTouchFeedback checks it before touching any view,
 * returning early when it is null.
 */
package com.t.p.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import app.ui.binding.SwitchButtonSmallBinding
import java.util.Objects

class SwitchButtonLayoutSmall : FrameLayout
{
    private var binding : SwitchButtonSmallBinding? = null

    private fun isBindingReady() = binding != null

    // Throws with the given message when binding is null. Callers check isBindingReady first.
    private fun getBinding() = Objects.requireNonNull(binding, "null cannot be cast to non-null type com.t.p.databinding.SwitchButtonLayoutSmallBinding")!!

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    {
        // Passing true adds the inflated layout to this view as a child.
        binding = SwitchButtonSmallBinding.inflate(LayoutInflater.from(context), this, true)

        init()
    }

    private fun init()
    {
    }

    // ACTION_DOWN scales the group to 97% and ACTION_UP or ACTION_CANCEL restores it. A null event or any other
    // action leaves the scale unchanged.
    public fun onTouchFeedback(event: MotionEvent?)
    {
        if (!isBindingReady()) return
        when (event?.action)
        {
            MotionEvent.ACTION_DOWN ->
            {
                getBinding().pressScaleGroup.setScaleX(0.97f)
                getBinding().pressScaleGroup.setScaleY(0.97f)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
            {
                getBinding().pressScaleGroup.setScaleX(1f)
                getBinding().pressScaleGroup.setScaleY(1f)
            }
        }
    }
}
