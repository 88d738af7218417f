/*
 * Shows a URL passed in the intent in a WebView, with an optional title bar. start() puts the URL
 * and title into extras. initView then reads them, binds the views, sets up the title bar and
 * WebView settings, and loads the URL, and onDestroy destroys the WebView.
 */
package com.alralin.webview

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.calrolix.lib_core.base.activity.BaseConfigActivity
import com.calrolix.lib_core.util.LogUtil
import com.alralin.utils.ToastUtils
import com.tb.mob.R

/**
 * The layout comes from the com.melnerio.mhxq resources, while the view ids are looked up through
 * com.tb.mob.R. Those ids must match views in this layout or the fields stay null.
 */
class WebAgreementActivity : BaseConfigActivity() {

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return com.melnerio.mhxq.R.layout.activity_web_privacy_agreement
    }

    /**
     * This is a prefix for the log line written in loadWebUrl.
     */
    private val TAG = "请求--WebPrivacyAgreementActivity--"

    private var mWebView: WebView? = null
    private var ivClose: ImageView? = null
    private var ivBack: ImageView? = null
    private var layoutTopTitle: ConstraintLayout? = null
    private var tvTitle: TextView? = null


    private var isFirstTime = true

    /**
     * Both fields are replaced by the intent extras in initView and may become null if an extra is
     * missing.
     */
    private var webUrl: String? = ""
    private var webTitle: String? = ""
    override fun initData() {

    }

    //js交互对象，当前为空实现
    private fun JSObject() {



    }


    /**
     * A null or empty url shows a "link error" toast and starts nothing. The title may be null,
     * and the bar is then hidden.
     */
    companion object {
        @JvmStatic
        fun start(context: Context, url: String?, title: String?) {
            if (!url.isNullOrEmpty()) {
                val intent = Intent(context, WebAgreementActivity::class.java)
                    .putExtra("data", url).putExtra("title", title)
                context.startActivity(intent)
            } else {
                ToastUtils.show("链接错误")
            }
        }

    }



    /**
     * The settings have to be applied in initWebView before loadWebUrl runs, so they take effect
     * on the first page load.
     */
    override fun initView() {
        webUrl = intent?.getStringExtra("data") //  加载的Url
        webTitle = intent?.getStringExtra("title") //  页面标题
        initDataView()
        setWebTitle()
        initWebView()

        loadWebUrl()
    }

    private fun initDataView() {
        mWebView = findViewById(R.id.webView)
        ivClose = findViewById(R.id.iv_close)
        ivBack = findViewById(R.id.iv_back)
        layoutTopTitle = findViewById(R.id.layoutTopTitle)
        tvTitle = findViewById(R.id.tv_title)
    }

    /**
     * With an empty or missing URL nothing is loaded, but the URL is still logged.
     */
    private fun loadWebUrl() {
        if (!webUrl.isNullOrEmpty()) {
            mWebView?.loadUrl(webUrl!!)
        }
        LogUtil.e("${TAG}H5Activity url:$webUrl")
    }


    /**
     * A title of null or "" hides the whole top bar. Back and close are wired either way, and both
     * only finish the activity.
     */
    private fun setWebTitle() {
        if (webTitle.isNullOrEmpty()) {
            layoutTopTitle?.visibility = View.GONE
        } else {
            layoutTopTitle?.visibility = View.VISIBLE
            tvTitle?.text = webTitle
        }

        ivBack?.setOnClickListener {
            finish()
        }

        ivClose?.setOnClickListener {
            finish()
        }
    }

    private fun initWebView() {
        val webSettings = mWebView?.settings
        webSettings?.domStorageEnabled = true //设置适应Html5的一些方法
        webSettings?.allowFileAccess = true //允许访问文件
        webSettings?.cacheMode = WebSettings.LOAD_DEFAULT
        //应用可以有缓存
        webSettings?.setAppCacheEnabled(true)
        webSettings?.javaScriptEnabled = true // 是否支持Javascript，让WebView支持JS，一旦设置，所有页面都将允许执行JS脚本。
        webSettings?.loadWithOverviewMode = true //设置是否允许页面自适应
        webSettings?.useWideViewPort = true //设置是否支持viewport宽度
        webSettings?.setSupportZoom(true) //设置是否支持缩放功能
        webSettings?.savePassword = false
        webSettings?.builtInZoomControls = true //设置显示缩放按钮
        webSettings?.setSupportMultipleWindows(true) //设置 WebView是否支持多窗口
        webSettings?.allowFileAccessFromFileURLs = false //设置在file://schema URL下在运行JS访问其他源的内容 （包括http/https/initJs)是否被允许,
        webSettings?.allowUniversalAccessFromFileURLs = false //禁止file URL下的JS访问任意源
        webSettings?.javaScriptCanOpenWindowsAutomatically = true //允许javascript调用window.open()
        webSettings?.displayZoomControls = true // 是否显示Web页面的缩放控件       即显示 + 和 - 号
        webSettings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL //设置布局算法

        //设置文字大小
        webSettings?.textZoom = 200

        //硬件加速
        mWebView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)


        /**
         * 注册js交互对象
         */
        mWebView?.addJavascriptInterface(JSObject(), "android")
    }


    /**
     * The WebView is destroyed after the base class's onDestroy runs.
     */
    override fun onDestroy() {
        super.onDestroy()
        mWebView?.destroy()
    }


}
