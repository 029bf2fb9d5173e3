/*
 * Draws a row of five oval views and keeps a rating from 0 to 5 in step with them. Taps and the
 * public setter both go through the private setRating, which clamps the value, repaints every
 * star, then calls the listener with a fromUser flag.
 */
package com.t.p.ui.widget.ratingbar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * A row of five stars; tapping star n sets the rating to n and tells the listener, as a user
 * change. Filled stars show gold, empty ones grey.
 */
open class BaseRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    interface OnRatingChangeListener {
        fun onRatingChanged(ratingBar: BaseRatingBar?, fRating: Float, fromUser: Boolean)
    }

    private var listener: OnRatingChangeListener? = null
    private val stars = ArrayList<View>()

    var rating: Float = 0f
        private set

    init {
        orientation = HORIZONTAL
        // Converts 40 dp to pixels; at density 2 this gives 80 px, and the 4 dp gap becomes 8 px.
        val size = (40 * resources.displayMetrics.density).toInt()
        val gap = (4 * resources.displayMetrics.density).toInt()
        for (i in 1..NUM_STARS) {
            val star = View(context)
            star.layoutParams = LayoutParams(size, size).apply { setMargins(gap, gap, gap, gap) }
            // i runs from 1 to 5, so tapping the third star sets rating 3.
            star.setOnClickListener { setRating(i.toFloat(), true) }
            stars.add(star)
            addView(star)
        }
        paint()
    }

    fun setOnRatingChangeListener(listener: OnRatingChangeListener?) {
        this.listener = listener
    }

    fun setRating(value: Float) = setRating(value, false)

    private fun setRating(value: Float, fromUser: Boolean) {
        // Clamps the value, so 7 becomes 5; the listener is called even when the value is
        // unchanged.
        rating = value.coerceIn(0f, NUM_STARS.toFloat())
        paint()
        listener?.onRatingChanged(this, rating, fromUser)
    }

    private fun paint() {
        stars.forEachIndexed { index, star ->
            star.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                // A fractional rating rounds up: with 2.5, indices 0, 1 and 2 pass index < rating,
                // so three stars are gold.
                setColor(if (index < rating) FILLED else EMPTY)
            }
        }
    }

    companion object {
        const val NUM_STARS = 5
        private val FILLED = Color.rgb(0xFF, 0xC1, 0x07)
        private val EMPTY = Color.rgb(0xBD, 0xBD, 0xBD)
    }
}
