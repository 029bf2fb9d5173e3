package app.util3

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Formats a span of milliseconds with a date pattern, in UTC so 0 is "00:00:00" for HH:mm:ss. */
object DateFormatter {
    @JvmStatic
    fun format(millis: Long, pattern: String): String {
        val format = SimpleDateFormat(pattern, Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(Date(millis))
    }
}
