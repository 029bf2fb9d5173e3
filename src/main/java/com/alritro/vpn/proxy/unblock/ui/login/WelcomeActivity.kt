/*
 * Shows the welcome screen. It builds a privacy notice whose link opens in WebViewActivity and
 * records an impression when it is created. When the try-now button is tapped, it records the
 * click, stores the first-run flag as false and replaces itself with MainActivity.
 */
package com.alritro.vpn.proxy.unblock.ui.login

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.alritro.vpn.proxy.unblock.R
import com.alritro.vpn.proxy.unblock.databinding.ActivityWelcomeBinding
import com.alritro.vpn.proxy.unblock.helper.SubscriptionStore
import com.alritro.vpn.proxy.unblock.ui.WebViewActivity
import com.alritro.vpn.proxy.unblock.ui.base.BaseActivity
import com.alritro.vpn.proxy.unblock.ui.main.MainActivity
import logging.AppLogger
import utils.AppUtils
import manager.EventTracker

class WelcomeActivity : BaseActivity<ActivityWelcomeBinding>(R.layout.activity_welcome) {

    override val bindingInflater: (LayoutInflater) -> ActivityWelcomeBinding
        get() = ActivityWelcomeBinding::inflate

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onClick(view: View) {
        // Only the try-now button has a branch here. It is the only view that setupPrivacyText
        // registers with this listener.
        if (view.id == R.id.tryNowBtn) {
            EventTracker.getInstance().trackClick(
                event = "pri_click",
                name = "pri_click_element",
                value = "start"
            )
            SubscriptionStore.getInstance().setFirstRun(false)
            startActivityRaw(Intent(this, MainActivity::class.java))
            // Finishing after the start takes the welcome screen off the back stack, so Back from
            // MainActivity does not return here.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupPrivacyText()
    }

    private fun setupPrivacyText() {
        binding.tryNowBtn.setOnClickListener(this)
        val privacyFormat = getString(R.string.welcome_privacy_police_format, "https://www.privacypolicies.com/live/PRIVACY_POLICY_ID")
        // The formatted string carries the link. The callback receives the clicked URL as it, logs
        // it and opens it in WebViewActivity.
        AppUtils.linkify(binding.termText, privacyFormat) {
            AppLogger.tag("BaseActivity").d("Click Url: $it")
            WebViewActivity.start(this, url = it)
        }

        EventTracker.getInstance().trackEvent("pri_imp")
    }

}
