package app.util2

import android.os.Bundle
import androidx.annotation.IdRes
import logging.Logger
import p1.b0_2
import p1.l_2
import p1.v_2

// Navigates only when the action exists and does not lead to the current destination
fun l_2.navigateSafely(
    @IdRes resId: Int,
    args: Bundle? = null,
    navOptions: v_2? = null,
    navigatorExtras: b0_2.a_2? = null
) {
    try {
        // Looks up resId on B(), then on D(); an unknown id returns without navigating.
        val dest = B()?.i(resId)
            ?: D().i(resId)
        if (dest == null) return
        val current = B()
        // Equal ids skip P.
        if (current?.p() == dest.b()) return
        P(resId, args, navOptions, navigatorExtras)
    } catch (e: Exception) {
        Logger.tag("NavCtrlExt").logError(e)
    }
}
