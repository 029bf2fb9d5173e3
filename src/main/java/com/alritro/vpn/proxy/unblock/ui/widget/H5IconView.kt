/*
 * Gives an image view pressed feedback: on touch-down it shrinks to 90% and fades to half opacity.
 * On up or cancel it returns to full size and opacity, and only up fires a click.
 */
package com.alritro.vpn.proxy.unblock.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import logging.AppLogger

class H5IconView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                AppLogger.tag("H5IconView").log("ACTION_DOWN")
                scaleX = 0.9f
                scaleY = 0.9f
                alpha = 0.5f
            }

            MotionEvent.ACTION_UP -> {
                AppLogger.tag("H5IconView").log("ACTION_UP")
                scaleX = 1.0f
                scaleY = 1.0f
                alpha = 1.0f
                performClick()
            }

            MotionEvent.ACTION_CANCEL -> {
                AppLogger.tag("H5IconView").log("ACTION_CANCEL")
                scaleX = 1.0f
                scaleY = 1.0f
                alpha = 1.0f
            }
        }
        // Every event is consumed, including moves, so the rest of the gesture keeps arriving
        // here.
        return true
    }

    companion object {
    }
}
