/*
 * Shows custom toasts through one shared instance and keeps the last toast in a field, so each new
 * toast cancels the one before it. showStringToast resolves a string resource and appends an
 * optional bracketed note, while showMessage passes text straight through. Both end in
 * showTipToast, which inflates ToastCustomBinding with the application context and sets the text
 * and an optional icon. It then shows the toast long, at the bottom, across the full width.
 */
package ads

import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Toast
import com.t.p.XApplication
import delegate.PropertyDelegate
import app.ui.binding.ToastCustomBinding

class ToastHelper private constructor() {

    /**
     * Last toast shown; cancelToast and each new showTipToast cancel it.
     */
    private var toast: Toast? = null

    fun cancelToast() {
        toast?.cancel()
    }

    companion object {
        private val instance = ToastHelper()

        @JvmStatic
        fun getInstance(): ToastHelper {
            return instance
        }
    }

    fun showStringToast(context: Context, strRes: Int, extraMsg: String = "") {
        val weakContext by PropertyDelegate { context }
        weakContext?.let { ctx ->
            var postFix = ""
            val msg = ctx.getString(strRes)
            // For example, extraMsg "404" yields the resolved string followed by " [404]"; an
            // empty extraMsg adds nothing.
            if(extraMsg.isNotEmpty()) {
                postFix = " ["+extraMsg+"]"
            }
            showTipToast(ctx, msg + postFix)
        }
    }

    fun showTipToast(context: Context, message: String?, imageRes: Int? = 0, position: Int? = null) {
        val app = XApplication.instance
        val weakContext by PropertyDelegate { app }

        // Cancelling first keeps only one toast on screen at a time.
        toast?.cancel()

        val wm =
            XApplication.instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)
        val binding = ToastCustomBinding.inflate(LayoutInflater.from(app))
        binding.toastText.text = message

        // Both null and 0 mean no icon, so the icon view stays as inflated.
        if (imageRes != null && imageRes != 0) {
            binding.toastIcon.setImageResource(imageRes)
        }

        weakContext?.let {
            toast = Toast(it).apply {
                setGravity(Gravity.FILL_HORIZONTAL or Gravity.BOTTOM, 0, 0)
                // The toast shows the inflated custom view, so its look comes from the
                // ToastCustomBinding layout.
                view = binding.root
                duration = Toast.LENGTH_LONG
                show()
            }
        }
    }

    fun showMessage(context: Context, message: String?) {
        showTipToast(context, message)
    }
}
