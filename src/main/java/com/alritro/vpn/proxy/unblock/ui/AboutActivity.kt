/*
 * Shows the about screen: a title with a fixed version label and four clickable views, all routed
 * through this activity's onClick. Close finishes the activity, the two legal links open in
 * WebViewActivity, and the review link opens the Play Store listing. Page tracking starts in
 * onResume and ends in onPause under "about_page".
 */
package com.alritro.vpn.proxy.unblock.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.alritro.vpn.proxy.unblock.R
import com.alritro.vpn.proxy.unblock.databinding.ActivityAboutBinding
import com.alritro.vpn.proxy.unblock.ui.base.BaseActivity
import core.Tracker
import utils.openAppOnGooglePlayStore

class AboutActivity : BaseActivity<ActivityAboutBinding>(R.layout.activity_about) {
    /**
     * Supplies the generated binding's inflate function as the inflater that BaseActivity
     * requires.
     */
    override val bindingInflater: (LayoutInflater) -> ActivityAboutBinding = ActivityAboutBinding::inflate

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        // The version is hard-coded and placed on its own line under the title string.
        binding.aboutTitle.text = "${getString(R.string.about_page_title)}\nV2.2.0"
        // Passing the activity as the listener means every click below is dispatched by the single
        // onClick.
        binding.close.setOnClickListener(this)
        binding.privacyPolicy.setOnClickListener(this)
        binding.privacyTOS.setOnClickListener(this)
        binding.reviewToUs.setOnClickListener(this)
    }

    /**
     * A null or blank title uses the call that names only url, which leaves the title to
     * WebViewActivity; both callers here pass no title.
     */
    private fun openWebView(url: String, title: String? = null) {
        if (title.isNullOrBlank()) {
            WebViewActivity.start(this, url = url)
        } else {
            WebViewActivity.start(this, title, url)
        }
    }

    override fun onClick(view: View) {
        // Views are matched by equality against the bound views, so a click from any other view
        // does nothing.
        when (view) {
            binding.close -> {
                finish()
            }
            binding.privacyPolicy -> {
                openWebView("https://www.privacypolicies.com/live/00000000-0000-0000-0000-000000000000")
            }

            binding.privacyTOS -> {
                openWebView("https://h5.legal.example/eula/en.html")
            }

            binding.reviewToUs -> {
                openAppOnGooglePlayStore()
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        initViews()
    }

    /**
     * Paired with onResume, so each visit is tracked, including a return from WebViewActivity.
     */
    override fun onPause() {
        super.onPause()
        Tracker.getInstance().trackPageEnd("about_page")
    }

    override fun onResume() {
        super.onResume()
        Tracker.getInstance().trackPageStart()
    }
}
