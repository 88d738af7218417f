/*
 * Shows a web page in a WebView and connects it to the app. initView reads the URL and title that
 * start put in the intent, registers a bus listener, sets up the WebView and loads the page. The
 * page calls JsCallBack methods, which run on a WebView background thread, so each one moves to
 * the UI thread. Choices made in dialogs go back to the page through evaluateJavascript. Bus
 * events reload the page after a successful login or video. onDestroy tells other listeners to
 * refresh points, then unregisters this listener.
 */
package com.alralin.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ThreadUtils
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.alralin.ad_video.XlxSpeechVoiceUtil
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.JiFenEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.common.utility.bus.event.LookVideoEvent
import com.alralin.mvvm.dialog.IntegralWithdrawMethodDialog
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.utils.ToastUtils
import com.melnerio.mhxq.R

/**
 * 福利页 (the welfare H5 page the 我的 tab opens). The page talks to the app through the "android"
 * interface: log in again, close, pick a withdraw method, watch a voice red packet.
 */
class WebWelfareActivity : BaseMvvmActivity<MhxqViewModel>() {
    private val TAG: String = "请求--WebWelfareActivity--"

    /**
     * Empty until initView; a missing extra makes it null, and loadWebUrl then loads nothing.
     */
    private var webUrl: String? = ""
    private var webTitle: String? = ""
    private var mWebView: WebView? = null

    override fun getLayoutId(): Int = R.layout.activity_web

    override fun isShowTitleBar(): Boolean = false

    override fun initView() {
        webUrl = intent?.getStringExtra("data")
        webTitle = intent?.getStringExtra("title")
        // Registered before the page loads, so login events during the page's life reach it;
        // onDestroy removes it.
        Bus.getInstance().addListener(function)
        mWebView = findViewById(R.id.webView)
        setWebTitle()
        setWebView()
        loadWebUrl()
    }

    override fun initData() {
    }

    override fun initObserver() {
    }

    private fun setWebTitle() {
        val layoutTopView = findViewById<ConstraintLayout>(R.id.layout_top_view)
        // No title hides the whole top bar, back and close buttons included, so the page is left
        // by the back key or closeWebView.
        if (webTitle.isNullOrEmpty()) {
            layoutTopView?.visibility = View.GONE
        } else {
            layoutTopView?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_page_title)?.text = webTitle
        }
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener { finish() }
        findViewById<ImageView>(R.id.iv_close)?.setOnClickListener { finish() }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setWebView() {
        mWebView?.let { WebViewHelper.setWebSettings(it, this) }
        // Page scripts reach JsCallBack as window.android, and only its @JavascriptInterface
        // methods are visible to them.
        mWebView?.addJavascriptInterface(JsCallBack(), "android")
        mWebView?.webChromeClient = object : WebChromeClient() {}
        mWebView?.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Links with these prefixes go to the system; if no app can open them,
                // startActivity throws and a toast asks the user to install one.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: Exception) {
                        ToastUtils.show("未检测到支付宝客户端，请安装后重试。")
                    }
                    return true
                }
                // http and https links load in this same WebView; any other scheme, such as tel:,
                // is neither loaded nor passed on.
                if (url.startsWith("http")) {
                    view.loadUrl(url)
                }
                // Returning true tells WebView the app handled the URL, and view.loadUrl above has
                // already started the load.
                return true
            }
        }
    }

    private fun loadWebUrl() {
        if (!webUrl.isNullOrEmpty()) {
            mWebView?.loadUrl(webUrl!!)
        }
        // Logged even when the URL is empty and nothing loads.
        LogUtil.e("${TAG}url:$webUrl")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back walks the page history first; only on the first page does the activity handle it
        // and close.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView?.canGoBack() == true) {
            mWebView?.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        mWebView?.removeAllViews()
        mWebView?.destroy()
        // The page may have changed the user's points; listeners reload them.
        Bus.getInstance().sendEvent(JiFenEvent(true))
        // Removed after the points event is sent; this listener ignores that event type anyway.
        Bus.getInstance().removeListener(function)
        super.onDestroy()
    }

    inner class JsCallBack {
        @JavascriptInterface
        fun loginExpired(value: String?) {
            LogUtil.d("$TAG loginExpired() $value")
            // JavaScript bridge calls arrive on a WebView thread, so the event is sent from the UI
            // thread. LoginEvent(false) carries no success; only a later successful LoginEvent
            // makes the listener reload the page.
            ThreadUtils.runOnUiThread {
                Bus.getInstance().sendEvent(LoginEvent(false))
            }
        }

        @JavascriptInterface
        fun closeWebView(value: String?) {
            // post moves the work to the UI thread; closing steps back in history first, so a
            // deeper page returns to the previous one instead of leaving.
            mWebView?.post {
                if (mWebView?.canGoBack() == true) mWebView?.goBack() else finish()
            }
        }

        @JavascriptInterface
        fun selectPayType(value: String?) {
            ThreadUtils.runOnUiThread {
                // Without login only a toast appears, and the page receives no answer.
                if (UserInfoUtil.isNotLogin()) {
                    ToastUtils.show("请登录后，再进行提现")
                    return@runOnUiThread
                }
                val dialog = IntegralWithdrawMethodDialog.newInstance()
                // showNow adds the dialog at once; the listeners below are set in the same
                // UI-thread task, before any click can arrive.
                dialog.showNow(supportFragmentManager, "")
                // The first listener answers the page with "1", the second with "2", through the
                // page's global confirmPayType; the script result is ignored.
                dialog.setOnSelectWithdrawAlipay { _, _ ->
                    mWebView?.evaluateJavascript("confirmPayType(\"1\")", null)
                }
                dialog.setOnSelectWithdrawWx {
                    mWebView?.evaluateJavascript("confirmPayType(\"2\")", null)
                }
            }
        }

        @JavascriptInterface
        fun showSpeechVoice(value: String?) {
            ThreadUtils.runOnUiThread {
                // Runs on the UI thread with this activity as the host for the voice ad.
                XlxSpeechVoiceUtil.loadSpeechVoiceFromWelfare(this@WebWelfareActivity)
            }
        }
    }

    /**
     * Kept in a field so the same instance is added and removed. A successful login reloads the
     * original URL from the start, not the current page.
     */
    private val function = IBusListener { event: BusEvent? ->
        if (event is LoginEvent && event.isSuccess) {
            loadWebUrl()
        } else if (event is LookVideoEvent && event.isSuccess) {
            // The page shows the points the voice red packet brought.
            mWebView?.reload()
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, url: String?, title: String?) {
            // A null or empty URL never opens the screen; the title may be null, which hides the
            // top bar.
            if (!url.isNullOrEmpty()) {
                context.startActivity(
                    Intent(context, WebWelfareActivity::class.java)
                        .putExtra("data", url)
                        .putExtra("title", title)
                )
            } else {
                ToastUtils.show("链接错误")
            }
        }
    }
}
