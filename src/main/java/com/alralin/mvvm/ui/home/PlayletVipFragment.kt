/*
 * Hosts a WebView that loads a page tagged with the user's session and hands video pages over to
 * WebActivity. initView runs its three steps in order: settings and the JavaScript bridge first,
 * then the WebViewClient, then the load, so the client is in place before the first page finishes.
 * The WebView is looked up by id on each use rather than kept in a field. Its pause and resume
 * follow the fragment's lifecycle.
 */
package com.alralin.mvvm.ui.home

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.webview.WebActivity
import com.melnerio.mhxq.R

class PlayletVipFragment : BaseMvvmFragment<MhxqViewModel>() {


    companion object {
        @JvmStatic
        fun newInstance() = PlayletVipFragment().apply {
            arguments = Bundle()
        }

    }

    private val url: String = ""


    override fun getLayoutRes(): Int {
        return R.layout.fragment_playlet_vip
    }

    override fun initView(mRootView: View) {
        addWebView()
        setWebClient()
        loadWebUrl()
    }


    /**
     * The session id from UserInfoUtil is read once, at load time, and placed in the query string
     * so the page receives the logged-in session.
     */
    private fun loadWebUrl() {
        requireView().findViewById<WebView>(R.id.wv_theatre)?.loadUrl(
            "https://cdn.playlet.example/res/#/pages/index/synthesis/synthesis?isFromApp=true&sessionId=${UserInfoUtil.getSessionId()}&agentCode=&isFromApp=true"
        )
    }


    override fun onPause() {
        super.onPause()
        // Pausing the WebView suspends its page activity while the fragment is paused; onResume
        // restarts it.
        requireView().findViewById<WebView>(R.id.wv_theatre)?.onPause()
        LogUtil.e("请求--PlayletVipFragment--onPause")
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<WebView>(R.id.wv_theatre)?.onResume()
        LogUtil.e("请求--PlayletVipFragment--onResume")
        getMusicActiveStatus()
    }


    /**
     * Only logs whether audio is currently playing; nothing else reads the result.
     */
    private fun getMusicActiveStatus() {
        val manager = mContext?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        val isMusicActive = manager?.isMusicActive
        LogUtil.e("请求--PlayletVipFragment--isMusicActive--" + isMusicActive)
    }

    override fun initObserver() {

    }

    private fun addWebView() {
        requireView().findViewById<WebView>(R.id.wv_theatre)?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        val webSettings = requireView().findViewById<WebView>(R.id.wv_theatre)?.settings
        webSettings?.domStorageEnabled = true  //启用本地存储
        webSettings?.allowFileAccess = false
        webSettings?.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings?.javaScriptEnabled = true
        webSettings?.loadWithOverviewMode = true
        webSettings?.useWideViewPort = true
        // Exposes JsCallBack to page scripts under the name android, which relies on JavaScript
        // being enabled above.
        requireView().findViewById<WebView>(R.id.wv_theatre)?.addJavascriptInterface(JsCallBack(), "android")
    }

    /**
     * Page JavaScript calls these methods on a WebView background thread, not on the main thread.
     */
    inner class JsCallBack {
        // 供js调用：WebView可后退时后退
        @JavascriptInterface
        fun closeWebView(value: String) {
            LogUtil.d("by jdoe. closeWebView() is Called!$value")
            // post moves the back navigation onto the WebView's own thread, because WebView
            // methods must not be called from the JavaScript bridge thread.
            requireView().findViewById<WebView>(R.id.wv_theatre)?.post {
                if (requireView().findViewById<WebView>(R.id.wv_theatre).canGoBack()) {
                    requireView().findViewById<WebView>(R.id.wv_theatre).goBack()
                }
            }
        }
    }


    private fun setWebClient() {
        requireView().findViewById<WebView>(R.id.wv_theatre)?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Matches the video page by a path fragment. On a match the WebView steps back off
                // that page, and the video opens in WebActivity instead. The WebView's URL, with
                // sessionId and agentCode appended, is passed to it as the data extra.
                if (url?.contains("pages/index/videoPage/videoPage3") == true) {
                    view?.goBack()
                    val intent = Intent(requireContext(), WebActivity::class.java)
                    intent.putExtra("data", view?.url + "&sessionId=" + UserInfoUtil.getSessionId() + "&agentCode=&isFromApp=true")
                    startActivity(intent)
                }
            }
        }
    }
}
