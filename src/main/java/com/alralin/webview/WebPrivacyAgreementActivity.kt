/*
 * Shows a full-screen WebView page whose address comes from the launching intent's "data" extra
 * and whose optional heading comes from the "title" extra. initWebView configures the WebView's
 * settings, and initData reads both extras, wires the back and close buttons to finish the
 * activity and loads the address. onDestroy then releases the WebView.
 */
package com.alralin.webview

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import com.calrolix.lib_core.base.activity.BaseConfigActivity
import com.melnerio.mhxq.R
import kotlinx.android.synthetic.main.activity_web_privacy_agreement.*

class WebPrivacyAgreementActivity : BaseConfigActivity() {

    override fun initView() {
        initWebView()
    }

    override fun initData() {
        var title = intent.getStringExtra("title")
        Log.e("title---", title.toString())

        if (title.isNullOrEmpty()) {
            rl_include_title.visibility = View.GONE
        } else {
            rl_include_title.visibility = View.VISIBLE
            tv_title_center.text = title
        }
        rl_include_title.visibility = View.GONE
        rl_title_back.setOnClickListener {
           finish()
        }
        iv_close?.setOnClickListener(View.OnClickListener {
            finish()
        })
        val url = intent.getStringExtra("data")
        Log.e("H5Activity111", "by jdoe. H5Activity url:" + url);
        // A missing "data" extra loads nothing, so the page stays blank.
        url?.let { webview?.loadUrl(it) };
    }


    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    private fun initWebView() {
        // File URLs may be opened, but scripts in them cannot read other files or origins, while
        // page JavaScript, DOM storage, pop-up windows and zoom controls stay on.
        webview.settings.apply {
            this.domStorageEnabled = true
            this.allowFileAccess = true
            this.cacheMode = WebSettings.LOAD_DEFAULT
            this.setAppCacheEnabled(true)
            this.javaScriptEnabled = true
            this.loadWithOverviewMode = true
            this.useWideViewPort = true
            this.setSupportZoom(true)
            this.savePassword = false
            this.setBuiltInZoomControls(true)
            this.setSupportMultipleWindows(true)
            this.allowFileAccessFromFileURLs = false
            this.allowUniversalAccessFromFileURLs = false
            this.javaScriptCanOpenWindowsAutomatically = true
            this.setDisplayZoomControls(true)
            this.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            // textZoom is a percentage, so 200 renders page text at twice its default size.
            this.textZoom = 200
        }
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webview.addJavascriptInterface(JSObject(), "android")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_web_privacy_agreement
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroying the WebView after super.onDestroy frees its native resources once the
        // activity is finished.
        webview?.destroy()
    }

    private fun JSObject() {

    }

}
