/*
 * Shows a full-screen popup after a VPN disconnect that offers to reconnect. showDialog shows the
 * dialog and logs the given reason, which is not stored. Each onStart reports an "interrupt"
 * impression and wires the three clickable views. Reconnect reports a click, runs onConfirm and
 * dismisses, while the close button and a tap on the root layout only dismiss.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import ads.EventReporter
import app.ui.base.BaseFullScreenDialog
import app.ui.binding.VpnDisconnectedDialogBinding
import delegate.PropertyDelegate
import logging.Logger

class VpnDisconnectedDialog : BaseFullScreenDialog<VpnDisconnectedDialogBinding>() {

    companion object {}

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): VpnDisconnectedDialogBinding {
        return VpnDisconnectedDialogBinding.inflate(inflater, container, false)
    }

    override fun hasGapView(): Boolean = true

    var onConfirm: (() -> Unit) = {}

    /**
     * The reason is logged only when a manager is available, after the show call.
     */
    fun showDialog(manager: FragmentManager?, reason: String) {
        val weakFragmentManager by PropertyDelegate { manager }
        weakFragmentManager?.let {
            super.showSafely(it)
            Logger.forTag("VpnDisconnectedDialog").log("show dialog reason: $reason")
        }
    }

    /**
     * onStart runs every time the fragment is started, so returning to a still-open dialog reports
     * another impression and rebinds the listeners.
     */
    override fun onStart() {
        super.onStart()
        EventReporter.getInstance().reportImpressionSimple("popups_imp", "popups_type", "interrupt")
        binding.btnReConnect.setOnClickListener(this::onConfirmClick)
        binding.btnClose.setOnClickListener(this::onDismissClick)
        binding.rootLayout.setOnClickListener(this::onCloseClick)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    private fun onConfirmClick(view: View) {
        EventReporter.getInstance().reportClick("popups_click", "popups_click_type", "inter_reco")
        // onConfirm runs before dismiss.
        onConfirm()
        dismiss()
    }

    private fun onDismissClick(view: View) {
        dismiss()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }
}
