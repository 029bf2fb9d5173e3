/*
 * Shows a welcome screen whose terms text carries clickable links and whose try-now button leads
 * into MainActivity. onCreate calls setupPrivacyText, which routes button taps to this activity's
 * onClick, turns the formatted privacy string into links that open WebViewActivity, and reports a
 * privacy impression event. A tap on the button reports a click, sets the setFirst preference to
 * false, and replaces this screen with MainActivity.
 */
package com.t.p.ui.login

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import ads.EventReporter
import app.ui.base.BaseActivity
import app.ui.binding.WelcomeBinding
import app.util2.LinkHelper
import com.app.preference.helper.AppPreferences
import com.t.p.ui.WebViewActivity
import com.t.p.ui.main.MainActivity
import com.alritro.vpn.proxy.unblock.R
import logging.Logger

class WelcomeActivity : BaseActivity<WelcomeBinding>(R.layout.activity_welcome) {
    override fun getViewBindingInflater(): (LayoutInflater) -> WelcomeBinding = WelcomeBinding::inflate

    private fun setupPrivacyText() {
        binding.tryNowBtn.setOnClickListener(this)
        val htmlString = getString(
            R.string.welcome_privacy_police_format,
            "https://privacy.example/policy"
        )
        // Each tapped link is logged and its URL is opened in WebViewActivity.
        LinkHelper.setClickableTerms(
            binding.termText,
            htmlString
        ) { url ->
            Logger.forTag("BaseActivity").log("Click Url: $url")
            WebViewActivity.start(this, url = url)
        }
        EventReporter.getInstance().reportImpressionDefault("pri_imp")

    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tryNowBtn -> {
                EventReporter.getInstance().reportClickWithElement("pri_click", "pri_click_element", "start")
                AppPreferences.getInstance().setFirst(false)
                val mainIntent = Intent(this, MainActivity::class.java)
                startActivityIntent(mainIntent)
                // Finishing right after the start keeps this screen off the back stack, so
                // pressing back in MainActivity does not return here.
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupPrivacyText()
    }

}
