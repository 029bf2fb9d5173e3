/*
 * Displays one web page in an in-app WebView with a title bar, a progress bar and a close button.
 * Callers go through start, which checks the URL and passes the title and URL as intent extras.
 * onCreate then runs setupWebView, which configures the WebView, attaches the progress and title
 * callbacks, and loads the page. The title first comes from the extra or a fallback string, and
 * the page title replaces it once it arrives. Analytics records pause and resume of the
 * webview_page screen.
 */
package com.alritro.vpn.proxy.unblock.ui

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
import binding.WebViewBinding
import com.alritro.vpn.proxy.unblock.R
import com.alritro.vpn.proxy.unblock.ui.base.BaseActivity
import common.ToastUtils
import hi.a_2
import manager.Analytics
import util.AppUtils
import util.hide
import util.show

class WebViewActivity : BaseActivity<WebViewBinding>(R.layout.activity_webview) {
    companion object {
        /**
         * A null context makes this a no-op. An invalid URL shows a toast instead of opening the
         * screen.
         */
        fun start(context: Context?, title: String? = null, url: String) {
            context?.let { ctx ->
                if (URLUtil.isValidUrl(url)) {
                    val intent = Intent(ctx, WebViewActivity::class.java)
                    intent.putExtra("EXTRA_TITLE", title)
                    intent.putExtra("EXTRA_URL", url)
                    // Needed when ctx is not an Activity, because starting an activity from
                    // another kind of context requires a new task.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    AppUtils.setScreenFlag(2, intent)
                    ctx.startActivity(intent)
                } else {
                    ToastUtils.show(WebViewActivity.Companion, "Url is inValid!")
                }
            }
        }
    }

    override val bindingInflater: (LayoutInflater) -> WebViewBinding
        get() = WebViewBindingInflater

    private val chromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            a_2.g("WebViewActivity").a("loading progress: $newProgress")
            // At 100 the bar is hidden. Any lower value shows the bar and sets its progress, so 40
            // shows it at 40.
            binding?.progressBar?.let {
                if (newProgress == 100) {
                    it.hide()
                } else {
                    it.show()
                    it.progress = newProgress
                }
            }
            super.onProgressChanged(view, newProgress)
        }


        override fun onReceivedTitle(view: WebView, title: String?) {
            super.onReceivedTitle(view, title)
            // A null title leaves the text from the intent extra or the fallback in place.
            title?.let {
                binding.webViewTitle.text = it
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWebView()

        binding.closeButton.setOnClickListener(this)
    }

    private fun setupWebView() {
        val loadUrl = intent.getStringExtra("EXTRA_URL")
        binding.webView.let {
            it.settings.also { ws ->
                ws.cacheMode = WebSettings.LOAD_NO_CACHE
                ws.javaScriptEnabled = true
                ws.domStorageEnabled = true
            }
            it.isVerticalScrollBarEnabled = true
            it.webChromeClient = chromeClient
            it.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    view?.loadUrl(request?.url.toString())
                    return false
                }
            }
            a_2.g("WebViewActivity").a("loadUrl: $loadUrl")
            a_2.g("WebViewActivity").a("title: ${intent.getStringExtra("EXTRA_TITLE")}")
        }

        // An absent or empty title falls back to the item_remind_btn_ad_not_ready string until
        // onReceivedTitle replaces it.
        intent.getStringExtra("EXTRA_TITLE").let {
            if (it.isNullOrEmpty()) {
                binding.webViewTitle.text = getString(R.string.item_remind_btn_ad_not_ready)
            } else {
                binding.webViewTitle.text = it
            }
        }

        // With no network or no URL extra, nothing is loaded and the WebView stays blank. Nothing
        // here retries later.
        if (AppUtils.isNetworkAvailable(this) && loadUrl != null) {
            binding.webView.loadUrl(loadUrl)
        }
    }

    override fun onClick(v: View) {
        when (v) {
            binding.closeButton -> {
                finish()
            }

            else -> {/* no-op */
            }
        }
    }

    override fun onPause() {
        super.onPause()
        Analytics.instance().pauseScreen("webview_page")
    }

    override fun onResume() {
        super.onResume()
        Analytics.instance().resumeScreen()
    }

    override fun onDestroy() {
        // Destroys the WebView before the base class's onDestroy runs.
        binding.webView.destroy()
        super.onDestroy()
    }
}
