/*
 * Shows the html extra in a WebView with JavaScript on. An http or https address is loaded
 * directly; anything else is rendered as HTML with BASE_API_URL as its base, so its relative links
 * resolve against it. The spinner, when shown, hides when the first page finishes loading, and a
 * missing extra gives a blank page.
 */
package com.qualaro.robin.activity

import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.locdbyjemm.R
import com.qualaro.model.AppConstants

/**
 * Shows the `html` extra, a page's HTML or an address such as a review's video, under the `title`
 * extra. `progresswheel_enabled` shows a spinner until it has loaded; `hide_titlebar` hides the bar.
 */
class HTMLActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_html)
        title = intent.getStringExtra("title") ?: ""
        if (intent.getBooleanExtra("hide_titlebar", false)) supportActionBar?.hide()
        val progress = findViewById<View>(R.id.pbHtml)
        progress.visibility = if (intent.getBooleanExtra("progresswheel_enabled", false)) View.VISIBLE else View.GONE
        val html = intent.getStringExtra("html") ?: ""
        findViewById<WebView>(R.id.wvHtml).apply {
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    progress.visibility = View.GONE
                }
            }
            if (URLUtil.isNetworkUrl(html)) loadUrl(html) else loadDataWithBaseURL(AppConstants.BASE_API_URL, html, "text/html", "UTF-8", null)
        }
    }
}
