/*
 * Turns the URL links already inside a Spannable into clickable spans that pass the link's URL to
 * a callback supplied by the caller instead of opening it, and colors each link from an app color
 * resource. A single shared instance, reached through getInstance, does the work, and
 * ClickableUrlSpan supplies the click hook and removes the underline.
 */
package ads

import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.t.p.XApplication
import com.alritro.vpn.proxy.unblock.R

class LinkSpanHelper private constructor() {
    companion object {
        private val INSTANCE: LinkSpanHelper = LinkSpanHelper()
        fun getInstance(): LinkSpanHelper {
            return INSTANCE
        }
    }

    fun replaceUrlSpans(
        spannable: Spannable,
        onLinkClick: (String) -> Unit,
    ) {
        // getSpans returns an array, so removing spans inside the loop does not disturb iteration;
        // text without URLSpans is left unchanged.
        val urlSpans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
        for (urlSpan in urlSpans) {
            val start = spannable.getSpanStart(urlSpan)
            val end = spannable.getSpanEnd(urlSpan)
            // Start and end are read before removal because a removed span no longer reports
            // positions.
            spannable.removeSpan(urlSpan)
            spannable
                .setSpan(ClickableUrlSpan { onLinkClick(urlSpan.url) }, start, end, 0)
            spannable.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        XApplication.instance.applicationContext,
                        R.color.c_00c58b_a100,
                    ),
                ),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
    }

    class ClickableUrlSpan
        (private val onUrlClick: () -> Unit) : ClickableSpan() {
        override fun onClick(view: View) {
            onUrlClick()
        }

        // super applies the link color and the underline, and the next line turns the underline
        // off again.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }
}
