/*
 * Shows a star-rating prompt. When the user confirms, a five-star score opens the app rating flow
 * and one to four stars open a feedback email. The rating bar listener stores the score, enables
 * or disables the OK button and swaps in the matching rate action. The click handler then runs
 * that action or the cancel callback. Callers set the cancel callback first and show the dialog
 * through showForSource, whose source string goes into the click report.
 */
package com.t.p.ui.dialog

import ads.EventReporter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.ui.base.BaseDialog
import com.app.preference.helper.AppPreferences
import com.t.p.ui.widget.ratingbar.BaseRatingBar
import com.alritro.vpn.proxy.unblock.R
import app.ui.binding.RatingDialogBinding
import app.util2.LinkHelper

@Suppress("unused")
class RatingDialog : BaseDialog<RatingDialogBinding>(),
    View.OnClickListener, BaseRatingBar.OnRatingChangeListener {
    /**
     * Last whole or fractional score set by the user. The rate lambdas read this field when they
     * run, so the report carries the score at the moment of the click.
     */
    private var rating = 0f
    /**
     * Empty until onActivityCreated. From then on it always holds either the feedback-email flow
     * or the rating flow.
     */
    private var rateAction: () -> Unit = {}
    private var cancelAction: () -> Unit = {}
    private var source: String = ""

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RatingDialogBinding {
        return RatingDialogBinding.inflate(inflater, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Until the user moves the bar, OK sends the feedback email and no click event is
        // reported.
        rateAction = {
            LinkHelper.sendFeedbackEmail(requireContext())
        }
        binding.cancelBtn.setOnClickListener(this)
        binding.okBtn.setOnClickListener(this)
        binding.ratingBar.setOnRatingChangeListener(this)
        // Stamps the time the prompt was shown, each time the dialog's activity is created.
        AppPreferences.getInstance().lastRatingShow = System.currentTimeMillis()
    }

    override fun onRatingChanged(ratingBar: BaseRatingBar?, fRating: Float, fromUser: Boolean) {
        // Ignores programmatic changes and events from any other rating bar.
        if (ratingBar == binding?.ratingBar && fromUser) {
            rating = fRating
            // Only whole scores match a branch. A value such as 2.5 is stored in rating but leaves
            // the button state and the rate action unchanged.
            when (fRating) {
                0f -> {
                    binding.okBtn.isEnabled = false
                }
                1f, 2f, 3f, 4f -> {
                    binding.okBtn.isEnabled = true
                    binding?.ratingDescription?.text = requireContext().resources.getText(R.string.rating_0_4)
                    rateAction = {
                        EventReporter.getInstance().reportClick("popups_click", "popups_click_type", "rate", "popups_source", source, "rate_score", rating.toString())
                        LinkHelper.sendFeedbackEmail(requireContext())
                    }
                }
                5f -> {
                    binding.okBtn.isEnabled = true
                    binding?.ratingDescription?.text = requireContext().resources.getText(R.string.rating_5)
                    rateAction = {
                        EventReporter.getInstance().reportClick("popups_click", "popups_click_type", "rate", "popups_source", source, "rate_score", rating.toString())
                        LinkHelper.rateApp(requireContext())
                    }
                }
            }
        }
    }

    fun setCancelAction(cancelAction: () -> Unit) {
        this.cancelAction = cancelAction
    }

    fun showForSource(fragmentManager: FragmentManager?, source: String) {
        this.source = source
        showSafely(fragmentManager)
    }

    override fun onClick(v: View?) {
        if (v == binding.cancelBtn) {
            cancelAction()
            dismiss()
        } else if (v == binding.okBtn) {
            // ratingDone is set for any confirmed score, low or high, before the chosen action
            // runs.
            dismiss()
            AppPreferences.getInstance().ratingDone = true
            rateAction()
        }
    }

    override fun onStart() {
        super.onStart()
        isCancelable = true
    }
}
