/*
 * Shows a star-rating prompt and sends the user either to a feedback form or to the store rating
 * page, depending on the score. onActivityCreated wires the buttons and rating bar and records
 * when the prompt was shown. onRatingChanged swaps the rate callback to match the chosen score.
 * onClick dismisses the dialog and then runs the callback. showWithType stores the source tag that
 * is reported with each rate event.
 */
package com.alritro.vpn.proxy.unblock.ui.dialog

import basedialog.BaseDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.alritro.vpn.proxy.unblock.R
import com.alritro.vpn.proxy.unblock.helper.SubscriptionStore
import com.alritro.vpn.proxy.unblock.ui.widget.ratingbar.BaseRatingBar
import databinding.DialogRatingUsBinding
import utils.AppUtils
import managers.Analytics

class RatingDialog : BaseDialog<DialogRatingUsBinding>(),
    View.OnClickListener, BaseRatingBar.OnRatingChangeListener {

    /**
     * Last score the user picked, read when a rate callback runs, not when it is created.
     */
    private var rating: Float = 0f
    private var onRateAction: () -> Unit = DefaultAction
    private var onCancelAction: () -> Unit = CancelAction
    private var source: String = ""

    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): DialogRatingUsBinding =
        DialogRatingUsBinding.inflate(inflater, group, false)

    fun setOnCancelAction(action: () -> Unit) {
        onCancelAction = action
    }

    fun showWithType(manager: FragmentManager?, type: String) {
        this.source = type
        super.showFragment(manager)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The starting rate action sends feedback with no analytics event, and it holds until a
        // user rating replaces it.
        onRateAction = {
            AppUtils.sendFeedback(requireContext())
        }
        binding.cancelBtn.setOnClickListener(this)
        binding.okBtn.setOnClickListener(this)
        binding.ratingBar.setOnRatingChangeListener(this)

        // Stores the current time in SubscriptionStore as the rating time whenever this runs.
        SubscriptionStore.instance().setRatingTime(System.currentTimeMillis())
    }

    override fun onStart() {
        super.onStart()
        isCancelable = true
    }

    override fun onClick(view: View?) {
        if (view == binding.cancelBtn) {
            onCancelAction()
            dismiss()
        } else if (view == binding.okBtn) {
            // Dismisses first and marks the app as rated, then runs whichever rate action the
            // latest rating selected.
            dismiss()
            SubscriptionStore.instance().setRated(true)
            onRateAction()
        }
    }

    override fun onRatingChanged(ratingBar: BaseRatingBar?, rating: Float, fromUser: Boolean) {
        // Only user-driven changes from this dialog's own bar count; changes made in code leave
        // the state as it was.
        if (ratingBar == binding?.ratingBar && fromUser) {
            this.rating = rating
            // A fractional score such as 3.5 matches no branch, so the OK button and the rate
            // action keep their previous state.
            if (rating == 0f) {
                binding.okBtn.isEnabled = false
            } else if (rating == 1f || rating == 2f || rating == 3f || rating == 4f) {
                binding.okBtn.isEnabled = true
                binding?.ratingText?.text = requireContext().resources.getText(R.string.rating_0_4)
                // Scores 1 to 4 log the score and source, then open feedback.
                onRateAction = {
                    Analytics.instance().trackEvent(
                        "popups_click", "popups_click_type",
                        "rate", "popups_source", source, "rate_score",
                        this.rating.toString()
                    )
                    AppUtils.sendFeedback(requireContext())
                }
            } else if (rating == 5f) {
                binding.okBtn.isEnabled = true
                binding?.ratingText?.text = requireContext().resources.getText(R.string.rating_5)
                // Only a full 5 leads to the store listing.
                onRateAction = {
                    Analytics.instance().trackEvent(
                        "popups_click", "popups_click_type",
                        "rate", "popups_source", source, "rate_score",
                        this.rating.toString()
                    )
                    AppUtils.rateOnStore(requireContext())
                }
            }
        }
    }
}
