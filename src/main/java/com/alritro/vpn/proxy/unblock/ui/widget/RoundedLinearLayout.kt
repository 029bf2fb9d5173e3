/*
 * Clips a LinearLayout and its children to a rounded rectangle. The corner radius comes from the
 * styleable attributes, defaulting to 30. onSizeChanged rebuilds the path to the full bounds, and
 * draw and dispatchDraw each clip inside a save/restore pair, so the clip does not leak into later
 * drawing.
 */
package com.alritro.vpn.proxy.unblock.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout
import com.alritro.vpn.proxy.unblock.R

class RoundedLinearLayout(context: Context, atts: AttributeSet) : LinearLayout(context, atts) {
    private val path = Path()
    private lateinit var rectF: RectF
    private var cornerRadius = 30f

    init {
        val typedArray = context.obtainStyledAttributes(atts, R.styleable.RoundedLinearLayout)
        // Index 0 is the first attribute in the RoundedLinearLayout styleable.
        cornerRadius = typedArray.getDimension(0, 30f)
        typedArray.recycle()
    }

    private fun updatePath() {
        path.reset()
        path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW)
        path.close()
    }

    override fun dispatchDraw(canvas: Canvas) {
        val count = canvas.save()
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(count)
    }

    override fun draw(canvas: Canvas) {
        val count = canvas.save()
        canvas.clipPath(path)
        super.draw(canvas)
        canvas.restoreToCount(count)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // rectF is first assigned here, and updatePath depends on it, so the path cannot be built
        // before the first size change.
        rectF = RectF(0f, 0f, w.toFloat(), h.toFloat())
        updatePath()
    }

}
