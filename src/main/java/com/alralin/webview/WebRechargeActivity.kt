/*
 * Hosts a card-binding web page in a WebView and closes itself once the page finishes. start
 * checks the url and passes it as the "data" extra. initView finds the WebView, applies settings
 * and registers the "androidYZH" JavaScript object, then installs the clients, after which
 * initData loads the url. The WebViewClient keeps http and https links in the WebView, finishes
 * the activity on reaching either callback host, and hands any other scheme to the system. The
 * back key, the back button and the page's bfCloseH5 call all end in backUp.
 */
package com.alralin.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.utils.ToastUtils

class WebRechargeActivity : BaseMvvmActivity<MhxqViewModel>(), WebJsHandlerHelper.OnClickListener {

    companion object {
        @JvmStatic
        fun start(context: Context, url: String?) {
            // A null or empty url never starts the activity; the user only sees a toast.
            if (!url.isNullOrEmpty()) {
                context.startActivity(
                    Intent(context, WebRechargeActivity::class.java)
                        .putExtra("data", url)
                )
            } else {
                ToastUtils.show("链接错误")
            }

        }

    }

    private val TAG = "请求--WebRechargeActivity："
    /**
     * Lazy, so the intent is read after creation; a missing extra gives an empty string.
     */
    private val url: String by lazy { intent?.getStringExtra("data")?: "" }
    private var webView: WebView? = null
    private var webHandler: WebJsHandlerHelper? = null

    /**
     * Order matters: the WebView must be found before addWebView and setWebClient touch it, since
     * both skip silently through ?. when it is null.
     */
    override fun initView() {
        setTitle("绑卡")
        initDataView()
        addWebView()
        setWebClient()
    }

    private fun initDataView() {
        webView = findViewById(com.syxj.R.id.webview)
    }

    override fun initData() {
        loadWebUrl()

    }

    private fun loadWebUrl() {
        webView?.loadUrl(url)
        LogUtil.e(TAG + url)
    }

    private fun addWebView() {
        webView?.apply {
            // The shared helper's settings are applied first, so the three lines after it override
            // them.
            WebViewHelper.setWebSettings(this, this@WebRechargeActivity)
            settings.builtInZoomControls = false
            settings.defaultTextEncodingName = "utf-8"
            settings.domStorageEnabled = true


        }
        webHandler = WebJsHandlerHelper()
        webHandler?.run {
            setOnClickListener(this@WebRechargeActivity)
        }
        // Pages reach JsCallBack as the global JavaScript object androidYZH; its bfCloseH5 method
        // closes this screen.
        webView?.addJavascriptInterface(JsCallBack(), "androidYZH")
    }

    private fun setWebClient() {

        webView?.webViewClient = object : WebViewClient() {
            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                return super.shouldInterceptRequest(view, request)
            }

            // Returning true means this code handled the url, and false lets the WebView load it
            // itself. For example, an https page off the callback hosts is reloaded in the same
            // view, while a non-web scheme opens an external app through ACTION_VIEW.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                LogUtil.e(TAG + url)
                try {
                    if (url != null) {
                        if (url.startsWith("http:") || url.startsWith("https:")) {
                            // Reaching the callback page means the card binding is done
                            if (url.contains("https://api-test.recharge.example/") || url.contains("https://applet.recharge.example/") ) {
                                ToastUtils.show("绑卡完成")
                                backUp()
                            } else {
                                view?.loadUrl(url)
                            }
                        } else {
                            // Otherwise allow the OS to handle it
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            // Adding BROWSABLE and clearing component and selector limits the
                            // intent to apps that open links, rather than an explicit target
                            // chosen by the page.
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            intent.component = null
                            intent.selector = null
                            startActivity(intent)
                        }
                        return true
                    } else {
                        // A null url, or a failure such as startActivity finding no app for the
                        // scheme, returns false so the WebView handles the load as usual.
                        return false
                    }
                } catch (ex: Exception) {
                    return false
                }
            }
        }
        webView?.webChromeClient = object : WebChromeClient() {}
    }

    override fun initObserver() {
        if (mViewModel != null) {
            UserInfoUtil.getUser()
        }
    }

    override fun onClick(data: String?) {
        LogUtil.e(TAG + "----recharge---：" + data)
        runOnUiThread {
        }
    }

    override fun getLayoutId() = com.melnerio.mhxq.R.layout.activity_web_recharge

    override fun isShowTitleBar() = true

    override fun onBackPressed() {
        backUp()
    }

    /**
     * Back is consumed and finishes the activity instead of navigating the WebView history; other
     * keys return false without reaching the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backUp()
            return true
        }
        return false
    }

    private fun backUp() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        webView?.destroy()
    }

    inner class JsCallBack {
        @JavascriptInterface
        fun bfCloseH5(value: String) {
            LogUtil.d(TAG + " closeWebView() is Called!" + value)
            // JavaScript interface methods run on a WebView background thread, so finishing is
            // posted to the UI thread.
            runOnUiThread { this@WebRechargeActivity.backUp() }
        }
    }

}
