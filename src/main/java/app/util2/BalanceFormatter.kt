/*
 * Formats a number with digit grouping and exactly two decimals, flooring, so 1234.567 becomes
 * 1,234.56.
 */
package app.util2

import java.math.RoundingMode
import java.text.DecimalFormat

fun formatBalance(data: Double): String {
    return DecimalFormat("#,###,###,##0.00").apply {
        roundingMode = RoundingMode.FLOOR
    }.format(data)
}
