/*
 * Shows a non-cancelable message popup with an optional title, a description and one confirm
 * button that dismisses it and then runs onConfirm. showDialog stores the texts before showing,
 * and onStart binds them to the views. onStart also reports an impression whose type depends on
 * which string resource the description equals. Title and description are saved to the instance
 * state and read back on recreation.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import ads.EventReporter
import app.ui.base.BaseDialog
import app.ui.binding.MessageDialogBinding
import app.util2.hide
import app.util2.show
import com.alritro.vpn.proxy.unblock.R
import delegate.PropertyDelegate

class MessageDialog : BaseDialog<MessageDialogBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): MessageDialogBinding {
        return MessageDialogBinding.inflate(inflater, container, false)
    }

    private var title: String? = null
    private var descText: String = ""
    var onConfirm: (() -> Unit) = {}

    /**
     * The texts are stored before the show call so that onStart, which runs once the dialog is
     * started, can bind them. If the manager resolves to null, nothing is shown.
     */
    fun showDialog(manager: FragmentManager?, title: String? = null, descText: String) {
        val weakFragmentManager by PropertyDelegate { manager }
        this.title = title
        this.descText = descText
        weakFragmentManager?.let { super.showSafely(it) }
    }

    override fun onStart() {
        super.onStart()
        isCancelable = false
        // A null title and an empty title both hide the title view.
        if (title.isNullOrEmpty()) {
            binding.dialogTitle.hide()
        } else {
            binding.dialogTitle.text = title
            binding.dialogTitle.show()
        }
        binding.dialogDesc.setText(this.descText)
        binding.confirmButton.setOnClickListener(::onPositiveClick)

        context?.let {
            // The description is matched by exact text against localized resources. For example, a
            // description equal to the subscription-success string reports "success", and any
            // other text reports "none".
            val type = when (descText) {
                it.getString(R.string.subscription_success_desc) -> "success"
                it.getString(R.string.gp_account_desc) -> "no_log"
                else -> "none"
            }
            EventReporter.getInstance().reportImpressionSimple("popups_imp", "popups_type", type)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs before onStart, so the restored texts are the ones bound. A missing
        // desc_text key falls back to an empty string.
        savedInstanceState?.let {
            title = it.getString("title")
            descText = it.getString("desc_text", "")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("title", title)
        outState.putString("desc_text", descText)
    }

    private fun onPositiveClick(view: View) {
        // The dialog is dismissed first, and the callback runs afterwards.
        dismiss()
        onConfirm()
    }

}
