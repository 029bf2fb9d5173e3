/*
 * Shows an about screen whose four clickable views close it, open two web pages in
 * WebViewActivity, or hand off to LinkHelper.rateApp. setupViews, run from onCreate, registers the
 * activity as click listener so onClick can dispatch by comparing the clicked view with the
 * binding's fields. onResume and onPause bracket each visible stretch with a page timer.
 */
package com.t.p.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.ui.base.BaseActivity
import app.ui.binding.AboutActivityBinding
import app.util2.LinkHelper
import ads.EventReporter
import com.alritro.vpn.proxy.unblock.R

class AboutActivity : BaseActivity<AboutActivityBinding>(R.layout.activity_about) {

    // Without a usable title the web page is opened with the default title
    private fun openUrl(url: String, title: String? = null) {
        if (title.isNullOrBlank()) {
            WebViewActivity.start(this, url = url)
        } else {
            WebViewActivity.start(this, title, url)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the timer started in onResume, so each pause reports the time since the
        // latest resume under the about page key.
        EventReporter.getInstance().reportPageDuration("about_page")
    }

    override fun onResume() {
        super.onResume()
        EventReporter.getInstance().startPageTimer()
    }

    override fun getViewBindingInflater(): (LayoutInflater) -> AboutActivityBinding {
        return AboutActivityBinding::inflate
    }

    override fun onClick(view: View) {
        // Views are matched by identity, and a view not listed here is ignored.
        when (view) {
            binding.closeButton -> {
                finish()
            }

            binding.aboutPrivacyTitle -> {
                openUrl("https://www.privacypolicies.com/live/00000000-0000-0000-0000-000000000000")
            }

            binding.aboutUserAgreementTitle -> {
                openUrl("https://h5.app-site.example/eula/en.html")
            }

            binding.updateButton -> {
                LinkHelper.rateApp(this)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupViews() {
        // The title gets its version on a second line, appended as a literal rather than taken
        // from a resource.
        binding.aboutTitle.text = getString(R.string.about_page_title) + "\nV2.8.1"
        binding.closeButton.setOnClickListener(this)
        binding.aboutPrivacyTitle.setOnClickListener(this)
        binding.aboutUserAgreementTitle.setOnClickListener(this)
        binding.updateButton.setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
    }
}
