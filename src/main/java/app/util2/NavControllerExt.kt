package app.util2

import android.os.Bundle
import androidx.annotation.IdRes
import logging.Logger
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

// Navigates only when the action exists and does not lead to the current destination
fun NavController.navigateSafely(
    @IdRes resId: Int,
    args: Bundle? = null,
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null
) {
    try {
        // Looks up resId on the current destination, then on the graph; an unknown id returns
        // without navigating.
        val dest = currentDestination?.getAction(resId)
            ?: graph.getAction(resId)
        if (dest == null) return
        val current = currentDestination
        // Equal ids skip navigate.
        if (current?.id == dest.destinationId) return
        navigate(resId, args, navOptions, navigatorExtras)
    } catch (e: Exception) {
        Logger.tag("NavCtrlExt").logError(e)
    }
}

// The same in call form, as callers write navigateSafely(navController, resId).
@JvmName("navigateSafelyWith")
fun navigateSafely(navController: NavController, @IdRes resId: Int, args: Bundle? = null) =
    navController.navigateSafely(resId, args)
