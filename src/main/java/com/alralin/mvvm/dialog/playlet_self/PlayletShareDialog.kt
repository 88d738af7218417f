/*
 * Shows a short-drama share sheet: a poster with cover, title, episode count and the app QR code,
 * above a four-column grid of share actions. initView reads the AppShareInfo stored under "share",
 * builds the mini-program query, creates the WeChat API and binds the views. initData requests the
 * QR code and fills the grid, and initObserver loads the QR image and broadcasts a share event
 * once an action report returns. A tapped action is dispatched by its type to one of three WeChat
 * shares, a clipboard copy, or a poster save that first needs storage permission.
 */
package com.alralin.mvvm.dialog.playlet_self

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.permission.PermissionUtil
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.BitmapUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.PublicUtils
import com.calrolix.lib_core.util.TextUtil
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.contants.MyContants
import com.alralin.contants.PublicConstant
import com.alralin.mvvm.adapter.AppShareToolAdapter
import com.alralin.mvvm.model.request.PlayletActionReq
import com.alralin.mvvm.model.response.AppShareInfo
import com.alralin.mvvm.model.response.AppShareToolModel
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.utils.Util
import com.permissionx.guolindev.callback.RequestCallback
import com.tb.mob.R
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class PlayletShareDialog : BaseMvvmBottomSheetDialog<MhxqViewModel>() {
    private var appAdapter: AppShareToolAdapter? = null
    /**
     * Null when the "share" argument is absent; every reader uses safe calls, so the poster then
     * shows empty text and no action is reported.
     */
    private var shareInfo: AppShareInfo? = null
    private var rvShareTool: RecyclerView? = null
    private var ivAppQrcode: ImageView? = null
    private var ivClose: ImageView? = null
    private var tvPlayletName: TextView? = null
    private var tvPlayletEpisode: TextView? = null
    private var layoutShareWx: LinearLayout? = null
    private var layoutShareCircle: LinearLayout? = null
    private var layoutCopyLink: LinearLayout? = null
    private var layoutPoster: ConstraintLayout? = null
    private var layoutSavePoster: LinearLayout? = null
    private var ivPoster: ImageView? = null
    /**
     * Set once in regToWx; each share calls sendReq through a safe call, so a null api makes the
     * share do nothing.
     */
    private var api: IWXAPI? = null
    /**
     * Appended to the mini-program path; an invite code of AB12 gives
     * "?inviteCode=AB12&taskType=1", and so the path
     * "pages/index/index?inviteCode=AB12&taskType=1".
     */
    private var appletParams = ""

    override fun initView(view: View) {
        setLayoutBgTransparent()
        // A missing argument yields null, but a stored value of another type would throw
        // ClassCastException here.
        shareInfo = arguments?.getSerializable("share") as AppShareInfo?

        appletParams = "?inviteCode=" + UserInfoUtil.getInviteCode() + "&taskType=" + 1

        // regToWx runs first so the api exists before any share. The views must be bound before
        // initRecycleView and setPosterInfo use them.
        regToWx()
        initDataView(view)
        initRecycleView()
        setPosterInfo()
    }

    private fun setPosterInfo() {
        ImageManager.getInstance().load(shareInfo?.coverImage, ivPoster)
        tvPlayletName?.text = shareInfo?.title
        // For example, an episodeNum of 30 renders as "30集/已完结".
        tvPlayletEpisode?.text = shareInfo?.episodeNum.toString() + "集/已完结"
        // Info without an id hides the episode line; the same id check decides whether a share is
        // reported.
        tvPlayletEpisode?.visibility = if(shareInfo?.id.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun initDataView(view: View) {
        ivClose = view.findViewById(R.id.iv_close)
        // This container is rendered into the bitmap that savePoster saves, so everything inside
        // it ends up in the saved image.
        layoutPoster = view.findViewById(com.melnerio.mhxq.R.id.layout_poster)
        ivPoster = view.findViewById(com.melnerio.mhxq.R.id.iv_poster)
        ivAppQrcode = view.findViewById(com.melnerio.mhxq.R.id.iv_app_qrcode)
        tvPlayletName = view.findViewById(com.melnerio.mhxq.R.id.tv_playlet_name)
        tvPlayletEpisode = view.findViewById(com.melnerio.mhxq.R.id.tv_playlet_num)
        rvShareTool = view.findViewById(com.melnerio.mhxq.R.id.rv_share_app)
    }

    private fun initRecycleView() {
        appAdapter = AppShareToolAdapter(null)
        // Four columns for five actions: the mini-program entry wraps alone onto a second row.
        val gridLayoutManager = GridLayoutManager(mContext, 4)
        rvShareTool?.layoutManager = gridLayoutManager
        rvShareTool?.adapter = appAdapter
        // Taps on the same view within 1000 ms are ignored. The model looked up at the position is
        // passed on even if null, and a null model matches no branch.
        appAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            if (!DoubleCLickUtils.isFastDoubleClick(
                    view!!, 1000
                )
            ) {
                val toolModel = appAdapter?.data?.let { it.safeGet(position) }
                toolItemClickManage(toolModel)
            }
        }
    }

    private fun regToWx() {
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true)
    }

    private fun getAppQrcodeUrl() {
        mViewModel?.getAppQrcode()
    }

    // 上报短剧分享操作
    private fun playletAction() {
        // Type 2 is sent with the drama id. Callers invoke this only when the id is non-empty, and
        // its result drives the theatrePlayletActionResult observer.
        var  actionReq = PlayletActionReq()
        actionReq.type = 2
        actionReq.id = shareInfo?.id
        mViewModel?.theatreDramaAction(actionReq)
    }

    override fun initData() {
        getAppQrcodeUrl()
        showAppShareData()
    }

    override fun initAction() {
        ivClose?.setOnClickListener { dismissAllowingStateLoss() }
    }


    override fun initObserver() {
        mViewModel?.let {
            // The QR image arrives asynchronously, so a poster saved before this loads will lack
            // the code.
            it.getAppQrcodeResult.observe(this) { url ->
                ImageManager.getInstance().load(url, ivAppQrcode)

            }

            // Fires for each completed report and broadcasts THEATRE_PLAYLET_SHARE carrying the
            // drama id.
            it.theatrePlayletActionResult.observe(this) {
                val shareEvent = AppEvent(AppEvent.EventTypeEnum.THEATRE_PLAYLET_SHARE, shareInfo?.id)
                Bus.getInstance().sendEvent(shareEvent)
            }
        }

    }

    /**
     * The insertion order sets the grid order, and each type must match a branch in
     * toolItemClickManage.
     */
    private fun showAppShareData() {
        val toolModelList: MutableList<AppShareToolModel> = ArrayList()
        var toolModel = AppShareToolModel(type = PublicConstant.WxAppShare, name = "微信")
        toolModelList.add(toolModel)

        toolModel = AppShareToolModel(type = PublicConstant.WxAppCircle, name = "朋友圈")
        toolModelList.add(toolModel)

        toolModel = AppShareToolModel(type = PublicConstant.CopyLinkUrl, name = "复制链接")
        toolModelList.add(toolModel)

        toolModel = AppShareToolModel(type = PublicConstant.SavePoster, name = "保存海报")
        toolModelList.add(toolModel)

        toolModel = AppShareToolModel(type = PublicConstant.WxAppletShare, name = "分享小程序")
        toolModelList.add(toolModel)
       

        appAdapter?.setList(toolModelList)
    }

    private fun toolItemClickManage(toolModel: AppShareToolModel?) {
        // The order of steps differs by branch. Chat and Moments post User_Leave, start the share
        // and then report, leaving the dialog open. Copy-link and mini-program report first and
        // then dismiss. Save-poster dismisses only after permission is granted.
        when (toolModel?.type) {
            PublicConstant.WxAppShare -> {
                // Posted before the share thread starts, so listeners learn of it before WeChat is
                // opened.
                val event = AppEvent(true, AppEvent.EventTypeEnum.User_Leave)
                Bus.getInstance().sendEvent(event)
                shareWx()
                if(!shareInfo?.id.isNullOrEmpty()) {
                    playletAction()
                }
            }

            PublicConstant.WxAppCircle -> {
                val event = AppEvent(true, AppEvent.EventTypeEnum.User_Leave)
                Bus.getInstance().sendEvent(event)
                shareWxCircle()
                if(!shareInfo?.id.isNullOrEmpty()) {
                    playletAction()
                }
            }

            PublicConstant.CopyLinkUrl -> {
                if(!shareInfo?.id.isNullOrEmpty()) {
                    playletAction()
                }
                // Uses the same invite-code link as the webpage shares, so copied and shared links
                // match.
                val linkStr = "https://download.app.example/#/?inviteCode=" + UserInfoUtil.getInviteCode()
                TextUtil.copyToClipboard(mContext, linkStr)
                dismissAllowingStateLoss()
            }

            PublicConstant.SavePoster -> {

                getPermission()
            }

            PublicConstant.WxAppletShare -> {
                if(!shareInfo?.id.isNullOrEmpty()) {
                    playletAction()
                }
                val event = AppEvent(true, AppEvent.EventTypeEnum.User_Leave)
                Bus.getInstance().sendEvent(event)
                shareWxMini()
                dismissAllowingStateLoss()
            }
        }
    }

    private fun getPermission() {
       // If any permission is denied, nothing happens and the sheet stays open. savePoster runs
       // before dismissal so the poster view is captured while the dialog is still showing.
       PermissionUtil.requestPermission(this, object : RequestCallback {
           override fun onResult(
               allGranted: Boolean,
               grantedList: MutableList<String>,
               deniedList: MutableList<String>
           ) {
               if (allGranted) {
                   savePoster()
                   dismissAllowingStateLoss()
               }
           }
       },true, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    }

    /**
     * A failed render or save is only logged, and a null bitmap skips the gallery write. The user
     * gets no feedback in either case.
     */
    private fun savePoster(){
        try {
            // 保存海报
            val bitmap = layoutPoster?.let { PublicUtils.viewConversionBitmap(it) }
            if (bitmap != null){
                PublicUtils.saveImageToGallery(mContext, bitmap)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e("请求=保存海报错误=" + e.message)
        }
    }

    /**
     * 分享网页到微信聊天
     */
    private fun shareWx() {
        // Runs on a new thread because Android rejects network access on the main thread. The
        // fixed image is downloaded and decoded as the thumbnail. Any exception on the way is
        // logged and no request is sent.
        Thread {
            try {
            val url = URL("https://h5.app.example/res/2023/08/31/20230831133620190.png")
            val conn = url.openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            conn.doInput = true
            conn.connect()
            val inputStream: InputStream = conn.inputStream
            val bmp = BitmapFactory.decodeStream(inputStream)
            inputStream.close()
            val webpage = WXWebpageObject()
            webpage.webpageUrl = "https://download.app.example/#/?inviteCode=" + UserInfoUtil.getInviteCode()
            val msg = WXMediaMessage(webpage)
            msg.title = "免费看剧还有福利 "
            msg.description =
                "您的好友邀请您一起看剧领奖励，乐看剧场免费版不仅看剧爽还能领奖励。"
            msg.thumbData = Util.bmpToByteArray(bmp, true)
            val req = SendMessageToWX.Req()
            req.transaction = buildTransaction("webpage")
            req.message = msg
            // Scene selects the target: WXSceneSession posts to a chat. shareWxCircle differs only
            // in using WXSceneTimeline and in its log text.
            req.scene = SendMessageToWX.Req.WXSceneSession //分享到聊天

            api?.sendReq(req)
            } catch (e: Exception) {
                LogUtil.e("请求=分享微信错误=" + e.message)
            }
        }.start()
    }

    /**
     * 分享网页到朋友圈
     */
    private fun shareWxCircle() {
        // Same download-then-send sequence as shareWx, also off the main thread, but targeting
        // Moments.
        Thread {
            try {
            val url = URL("https://h5.app.example/res/2023/08/31/20230831133620190.png")
            val conn = url.openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            conn.doInput = true
            conn.connect()
            val inputStream: InputStream = conn.inputStream
            val bmp = BitmapFactory.decodeStream(inputStream)
            inputStream.close()


            val webpage = WXWebpageObject()
            webpage.webpageUrl = "https://download.app.example/#/?inviteCode=" + UserInfoUtil.getInviteCode()
            val msg = WXMediaMessage(webpage)
            msg.title = "免费看剧还有福利 "
            msg.description =
                "您的好友邀请您一起看剧领奖励，乐看剧场免费版不仅看剧爽还能领奖励。"
            msg.thumbData = Util.bmpToByteArray(bmp, true)

            val req = SendMessageToWX.Req()
            req.transaction = buildTransaction("webpage")
            req.message = msg
            req.scene = SendMessageToWX.Req.WXSceneTimeline // 分享朋友圈

            api?.sendReq(req)
            } catch (e: Exception) {
                LogUtil.e("请求=分享朋友圈错误=" + e.message)
            }
        }.start()

    }



    /**
     * Produces the transaction id that tells requests apart; "webpage" at 1700000000000 ms gives
     * "webpage1700000000000", and a null type gives only the millisecond count.
     */
    private fun buildTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis()
            .toString() else type + System.currentTimeMillis()
    }

    private fun shareWxMini() {
        Thread {
            // A null or empty cover falls back to the fixed image used by the webpage shares. The
            // title and description below fall back the same way.
            val image = if (shareInfo?.coverImage.isNullOrEmpty()) "https://h5.app.example/res/2023/08/31/20230831133620190.png" else shareInfo?.coverImage.toString()
            val miniProgramObj = WXMiniProgramObject()
            // Targets the released mini-program build. webpageUrl is the page WeChat uses when the
            // mini-program cannot be opened.
            miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_RELEASE
            miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID"
            miniProgramObj.webpageUrl = MyContants.urlBase// url
            miniProgramObj.path = "pages/index/index$appletParams"

            val msg = WXMediaMessage(miniProgramObj)
            msg.title = if (shareInfo?.title.isNullOrEmpty()) "免费看剧还有福利" else shareInfo?.title.toString()
            msg.description = if (shareInfo?.desc.isNullOrEmpty()) {
                "您的好友邀请您一起看剧领奖励，乐看剧场免费版不仅看剧爽还能领奖励。"
            } else shareInfo?.desc.toString()
            // Fetching the bitmap from the image URL is the reason this method runs on its own
            // thread.
            val bitmap: Bitmap? = BitmapUtils.getImageBitmap(mContext, image)// 要通过接口返回的图片网址得到bitmap；
            val bytes = BitmapUtils.bitmap2Bytes(bitmap, 127)
            msg.thumbData = bytes
            val req = SendMessageToWX.Req()
            req.transaction = buildTransaction("miniProgram")
            req.message = msg
            req.scene = SendMessageToWX.Req.WXSceneSession
            api?.sendReq(req)
        }.start()

    }


    override fun getHeight(): Int {
        // The value -1 equals ViewGroup.LayoutParams.MATCH_PARENT.
        return -1
    }

    override fun getLayoutId(): Int {
        return com.melnerio.mhxq.R.layout.dialog_playlet_share
    }


    companion object {
        /**
         * Stores the info under "share", the key initView reads; constructing the dialog any other
         * way leaves shareInfo null.
         */
        @JvmStatic
        fun newInstance(info: AppShareInfo): PlayletShareDialog {
            val fragment = PlayletShareDialog()
            val bundle = Bundle()
            bundle.putSerializable("share", info)
            fragment.arguments = bundle
            return fragment
        }
    }
}
