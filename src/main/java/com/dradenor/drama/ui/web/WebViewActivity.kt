/*
 * Opens a URL in a WebView that fills the whole window and shows the given text as the window
 * title. The start function is the way in, because onCreate reads both values from the intent
 * extras that it sets.
 */
package com.dradenor.drama.ui.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import com.dradenor.base.base.BaseActivity

/** Shows one page (the user agreement or the privacy policy) under its title. */
class WebViewActivity : BaseActivity() {
    companion object {
        private const val EXTRA_URL = "url"
        private const val EXTRA_TITLE = "title"

        fun start(context: Context, url: String, title: String) {
            context.startActivity(
                Intent(context, WebViewActivity::class.java)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_TITLE, title)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the intent carries no title extra.
        title = intent.getStringExtra(EXTRA_TITLE)
        val webView = WebView(this)
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra(EXTRA_URL).orEmpty())
    }
}
