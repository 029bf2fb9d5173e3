/*
 * Lets a layout be dragged inside its parent and, on release, slides it to the nearer left or
 * right edge. ACTION_DOWN records the raw touch point and the parent's size and stops the parent
 * from intercepting. ACTION_MOVE shifts x and y by the raw delta, clamped to the parent bounds
 * cached on DOWN. ACTION_UP animates x over 500 ms either to 0 or to parentWidth minus width.
 */
package com.t.p.ui.main

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import logging.Logger

/**
 * A null context throws NullPointerException because of the !! in the superclass call.
 */
class DragFloatingView constructor(
    context: Context?, attrs: AttributeSet?
) : ConstraintLayout(context!!, attrs) {
    //parent value
    private var parentHeight = 0
    private var parentWidth = 0
    /**
     * Last raw touch position on screen
     */
    private var lastTouchX = 0
    private var lastTouchY = 0
    private var isDragging = false
    /**
     * True only when not dragging and x is exactly 0 or parentWidth - width. For example, a parent
     * 1080 wide and a view 200 wide give edges at 0 and 880.
     */
    private val isAtEdge: Boolean
        get() = !isDragging && (x == 0f || x == (parentWidth - width).toFloat())

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        Logger.log("onTouch!!")
        var handled = true
        // Raw screen coordinates keep the deltas independent of the view moving under the finger.
        // A null event gives 0 for both.
        val touchX = event?.rawX?.toInt() ?: 0
        val touchY = event?.rawY?.toInt() ?: 0
        val maskedAction = event?.action?.and(MotionEvent.ACTION_MASK)
        when (maskedAction) {
            MotionEvent.ACTION_DOWN -> {
                isPressed = true
                isDragging = false
                parent.requestDisallowInterceptTouchEvent(true)
                lastTouchX = touchX
                lastTouchY = touchY
                parent?.let {
                    parentHeight = (it as ViewGroup).height
                    parentWidth = (it as ViewGroup).width
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // Dragging counts only once DOWN has cached a non-zero parent size.
                isDragging = if (parentHeight > 0 && parentWidth != 0) {
                    true
                } else {
                    false
                }
                //movement
                val deltaX = touchX - lastTouchX
                val deltaY = touchY - lastTouchY
                //displacement
                val distance = Math.sqrt(
                    (deltaX * deltaX + deltaY * deltaY).toDouble()
                ).toInt()
                if (distance == 0) {
                    //handle click
                    isDragging = false
                } else {
                    // Example: x 100 with deltaX -150 gives -50, which is clamped to 0.
                    var x = this.x + deltaX
                    var y = this.y + deltaY
                    if(x < 0) {
                        x = 0f
                    } else if (x > (parentWidth - width)) {
                        x = (parentWidth - width).toFloat()
                    }
                    if (y < 0) {
                        y = 0f
                    } else if (y + height > (parentHeight)) {
                        y = (parentHeight - height).toFloat()
                    }
                    this.x = x
                    this.y = y
                    lastTouchX = touchX
                    lastTouchY = touchY
                    Logger.forTag("DragFloatingView->").debug(
                        "isDrag= " + this.isDragging + " ;getX= " + this.x + " ;getY= " + this.y
                                + "; parentWidth= " + this.parentWidth
                    )

                }
            }

            MotionEvent.ACTION_UP -> {
                if (!isAtEdge) {
                    isPressed = false

                    // The side is chosen by comparing the raw screen X with half the parent width.
                    // For example, with a parent 1080 wide, a release at 600 slides right.
                    if (touchX >= (parentWidth / 2)) {
                        // xBy moves by the distance left to the right edge. For example, x 300,
                        // parentWidth 1080 and width 200 move the view by 580.
                        this.animate()
                            .setInterpolator(DecelerateInterpolator())
                            .setDuration(500)
                            .xBy((this.parentWidth - this.width - this.x))
                            .start()
                    } else {
                        ObjectAnimator.ofFloat(this, "x", this.x, 0f).apply {
                            interpolator = DecelerateInterpolator()
                            duration = 500
                            start()
                        }
                    }
                }
            }

        }
        //at an edge, fall back to the default touch handling
        handled = if (isAtEdge) {
            // isDragging is reset on DOWN and set only by MOVE, so a tap on a view resting at an
            // edge reaches super and can fire a click. Everywhere else, every event is consumed.
            super.onTouchEvent(event)
        } else {

            true
        }
        return handled
    }

    companion object
}
