/*
 * Applies one fixed set of WebView options. It should be called before the first load so that the
 * first page gets these settings.
 */
package com.alralin.webview

import android.content.Context
import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView

/**
 * The WebView settings the app's H5 pages need: JavaScript and DOM storage on, pages fitted to the
 * screen width, no mixed content.
 */
object WebViewHelper {

    @JvmStatic
    fun setWebSettings(webView: WebView, context: Context) {
        val settings = webView.settings
        settings.javaScriptEnabled = true
        // Lets page scripts open windows through window.open without a user gesture.
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.domStorageEnabled = true
        settings.allowFileAccess = true
        settings.loadWithOverviewMode = true
        // With overview mode, the page is laid out at its viewport meta width and then zoomed out
        // to fit the screen.
        settings.useWideViewPort = true
        settings.setSupportZoom(false)
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        // Mixed-content mode exists only from API 21, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false
    }
}
