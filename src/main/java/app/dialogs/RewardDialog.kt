/*
 * Shows a full-screen, non-cancelable reward popup in one of two modes chosen by dialogType:
 * "see_ad" or "to_experience". showDialog stores the mode and the reward value before showing.
 * onStart picks the background, the button label and the body text for the mode, passes the reward
 * value to highlightMatches together with the body, and wires the clicks. The reward button hands
 * the mode to onRewardClick, while the close button and a tap on the root layout both run
 * onRedeemAction. Every click then dismisses the dialog.
 */
package app.dialogs

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import ads.EventReporter
import app.ui.base.BaseFullScreenDialog
import app.ui.binding.RedeemRewardDialogBinding
import app.util2.highlightMatches
import app.util2.hide
import app.util2.show
import com.alritro.vpn.proxy.unblock.R
import delegate.PropertyDelegate
import logging.Logger

class RewardDialog: BaseFullScreenDialog<RedeemRewardDialogBinding>() {

    companion object {}

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): RedeemRewardDialogBinding {
        return RedeemRewardDialogBinding.inflate(inflater, container, false)
    }

    override fun hasGapView(): Boolean = true

    var onRewardClick: ((type: String) -> Unit) = {}
    var onRedeemAction: (() -> Unit) = {}

    private var rewardValue: String = ""
    /**
     * Defaults to "see_ad", so the dialog uses that mode if showDialog never sets one.
     */
    private var dialogType = "see_ad"

    fun showDialog(
        manager: FragmentManager?,
        dialogType: String,
        reward: String
    ) {
        val weakFragmentManager by PropertyDelegate { manager }
        this.dialogType = dialogType
        this.rewardValue = reward
        Logger.forTag("RedeemRewardDialog").log("rewardValue: $rewardValue")
        weakFragmentManager?.let { super.showSafely(it) }
    }

    @SuppressLint("StringFormatInvalid")
    override fun onStart() {
        super.onStart()
        isCancelable = false

        var textOriginal: String = ""
        // No branch assigns anything but an empty string here, so the impression below is reported
        // with an empty popups_type.
        var textEvent: String = ""

        // These defaults are the "see_ad" resources, and "to_experience" overrides them. Any other
        // dialogType keeps them, leaves the ad icon visibility as inflated and shows an empty
        // body.
        var rewardResId: Int = R.string.dialog_reward_button
        var iconRes: Int = R.mipmap.bg_dialog_reward
        when {
            dialogType == "see_ad" -> {
                binding.iconRewardAd.show()
                val title = getString(R.string.dialog_reward_title)
                // In "see_ad" the reward is formatted into the description, while in
                // "to_experience" it goes into the title. Either way it ends up inside
                // textOriginal, which is what highlightMatches receives along with the reward
                // value.
                val desc = getString(R.string.dialog_reward_desc, rewardValue)
                textOriginal = "$title\n$desc"
                textEvent = ""
            }
            dialogType == "to_experience" -> {
                binding.iconRewardAd.hide()
                val title = getString(R.string.dialog_redeem_title, rewardValue)
                val desc = getString(R.string.dialog_redeem_desc)
                textOriginal = "$title\n$desc"
                iconRes = R.mipmap.bg_dialog_experience
                rewardResId = R.string.dialog_redeem_button
                textEvent = ""
            }
        }
        binding.contentLayout.setBackgroundResource(iconRes)
        binding.buttonText.setText(getString(rewardResId))

        Logger.forTag("RedeemRewardDialog").log("textOriginal: $textOriginal")

        binding.dialogDesc.highlightMatches(
            requireContext(),
            textOriginal,
            rewardValue
        )
        binding.buttonLayout.setOnClickListener(::onRewardButtonClick)
        binding.closeButton.setOnClickListener(::onRedeemClick)
        binding.rootLayout.setOnClickListener(::onCancelClick)

        // The context is only checked for presence here, and the report itself does not use it.
        context?.let {
            EventReporter.getInstance().reportImpressionSimple("popups_imp", "popups_type", textEvent)
        }
    }

    private fun onRewardButtonClick(view: View) {
        // The callback runs before dismiss, the reverse of MessageDialog.
        onRewardClick.invoke(dialogType)
        dismiss()
    }

    private fun onRedeemClick(view: View) {
        onRedeemAction.invoke()
        dismiss()
    }

    /**
     * A tap on the background behaves exactly like the close button, so it also runs the redeem
     * action rather than only closing.
     */
    private fun onCancelClick(view: View) {
        onRedeemAction.invoke()
        dismiss()
    }
}
