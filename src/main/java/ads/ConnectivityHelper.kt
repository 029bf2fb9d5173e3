package ads

import android.app.Activity
import android.content.Context
import android.view.View

/**
 * Keeps screen content clear of the status bar: the activity's content view gets a top padding of
 * the status bar's height, or loses it again.
 */
class ConnectivityHelper private constructor() {

    companion object {
        private val instance = ConnectivityHelper()

        @JvmStatic
        fun getInstance(): ConnectivityHelper = instance
    }

    /** The status bar height in pixels from the system dimension, 0 without a context. */
    fun getStatusBarHeight(context: Context?): Int {
        val res = context?.resources ?: return 0
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    fun applyStatusBarPadding(activity: Activity?) {
        setTopPadding(activity, getStatusBarHeight(activity))
    }

    fun removeStatusBarPadding(activity: Activity?) {
        setTopPadding(activity, 0)
    }

    private fun setTopPadding(activity: Activity?, top: Int) {
        val content = activity?.findViewById<View>(android.R.id.content) ?: return
        content.setPadding(content.paddingLeft, top, content.paddingRight, content.paddingBottom)
    }
}
