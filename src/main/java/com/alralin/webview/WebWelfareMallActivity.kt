/*
 * Hosts an H5 welfare-mall page in a WebView and links it to native features. Page scripts call
 * methods on the object registered as "android" to start login, WeChat sharing, poster saving, app
 * download, and withdrawal or payment dialogs. Native code replies by evaluating page functions
 * such as confirmPayType and paySuccess. Storage-bound actions share state: a caller sets type
 * plus posterString, downloadValue or imageUrl, then getPermission dispatches on type once storage
 * access is granted. Login goes from the one-key auth page to oneKeyLogin on the view model, and a
 * successful LoginEvent on the bus reloads the page.
 */
package com.alralin.webview

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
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

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar

import com.blankj.utilcode.util.ThreadUtils
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.permission.PermissionUtil
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DownloadFileUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.PublicUtils
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.alralin.OneKeyLoginUtil
import com.alralin.alipay.AlipayUtil
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.common.utility.bus.event.LookVideoEvent
import com.alralin.mvvm.dialog.AppLoginDialog
import com.alralin.mvvm.dialog.DownloadAppDialog
import com.alralin.mvvm.dialog.IntegralWithdrawMethodDialog
import com.alralin.mvvm.dialog.my.PayMethodDialog
import com.alralin.mvvm.model.request.GetUserInfoByIdReq
import com.alralin.mvvm.model.request.OneKeyLoginReq
import com.alralin.mvvm.model.response.PlayletUnlockBean
import com.alralin.mvvm.ui.vip.MtRechargeActivity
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

import java.net.HttpURLConnection
import java.net.URL

import org.json.JSONObject

class WebWelfareMallActivity : BaseMvvmActivity<MhxqViewModel>() {
    private val TAG = "请求--WebWelfareMallActivity--"
    /**
     * Gates loginExpired so the login page opens at most once per activity instance; it is set
     * false on the first call and only reset in onDestroy.
     */
    private var isFirstTime = true //是否首次加载
    /**
     * Filled from the "data" extra in initView; when it is null or empty, loadWebUrl loads nothing
     * and shows no loading dialog.
     */
    private var webUrl: String? = ""
    private var webTitle: String? = ""
    var mWebView: WebView? = null
    private var layoutTitle: ConstraintLayout? = null //标题栏
    private var pageTitle: TextView? = null
    private var tvBack: TextView? = null//返回
    private var ivClose: ImageView? = null //关闭按钮
    private var ivBack: ImageView? = null //返回按钮
    private var progressBar: ContentLoadingProgressBar? = null

    /**
     * Chooses what getPermission does once storage access is granted: 1 saves posterString, 2
     * opens the download dialog for downloadValue, 3 downloads imageUrl. It must be set before
     * getPermission is called.
     */
    private var type = 1
    /**
     * Image address from the last long-press hit test; it becomes an empty string when the hit
     * test has no extra.
     */
    private var imageUrl = ""

    companion object {
        /**
         * Opens the activity only for a non-empty url, passing it under "data" and the title under
         * "title", the keys initView reads back; otherwise only a toast is shown.
         */
        @JvmStatic
        fun start(context: Context, url: String?, title: String?) {
            if (!url.isNullOrEmpty()) {
                val intent = Intent(context, WebWelfareMallActivity::class.java)
                    .putExtra("data", url)
                    .putExtra("title", title)
                context.startActivity(intent)
            } else {
                ToastUtils.show("链接错误")
            }
        }
    }

    /**
     * Views must be found before setWebTitle and setWebView use them. setWebView must install the
     * clients and the "android" bridge before loadWebUrl starts loading, or the first page would
     * run without them.
     */
    override fun initView() {
        keepScreenOn()
        webUrl = intent?.getStringExtra("data")
        webTitle = intent?.getStringExtra("title")
        initDataView()

        // Removed again in onDestroy; while registered, a successful LoginEvent reloads the page.
        Bus.getInstance().addListener(function)
        setFullScreen()
        regToWx()
        setWebTitle()
        setWebView()
        loadWebUrl()
    }

    private fun initDataView() {
        mWebView = findViewById(R.id.webView)
        layoutTitle = findViewById(R.id.layout_title)
        pageTitle = findViewById(R.id.page_title)
        tvBack = findViewById(R.id.tv_back)
        ivClose = findViewById(R.id.iv_close)
        ivBack = findViewById(R.id.iv_back)
        progressBar = findViewById(R.id.progress_bar)
    }

    /**
     * Also called from the bus listener after a successful login, which reloads the same URL. The
     * loading dialog shown here is hidden by onProgressChanged when progress reaches 100.
     */
    private fun loadWebUrl() {
        webUrl?.let {
            if (it.isNotEmpty()) {
                showLoadingDialog()
                mWebView?.loadUrl(it)
            }
        }
        LogUtil.e(TAG + "H5Activity url:" + webUrl)
    }

    /**
     * An empty or null title hides the whole title bar. All three back controls step back in
     * WebView history when possible and finish the activity only when there is nothing to go back
     * to.
     */
    private fun setWebTitle() {
        if (webTitle.isNullOrEmpty()) {
            layoutTitle?.visibility = View.GONE
        } else {
            layoutTitle?.visibility = View.VISIBLE
            pageTitle?.text = webTitle
        }
        ivBack?.setOnClickListener {
            if (mWebView?.canGoBack() == true) {
                mWebView?.goBack()
            } else {
                finish()
            }
        }
        ivClose?.setOnClickListener {
            if (mWebView?.canGoBack() == true) {
                mWebView?.goBack()
            } else {
                finish()
            }
        }

        tvBack?.setOnClickListener {
            if (mWebView?.canGoBack() == true) {
                mWebView?.goBack()
            } else {
                finish()
            }
        }
    }

    private var api: IWXAPI? = null

    /**
     * Creates the WeChat API handle used by shareWxFriend and shareWxCircle; until this runs, api
     * is null and their sendReq calls are skipped by the safe call.
     */
    private fun regToWx() {
        //APP_ID 替换为你的应用从官方网站申请到的合法AppID
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true)
    }

    /**
     * Applies the settings, exposes JsCallBack to page scripts as window.android, and installs the
     * chrome client, the navigation client and the long-press handler.
     */
    private fun setWebView() {
        val webSettings = mWebView?.settings
        webSettings?.let {
            //缓存
            it.domStorageEnabled = true
            it.setAllowFileAccess(true)
            it.cacheMode = WebSettings.LOAD_DEFAULT
            it.setAppCacheEnabled(true)
            //支持js
            it.javaScriptEnabled = true
            //将图片调整到适合webView的大小
            //缩放至屏幕的大小
            it.loadWithOverviewMode = true
            //自适应屏幕
            it.useWideViewPort = true
        }
        //设置js交互回调
        mWebView?.addJavascriptInterface(JsCallBack(), "android")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // In this mode a secure page never loads plain-HTTP subresources.
            webSettings?.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings?.safeBrowsingEnabled = false
        }

        mWebView?.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                title?.let {
                    if (it.contains("http")) {

                    }
                }
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Progress at 100 marks the end of the load and dismisses the dialog shown by
                // loadWebUrl.
                if (newProgress >= 100) {
                    hideLoadingDialog()
                }
            }
        }
        mWebView?.webViewClient = object : WebViewClient() {
            // Returns true for every URL, so the WebView never navigates on its own. Alipay-scheme
            // links pop one history entry and are handed to an external app, with a toast if
            // starting it throws. http and https URLs load in this same WebView, and any other
            // scheme is dropped. For example, "alipays:x" steps back and starts the app, while
            // "tel:1" does nothing.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    mWebView?.goBack()
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: Exception) {
                        ToastUtils.show("未检测到支付宝客户端，请安装后重试。")
                    }
                    return true
                }

                return if (!url.startsWith("http") && !url.startsWith("https")) {
                    true
                } else {
                    view.loadUrl(url)
                    true
                }
            }
        }

        // For the two hit-test types matched below, and only when the image is a PNG data URI,
        // this offers a single save action. Every other press returns false and gets the default
        // handling.
        mWebView?.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean { // 判断被点击的类型,使用getHitTestResult
                mWebView?.hitTestResult?.let {
                    when (it.type) {
                        8, 5 -> { // 获取图片的路径
                            imageUrl = it.extra ?: ""
                            LogUtil.e(TAG + " 获取到的图片地址为  ：" + imageUrl)
                            // Only inline data URIs can be saved, because savePoster decodes the
                            // text after the comma rather than fetching an address.
                            if (imageUrl.startsWith("data:image/png")) {
                                val builder = AlertDialog.Builder(mContext)
                                builder.setItems(arrayOf("保存图片")) { dialog, which ->
                                    when (which) {
                                        0 -> {
                                            //点击保存图片
                                            type = 1
                                            posterString = imageUrl
                                            // Reuses the poster path: type 1 plus posterString set
                                            // to the data URI makes the permission callback call
                                            // savePoster.
                                            getPermission()
                                        }
                                    }
                                }
                                builder.show()
                                return true
                            }
                        }
                    }
                }
                return false
            }
        })
    }

    override fun getLayoutId(): Int {
        return com.melnerio.mhxq.R.layout.activity_web_welfare_mall
    }

    /**
     * Each observer handles one step of a view model request. The unlock result goes to AlipayUtil
     * to start payment, the one-key login result is stored and followed by a user-info request,
     * and the user-info result updates the cached user.
     */
    override fun initObserver() {
        mViewModel?.unlockPlayResult?.observe(this) {
            //调起支付宝去支付
            AlipayUtil.alipayPayTask(it, mContext)
            AlipayUtil.setAlipayPaySuccess {
                //支付宝支付成功
            }
        }
        mViewModel?.oneKeyLoginResult?.observe(this) {
            //一键登录接口返回的数据
            handleLoginInfo(it)
            ToastUtil.showToast(mContext, "登录成功")
            //获取用户信息
            getUserInfoById()
            // The auth page is closed only after the login response has arrived and been stored.
            OneKeyLoginManager.getInstance().finishAuthActivity()
        }
        mViewModel?.getUserInfoByIdResult?.observe(this) {
            handleUserInfo(it)
        }
    }

    override fun initData() {
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    /**
     * The hardware back key walks WebView history first and falls back to the default behaviour
     * only when no history is left.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView?.canGoBack() == true) {
            mWebView?.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The WebView's child views are removed before it is destroyed. Removing the bus listener
     * stops a later LoginEvent from calling loadWebUrl on the destroyed WebView.
     */
    override fun onDestroy() {
        mWebView?.let {
            it.removeAllViews()
            it.destroy()
        }
        isFirstTime = true
        Bus.getInstance().removeListener(function)
        super.onDestroy()
    }


    /**
     * Only a successful LoginEvent has an effect, and it reloads webUrl; a LookVideoEvent is
     * matched and ignored.
     */
    private val function = IBusListener { o ->
        when (o) {
            is LoginEvent -> {
                if (o.isSuccess) {
                    loadWebUrl()
                }
            }
            is LookVideoEvent -> {

            }
        }
    }

    /**
     * Sends the token from the auth page together with the cached oaid; the response arrives
     * through oneKeyLoginResult in initObserver.
     */
    private fun oneKeyLogin(token: String) {
        mViewModel?.oneKeyLogin(OneKeyLoginReq().let {
            it.oaid = LocalCacheUtil.getOaid()
            it.token = token
            it
        })
    }

    /**
     * Asks for the profile of the stored user id, so it runs after handleLoginInfo has stored the
     * login; the result comes back through getUserInfoByIdResult.
     */
    private fun getUserInfoById() {
        mViewModel?.getUserInfoById(GetUserInfoByIdReq(UserInfoUtil.getUserId()))
    }

    inner class JsCallBack {
        @JavascriptInterface
        fun loginExpired(mark: String?) {
            LogUtil.d(TAG + " loginExpired() is Called! " + mark)
            // Only the first expiry report opens login; later reports are ignored for the rest of
            // this activity's life, whatever the outcome of that login.
            if (isFirstTime) {
                isFirstTime = false
                OneKeyLoginUtil.setAuthThemeConfig(mContext)
                openLoginActivity(null)
            }
        }

        @JavascriptInterface
        fun goDownLoad(downloadUrl: String?) {
            LogUtil.d(TAG + "goDownLoad() is Called! " + downloadUrl)
            ThreadUtils.runOnUiThread {
                // A null URL becomes an empty string, which is still passed to DownloadAppDialog
                // after permission is granted.
                downloadValue = downloadUrl ?: ""
                type = 2
                //下载
                getPermission()
            }
        }

        //微信好友
        @JavascriptInterface
        fun goWeChatFriends(value: String) {
            LogUtil.d(TAG + " goWeChatFriends() is Called!" + value)
            //判断账户是否可以进行分享，如果能进行分享再进行下一步操作
            if (MyApplication.isNotLogin()) {
                ToastUtils.show("请登录后，再进行分享")
                return
            }
            try {
                // This runs on the bridge thread, where the blocking thumbnail download in
                // shareWxFriend does not hit the main-thread network check. Any exception, such as
                // a network failure, is printed and the share is dropped.
                shareWxFriend()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JavascriptInterface
        fun goCircleFriends(value: String) {
            LogUtil.d(TAG + " goCircleFriends() is Called!" + value)
            if (MyApplication.isNotLogin()) {
                ToastUtils.show("请登录后，再进行分享")
                return
            }
            try {
                shareWxCircle()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JavascriptInterface
        fun goDownLoadPoster(value: String) {
            LogUtil.d(TAG + " goDownLoadPoste() is Called!" + value)
            // The page passes the poster as a data URI in value; type 1 and posterString route it
            // to savePoster after permission is granted.
            if (MyApplication.isNotLogin()) {
                ToastUtils.show("请登录后，再进行分享")
                return
            }
            ThreadUtils.runOnUiThread {
                type = 1
                posterString = value
                getPermission()
            }
        }

        /**
         * Posted to the WebView so the navigation runs on the UI thread: it pops one history entry
         * if possible, otherwise it finishes the activity.
         */
        @JavascriptInterface
        fun closeWebView(value: String) {
            LogUtil.d(TAG + " closeWebView() is Called!" + value)
            mWebView?.let {
                it.post {
                    if (it.canGoBack()) {
                        it.goBack()
                    } else {
                        finish()
                    }
                }
            }
        }

        /**
         * Same behaviour as the overload above, used when the page calls closeWebView with no
         * argument.
         */
        @JavascriptInterface
        fun closeWebView() {
            LogUtil.d(TAG + " closeWebView() is Called!")
            mWebView?.let {
                it.post {
                    if (it.canGoBack()) {
                        it.goBack()
                    } else {
                        finish()
                    }
                }
            }
        }

        /**
         * Shows the withdrawal-method dialog to logged-in users and reports the choice by calling
         * confirmPayType in the page, with "1" for Alipay or "2" for WeChat. The account and name
         * from the Alipay callback are not passed to the page.
         */
        @JavascriptInterface
        fun selectPayType(value: String) {
            LogUtil.d(TAG + "selectPayType() is Called!" + value)
            //选择提现方式
            ThreadUtils.runOnUiThread {
                if (MyApplication.isNotLogin()) {
                    ToastUtils.show("请登录后，再进行提现")
                    return@runOnUiThread
                }
                val dialog = IntegralWithdrawMethodDialog.newInstance()
                dialog.showNow(supportFragmentManager, "")
                dialog.setOnSelectWithdrawAlipay { account, name ->
                    mWebView?.evaluateJavascript("confirmPayType(\"1\")") {}
                }
                dialog.setOnSelectWithdrawWx {
                    mWebView?.evaluateJavascript("confirmPayType(\"2\")", null)
                }
            }
        }

        @JavascriptInterface
        fun goRecharge() {
            LogUtil.d(TAG + " goRecharge() is Called!")
            //立即充值
            ThreadUtils.runOnUiThread {
                MtRechargeActivity.start(mContext, 0)
            }
        }

        /**
         * value is a JSON object with boxId, payId, buyNum and price. For example,
         * {"boxId":"7","payId":"p1","buyNum":2,"price":"9.9"} gives an item with id "7", payId
         * "p1", num 2, and money equal to DataUtils.formatNumber("9.9") as a Double. fastjson's
         * getIntValue gives 0 when buyNum is missing. After a successful purchase, the dialog
         * callback calls paySuccess() in the page.
         */
        @JavascriptInterface
        fun startPay(value: String) {
            LogUtil.d(TAG + " startPay() is Called! " + value)
            //弹出支付方式选择弹窗
            ThreadUtils.runOnUiThread {
                //获取 价格、数量、boxId
                val boxId = com.alibaba.fastjson.JSONObject.parseObject(value)?.getString("boxId")
                val payId = com.alibaba.fastjson.JSONObject.parseObject(value)?.getString("payId")
                val buyNum = com.alibaba.fastjson.JSONObject.parseObject(value)?.getIntValue("buyNum") //购买数量
                val price = com.alibaba.fastjson.JSONObject.parseObject(value)?.getString("price") //价格
                val item = PlayletUnlockBean()
                item.id = boxId
                item.payId = payId //支付id
                item.num = buyNum
                item.money = DataUtils.formatNumber(price).toDouble()
                val dialog = PayMethodDialog.newInstance(1, item, 3)
                dialog.showNow(supportFragmentManager, "")
                dialog.h5BlindBoxBuy = {
                    //支付成功回调
                    mWebView?.evaluateJavascript("paySuccess()", null)
                }
            }
        }
    }

    /**
     * URL handed over by goDownLoad and read by downloadApp once permission is granted with type
     * 2.
     */
    private var downloadValue = ""

    private fun downloadApp() {
        DownloadAppDialog(mContext, downloadValue).show()
    }

    /**
     * Data URI of the image to save, set by goDownLoadPoster or the long-press menu and used by
     * savePoster with type 1.
     */
    private var posterString = ""

    /**
     * Decodes the Base64 text between the first and second comma into a bitmap and saves it to the
     * gallery. For example, "data:image/png;base64,XXXX" splits into the header and "XXXX", and
     * only split[1] is decoded. An empty posterString returns early.
     */
    private fun savePoster() {
        if (posterString.isEmpty()) return
        val split = posterString.split(",").dropLastWhile { it.isEmpty() }
        split.let {
            val encodeByte = Base64.decode(split[1], Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.size)
            PublicUtils.saveImageToGallery(mContext, bitmap)
        }
    }


    /**
     * Fetches imageUrl through DownloadFileUtil; it is reached only from the permission callback
     * when type is 3.
     */
    private fun downloadImage() {
        DownloadFileUtil.downloadImage(mContext, imageUrl, "")
    }


    //分享类型构建唯一的交易标识
    private fun buildTransaction(type: String?): String {
        // Appends the current time in milliseconds to the type, so "webpage" at 12345 ms gives
        // "webpage12345"; a null type gives the time alone.
        return if (type == null) System.currentTimeMillis()
            .toString() else type + System.currentTimeMillis()
    }

    //微信分享:网页
    private fun shareWxFriend() {
        // Downloads the thumbnail synchronously before building the message, so the caller must
        // not be on the main thread; it is reached from the JavaScript bridge thread.
        val thumbImgUrl = "https://static.share-app.example/res/2023/08/31/20230831133620190.png"
        val uri = URL(thumbImgUrl)
        val conn = uri.openConnection() as HttpURLConnection
        conn.requestMethod = "GET"
        conn.doInput = true
        conn.connect()
        val inptStream = conn.inputStream
        val thumbBmp = BitmapFactory.decodeStream(inptStream)
        inptStream.close()
        val webPage = WXWebpageObject()
        // The shared page link carries the logged-in user's invite code, read when the share is
        // built.
        webPage.webpageUrl =
            "https://download.share-app.example/#/?inviteCode=" +
                    UserInfoUtil.getInviteCode()
        val msg = WXMediaMessage(webPage)
        msg.title =
            "免费看剧还有福利 "
        msg.description =
            "您的好友邀请您一起看剧领奖励，密盒星球免费版不仅看剧爽还能领奖励。"
        //缩略图
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true)
        //构造一个Req
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("webpage")
        req.message = msg
        // WXSceneSession sends the message to a single chat; shareWxCircle builds the same message
        // and differs only in this scene.
        req.scene = SendMessageToWX.Req.WXSceneSession
        //调用api接口，发送数据到微信
        api?.sendReq(req)
    }

    //微信分享:网页
    private fun shareWxCircle() {
        // Same download and message-building steps as shareWxFriend; only the scene set below
        // differs.
        val thumbImgUrl = "https://static.share-app.example/res/2023/08/31/20230831133620190.png"
        val uri = URL(thumbImgUrl)
        val conn = uri.openConnection() as HttpURLConnection
        conn.requestMethod = "GET"
        conn.doInput = true
        conn.connect()
        val inptStream = conn.inputStream
        val thumbBmp = BitmapFactory.decodeStream(inptStream)
        inptStream.close()
        val webPage = WXWebpageObject()
        webPage.webpageUrl =
            "https://download.share-app.example/#/?inviteCode=" +
                    UserInfoUtil.getInviteCode()
        val msg = WXMediaMessage(webPage)
        msg.title =
            "免费看剧还有福利 "
        msg.description =
            "您的好友邀请您一起看剧领奖励，密盒星球免费版不仅看剧爽还能领奖励。"
        //缩略图
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true)
        //构造一个Req
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("webpage")
        req.message = msg
        // WXSceneTimeline posts the link to the user's timeline instead of a chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline
        //调用api接口，发送数据到微信
        api?.sendReq(req)
    }

    /**
     * Opens the one-key auth page. The first callback reports whether the page opened: any code
     * other than 1000 shows the SDK's innerDesc and falls back to the in-app login dialog. The
     * second callback reports the login: 1000 carries a token sent on through startResultActivity,
     * and other codes show innerDesc. Every code except 1000 and 1011 also hides the SDK loading
     * indicator. JSON errors are caught and printed.
     */
    private fun openLoginActivity(activity: Activity?) {
        OneKeyLoginManager.getInstance().openLoginAuth(true, { code, data ->
            try {
                if (code != 1000) {
                    AbScreenUtils.showToast(mContext, JSONObject(data).optString("innerDesc"))
                    skipToLoginDialog() //关闭授权页并弹出登录弹窗
                } else {
                    setPrivacyLayoutVisible()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }) { code, data ->
            try {
                when (code) {
                    1000 -> { //取得token后登录
                        val jsonObj = JSONObject(data)
                        val token = jsonObj.getString("token")
                        startResultActivity(code, token)
                        activity?.finish()
                    }
                    1011 -> {
                        AbScreenUtils.showToast(this, JSONObject(data).optString("innerDesc"))
                    }
                    else -> {
                        OneKeyLoginManager.getInstance().setLoadingVisibility(false)
                        AbScreenUtils.showToast(this, JSONObject(data).optString("innerDesc"))
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    //给后台传递token
    private fun startResultActivity(code: Int, result: String) {
        // Forwards only the token; the outcome is handled by the oneKeyLoginResult observer in
        // initObserver.
        oneKeyLogin(result)
    }

    /**
     * A null response stores nothing.
     */
    private fun handleLoginInfo(data: UserInfo?) {
        if (data != null) {
            MyApplication.handleLoginInfo(data)
        }
    }

    /**
     * A null response leaves the cached user unchanged.
     */
    private fun handleUserInfo(data: UserInfo?) {
        if (data != null) {
            //更新用户信息
            MyApplication.handleUserInfo(data)
        }
    }

    /**
     * Closes the auth page, then offers the in-app login dialog instead.
     */
    private fun skipToLoginDialog() {
        OneKeyLoginManager.getInstance().finishAuthActivity()
        AppLoginDialog.newInstance().showNow(supportFragmentManager, "")
    }

    //显示隐私栏
    private fun setPrivacyLayoutVisible() {
        privacyLayout?.visibility = View.VISIBLE
    }

    private var privacyLayout: RelativeLayout? = null

    /**
     * Requests read and write access to external storage and dispatches on type only when every
     * permission is granted; a refusal does nothing, so the pending action is dropped. The
     * callback reads type when it runs, so whichever caller last set type decides the action.
     */
    private fun getPermission() {
        val callback =
            RequestCallback { allGranted, _, _ ->
                if (allGranted) { //存储权限通过
                    when (type) {
                        1 -> {
                            //保存海报到本地
                            savePoster()
                        }
                        2 -> {
                            //下载app
                            downloadApp()
                        }
                        3 -> {
                            downloadImage()
                        }
                    }
                }
            }
        PermissionUtil.requestPermission(
            this,
            callback,
            true,
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        )
    }
}
