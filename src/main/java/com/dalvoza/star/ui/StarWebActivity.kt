/*
 * Shows one web page in a full-screen WebView, with an optional title bar, and lets the page call
 * back into the app through a script object named "android". The URL and title come in as the
 * "data" and "title" extras set by start, and initView applies the view settings before loading,
 * so the first page already uses them. The link handler loads http(s) links in the same view,
 * hands links that start with "alipay" to an external app, and drops every other scheme. Back key
 * and closeWebView both step back in page history first and close the screen only when no history
 * is left.
 */
package com.dalvoza.star.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.star.R
import com.dalvoza.star.bus.Bus
import com.dalvoza.star.bus.IBusListener
import com.dalvoza.star.viewmodel.StarPushViewModel

class StarWebActivity : BaseMvvmActivity<StarPushViewModel>() {
    private val TAG = "请求--StarWebActivity--"
    private var mWebView: WebView? = null
    private var ivClose: ImageView? = null
    private var layoutTopView: ConstraintLayout? = null
    private var ivBack: ImageView? = null
    private var pageTitle: TextView? = null
    private var isFirstTime = true
    private var webUrl: String? = ""
    private var webTitle: String? = ""

    companion object {
        @JvmStatic
        fun start(context: Context, url: String?, title:String?) {
            // An empty or null URL never opens the screen; the user only sees a toast.
            if (!url.isNullOrEmpty()) {
                context.startActivity(
                    Intent(context, StarWebActivity::class.java)
                        .putExtra("data", url)
                        .putExtra("title", title)
                )
            }else{
                ToastUtils.normal("链接错误")
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_star_web

    override fun isShowTitleBar(): Boolean {
        return false
    }


    override fun initView() {
        //屏幕常亮
        this.keepScreenOn()
        webUrl = intent?.getStringExtra("data")
        webTitle = intent?.getStringExtra("title")
        // The listener is empty, but it is added here and removed in onDestroy so that the two
        // calls stay paired.
        Bus.getInstance().addListener(function)

        setFullScreen()
        initDataView()
        setWebTitle()
        // Settings and clients must be set before loadWebUrl; otherwise the first request would
        // load without script support or the link handling.
        setWebView()
        loadWebUrl()
    }

    private fun initDataView() {
        mWebView = findViewById(R.id.webView)
        ivClose = findViewById(R.id.iv_close)
        layoutTopView = findViewById(R.id.layout_top_view)
        ivBack = findViewById(R.id.iv_back)
        pageTitle = findViewById(R.id.tv_page_title)
    }

    override fun initData() {

    }

    private var type = 1
    private fun loadWebUrl() {
        if (!webUrl.isNullOrEmpty()) {
            // The double-bang is reached only after the null or empty check, so it cannot throw
            // here.
            mWebView?.loadUrl(webUrl!!)
        }
        // The log line runs even when nothing was loaded, so an empty URL still shows up in the
        // log.
        LogUtil.e(TAG + "H5Activity url:" + webUrl)
    }

    private val function = IBusListener { }

    private fun setWebTitle() {
        if (webTitle.isNullOrEmpty()) {
            // Without a title the whole top bar is hidden, along with its back and close icons.
            layoutTopView?.visibility = View.GONE
        } else {
            layoutTopView?.visibility = View.VISIBLE
            pageTitle?.text = webTitle
        }

        // Both icons close the screen right away; neither one steps back through page history.
        ivBack?.setOnClickListener {
            finish()
        }
        ivClose?.setOnClickListener {
            finish()
        }
    }

    private fun setWebView() {
        val webSettings = mWebView?.settings
        webSettings?.domStorageEnabled = true
        //是否允许访问文件
        webSettings?.allowFileAccess = true
        // With LOAD_NO_CACHE, every load goes to the network and ignores cached copies.
        webSettings?.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings?.setAppCacheEnabled(false)

        //设置JS可用
        webSettings?.javaScriptEnabled = true
        webSettings?.loadWithOverviewMode = true
        // A wide viewport plus overview mode lays the page out at its declared width and zooms out
        // until it fits the screen.
        webSettings?.useWideViewPort = true

        mWebView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        //注入JS接口,
        mWebView?.addJavascriptInterface(JsCallBack(), "android")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, an https page cannot load http subresources.
            webSettings?.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings?.safeBrowsingEnabled = false
        }

        mWebView?.webChromeClient =
            object : WebChromeClient() {
                override fun onReceivedTitle(p0: WebView?, title: String?) {
                    super.onReceivedTitle(p0, title)
                    if (!title.isNullOrEmpty() && !title.contains("http")) {
                    }
                }

                override fun onProgressChanged(p0: WebView?, p1: Int) {
                    super.onProgressChanged(p0, p1)
                }
            }

        mWebView?.webViewClient =
            object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String
                ): Boolean {
                    //app支付处理
                    return if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                        // The view first steps back from the page that produced this link, so the
                        // payment link does not stay as the current page.
                        mWebView?.goBack()
                        try {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(url)
                                )
                            )
                        } catch (e: Exception) {
                            // Starting the intent throws when no app can handle the scheme; the
                            // exception is caught and turned into this toast.
                            ToastUtils.normal("未检测到支付宝客户端，请安装后重试。")
                        }
                        // Returning true means the WebView itself never tries to load the link.
                        true
                    } else if (url.startsWith("http") || url.startsWith("https")) {
                        view.loadUrl(url)
                        true
                    } else {
                        // Any other scheme is swallowed: true is returned and nothing is opened.
                        true
                    }
                }
            }
    }

    override fun initObserver() {

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mWebView?.apply {
                // When there is no page history, the key goes to the default handling and closes
                // the activity.
                if (canGoBack()) {
                    goBack()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // Child views are removed before destroy, and the bus listener is removed before
        // super.onDestroy runs.
        mWebView?.removeAllViews()
        mWebView?.destroy()
        isFirstTime = true
        Bus.getInstance().removeListener(function)
        super.onDestroy()
    }

    /**
     * WebView runs these methods on its own background thread, not on the main thread.
     */
    inner class JsCallBack {
        @JavascriptInterface
        fun loginExpired(value: String?) {
            LogUtil.d(TAG + " loginExpired() is Called! " + value)
            // Only the first call changes the flag; later calls just log the message.
            if (isFirstTime) {
                isFirstTime = false
            }
        }

        //H5调用，关闭h5界面
        @JavascriptInterface
        fun closeWebView(value: String) {
            LogUtil.d(TAG + " closeWebView() is Called!" + value)
            // The post moves the history check and finish onto the WebView's UI thread, because
            // WebView and activity calls must not come from the bridge thread.
            mWebView?.post {
                if (mWebView?.canGoBack() == true) {
                    mWebView?.goBack()
                } else {
                    finish()
                }
            }
        }
    }
}
