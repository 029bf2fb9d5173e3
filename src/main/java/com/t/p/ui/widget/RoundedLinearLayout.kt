/*
 * Clips a LinearLayout to a rounded rectangle covering its whole bounds. The radius comes from the
 * first attribute of its styleable and defaults to 30 pixels. Both draw and dispatchDraw clip to
 * the same path, so the background and the children are rounded alike.
 */
package com.t.p.ui.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout
import com.t.p.R

class RoundedLinearLayout : LinearLayout
{
    private lateinit var rectF: RectF

    private val clipPath = Path()

    private var cornerRadius = 30f

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val array: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundedLinearLayout)
        cornerRadius = array.getDimension(0, 30f)
        array.recycle()
    }

    private fun updateClipPath()
    {
        clipPath.reset()
        clipPath.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW)
        clipPath.close()
    }

    override fun dispatchDraw(canvas: Canvas)
    {
        val checkpoint = canvas.save()

        canvas.clipPath(clipPath)

        super.dispatchDraw(canvas)

        // Restoring to the saved count drops the clip, so later drawing on the same canvas is not
        // rounded.
        canvas.restoreToCount(checkpoint)
    }

    override fun draw(canvas: Canvas)
    {
        val checkpoint = canvas.save()

        canvas.clipPath(clipPath)

        super.draw(canvas)

        canvas.restoreToCount(checkpoint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int)
    {
        super.onSizeChanged(w, h, oldw, oldh)
        // The rect is created only here, so updateClipPath can run only after the first size
        // change.
        rectF = RectF(0f, 0f, w.toFloat(), h.toFloat())
        updateClipPath()
    }
}
