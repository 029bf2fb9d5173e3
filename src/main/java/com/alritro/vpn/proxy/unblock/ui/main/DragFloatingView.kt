/*
 * A ConstraintLayout that the user drags around inside its parent, kept within the parent's
 * bounds. When the finger lifts, the view slides with a 500 ms decelerating animation to the left
 * or right edge. Moves are computed from the change in raw screen coordinates between touch
 * events, and the parent's size is reread on each press. When resting at an edge, touches get
 * default View handling; otherwise the view consumes them.
 */
package com.alritro.vpn.proxy.unblock.ui.main

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import logging.AppLogger
import kotlin.math.sqrt

class DragFloatingView(
    context: Context?,
    attrs: AttributeSet?
) : ConstraintLayout(context!!, attrs) {

    private var lastRawX = 0
    private var lastRawY = 0

    private var parentWidth = 0

    private var parentHeight = 0

    private var isDragging = false

    private val isAtEdge: Boolean
        get() = !isDragging && (x == 0f || x == (parentWidth - width).toFloat())

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // 获取手指相对于 Window 的位置，此处用获取 RawX 或者 RawY
        AppLogger.v("onTouch!!")
        val x = event?.rawX?.toInt() ?: 0
        val y = event?.rawY?.toInt() ?: 0
        // Masking with 0xff keeps the action code and drops the pointer-index bits.
        val action = event?.action?.and(0xff)
        when (action) {

            // 按下
            MotionEvent.ACTION_DOWN -> {
                isPressed = true
                isDragging = false
                parent.requestDisallowInterceptTouchEvent(true)
                lastRawX = x
                lastRawY = y
                if (parent != null) {
                    parentHeight = (parent as ViewGroup).height
                    parentWidth = (parent as ViewGroup).width
                }
            }
            // 拖动
            MotionEvent.ACTION_MOVE -> {
                // A move counts as a drag only once the parent has a measured, non-zero size.
                isDragging = parentHeight > 0 && parentWidth > 0
                // 计算偏移量，刷新视图
                val offsetX = x - lastRawX
                val offsetY = y - lastRawY
                // Offsets are whole pixels, so the distance is 0 only when both offsets are 0. In
                // that case nothing moves and the last position is kept.
                val distance = sqrt((offsetX * offsetX + offsetY * offsetY).toDouble()).toInt()
                if (distance == 0) {
                    isDragging = false
                } else {
                    // 在当前的位置上进行画偏移
                    var newX = this.x + offsetX
                    var newY = this.y + offsetY
                    // Example: with a parent 1080 wide and a view 200 wide, a newX of 950 is
                    // clamped to 880, and -30 is clamped to 0.
                    if (newX < 0) {
                        newX = 0f
                    } else if (newX > parentWidth - width) {
                        newX = (parentWidth - width).toFloat()
                    }
                    if (newY < 0) {
                        newY = 0f
                    } else if (newY + height > parentHeight) {
                        newY = (parentHeight - height).toFloat()
                    }
                    this.x = newX
                    this.y = newY

                    lastRawX = x
                    lastRawY = y
                    AppLogger.tag("DragFloatingView->")
                        .i("isDrag= $isDragging ;getX= ${this.x} ;getY= ${this.y}; parentWidth= $parentWidth")
                }
            }
            // 抬起
            MotionEvent.ACTION_UP -> {
                if (!isAtEdge) {
                    isPressed = false
                    // This x is the finger's raw screen x, compared with half the parent width.
                    // With a parent 1080 wide, lifting at 600 slides the view right by the gap to
                    // parentWidth - width.
                    if (x >= parentWidth / 2) {
                        animate().setInterpolator(DecelerateInterpolator()).setDuration(500)
                            .xBy(((parentWidth - width).toFloat() - this.x).toFloat()).start()
                    } else {
                        val objectAnimator = ObjectAnimator.ofFloat(this, "x", this.x, 0f)
                        objectAnimator.interpolator = DecelerateInterpolator()
                        objectAnimator.duration = 500
                        objectAnimator.start()
                    }
                }
            }
        }
        // Away from an edge or while dragging, returning true keeps the gesture in this view. At
        // rest on an edge, the default View handling such as clicks applies.
        return if (isAtEdge) {
            super.onTouchEvent(event)
        } else {
            true
        }
    }

    companion object
}
