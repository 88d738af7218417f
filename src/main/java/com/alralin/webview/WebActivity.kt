/*
 * Hosts a full-screen WebView whose URL and optional title arrive as intent extras, and lets the
 * loaded page call back into the app through a JavaScript bridge named "android". initView runs
 * setup in a fixed order: views are looked up before the title and settings are applied, and the
 * WeChat API handle exists before any share can use it. Bridge calls for login, download, sharing,
 * poster saving, payment and withdrawal go to private helpers, and ViewModel results come back
 * through the observers set in initObserver. The fields type, posterString and downloadValue carry
 * bridge arguments across the asynchronous permission request to the callback that acts on them.
 */
package com.alralin.webview

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.util.Base64
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ThreadUtils
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.common.MainThread
import com.calrolix.lib_core.permission.PermissionUtil
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.PublicUtils
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.alralin.OneKeyLoginUtil
import com.alralin.ad_video.XlxSpeechVoiceUtil
import com.alralin.alipay.AlipayUtil
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.JiFenEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.common.utility.bus.event.LookVideoEvent
import com.alralin.mvvm.common.CheckUtil
import com.alralin.mvvm.dialog.AppLoginDialog
import com.alralin.mvvm.dialog.CollectRewardVideoDialog
import com.alralin.mvvm.dialog.DownloadAppDialog
import com.alralin.mvvm.dialog.IntegralWithdrawMethodDialog
import com.alralin.mvvm.model.request.GetUserInfoByIdReq
import com.alralin.mvvm.model.request.OneKeyLoginReq
import com.alralin.mvvm.model.request.PayForUnlockOrVipReq
import com.alralin.mvvm.ui.my.invite.InviteFriendActivity
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.utils.AbScreenUtils
import com.alralin.utils.ToastUtil
import com.alralin.utils.ToastUtils
import com.alralin.utils.Util
import com.permissionx.guolindev.callback.RequestCallback
import com.tb.mob.R
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

import org.json.JSONObject

class WebActivity : BaseMvvmActivity<MhxqViewModel>() {
    /**
     * Prefix for every log line this class writes.
     */
    private val TAG: String = "请求--WebActivity--"
    private var ivBack: ImageView? = null
    private var ivClose: ImageView? = null
    private var pageTitle: TextView? = null
    /**
     * Gates loginExpired so the one-key login page opens at most once per page session; only
     * onDestroy sets it back to true.
     */
    private var isFirstTime = true //控制isFirstTime只让H5回调一次

    /**
     * Read from the "data" extra; when null or empty, loadWebUrl loads nothing.
     */
    private var webUrl: String? = ""
    private var webTitle: String? = ""
    protected var mWebView: WebView? = null
    private var layoutTopView: ConstraintLayout? = null

    //隐私协议的布局
    private var privacyLayout: RelativeLayout? = null

    //海报图片的Base64数据
    private var posterString: String = ""
    /**
     * Link argument from goDownLoad, handed to DownloadAppDialog once storage permission is
     * granted; empty when the page passed null.
     */
    private var downloadValue: String = ""

    /**
     * Chooses what the permission callback does: 1 saves the poster, 2 opens the download dialog,
     * and any other value does nothing.
     */
    private var type: Int = 1

    /**
     * findViewById must run before setWebTitle and setWebView, which use the views it fills, and
     * setWebView registers the bridge before loadWebUrl starts the page.
     */
    override fun initView() {
        keepScreenOn()
        webUrl = intent?.getStringExtra("data")
        webTitle = intent?.getStringExtra("title")
        // Paired with removeListener in onDestroy.
        Bus.getInstance().addListener(function)
        setFullScreen()
        initDataView()
        regToWx()
        setWebTitle()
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

    /**
     * Also called by the bus listener after a successful login, which reloads the starting URL
     * rather than whatever page is current.
     */
    private fun loadWebUrl() {
        if (!webUrl.isNullOrEmpty()) {
            mWebView?.loadUrl(webUrl!!)
        }
        LogUtil.e("${TAG}H5Activity url:$webUrl")
    }

    /**
     * A missing title hides the whole header bar; back and close both finish the activity at once,
     * skipping the WebView history that onKeyDown walks.
     */
    private fun setWebTitle() {
        if (webTitle.isNullOrEmpty()) {
            layoutTopView?.visibility = View.GONE
        } else {
            layoutTopView?.visibility = View.VISIBLE
            pageTitle?.text = webTitle
        }
        ivBack?.setOnClickListener { finish() }
        ivClose?.setOnClickListener { finish() }
    }

    /**
     * Null until regToWx runs; the share helpers skip sending while it is null.
     */
    private var api: IWXAPI? = null

    //注册到微信
    private fun regToWx() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true)
    }

    //设置web页的样式
    @SuppressLint("SetJavaScriptEnabled")
    private fun setWebView() {
        val mWebSettings: WebSettings? = mWebView?.settings
        mWebSettings?.domStorageEnabled = true
        mWebSettings?.allowFileAccess = true
        // Every load goes to the network, so pages reloaded after login are never served from
        // cache.
        mWebSettings?.cacheMode = WebSettings.LOAD_NO_CACHE
        mWebSettings?.setAppCacheEnabled(false)
        mWebSettings?.javaScriptEnabled = true
        mWebSettings?.loadWithOverviewMode = true
        mWebSettings?.useWideViewPort = true
        mWebView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // Page scripts reach this object as window.android and may only call its
        // @JavascriptInterface methods, which run on a WebView background thread rather than the
        // main thread.
        mWebView?.addJavascriptInterface(JsCallBack(), "android")
        if (Build.VERSION.SDK_INT >= 21) {
            // Pages served over HTTPS cannot load HTTP subresources.
            mWebSettings?.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWebSettings?.safeBrowsingEnabled = false
        }
        mWebView?.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                if (!title.isNullOrEmpty() && !title.contains("http")) {

                }
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }
        }
        mWebView?.webViewClient = object : WebViewClient() {
            // Returns true for every URL, so the WebView never navigates on its own: http and
            // https URLs are reloaded into this same view, and any other scheme is dropped.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    // The page that redirected to the Alipay scheme is popped from history before
                    // the system is asked to open the URL; if no app can handle it, startActivity
                    // throws and a toast asks the user to install Alipay.
                    mWebView?.goBack()
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: Exception) {
                        ToastUtils.show("未检测到支付宝客户端，请安装后重试。")
                    }
                    return true
                }
                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url)
                    return true
                }
                return true
            }
        }
    }

    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return com.melnerio.mhxq.R.layout.activity_web
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    /**
     * A payment string from the ViewModel is handed straight to AlipayUtil with this activity's
     * context.
     */
    override fun initObserver() {
        mViewModel?.unlockPlayResult?.observe(this) { data: String ->
            AlipayUtil.alipayPayTask(data, mContext)
            AlipayUtil.setAlipayPaySuccess { }
        }
        // On a successful one-key login, the returned user is stored, a toast shown, full user
        // info fetched, and the auth page closed.
        mViewModel?.oneKeyLoginResult?.observe(this) { data: UserInfo ->
            //登录成功
            handleLoginInfo(data)
            ToastUtil.showToast(mContext, "登录成功")
            getUserInfoById()
            OneKeyLoginManager.getInstance().finishAuthActivity()
        }
        mViewModel?.getUserInfoByIdResult?.observe(this) { data: UserInfo ->
            handleUserInfo(data)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back steps through page history first and only leaves the activity when there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView?.canGoBack() == true) {
            mWebView?.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // Child views are removed before destroy is called on the WebView itself.
        mWebView?.removeAllViews()
        mWebView?.destroy()
        isFirstTime = true
        // A JiFenEvent(true) goes out on the bus whenever this page closes, and the listener is
        // removed afterwards so this activity receives nothing more.
        Bus.getInstance().sendEvent(JiFenEvent(true))
        Bus.getInstance().removeListener(function)
        super.onDestroy()
    }

    private fun oneKeyLogin(token: String?) {
        // Combines the device oaid from LocalCacheUtil with the token from the auth SDK.
        val oneKeyLoginReq = OneKeyLoginReq()
        oneKeyLoginReq.oaid = LocalCacheUtil.oaid
        oneKeyLoginReq.token = token
        mViewModel?.oneKeyLogin(oneKeyLoginReq)
    }

    private fun getUserInfoById() {
        // Looks up info for the user id that UserInfoUtil currently holds; the login observer
        // calls it right after storing the login result.
        val getUserInfoByIdReq = GetUserInfoByIdReq(UserInfoUtil.getUserId())
        mViewModel?.getUserInfoById(getUserInfoByIdReq)
    }

    private fun payUnlockPlay() {
        val payForUnlockOrVipReq = PayForUnlockOrVipReq()
        // payType 1 means Alipay, as the inline comment says.
        payForUnlockOrVipReq.payType = 1 //1、支付宝支付
        payForUnlockOrVipReq.type = 1
        mViewModel?.unlockPlay(payForUnlockOrVipReq)
    }

    private fun savePoster() {
        // posterString must hold a comma with the Base64 payload after it;
        // "data:image/png;base64,AAAA" splits into the header and "AAAA", and only index 1 is
        // decoded.
        val base64Data: Array<String> = posterString.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val bytes: ByteArray = Base64.decode(base64Data[1], Base64.DEFAULT)
        val decodeByteArray: Bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        PublicUtils.saveImageToGallery(mContext, decodeByteArray)
    }

    private fun downloadApp() {
        DownloadAppDialog(mContext, downloadValue).show()
    }

    private fun buildTransaction(type: String?): String {
        // Makes a tag unique per send, e.g. "webpage" with millis 12345 gives "webpage12345"; a
        // null type gives just the digits.
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    //webview、微信好友分享
    private fun shareWxFriend() {
        // The thumbnail is downloaded synchronously on the calling bridge thread, decoded to a
        // Bitmap, and converted to bytes by Util.bmpToByteArray; any IO failure propagates to the
        // caller's try/catch.
        val imgUrl = "https://h5.example/res/2023/08/31/20230831133620190.png"
        val url = URL(imgUrl)
        val urlConnection: HttpURLConnection = url.openConnection() as HttpURLConnection
        urlConnection.requestMethod = "GET"
        urlConnection.doInput = true
        urlConnection.connect()
        val inputStream: InputStream = urlConnection.inputStream
        val bitmap = BitmapFactory.decodeStream(inputStream)
        inputStream.close()
        //初始化 WXWebpageObject，填写url
        val webpage = WXWebpageObject()
        // The shared link carries the current user's invite code, which is why callers require
        // login first.
        webpage.webpageUrl = "https://download.example/#/?inviteCode=${UserInfoUtil.getInviteCode()}"
        //用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象，填写标题、描述
        val msg = WXMediaMessage(webpage)
        msg.title = "免费看剧还有福利 "
        msg.description = "您的好友邀请您一起看剧领奖励，示例应用免费版不仅看剧爽还能领奖励。"
        msg.thumbData = Util.bmpToByteArray(bitmap, true)

        //构造一个Req
        val req: SendMessageToWX.Req = SendMessageToWX.Req()
        req.transaction = buildTransaction("webpage")
        req.message = msg
        // Sends to a single chat; the only difference from shareWxCircle is this scene value.
        req.scene = SendMessageToWX.Req.WXSceneSession
        //调用api接口，发送数据到微信
        api?.sendReq(req)
    }

    //webview、微信朋友圈分享
    private fun shareWxCircle() {
        val imgUrl = "https://h5.example/res/2023/08/31/20230831133620190.png"
        val url = URL(imgUrl)
        val urlConnection: HttpURLConnection = url.openConnection() as HttpURLConnection
        urlConnection.requestMethod = "GET"
        urlConnection.doInput = true
        urlConnection.connect()
        val inputStream: InputStream = urlConnection.inputStream
        val bitmap = BitmapFactory.decodeStream(inputStream)
        inputStream.close()
        //初始化 WXWebpageObject，填写url
        val webpage = WXWebpageObject()
        webpage.webpageUrl = "https://download.example/#/?inviteCode=${UserInfoUtil.getInviteCode()}"
        //用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象，填写标题、描述
        val msg = WXMediaMessage(webpage)
        msg.title = "免费看剧还有福利 "
        msg.description = "您的好友邀请您一起看剧领奖励，示例应用免费版不仅看剧爽还能领奖励。"
        msg.thumbData = Util.bmpToByteArray(bitmap, true)

        //构造一个Req
        val req: SendMessageToWX.Req = SendMessageToWX.Req()
        req.transaction = buildTransaction("webpage")
        req.message = msg
        // Posts to the WeChat moments timeline rather than a single chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline
        //调用api接口，发送数据到微信
        api?.sendReq(req)
    }

    // 拉起授权页面
    private fun openLoginActivity(activity: Activity?) {
        // The first callback reports whether the auth page opened: 1000 shows the privacy layout,
        // anything else shows innerDesc and falls back to AppLoginDialog. The second reports the
        // user's action: 1000 reads "token" and starts the server login, 1011 only shows
        // innerDesc, and other codes also hide the SDK loading view. JSON errors, including a
        // missing token, are caught and printed.
        OneKeyLoginManager.getInstance().openLoginAuth(true, { code: Int, result: String ->
            try {
                if (code == 1000) {
                    setPrivacyLayoutVisible()
                } else {
                    AbScreenUtils.showToast(mContext, JSONObject(result).optString("innerDesc"))
                    skipToLoginDialog()
                }
            } catch (exception: java.lang.Exception) {
                exception.printStackTrace()
            }
        }, { code: Int, result: String ->
            try {
                if (code == 1000) {
                    val jsonObject = JSONObject(result)
                    val token: String = jsonObject.getString("token")
                    startResultActivity(code, token)
                    // loginExpired passes null, so nothing is finished on that path.
                    activity?.finish()
                } else if (code == 1011) {
                    AbScreenUtils.showToast(this, JSONObject(result).optString("innerDesc"))
                } else {
                    OneKeyLoginManager.getInstance().setLoadingVisibility(false)
                    AbScreenUtils.showToast(this, JSONObject(result).optString("innerDesc"))
                }
            } catch (exception: java.lang.Exception) {
                exception.printStackTrace()
            }
        },
        )
    }

    // 处理返回结果
    private fun startResultActivity(code: Int, result: String) {
        // The code is ignored; only the token goes on to oneKeyLogin.
        oneKeyLogin(result)
    }

    private fun handleLoginInfo(data: UserInfo?) {
        // A null user is skipped, leaving MyApplication's stored login untouched.
        if (data != null) {
            MyApplication.handleLoginInfo(data)
        }
    }

    private fun handleUserInfo(data: UserInfo?) {
        if (data != null) {
            MyApplication.handleUserInfo(data)
        }
    }

    private fun skipToLoginDialog() {
        // The SDK auth page is closed before AppLoginDialog is shown; showNow commits the dialog
        // immediately under an empty tag.
        OneKeyLoginManager.getInstance().finishAuthActivity()
        AppLoginDialog.newInstance().showNow(supportFragmentManager, "")
    }

    private fun setPrivacyLayoutVisible() {
        privacyLayout?.visibility = View.VISIBLE
    }

    private fun getPermission() {
        // Acts only when every permission is granted, and denial is silent. type is read when the
        // callback fires, so a later bridge call that changes type before the grant changes the
        // action.
        val callback = RequestCallback { allGranted, _, _ ->
            if (allGranted) {
                if (type == 1) {
                    savePoster()
                } else if (type == 2) {
                    downloadApp()
                }
            }
        }
        PermissionUtil.requestPermission(this, callback, true, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    // H5交互回调
    inner class JsCallBack {
        @JavascriptInterface
        fun loginExpired(value: String?) {
            LogUtil.d(TAG + " loginExpired() is Called! " + value) //调用登录
            // Runs on the bridge thread; the flag is flipped before login starts so repeated
            // expiry calls from the page are ignored.
            if (isFirstTime) {
                isFirstTime = false
                OneKeyLoginUtil.setAuthThemeConfig(mContext)
                openLoginActivity(null)
            }
        }

        @JavascriptInterface //1.下载App
        fun goDownLoad(value: String?) {
            LogUtil.d(TAG + "goDownLoad() is Called! " + value)
            // Fields are written on the main thread just before getPermission, which reads them in
            // its callback.
            ThreadUtils.runOnUiThread {
                type = 2
                downloadValue = value ?: ""
                getPermission()
            }
        }

        @JavascriptInterface //2.微信好友
        fun goWeChatFriends(value: String) {
            LogUtil.d("${TAG} goWeChatFriends() is Called!$value")
            // Guests get a toast; otherwise sharing runs on the bridge thread, and any exception,
            // including a network failure, is printed and dropped.
            if (MyApplication.isNotLogin()) {
                ToastUtils.show("请登录后，再进行分享")
            } else {
                try {
                    shareWxFriend()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        @JavascriptInterface //3.朋友圈
        fun goCircleFriends(value: String) {
            LogUtil.d("${TAG} goCircleFriends() is Called!$value")
            if (MyApplication.isNotLogin()) {
                ToastUtils.show("请登录后，再进行分享")
            } else {
                try {
                    shareWxCircle()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        @JavascriptInterface
        fun goDownLoadPoster(value: String) {
            LogUtil.d("${TAG} goDownLoadPoste() is Called!$value")
            if (MyApplication.isNotLogin()) {
                ToastUtils.show("请登录后，再进行分享")
            } else {
                ThreadUtils.runOnUiThread {
                    type = 1
                    posterString = value
                    getPermission()
                }
            }
        }

        @JavascriptInterface
        fun closeWebView(value: String) {
            LogUtil.d(TAG + " closeWebView() is Called!" + value)
            mWebView?.let {
                it.post {
                    if (mWebView?.canGoBack() == true) {
                        mWebView?.goBack()
                    } else {
                        finish()
                    }
                }
            }
        }

        @JavascriptInterface
        fun closeWebView() {
            LogUtil.d(TAG + " closeWebView() is Called!")
            mWebView?.let {
                it.post {
                    if (mWebView?.canGoBack() == true) {
                        mWebView?.goBack()
                    } else {
                        finish()
                    }
                }
            }
        }

        @JavascriptInterface
        fun payForWelfare(value: String) {
            LogUtil.d(TAG + " payForWelfare () is Called!" + value)
            payUnlockPlay()
        }

        @JavascriptInterface
        fun selectPayType(value: String) {
            LogUtil.d(TAG + "selectPayType() is Called!" + value)
            // The login check runs on the main thread, and guests return early with a toast.
            ThreadUtils.runOnUiThread {
                if (MyApplication.isNotLogin()) {
                    ToastUtils.show("请登录后，再进行提现")
                    return@runOnUiThread
                }
                val integralWithdrawMethodDialog = IntegralWithdrawMethodDialog.newInstance()
                integralWithdrawMethodDialog.showNow(supportFragmentManager, "")
                integralWithdrawMethodDialog.setOnSelectWithdrawAlipay { _, _ -> }
                integralWithdrawMethodDialog.setOnSelectWithdrawWx { }
            }
        }

        /**
         * value is unused; loading is started on the main thread with this activity as the host.
         */
        @JavascriptInterface
        fun showSpeechVoice(value: String) {
            ThreadUtils.runOnUiThread {
                XlxSpeechVoiceUtil.loadSpeechVoiceFromWelfare(this@WebActivity)
            }
        }

        @JavascriptInterface
        fun handleNavigatorToAppInviteNewUser(value: String) {
            LogUtil.d(TAG + "handleNavigatorToAppInviteNewUser() is Called!")
            ThreadUtils.runOnUiThread {
                // Opens the invite screen from the main thread; value is ignored.
                InviteFriendActivity.start(this@WebActivity)
            }
        }
    }

    /**
     * Created when the activity is constructed, so it already exists when initView registers it. A
     * successful LoginEvent reloads the start URL; a successful LookVideoEvent that CheckUtil
     * allows shows the reward dialog 300 ms later with the event's reward amount.
     */
    private val function = IBusListener { event: BusEvent? ->
        if (event is LoginEvent) {
            if (event.isSuccess) {
                loadWebUrl()
            }
        } else if (event is LookVideoEvent) {
            LogUtil.e("请求--福利页--语音红包观看结果--" + event.isSuccess)
            if (event.isSuccess && CheckUtil.isCanCollectReward(this@WebActivity)) {
                MainThread.postDelayed({
                    val collectRewardVideoDialog = CollectRewardVideoDialog.newInstance(5)
                    collectRewardVideoDialog.rewardAmount = event.rewardAmount
                    collectRewardVideoDialog.showNow(supportFragmentManager, "")
                }, 300)
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, url: String?, title: String?) {
            if (!url.isNullOrEmpty()) {
                val intent = Intent(context, WebActivity::class.java).putExtra("data", url).putExtra("title", title)
                context.startActivity(intent)
            } else {
                ToastUtils.show("链接错误")
            }
        }
    }
}
