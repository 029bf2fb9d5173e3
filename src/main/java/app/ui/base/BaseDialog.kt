/*
 * Base class for dialogs that slide in anchored to the bottom of the screen, with the content
 * built from a subclass's view binding. onCreate applies a no-title style with an overridable
 * theme, onCreateView stores the binding from createBinding, and onDestroy clears it. onStart
 * sizes the window to full width and content height, anchors it at the bottom and gives it a
 * transparent background. Callers should use showSafely, which skips showing once the host state
 * is saved; show removes any earlier transaction for this instance and falls back to a state-loss
 * add if showing throws. Each lifecycle step is logged with the subclass name.
 */
package app.ui.base

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.alritro.vpn.proxy.unblock.R
import logging.Logger

abstract class BaseDialog<VB : ViewBinding> : DialogFragment() {
    private var _binding: VB? = null
    /**
     * Both callbacks start as no-op lambdas and run only after the framework's own handling in
     * onCancel and onDismiss.
     */
    private var onCancelCallback = {}
    private var onDismissCallback = {}
    /**
     * The returned style goes to setStyle in onCreate together with STYLE_NO_TITLE.
     */
    open fun getThemeResId(): Int {
        return R.style.Theme_MaterialComponents_Dialog
    }

    /**
     * Called on every onCreateView, and the returned root becomes the dialog content.
     */
    protected abstract fun createBinding(inflater : LayoutInflater, container : ViewGroup?) : VB
    /**
     * A null manager does nothing. When the state is already saved it only logs and shows nothing. The tag is
     * the concrete class name, so every instance of one subclass shares a tag.
     */
    open fun showSafely(manager: FragmentManager?) {
        manager?.run {
            if (isStateSaved) {
                Logger.tag("BaseDialog").warn("Activity may destroyed")
                return@run
            }
            show(manager, this@BaseDialog::class.java.name)
        }
    }
    /**
     * Holds a value only from onCreateView until onDestroy, because _binding is set in the first
     * and cleared in the second.
     */
    protected val binding: VB
        get() = _binding as VB

    override fun onCancel(dialog: DialogInterface) {
        Logger.tag("BaseDialog").log("[onCancel] ${this::class.java.simpleName}")
        super.onCancel(dialog)
        onCancelCallback.invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.tag("BaseDialog").log("[onCreate] ${this::class.java.simpleName}")
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which DialogFragment does after
        // onCreate.
        setStyle(STYLE_NO_TITLE, getThemeResId())
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.tag("BaseDialog").log("[onCreateView] ${this::class.java.simpleName}")
        _binding =  createBinding(inflater, container)
        return _binding?.root
    }

    override fun onDestroy() {
        Logger.tag("BaseDialog").log("[onDestroy] ${this::class.java.simpleName}")
        super.onDestroy()
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        Logger.tag("BaseDialog").log("[onDismiss] ${this::class.java.simpleName}")
        super.onDismiss(dialog)
        onDismissCallback.invoke()
    }

    override fun onPause() {
        Logger.tag("BaseDialog").log("[onPause] ${this::class.java.simpleName}")
        super.onPause()
    }

    override fun onStart() {
        Logger.tag("BaseDialog").log("[onStart] ${this::class.java.simpleName} visible: $isVisible")
        super.onStart()
        // With no dialog or no window, for example when showsDialog is false, the window layout
        // below is skipped.
        val dialog = dialog ?: return
        val window = dialog.window ?: return

        val params = window.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        // On the first start the view is not yet attached to a window, so isVisible is false and
        // the slide-from-bottom animation is used. On a later start with the view still attached,
        // it is true, and 0 turns the animation off.
        params.windowAnimations = if (isVisible) 0 else R.style.dialogAnimFromBottom
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onStop() {
        Logger.tag("BaseDialog").log("[onStop] ${this::class.java.simpleName}")
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.tag("BaseDialog").log("[onViewCreated] ${this::class.java.simpleName}")
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCancelable(isCancelable)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // drop a stale instance first; if showing fails, add it with a state-loss commit
        try {
            // This commit and the one inside super.show both throw IllegalStateException once
            // state is saved. The catch then adds the dialog with a state-loss commit, so the
            // transaction may be lost if the activity is recreated.
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
            e.printStackTrace()
        }
    }
}
