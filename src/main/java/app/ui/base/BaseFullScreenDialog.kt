/*
 * Base class for dialogs that fill the whole screen, with content from a subclass's view binding.
 * onCreate applies a fixed full-screen style, and onStart stretches the window to match the parent
 * in both directions. onResume sets or removes status-bar padding on the host activity. If
 * hasGapView is overridden to return true, onViewCreated gives the gapView a top margin equal to
 * the status-bar height. Showing and dismissing both fall back to state-loss operations when the
 * normal transaction throws.
 */
package app.ui.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.alritro.vpn.proxy.unblock.R
import ads.ConnectivityHelper
import logging.Logger

abstract class BaseFullScreenDialog<VB : ViewBinding> : DialogFragment() {
    private var _binding: VB? = null
    private var onCancelCallback = {}
    private var onDismissCallback = {}

    /**
     * A plain dismiss throws IllegalStateException once the host state is saved, so in that case
     * the dialog is dismissed allowing state loss.
     */
    open override fun dismiss() {
        try {
            super.dismiss()
        }
        catch (e : Exception)
        {
            dismissAllowingStateLoss()
        }
    }
    fun isBindingInitialized() = (_binding != null)
    protected val binding: VB
        get() = _binding as VB
    protected abstract fun createBinding(inflater : LayoutInflater, container : ViewGroup?) : VB
    /**
     * A null manager does nothing, and a saved state only logs a warning. The tag is the concrete
     * class name.
     */
    open fun showSafely(manager: FragmentManager?) {
        manager?.run {
            if (isStateSaved) {
                Logger.tag("BaseDialog").warn("Activity may destroyed")
                return@run
            }
            show(manager, this@BaseFullScreenDialog::class.java.name)
        }
    }
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancelCallback.invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is fixed here, and subclasses have no theme hook to change it.
        setStyle(STYLE_NO_TITLE, R.style.dialogFullScreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.tag("BaseFullScreenDialog").log("[onCreateView] ${this::class.java.simpleName}")
        _binding =  createBinding(inflater, container)
        return _binding?.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback.invoke()
    }

    override fun onResume() {
        super.onResume()
        // Checked again on every resume, because another screen may have changed the activity's
        // padding in between.
        if (useStatusBarPadding())
            ConnectivityHelper.getInstance().applyStatusBarPadding(activity)
        else
            ConnectivityHelper.getInstance().removeStatusBarPadding(activity)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        val window = dialog.window ?: return

        val params = window.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Writing the attributes back is what applies the new size to the window, because changing
        // the params object alone does not.
        window.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.tag("BaseFullScreenDialog").log("[onViewCreated] ${this::class.java.simpleName}")
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCancelable(isCancelable)
        val rootView = binding.root
        // A subclass that returns true must have a gapView whose parent uses margin layout params,
        // or the cast below throws. The margin keeps the content below the status bar.
        if (hasGapView()) {
            // push the gap view below the status bar
            rootView.findViewById<View>(R.id.gapView)?.run {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = ConnectivityHelper.getInstance().getStatusBarHeight(activity)
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // The commit here and the one in super.show throw after state is saved. The catch then
            // adds the dialog with a state-loss commit and does not log the exception.
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        }
    }

    protected open fun useStatusBarPadding() = true
    protected open fun hasGapView() = false
}
