/*
 * Shows one web page inside the app with a title bar, a progress bar and a close button. Callers
 * open it through start, which drops invalid URLs and passes the title and URL as extras.
 * setupWebView reads those extras, installs the clients and loads the page only when the network
 * is available. ProgressChromeClient moves the progress bar and replaces the title when the page
 * reports one, while onResume and onPause bracket a page-duration report.
 */
package com.t.p.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import ads.EventReporter
import app.ui.base.BaseActivity
import app.ui.binding.WebViewBinding
import app.util2.addMiuiFlag
import app.util2.hide
import app.util2.LinkHelper
import app.util2.show
import com.alritro.vpn.proxy.unblock.R
import logging.Logger

class WebViewActivity : BaseActivity<WebViewBinding>(R.layout.activity_webview) {

    override fun getViewBindingInflater(): (LayoutInflater) -> WebViewBinding = WebViewBinding::inflate

    override fun onClick(view: View) {
        when (view) {
            binding.closeBtn -> {
                finish()
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWebView()
        binding.closeBtn.setOnClickListener(this)
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy while the binding is still in use.
        binding.webView.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Closes the timer that onResume started, so each visible stretch is reported as one
        // duration.
        EventReporter.getInstance().reportPageDuration("webview_page")
    }

    override fun onResume() {
        super.onResume()
        EventReporter.getInstance().startPageTimer()
    }

    companion object {
        fun start(context: Context?, title: String? = null, url: String) {
            context?.also {
                if (URLUtil.isValidUrl(url)) {
                    val intent = Intent(it, WebViewActivity::class.java).apply {
                        putExtra("EXTRA_TITLE", title)
                        putExtra("EXTRA_URL", url)
                        // Android requires FLAG_ACTIVITY_NEW_TASK when the given context is not an
                        // Activity, such as an application context.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    addMiuiFlag(fl = 2, intent = intent)

                    it.startActivity(intent)
                } else {
                    Logger.log("Url is inValid!")
                }
            }
        }
    }

    class UrlLoadingClient : WebViewClient() {
        /**
         * Every link is loaded again into this same WebView rather than handed to another app.
         */
        override fun shouldOverrideUrlLoading(webView: WebView?, request: WebResourceRequest?): Boolean {
            webView?.loadUrl(request?.url.toString())
            return false
        }
    }

    /**
     * Built once per activity; being an inner class lets it reach binding to update the progress
     * bar and title.
     */
    private val chromeClient = ProgressChromeClient()

    inner class ProgressChromeClient: WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            Logger.tag("WebViewActivity").log("loading progress: $newProgress")
            // At 100 the bar hides; for any lower value it is shown and set to that progress.
            binding?.webProgressBar?.apply {
                if (newProgress == 100) hide()
                else {
                    show()
                    progress = newProgress
                }
            }
            super.onProgressChanged(view, newProgress)
        }
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // A null title leaves the text set in setupWebView in place.
            title?.also {
                binding.webViewTitle.text = it
            }
        }
    }

    private fun setupWebView() {
        binding.webView.settings.apply {
            // With no cache, each opening fetches the page fresh, and JavaScript with DOM storage
            // is enabled for pages that need them.
            cacheMode = WebSettings.LOAD_NO_CACHE
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        binding.webView.isVerticalScrollBarEnabled = true
        binding.webView.webChromeClient = chromeClient
        binding.webView.webViewClient = UrlLoadingClient()
        val loadedUrl = intent.getStringExtra("EXTRA_URL")
        Logger.tag("WebViewActivity").log("loadUrl: $loadedUrl")
        Logger.tag("WebViewActivity").log("title: ${intent.getStringExtra("EXTRA_TITLE")}")
        // A missing or empty title extra both fall back to the same string resource until
        // onReceivedTitle supplies the page's title.
        binding.webViewTitle.text =
            intent.getStringExtra("EXTRA_TITLE")?.ifEmpty {
                getString(R.string.item_remind_btn_ad_not_ready)
            } ?: getString(R.string.item_remind_btn_ad_not_ready)
        // Without a network or a URL nothing is loaded, and nothing here retries later.
        if (LinkHelper.isNetworkAvailable(this) && loadedUrl != null)
            binding.webView.loadUrl(loadedUrl)

    }
}
