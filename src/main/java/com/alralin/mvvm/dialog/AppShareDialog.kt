/*
 * Bottom-sheet dialog that offers two sets of share actions: one for the app (WeChat friend or
 * timeline web-page share, copy the invite link, save the poster) and one for the mini program
 * (WeChat mini-program card, download the mini-program code). initView reads the arguments, binds
 * the views, creates the WeChat API object and builds the poster banner and the two tool grids.
 * initData asks the view model for the poster and fills the grids with fixed tool lists. The
 * observers feed the results back: the poster result triggers the app QR request, both results go
 * to the banner adapter, and a returned mini-program code is decoded and saved to the gallery.
 * Every grid click is routed through toolItemClickManage; the two save actions first set the
 * shared `type` field, which the storage-permission callback later reads to choose what to save.
 */
package com.alralin.mvvm.dialog

import android.Manifest
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.permission.PermissionUtil
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.BitmapUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.JsonUtils
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.PublicUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.viewpager.TabEntity
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.alralin.contants.MyContants
import com.alralin.contants.PublicConstant
import com.alralin.mvvm.adapter.AppShareToolAdapter
import com.alralin.mvvm.adapter.SharePosterBannerAdapter
import com.alralin.mvvm.common.DrawableUtil
import com.alralin.mvvm.model.request.AppletQrcodeReq
import com.alralin.mvvm.model.response.AppShareInfo
import com.alralin.mvvm.model.response.AppShareToolModel
import com.alralin.mvvm.model.response.SharePosterModel
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.utils.Util
import com.tb.mob.R
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.youth.banner.Banner
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/*
* app分享
* */
class AppShareDialog : BaseMvvmBottomSheetDialog<MhxqViewModel>() {
    /**
     * View references are filled in initDataView and initBanner; every later use goes through a
     * safe call, so a view missing from the layout is silently skipped.
     */
    private var ivClose: ImageView? = null
    private var bannerPoster: Banner<String, SharePosterBannerAdapter>? = null
    private var bannerAdapter: SharePosterBannerAdapter? = null
    private var shareTab: CommonTabLayout? = null
    private var rvShareApp: RecyclerView? = null
    private var rvShareApplet: RecyclerView? = null
    private var tvTabApp: TextView? = null
    private var tvTabApplet: TextView? = null
    private var tvShareAppletNotice: TextView? = null
    private var appAdapter: AppShareToolAdapter? = null
    private var appletAdapter: AppShareToolAdapter? = null

    /**
     * Falls back to 1 when the argument is absent.
     */
    private var fromType: Int = 1

    /**
     * Created in regToWx; each share ends with a safe sendReq call, so nothing is sent while this
     * is null.
     */
    private var api: IWXAPI? = null

    private val mTitles = arrayOf("分享APP", "分享小程序")
    /**
     * One TabEntity per entry of mTitles, rebuilt by initTab; index 0 maps to the app tab in
     * onTabSelect.
     */
    private val mTabEntities: ArrayList<CustomTabEntity> = ArrayList<CustomTabEntity>()

    /**
     * Shared query string, used both as the scene of the mini-program code request and as the
     * suffix of the mini-program share path.
     */
    private var appletParams = ""

    override fun initView(view: View) {
        setLayoutBgTransparent()

        // The cast is to a nullable type, so a missing argument leaves shareInfo null and the
        // mini-program shares use their default title, description and image.
        shareInfo = arguments?.getSerializable("share") as AppShareInfo?
        fromType = arguments?.getInt("fromType", 1) ?: 1

        // For an invite code of AB12 this yields "?inviteCode=AB12&taskType=1", so the shared path
        // becomes "pages/index/index?inviteCode=AB12&taskType=1".
        appletParams = "?inviteCode=" + UserInfoUtil.getInviteCode() + "&taskType=1"

        // initDataView must run before initShareApp and initShareApplet, because those set layout
        // managers and adapters on the recycler views it looks up; initBanner creates
        // bannerAdapter, which the observers write into.
        initDataView(view)
        regToWx()
        initBanner(view)
        initShareApp()
        initShareApplet()
    }

    private var shareInfo: AppShareInfo? = null

    companion object {
        @JvmStatic
        fun newInstance(info: AppShareInfo, fromType: Int? = 1) =
            AppShareDialog().apply {
                // A null fromType is stored as 1, so the reader in initView always finds an Int.
                arguments = Bundle().apply {
                    this.putSerializable("share", info)
                    this.putInt("fromType", fromType ?: 1)
                }
            }
    }


    private fun initDataView(view: View) {
        ivClose = view.findViewById(R.id.iv_close)
        rvShareApp = view.findViewById(com.melnerio.mhxq.R.id.rv_share_app)
        rvShareApplet = view.findViewById(com.melnerio.mhxq.R.id.rv_share_applet)
        tvShareAppletNotice = view.findViewById(com.melnerio.mhxq.R.id.tv_notice)
        shareTab = view.findViewById(com.melnerio.mhxq.R.id.share_tab)
        tvTabApp = view.findViewById(com.melnerio.mhxq.R.id.tv_tab_app)
        tvTabApplet = view.findViewById(com.melnerio.mhxq.R.id.tv_tab_applet)
    }

    private fun regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true)
    }

    /**
     * The poster request starts a chain: its observer then requests the app QR code. The two tool
     * lists are static and need no network.
     */
    override fun initData() {
        getSharePosterData()
        showAppShareData()
        showAppletShareData()
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // The app tab starts highlighted, matching the visible app grid and banner.
        tvTabApp?.background =
            DrawableUtil.getGradient(30, com.dalvoza.star.R.color.color_ffe38a, com.melnerio.mhxq.R.color.color_ee48a9)
        tvTabApp?.setOnClickListener {

            // Each text tab gives itself the gradient and makes the other transparent, then swaps
            // which grid is shown; the banner is visible only with the app grid, since poster
            // saving renders it.
            tvTabApp?.background =
                DrawableUtil.getGradient(30, com.dalvoza.star.R.color.color_ffe38a, com.melnerio.mhxq.R.color.color_ee48a9)
            tvTabApplet?.background =
                DrawableUtil.getGradient(30, com.melnerio.mhxq.R.color.color_transparent, com.melnerio.mhxq.R.color.color_transparent)

            rvShareApp?.visibility = View.VISIBLE
            rvShareApplet?.visibility = View.GONE
            tvShareAppletNotice?.visibility = View.GONE

            bannerPoster?.visibility = View.VISIBLE
        }


        tvTabApplet?.setOnClickListener {
            tvTabApplet?.background =
                DrawableUtil.getGradient(30, com.dalvoza.star.R.color.color_ffe38a, com.melnerio.mhxq.R.color.color_ee48a9)
            tvTabApp?.background =
                DrawableUtil.getGradient(30, com.melnerio.mhxq.R.color.color_transparent, com.melnerio.mhxq.R.color.color_transparent)

            rvShareApp?.visibility = View.GONE
            rvShareApplet?.visibility = View.VISIBLE
            tvShareAppletNotice?.visibility = View.VISIBLE
            bannerPoster?.visibility = View.GONE
        }

    }

    override fun initObserver() {
        mViewModel?.apply {
            getAppletQrcodeResult.observe(this@AppShareDialog) {
                // A null or empty result is ignored, and so is a string that does not decode to a
                // bitmap.
                if (!it.isNullOrEmpty()) {
                    val bitmap = PublicUtils.stringToBitmap(it)
                    if (bitmap != null) {
                        //保存图片
                        PublicUtils.saveImageToGallery(mContext, bitmap)
                    }
                }
            }

            getAppQrcodeResult.observe(this@AppShareDialog) {
                bannerAdapter?.setAppQrcodeUrl(it)
            }

            // Every poster result also requests the app QR code, so the banner ends up with both
            // the poster URLs and the QR URL; a null result passes a null list to setDatas.
            getSharePosterResult.observe(this@AppShareDialog) {
                getAppQrcodeUrl()

                val poster = it?.url
                bannerAdapter?.setDatas(poster)
            }
        }
    }

    /**
     * 获取小程序码
     */
    private fun getAppletQrcode() {
        // The page is fixed; the scene carries the invite parameters, so the code opens the index
        // page with them.
        val req = AppletQrcodeReq()
        req.page = "pages/index/index"
        req.scene = appletParams

        mViewModel?.getAppletQrcode(req)
    }

    private fun getAppQrcodeUrl() {
        mViewModel?.getAppQrcode()
    }

    /**
     * 获取分享海报
     */
    private fun getSharePosterData() {
        mViewModel?.getSharePoster()
    }


    private fun initBanner(view: View) {
        bannerPoster = view.findViewById(com.melnerio.mhxq.R.id.banner_poster)
        // The adapter starts with no data and is filled once the poster observer fires.
        bannerPoster?.setStartPosition(0)
        bannerAdapter = SharePosterBannerAdapter(null)
        bannerPoster?.setAdapter(bannerAdapter)
    }


    private fun initTab() {
        // Clearing first means a repeated call does not add the tabs twice.
        mTabEntities.clear()
        for (str in mTitles) {
            mTabEntities.add(TabEntity(str, 0, 0))
        }
        shareTab?.setTabData(mTabEntities)

        shareTab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                shareTab?.currentTab = position
                // Position 0 shows the app grid and banner; any other position shows the
                // mini-program grid and notice.
                if (position == 0) {
                    rvShareApp?.visibility = View.VISIBLE
                    rvShareApplet?.visibility = View.GONE
                    tvShareAppletNotice?.visibility = View.GONE
                    bannerPoster?.visibility = View.VISIBLE
                } else {
                    rvShareApp?.visibility = View.GONE
                    rvShareApplet?.visibility = View.VISIBLE
                    tvShareAppletNotice?.visibility = View.VISIBLE
                    bannerPoster?.visibility = View.GONE

                }
            }

            override fun onTabReselect(position: Int) {}
        })
    }

    private fun initShareApp() {
        appAdapter = AppShareToolAdapter(null)
        // Four columns fit the four app tools in one row; the mini-program grid uses three.
        rvShareApp?.layoutManager = GridLayoutManager(mContext, 4)
        rvShareApp?.adapter = appAdapter
        appAdapter?.setOnItemClickListener { _, view, position ->
            if (DoubleCLickUtils.isFastDoubleClick(view, 1000L))
                return@setOnItemClickListener
            val sub = appAdapter?.data?.safeGet(position)
            toolItemClickManage(sub)
        }
    }

    private fun initShareApplet() {
        appletAdapter = AppShareToolAdapter(null)
        rvShareApplet?.layoutManager = GridLayoutManager(mContext, 3)
        rvShareApplet?.adapter = appletAdapter
        appletAdapter?.setOnItemClickListener { _, view, position ->
            if (DoubleCLickUtils.isFastDoubleClick(view, 1000L))
                return@setOnItemClickListener
            val sub = appletAdapter?.data?.safeGet(position)
            toolItemClickManage(sub)
        }
    }

    private fun toolItemClickManage(toolModel: AppShareToolModel?) {
        // The when has no else branch, so a null model or an unknown type does nothing.
        when (toolModel?.type) {
            PublicConstant.WxAppShare -> {
                shareWx()
            }
            PublicConstant.WxAppCircle -> {
                shareWxCircle()
            }
            PublicConstant.CopyLinkUrl -> {
                //复制链接
                val url = "https://download.share.example/#/?inviteCode=" + UserInfoUtil.getInviteCode()
                TextUtil.copyToClipboard(mContext, url)
            }
            PublicConstant.SavePoster -> {
                // `type` must be set before getPermission, because the permission callback reads
                // it later to choose between saving the poster and downloading the code.
                type = 1
                //保存海报
                getPermission()
            }
            PublicConstant.WxAppletShare -> {
                shareWxMini()
            }
            PublicConstant.WxAppletCircle -> {
                shareWxMiniCircle()
            }
            PublicConstant.DownloadAppletCode -> {
                type = 2
                //下载小程序码
                getPermission()
            }
        }
    }


    /**
     * 分享app数据
     */
    private fun showAppShareData() {
        // List order sets grid order; each type here must match a branch of toolItemClickManage to
        // do anything.
        val appList = ArrayList<AppShareToolModel>()
        appList.add(AppShareToolModel(PublicConstant.WxAppShare, null, "微信好友"))
        appList.add(AppShareToolModel(PublicConstant.WxAppCircle, null, "微信朋友圈"))
        appList.add(AppShareToolModel(PublicConstant.CopyLinkUrl, null, "复制链接"))
        appList.add(AppShareToolModel(PublicConstant.SavePoster, null, "保存海报"))
        appAdapter?.setList(appList)
    }

    /**
     * 分享小程序数据
     */
    private fun showAppletShareData() {
        val appList = ArrayList<AppShareToolModel>()
        appList.add(AppShareToolModel(PublicConstant.WxAppletShare, null, "微信好友"))
        appList.add(AppShareToolModel(PublicConstant.DownloadAppletCode, null, "下载小程序码"))
        appletAdapter?.setList(appList)
    }


    /**
     * 解析海报数据
     */
    private fun showPoster(it: String?) {
        var posterList: ArrayList<String>? = null
        try {
            // Strips backslashes, then removes the quote just before the first "[" and just after
            // the first "]". For {"url":"[\"a\"]"} the backslash pass gives {"url":"["a"]"}; "["
            // is at 8, so the character at 7 goes, giving {"url":["a"]"}; "]" is then at 11, so
            // the character at 12 goes, giving {"url":["a"]}, which parses as a list.
            var result = it
            // 去掉转义符，再去掉 "[" 前和 "]" 后的引号

            result = result?.replace("\\", "")
            val startIndex = result?.indexOf("[") ?: -1
            if (startIndex > 0) {
                result = result?.removeRange(startIndex - 1, startIndex)
            }
            val endIndex = result?.indexOf("]") ?: -1
            if (endIndex > 0) {
                result = result?.removeRange(endIndex + 1, endIndex + 2)
            }

            val poster = JsonUtils.toObject(result, SharePosterModel::class.java)
            posterList = poster?.url

            bannerAdapter?.setDatas(posterList)
        } catch (e: Exception) {
            LogUtil.e("请求--海报--" + e.message)
        }
    }

    /**
     * 1 means save the poster; any other value downloads the mini-program code.
     */
    private var type: Int = 1
    private fun getPermission() {
        // Requests both storage permissions; the callback acts only when all are granted, so a
        // denial leaves the dialog open and saves nothing.
        PermissionUtil.requestPermission(
            this@AppShareDialog,
            { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    if (type == 1) {
                        // The poster is saved as a bitmap of the rendered banner view, so it
                        // includes whatever page and QR code are showing; the dialog closes even
                        // if no bitmap was produced.
                        val bitmap = bannerPoster?.let { PublicUtils.viewConversionBitmap(it) }
                        if (bitmap != null) {
                            //保存图片
                            PublicUtils.saveImageToGallery(mContext, bitmap)
                        }
                        dismissAllowingStateLoss()
                    } else {
                        // This only starts the request; the image is saved later by the
                        // getAppletQrcodeResult observer.
                        downWxAppletCode()
                    }

                }
            },
            true,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }


    private fun shareWx() {
        // The download runs on a new thread because Android forbids network calls on the main
        // thread; any failure, including a bad image or a send error, is only logged.
        Thread {
            try {
            val myUrl =
                URL("https://static.share.example/res/2023/08/31/20230831133620190.png")
            val conn = myUrl.openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            conn.setDoInput(true)
            conn.connect()
            val `is`: InputStream = conn.getInputStream()
            val bmp = BitmapFactory.decodeStream(`is`)
            `is`.close()
            val webpage = WXWebpageObject()
            // The shared link carries the current invite code, the same link the copy action puts
            // on the clipboard.
            webpage.webpageUrl = "https://download.share.example/#/?inviteCode=" + UserInfoUtil.getInviteCode()
            val msg = WXMediaMessage(webpage)
            msg.title = "免费看剧还有福利 "
            msg.description =
                "您的好友邀请您一起看剧领奖励，快乐剧场免费版不仅看剧爽还能领奖励。"
            // 设置缩略图
            msg.thumbData = Util.bmpToByteArray(bmp, true)

            val req = SendMessageToWX.Req()
            req.transaction = buildTransaction("webpage")
            req.message = msg
            // Session scene sends to a single chat; shareWxCircle differs only in using the
            // timeline scene.
            req.scene = SendMessageToWX.Req.WXSceneSession
            api?.sendReq(req)
            } catch (e: Exception) {
                LogUtil.e("分享--" + e.message)
            }
        }.start()

    }


    /**
     * 朋友圈
     */
    private fun shareWxCircle() {
        // Same steps as shareWx, but the timeline scene posts to the user's feed.
        Thread {
            try {
            val myUrl =
                URL("https://static.share.example/res/2023/08/31/20230831133620190.png")
            val conn = myUrl.openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            conn.setDoInput(true)
            conn.connect()
            val `is`: InputStream = conn.getInputStream()
            val bmp = BitmapFactory.decodeStream(`is`)
            `is`.close()
            val webpage = WXWebpageObject()
            webpage.webpageUrl = "https://download.share.example/#/?inviteCode=" + UserInfoUtil.getInviteCode()
            val msg = WXMediaMessage(webpage)
            msg.title = "免费看剧还有福利 "
            msg.description =
                "您的好友邀请您一起看剧领奖励，快乐剧场免费版不仅看剧爽还能领奖励。"
            // 设置缩略图
            msg.thumbData = Util.bmpToByteArray(bmp, true)

            val req = SendMessageToWX.Req()
            req.transaction = buildTransaction("webpage")
            req.message = msg
            req.scene = SendMessageToWX.Req.WXSceneTimeline
            api?.sendReq(req)
            } catch (e: Exception) {
                LogUtil.e("分享--" + e.message)
            }
        }.start()

    }

    /**
     * Appends the current time in milliseconds to the type, so "webpage" at 12345 ms gives
     * "webpage12345"; a null type gives the bare time.
     */
    private fun buildTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }


    /**
     * 分享小程序 好友
     */
    private fun shareWxMini() {
        // Runs on a new thread because the thumbnail image is fetched from imgUrl; unlike the
        // web-page shares, this body has no try block.
        Thread {
            val imgUrl =
                if (!shareInfo?.coverImage.isNullOrEmpty()) shareInfo?.coverImage.toString() else "https://static.share.example/res/2023/08/31/20230831133620190.png"

            val miniProgramObj = WXMiniProgramObject()
            // In the WeChat SDK, 0 is the release build of the mini program.
            miniProgramObj.miniprogramType = 0
            //小程序原始id
            miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID"
            miniProgramObj.webpageUrl = MyContants.urlBase
            // Path plus appletParams hands the invite code to the mini program's index page.
            miniProgramObj.path = "pages/index/index" + appletParams
            val msg = WXMediaMessage(miniProgramObj)
            msg.title =
                if (!shareInfo?.title.isNullOrEmpty()) shareInfo?.title.toString() else "免费看剧还有福利"
            msg.description =
                if (!shareInfo?.desc.isNullOrEmpty()) shareInfo?.desc.toString() else "您的好友邀请您一起看剧领奖励，快乐剧场免费版不仅看剧爽还能领奖励。"
            msg.thumbData =
                BitmapUtils.bitmap2Bytes(BitmapUtils.getImageBitmap(mContext, imgUrl),
                    127)
            val req = SendMessageToWX.Req()
            req.transaction = buildTransaction("miniProgram")
            req.message = msg
            req.scene = SendMessageToWX.Req.WXSceneSession
            api?.sendReq(req)
        }.start()

    }

    /**
     * 分享 小程序朋友圈
     */
    private fun shareWxMiniCircle() {
        // Same as shareWxMini except for the timeline scene.
        Thread {
            val imgUrl =
                if (!shareInfo?.coverImage.isNullOrEmpty()) shareInfo?.coverImage.toString() else "https://static.share.example/res/2023/08/31/20230831133620190.png"

            val miniProgramObj = WXMiniProgramObject()
            miniProgramObj.miniprogramType = 0
            //小程序原始id
            miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID"
            miniProgramObj.webpageUrl = MyContants.urlBase
            miniProgramObj.path = "pages/index/index" + appletParams
            val msg = WXMediaMessage(miniProgramObj)
            msg.title =
                if (!shareInfo?.title.isNullOrEmpty()) shareInfo?.title.toString() else "免费看剧还有福利"
            msg.description =
                if (!shareInfo?.desc.isNullOrEmpty()) shareInfo?.desc.toString() else "您的好友邀请您一起看剧领奖励，快乐剧场免费版不仅看剧爽还能领奖励。"
            msg.thumbData =
                BitmapUtils.bitmap2Bytes(BitmapUtils.getImageBitmap(mContext, imgUrl),
                    127)
            val req = SendMessageToWX.Req()
            req.transaction = buildTransaction("miniProgram")
            req.message = msg
            req.scene = SendMessageToWX.Req.WXSceneTimeline
            api?.sendReq(req)
        }.start()

    }


    /**
     * 下载小程序码
     */
    private fun downWxAppletCode() {
        // Only starts the mini-program code request; saving happens in initObserver.
        this.getAppletQrcode()
    }

    override fun getHeight(): Int {
        // Match-parent height lets the sheet open at full height rather than half-expanded.
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getLayoutId(): Int {
        return com.melnerio.mhxq.R.layout.dialog_app_share
    }

}
