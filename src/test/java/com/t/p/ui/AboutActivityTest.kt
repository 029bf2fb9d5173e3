/*
 * Covers the about page and the in-app web page. About's title carries the version, and tapping
 * the privacy row starts WebViewActivity, which loads the URL from its EXTRA_URL extra.
 * WebViewActivity.start is also called directly with a title and a URL, and with a string that is
 * not a URL, which must start nothing.
 */
package com.t.p.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.alritro.vpn.proxy.unblock.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * About and in-app web page: the about page shows the version and opens its policy pages in
 * WebViewActivity, which loads the URL under the given title; an invalid URL opens nothing.
 */
@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    @Test
    fun aboutShowsTheVersionAndOpensThePrivacyPolicyInTheWebPage() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // The title ends with a newline followed by the V-prefixed version.
        assertTrue(about.findViewById<TextView>(R.id.aboutTitle)!!.text.endsWith("\nV2.8.1"))

        about.findViewById<View>(R.id.aboutPrivacyTitle)!!.performClick()
        val page = shadowOf(about).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)

        val web = Robolectric.buildActivity(WebViewActivity::class.java, page).setup().get()
        // The shadow WebView's lastLoadedUrl is the last URL passed to loadUrl, so this proves the
        // extra was loaded unchanged.
        assertEquals(page.getStringExtra("EXTRA_URL"), shadowOf(web.findViewById<WebView>(R.id.webView)!!).lastLoadedUrl)
        assertTrue(page.getStringExtra("EXTRA_URL")!!.startsWith("https://"))
    }

    @Test
    fun theWebPageShowsTheGivenTitleAndAnInvalidUrlOpensNothing() {
        // A bare Activity is enough to call start and capture what it launches.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        WebViewActivity.start(caller, "Terms", "https://h5.app-site.example/eula/en.html")
        val page = shadowOf(caller).nextStartedActivity
        val web = Robolectric.buildActivity(WebViewActivity::class.java, page).setup().get()
        assertEquals("Terms", web.findViewById<TextView>(R.id.webViewTitle)!!.text.toString())

        WebViewActivity.start(caller, "Broken", "not a url")
        // Drains every started intent until the queue returns null; none may target
        // WebViewActivity.
        assertTrue(generateSequence { shadowOf(caller).nextStartedActivity }
            .none { it.component?.className == WebViewActivity::class.java.name })
    }
}
