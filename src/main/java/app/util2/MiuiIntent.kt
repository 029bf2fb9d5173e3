package app.util2

import android.content.Intent

/**
 * Adds MIUI's own intent flags (fl) to intent where the ROM has Intent.addMiuiFlags; on other
 * systems the method is absent and the intent is left as it is.
 */
fun addMiuiFlag(fl: Int, intent: Intent) {
    try {
        Intent::class.java.getMethod("addMiuiFlags", Int::class.javaPrimitiveType).invoke(intent, fl)
    } catch (e: Exception) {
        // Not MIUI.
    }
}
