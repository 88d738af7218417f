/*
 * Hosts an identity-verification web page in a WebView and connects it to the camera, gallery and
 * backend. Startup runs as a fixed chain. Permissions are requested first, and only when all are
 * granted is a temporary credential fetched. The credential observer then fetches a config id, and
 * the config-id observer builds the page URL from both and loads it. The page reports its outcome
 * by navigating to a URL with a resultCode query, which is intercepted to save the returned token
 * or reload the page. File inputs on the page are served by a picker dialog and intents whose
 * results reach the single pending callback in mUploadMessages.
 */
package com.alralin.webview

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.hardware.Camera
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.dialog.CommonNoticeDialog
import com.calrolix.lib_core.permission.PermissionUtil
import com.calrolix.lib_core.util.LogUtil
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.dialog.OcrPhotoSelectDialog
import com.alralin.mvvm.dialog.RealNameTipDialog
import com.alralin.mvvm.model.request.OcrSaveInfoReq
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.utils.ToastUtils
import com.permissionx.guolindev.callback.RequestCallback
import com.melnerio.mhxq.R

/**
 * Every request goes through the view model, and every response arrives through the LiveData
 * observers registered in initObserver.
 */
class WebOcrActivity : BaseMvvmActivity<MhxqViewModel>() {
    private var ivClose:ImageView?=null
    private var ivBack:ImageView?=null
    private var mWebView : WebView? = null
    private var layoutTopTitle:ConstraintLayout?=null
    private var tvTitle:TextView?=null
    private val TAG = "请求--WebOcrActivity："
    private var isFirstTime:Boolean = true
    /**
     * Starts as the "data" extra and is replaced by the URL built in the config-id observer. It is
     * also the reference for isOcrPageOrigin, so it must hold the page URL before the page asks
     * for the camera or microphone.
     */
    private var webUrl:String?=""
    private var webTitle:String?=""
    /**
     * Holds one pending file-chooser callback. Each chooser action overwrites it, and
     * onActivityResult or the dialog's cancel answers it.
     */
    private var mUploadMessages: ValueCallback<Array<Uri>>? = null

    /**
     * Credentials from the token response. They are only needed until the config id arrives, when
     * they are encoded into webUrl.
     */
    private var accessKeyId:String?=""
    private var secretAccessKey:String?=""
    private var sessionToken:String?=""
    private var configId:String?=""
    /**
     * Token taken from the page's success redirect and sent to the backend by saveOcrInfo.
     */
    private var bytedToken:String?=""

    /**
     * Views must be bound before setWebTitle and setWebView use them. getPermission comes last
     * because its success path starts the network chain that ends by loading the page.
     */
    override fun initView() {
        // start() only puts "title", so when launched that way webUrl is null until the config-id
        // observer fills it.
        webUrl = intent?.getStringExtra("data")
        webTitle = intent?.getStringExtra("title")
        keepScreenOn()
        initDataView()
        setWebTitle()
        setWebView()
        getPermission()
    }

    private fun initDataView() {
        mWebView = findViewById(R.id.webView)
        ivClose = findViewById(R.id.iv_close)
        ivBack = findViewById(R.id.iv_back)
        layoutTopTitle = findViewById(R.id.layout_top_title)
        tvTitle = findViewById(R.id.tv_title)

        // Remote debugging of page content is enabled only when the app's own FLAG_DEBUGGABLE bit
        // is set.
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
    }
    /**
     * Loads only a non-empty URL. It is used for the first load and to restart the flow after a
     * failed result.
     */
    private fun loadWebUrl(){
        if (!webUrl.isNullOrEmpty()){
            mWebView?.loadUrl(webUrl!!)
        }
        // The query carries credentials, so only the part before it is logged
        LogUtil.e(TAG + webUrl?.substringBefore("?"))
    }

    private fun setWebTitle(){
        // A null or empty title hides the whole top bar instead of showing it empty.
        if (webTitle.isNullOrEmpty()){
            layoutTopTitle?.visibility = View.GONE
        }else{
            layoutTopTitle?.visibility = View.VISIBLE
            tvTitle?.text = webTitle
        }

        // Mirrors onKeyDown: go back in the page history first, and close the activity only when
        // there is no history.
        ivBack?.setOnClickListener {
            if (mWebView?.canGoBack() == true) {
                mWebView?.goBack() // goBack()表示返回WebView的上一页面
            } else {
                finish()
            }
        }
    }

    /**
     * Start of the network chain. The loading dialog stays up until the config-id observer hides
     * it.
     */
    private fun getOcrToken(){
        showLoadingDialog()
        mViewModel?.ocrGetSTSToken2()
    }

    /**
     * Called from the token observer, so the config id is fetched only after credentials arrive.
     */
    private fun getOcrConfigId(){
        mViewModel?.ocrGetConfigId()
    }

    /**
     * Sends only the redirect token. The save-result observer closes the activity on success.
     */
    private fun saveOcrInfo(){
        var ocrSaveInfoReq = OcrSaveInfoReq()
        ocrSaveInfoReq.bytedToken = bytedToken
        mViewModel?.ocrSaveVolcengineInfo(ocrSaveInfoReq)
    }

    /**
     * Script, storage, file and content access are enabled, and media may autoplay without a
     * gesture. Mixed content is never allowed, and safe browsing is off from API 26.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setWebView() {
        //基本设置
        val webSettings = mWebView?.settings
        // 允许脚本执行
        webSettings?.javaScriptEnabled = true
        // 开启 DOM storage API
        webSettings?.domStorageEnabled = true
        // 允许WebView使用File协议
        webSettings?.allowFileAccess = true
        // 开启Content Url访问
        webSettings?.allowContentAccess = true
        // 自动加载图片
        webSettings?.loadsImagesAutomatically = true
        //是否支持视频自动播放
        webSettings?.mediaPlaybackRequiresUserGesture = false
        //混合模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings?.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        //关闭安全浏览
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings?.safeBrowsingEnabled = false
        }

        mWebView?.webChromeClient = object :WebChromeClient(){
            // Camera or microphone requests get every requested resource only when their origin
            // matches webUrl. Other origins are denied, and a null request is ignored.
            override fun onPermissionRequest(request: PermissionRequest?) {
                if (request == null) return
                if (isOcrPageOrigin(request.origin)) {
                    request.grant(request.resources)
                } else {
                    request.deny()
                }
            }

            // Returning true means the chooser is handled here. filePathCallback then gets its
            // value through pickImgDialog and onActivityResult.
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                pickImgDialog(filePathCallback)
                return true
            }
        }

        mWebView?.webViewClient = object : WebViewClient() {
            // Only URLs containing "resultCode=" are intercepted and consumed, and all others get
            // default handling. Example: "?resultCode=10000&bytedToken=abc" stores "abc" and saves
            // it. "resultCode=20000" shows a failure toast and reloads webUrl.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                LogUtil.e("请求--UrlLoading：" + url)
                if (url?.isNotEmpty() == true && url.contains("resultCode=")){
                    val uri = Uri.parse(url)
                    // The code is compared as an integer, so only exactly 10000 counts as success.
                    val resultCode = uri.getQueryParameter("resultCode")?.toInt()
                    if(resultCode ==  10000){
                        // A success URL without a bytedToken is still consumed but saves nothing.
                        if (url.contains("bytedToken=")){
                            bytedToken = uri.getQueryParameter("bytedToken")
                            // Logs only whether the token is present, never its value.
                            LogUtil.e("请求--bytedToken=" + if (bytedToken.isNullOrEmpty()) "" else "***")
                            saveOcrInfo()
                        }
                    }else{
                        ToastUtils.show("认证失败")
                        loadWebUrl()
                    }
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
    }

    /**
     * Compares the origin's scheme, host and port with the parsed webUrl. It returns false while
     * webUrl is null, empty or hostless, so permission requests made before the page URL is built
     * are denied. Example: for a page with no explicit port, both ports are -1 and match. An
     * origin with the same host but http, or with port 8443, fails.
     */
    private fun isOcrPageOrigin(origin: Uri?): Boolean {
        val page = webUrl?.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) } ?: return false
        if (origin == null || page.host.isNullOrEmpty()) return false
        return origin.scheme.equals(page.scheme, ignoreCase = true) &&
                origin.host.equals(page.host, ignoreCase = true) &&
                origin.port == page.port
    }

    /**
     * The callback is stored before the dialog shows so that a cancel can answer it. Each option
     * launches one intent whose result is routed back by request code.
     */
    private fun pickImgDialog(filePathCallback: ValueCallback<Array<Uri>>?){
        mUploadMessages = filePathCallback
        var ocrImgSelect = OcrPhotoSelectDialog.newInstance()
        ocrImgSelect.showNow(supportFragmentManager,"")
        ocrImgSelect.pickerImgListener = {
            pickImg(filePathCallback)
        }
        ocrImgSelect.recordImgListener = {
            recordImg(filePathCallback)
        }
        ocrImgSelect.recordListener = {
            recordVideo(filePathCallback)
        }
        ocrImgSelect.pickerVideoListener = {
            pickVideo(filePathCallback)
        }
        ocrImgSelect.onCancelListener = {
            mUploadMessages?.onReceiveValue(null)
        }
    }

    /**
     * The token result triggers the config-id request. The config-id result builds and loads the
     * page. Failures and a successful save close the activity.
     */
    override fun initObserver() {
        mViewModel?.run {
            ocrGetSTSTokenResult2.observe(this@WebOcrActivity){
                accessKeyId = it?.accessKeyId
                secretAccessKey = it?.secretAccessKey
                sessionToken = it?.sessionToken

                getOcrConfigId()
            }
            ocrGetConfigIdResult.observe(this@WebOcrActivity){
                hideLoadingDialog()
                configId = it
                // Each value is percent-encoded so characters such as & or = in the credentials
                // can't split the query. The fixed lng parameter goes last.
                webUrl = "https://h5-v2.kych5.com?" +
                        "accessKeyId=" + Uri.encode(accessKeyId) +
                        "&secretAccessKey=" + Uri.encode(secretAccessKey) +
                        "&sessionToken=" + Uri.encode(sessionToken) +
                        "&configId=" + Uri.encode(configId) +
                        "&lng=zh"
                loadWebUrl()
            }
            // Without a config id the page URL can't be built, so the activity shows the message
            // and closes.
            ocrGetConfigIdFaildResult.observe(this@WebOcrActivity){
                ToastUtils.show(it)
                finish()
            }
            ocrSaveInfoResult.observe(this@WebOcrActivity){
                // A false save result leaves the activity open on the page.
                if (it){
                    ToastUtils.show("实名认证成功")
                    finish()
                }
            }
            // The failure message is shown in a tip dialog whose confirm button closes the
            // activity.
            ocrAuthFaildResult.observe(this@WebOcrActivity){
                val faildDialog = RealNameTipDialog(it)
                faildDialog.showNow(supportFragmentManager,"")
                faildDialog.dialogConfirm = {
                    finish()
                }
            }
        }
    }
    override fun getLayoutId(): Int = R.layout.activity_web_ocr

    override fun initData() {
    }

    /**
     * Back is always consumed here, so the base class never handles it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //对返回按钮进行监听
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView?.canGoBack() == true) {
                mWebView?.goBack() // goBack()表示返回WebView的上一页面
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun isShowTitleBar(): Boolean = false

    /**
     * After the base cleanup, the WebView is emptied and destroyed so its page is released with
     * the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        //销毁WebView
        mWebView?.removeAllViews()
        mWebView?.destroy()
        isFirstTime = true
    }

    inner class JsCallBack {

    }

    private val function = IBusListener { event -> onBusEvent(event) }

    private fun onBusEvent(event: BusEvent) {
        if (event is LoginEvent) {
            if (event.isSuccess) {
            }
        }
    }

    companion object{
        /**
         * Lets Java callers use WebOcrActivity.start directly. Only the title is passed, and the
         * URL is built later from backend responses.
         */
        @JvmStatic
        fun start(context: Context,title:String?) {
            context.startActivity(Intent(context, WebOcrActivity::class.java).putExtra("title",title))
        }
    }

    /**
     * All four permissions must be granted. Any denial shows a toast and closes the activity, so
     * the token request never runs without them.
     */
    private fun getPermission(){
        val callback = RequestCallback { allGranted, grantedList, deniedList ->
            if (allGranted) {
                getOcrToken()
            } else {
                ToastUtils.show("您拒绝授权权限，将无法进行实名认证")
                finish()
            }
        }
        PermissionUtil.requestPermission(
            this,
            callback,
            true,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * The result is read with FileChooserParams.parseResult in onActivityResult.
     */
    private fun pickImg(filePathCallback: ValueCallback<Array<Uri>>?){
        mUploadMessages = filePathCallback
        val i = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        i.type = "image/*"
        startActivityForResult(i,PICK_IMG_REQUEST_CODE)
    }

    /**
     * No output URI is given, so the camera returns a thumbnail Bitmap in the "data" extra.
     * onActivityResult saves it to the media store.
     */
    private fun recordImg(filePathCallback: ValueCallback<Array<Uri>>?) {
        mUploadMessages = filePathCallback
        try {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_BACK)
            startActivityForResult(intent, RECORD_IMG_REQUEST_CODE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Queries the Images content URI with a video MIME type, and its result is parsed like an
     * image pick.
     */
    private fun pickVideo(filePathCallback: ValueCallback<Array<Uri>>?){
        mUploadMessages = filePathCallback
        val i = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        i.type = "video/*"
        startActivityForResult(i,PICK_VIDEO_REQUEST_CODE)
    }

    /**
     * The recorded clip's URI comes back as the result intent's data.
     */
    private fun recordVideo(filePathCallback: ValueCallback<Array<Uri>>?) {
        mUploadMessages = filePathCallback
        try {
            val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT)
            startActivityForResult(intent, RECORD_VIDEO_REQUEST_CODE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Distinct request codes let onActivityResult tell which kind of result to read.
     */
    private val PICK_VIDEO_REQUEST_CODE = 1001
    private val RECORD_VIDEO_REQUEST_CODE = 2002
    private val PICK_IMG_REQUEST_CODE = 1003
    private val RECORD_IMG_REQUEST_CODE = 2004

    /**
     * A cancel or missing data sends null, which tells the page nothing was chosen. Otherwise the
     * branch for the request code builds the Uri array.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || data == null) {
            mUploadMessages?.onReceiveValue(null)
            return
        }
        if (requestCode == PICK_VIDEO_REQUEST_CODE) {
            mUploadMessages?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
            LogUtil.e(TAG + "视频选择结果=" + data.toString())
        }else if (requestCode == RECORD_VIDEO_REQUEST_CODE) {
            // A missing data URI gives a null array, which the page treats as no file.
            val result = data.data?.let { arrayOf(it) }
            mUploadMessages?.onReceiveValue(result)
            LogUtil.e(TAG + "摄像头录制结果=" + data.toString())
        }else if(requestCode == PICK_IMG_REQUEST_CODE) {
            mUploadMessages?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
            LogUtil.e(TAG + "照片选择结果=" + data.toString())
        }else if(requestCode == RECORD_IMG_REQUEST_CODE) {
            // The thumbnail is inserted into the media store, and the returned content URI string
            // is parsed into the single Uri handed to the page.
            val bitmap = data.extras?.get("data") as Bitmap?
            val uri = Uri.parse(
                MediaStore.Images.Media.insertImage(
                    this.contentResolver,
                    bitmap,
                    null,
                    null
                )
            )
            val result = arrayOf(uri)
            mUploadMessages?.onReceiveValue(result)
            LogUtil.e(TAG + "摄像头拍照结果=" + uri.toString())
        }
    }

    /**
     * Asks whether to exit, warning that the verification fee is not refunded. The right button
     * closes the activity.
     */
    private fun showNoticeDialog(){
        val commonNoticeDialog = CommonNoticeDialog.newInstance()
        commonNoticeDialog.setContent("退出后认证金额不予退还,您确定要退出吗?")
        commonNoticeDialog.setTitleVisible(false)
        commonNoticeDialog.setContentGravity(Gravity.CENTER_HORIZONTAL)
        commonNoticeDialog.showNow(supportFragmentManager,"")
        commonNoticeDialog.onClickRightBtn = {
            finish()
        }
    }

}
