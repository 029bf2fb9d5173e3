/*
 * Computes a centered circle from the layout's measured size, and its inner view draws that circle
 * with the layout's paint. onMeasure derives the center and radius from the spec sizes minus
 * padding. CircleView reads those outer fields on every draw, so it follows the latest
 * measurement.
 */
package com.alritro.vpn.proxy.unblock.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import kotlin.math.min

class ConnectingView : RelativeLayout {
    protected constructor() : super(null)
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var color = 0
    private var centerX = 0f
    private var centerY = 0f
    private var radius = 0f
    private var paint: Paint = Paint()

    /**
     * The paint is touched only when the color actually changes.
     */
    private fun setColor(newColor: Int) {
        if (newColor != color) {
            color = newColor
            if (paint != null) {
                paint.setColor(newColor)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val paintWidth = View.MeasureSpec.getSize(widthMeasureSpec) - this.paddingLeft - this.paddingRight;
        val paintHeight = View.MeasureSpec.getSize(heightMeasureSpec) - this.paddingTop - this.paddingBottom;
        centerX = 0.5f * paintWidth;
        centerY = 0.5f * paintHeight;
        // Radius is half the smaller padded side. For example, a 400x300 area gives center
        // (200,150) and radius 150.
        radius = 0.5f * min(paintWidth, paintHeight);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    inner class CircleView(context: Context?) : View(context) {
        override fun onDraw(canvas: Canvas) {
            canvas.drawCircle(
                centerX, centerY, radius, paint
            );
        }
    }

    companion object {
    }

}
