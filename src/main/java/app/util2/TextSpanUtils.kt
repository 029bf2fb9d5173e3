/*
 * Styles TextView text: one helper adds the strike-through paint flag, and the other colors and
 * resizes every regex match in a string, then shows the result as the view's text.
 */
package app.util2

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.content.Context
import android.graphics.Paint
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alritro.vpn.proxy.unblock.R
import logging.Logger
import java.util.regex.Pattern

fun TextView.applyStrikeThrough() {
    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
}

fun TextView.highlightMatches(context: Context, originalText: String, regex: String) {
    val p = Pattern.compile(regex)
    val m = p.matcher(originalText)
    val spannable = SpannableString(originalText)
    while (m.find()) {
        Logger.tag("patternSpannable").log("matcher.find()")
        Logger.tag("patternSpannable").log("matcher start:${m.start()}")
        Logger.tag("patternSpannable").log("matcher end:${m.end()}")

        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.c_ec413c_a100))
        // Sets size only, not weight: 37 dp, because true marks the value as density-independent.
        val boldSpan = AbsoluteSizeSpan(37, true)

        spannable.setSpan(colorSpan, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(
            boldSpan, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Assigned inside the loop, so the view's text stays unchanged when nothing matches, and
        // the same spannable is reassigned after each match.
        text = spannable
    }
}
