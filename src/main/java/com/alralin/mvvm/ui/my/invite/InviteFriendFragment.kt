/*
 * Shows the invite-friend screen: the user's invite code, a swipeable poster banner and a
 * four-column grid of share actions. initView finds the views, sets listeners and creates the
 * WeChat API handle. onResume asks the view model for posters while the banner is empty, and
 * initObserver chains the poster result into a QR-code request whose bitmap goes to the banner
 * adapter. Grid taps dispatch by type to WeChat chat, timeline or mini-program sharing on worker
 * threads, a clipboard copy, or a save that needs permission first. posterPosition, updated on
 * page change, picks which poster view is rendered to a bitmap and saved.
 */
package com.alralin.mvvm.ui.my.invite

import android.Manifest
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.permission.PermissionUtil
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.BitmapUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.PublicUtils
import com.calrolix.lib_core.util.TextUtil
import com.dalvoza.star.ui.activity.StarPushInviteLogActivity
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.contants.MyContants
import com.alralin.mvvm.adapter.AppShareToolAdapter
import com.alralin.mvvm.adapter.my.InviteFriendBannerAdapter
import com.alralin.mvvm.model.response.AppShareInfo
import com.alralin.mvvm.model.response.AppShareToolModel
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.alralin.utils.Util
import com.permissionx.guolindev.callback.RequestCallback
import com.melnerio.mhxq.R
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener

import java.net.HttpURLConnection
import java.net.URL
import java.io.InputStream

//邀请好友
class InviteFriendFragment : BaseMvvmFragment<StarPushViewModel>() {

    private var layoutInviteCode: LinearLayout? = null
    private var tvInviteCode: TextView? = null
    private var tvInviteLog:TextView? = null
    private var tvConfirm:TextView? = null

    private var rvData: RecyclerView? = null
    private var bannerPoster: Banner<String, InviteFriendBannerAdapter>? = null
    private var bannerAdapter: InviteFriendBannerAdapter? = null
    /**
     * Index of the selected banner page. savePosterView looks up the view at this index in the
     * banner's inner RecyclerView, and it is reset to the banner's start position whenever new
     * poster data arrives.
     */
    private var posterPosition = 0 // 当前海报的位置
    private var appAdapter: AppShareToolAdapter? = null
    private var saveView: View? = null
    /**
     * Query string appended to the mini-program page path in shareWxMini. It is built in initView
     * from the current user id, so it stays empty until initView runs.
     */
    private var appletParams = "" // ?starUserId=userId&taskType=1
    /**
     * Supplies the title, description and cover image for the mini-program share. When it or any
     * of those fields is null or empty, shareWxMini falls back to fixed text and a fixed image.
     */
    private var shareInfo: AppShareInfo? = null
    /**
     * Created in regToWx. Every share path calls it through a safe call, so while it is null the
     * request is built but nothing is sent.
     */
    private var api: IWXAPI? = null

    companion object {

        private const val TAG = "InviteFriendFragment"//log

        /** Fragment创建方法，所有使用此Fragment的类都应该调用此方法去创建 **/
        @JvmStatic
        fun newInstance(): InviteFriendFragment {
            val fragment = InviteFriendFragment()
            // An empty Bundle is attached so that arguments is non-null for code that reads it
            // later.
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_invite_friend
    }

    override fun initView(mRootView: View?) {
        // The listener is registered here and removed in onDestroy, so the bus holds it only for
        // the fragment's lifetime. The property it refers to is initialized at construction, so it
        // is already set by this point.
        Bus.getInstance().addListener(function)
        // Example: a user id of 42 gives "?starUserId=42&taskType=1".
        appletParams =
            "?starUserId=" + UserInfoUtil.getUserId() + "&taskType=1"
        // The header lookups must run first, because initRecycle and initViewListener read the
        // view fields these lookups fill.
        initHeaderViewById(mRootView)
        initPosterBanner(mRootView)
        initRecycle()
        initViewListener()
        regToWx()
    }

    private fun regToWx() {
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true)
    }

    private fun initHeaderViewById(headView: View?) {
        layoutInviteCode = headView?.findViewById(R.id.layout_invite_code)
        tvInviteCode = headView?.findViewById(R.id.iv_invite_code)
        tvInviteLog = headView?.findViewById(R.id.tv_invite_log)
        tvConfirm = headView?.findViewById(com.bytedance.pangrowthsdk.R.id.tv_confirm)
        rvData = headView?.findViewById(R.id.rv_data)

    }

    private fun getAppQrcodeUrl() {
        mViewModel?.getAppQrcode() //获取AppQrcode地址
    }

    private fun getSharePosterData() {
        mViewModel?.getSharePoster() //获取分享
    }

    private fun initPosterBanner(mRootView: View?) {
        bannerPoster = mRootView?.findViewById(R.id.banner_poster) //海报控件
        bannerPoster?.setStartPosition(0) //设置位置
        bannerAdapter = InviteFriendBannerAdapter(null)
        bannerPoster?.run {
            setAdapter(bannerAdapter)
            setBannerGalleryEffect(62, 62, 12,0.9f)
            // Seeds posterPosition from the start position set above, so a save before any swipe
            // targets page 0.
            posterPosition = startPosition //默认从第一个对象开始
        }
        bannerAdapter?.setOnBannerListener { _, i ->
            //点击事件
            LogUtil.e("请求--邀请海报OnBannerListener==$i")
        }
        bannerPoster?.addOnPageChangeListener(object : OnPageChangeListener {
            // 当前页面在滑动时的回调
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // 页面滚动状态变化时的回调
            override fun onPageScrollStateChanged(state: Int) {}
            //page选中回调
            override fun onPageSelected(position: Int) {
                // Records the selected page so that a later save renders the poster the user is
                // looking at.
                saveView = bannerAdapter?.viewHolder?.itemView
                posterPosition = position
                LogUtil.e("请求--邀请海报==$position")
            }
        })
    }

    private fun initRecycle(){
        appAdapter  = AppShareToolAdapter(null)
        // With four columns, the four share items built in showAppShareData fill a single row.
        val layoutManager: GridLayoutManager = GridLayoutManager(mContext, 4)
        rvData?.layoutManager = layoutManager
        rvData?.adapter = appAdapter
        //设置点击事件
        appAdapter?.setOnItemClickListener { _, view, i->
            if (DoubleCLickUtils.isFastDoubleClick(view!!, 1000)) return@setOnItemClickListener
            // safeGet guards the index. A missing model yields a null type, which matches no
            // branch below.
            val toolModel: AppShareToolModel? = appAdapter?.data?.safeGet(i)
            toolItemClickManage(toolModel)
        }

        //设置数据
        showAppShareData()

    }

    //处理各分类ITEM点击事件
    private fun toolItemClickManage(toolModel:AppShareToolModel?){
        val type:Int? = toolModel?.type
        // Types 1, 2 and 11 post a User_Leave event before handing off to WeChat. Type 3 copies a
        // link, type 4 starts the save flow, and any other or null type is ignored.
        when(type){
            1->{
                // 微信分享
                Bus.getInstance().sendEvent(AppEvent(true, AppEvent.EventTypeEnum.User_Leave))
                shareWx()
            }
            2->{
                // 微信朋友圈
                Bus.getInstance().sendEvent(AppEvent(true, AppEvent.EventTypeEnum.User_Leave))
                shareWxCircle()
            }
            3->{
                //分享连接
                val urlInvite = "https://download.app.example/#/?inviteCode=" + UserInfoUtil.getInviteCode()
                TextUtil.copyToClipboard(mContext, urlInvite)
            }
            4->{
                // 保存图片
                getPermission()
            }
            11->{
                // 分享小程序
                Bus.getInstance().sendEvent(AppEvent(true, AppEvent.EventTypeEnum.User_Leave))
                shareWxMini()
            }
        }
    }

    private fun initViewListener() {
        // Also re-read in onResume, so the label follows the stored code.
        tvInviteCode?.text = UserInfoUtil.getInviteCode() //邀请码
        TextUtil.setTextViewUnderLine(tvInviteLog) //下划线
        //点击邀请记录
        tvInviteLog?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            //打开邀请记录列表
            StarPushInviteLogActivity.start(mContext)
        }
        //点击邀请码
        layoutInviteCode?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            //复制到剪切板
            TextUtil.copyToClipboard(mContext, UserInfoUtil.getInviteCode())
        }
        //点击保存图片
        tvConfirm?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            // 保存图片 申请权限
            getPermission()
        }
    }

    override fun onResume() {
        super.onResume()
        // Precedence makes this (itemCount ?: 0) < 1, so a null adapter counts as empty. Posters
        // are fetched only while the banner has no items, so resuming after a successful load does
        // not fetch again.
        if (bannerAdapter?.itemCount?:0 < 1) {
            getSharePosterData()
        }
        tvInviteCode?.text = UserInfoUtil.getInviteCode() //邀请码
    }

    override fun initObserver() {
        mViewModel?.let {
            // Chain: QR URL result → createQrCode → qrCodeBmp → banner adapter, which draws the
            // code on the posters.
            it.getAppQrcodeResult.observe(this, Observer {url->
                it.createQrCode(url)
            })
            it.qrCodeBmp.observe(this, Observer { qrBmp->
                bannerAdapter?.setAppQrcodeUrl(qrBmp)
            })
            it.getSharePosterResult.observe(this, Observer { shareResult->
                getAppQrcodeUrl() //获取二维码图片地址==,==为了显示在海报上面
                //设置海报信息列表
                val urls = shareResult?.url ?: mutableListOf()
                bannerAdapter?.setDatas(urls)
                posterPosition = bannerPoster?.startPosition ?: 0
                // Keeps every poster page attached, for example three posters give a limit of 3,
                // so findViewByPosition in savePosterView can find pages that are off screen.
                if (urls.isNotEmpty()) bannerPoster?.viewPager2?.offscreenPageLimit = urls.size
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        //防止内存泄漏
        Bus.getInstance().removeListener(function)
    }

    /**
     * 申请读写权限
     */
    private fun getPermission() {
        //回调(判断权限)
        val callback = RequestCallback { allGranted: Boolean, _: List<String?>, _: List<String?> ->
            if (allGranted) {
                savePosterView()
            }
        }
        //请求权限
        PermissionUtil.requestPermission(
            this, callback, true,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * layout转化成bitmap再保存到本地
     */
    private fun savePosterView() {
        try {
            // ViewPager2's first child is its internal RecyclerView. If it is absent, the save is
            // skipped.
            val recyclerView:RecyclerView? = bannerPoster?.viewPager2?.getChildAt(0) as RecyclerView?
            if (recyclerView == null) return
            // findViewByPosition returns null for a page that is not laid out, and in that case no
            // bitmap is made or saved.
            val currentView:View? = recyclerView.layoutManager?.findViewByPosition(posterPosition)
            val bitmap = if (currentView != null) PublicUtils.viewConversionBitmap(currentView) else null
            bitmap?.let { PublicUtils.saveImageToGallery(mContext, it) }
        } catch (e: Exception) {
            // Any failure while rendering or writing the image is logged and swallowed, so the
            // screen stays usable.
            e.printStackTrace()
            LogUtil.e("请求==" + e.message)
        }
    }

    //分享信息列表展示
    private fun showAppShareData(){
        // Type codes here must match the branches in toolItemClickManage: 1, 2, 3 and 11.
        val mList = mutableListOf<AppShareToolModel>()
        mList.add(AppShareToolModel(1,null,"微信",null))
        mList.add(AppShareToolModel(2,null,"朋友圈",null))
        mList.add(AppShareToolModel(3,null,"复制链接",null))
        mList.add(AppShareToolModel(11,null,"分享小程序",null))

        appAdapter?.setList(mList)

    }

    /**
     * 微信分享活动给好友
     */
    private fun shareWx() {
        // The download, message build and send run on a new thread, because Android forbids
        // network I/O on the main thread. Any exception is only logged.
        val shareThread = Thread {
            try {
            //要分享的图标
            val url = "https://h5.app.example/res/2023/08/31/20230831133620190.png"
            val myUrl = URL(url)
            val conn: HttpURLConnection = myUrl.openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            conn.doInput = true
            conn.connect()
            val istream: InputStream = conn.inputStream
            // decodeStream returns null when the bytes are not a decodable image.
            val bitmap = BitmapFactory.decodeStream(istream)
            istream.close()

            val webpage = WXWebpageObject()
            webpage.webpageUrl = "https://download.app.example/#/?inviteCode=" + UserInfoUtil.getInviteCode() // 网页链接
            val shareMsg = WXMediaMessage(webpage)
            shareMsg.title = "免费看剧还有福利 " // 标题
            shareMsg.description = "您的好友邀请您一起看剧领奖励，示例剧场免费版不仅看剧爽还能领奖励。" // 描述
            val thumbBmp = bitmap
            shareMsg.thumbData = Util.bmpToByteArray(thumbBmp, true) // 设置缩略图
            // 构造一个Req
            val req = SendMessageToWX.Req()
            req.transaction = buildTransaction("webpage") // transaction字段用于唯一标识一个请求
            req.message = shareMsg
            // Sends to a chat. shareWxCircle builds the same message and differs only in using
            // WXSceneTimeline.
            req.scene = SendMessageToWX.Req.WXSceneSession // 0 聊天界面 ；1 朋友圈； 2 收藏
            // 调用api接口，发送数据到微信
            api?.sendReq(req)
            } catch (e: Exception) {
                LogUtil.e("分享--" + e.message)
            }
        }
        shareThread.start()
    }

    //微信分享给朋友圈
    private fun shareWxCircle() {

        // Same flow as shareWx, with the same image, link, title and description, but posted to
        // the timeline scene.
        val shareThread = Thread {
            try {
            //要分享的图标
            val url = "https://h5.app.example/res/2023/08/31/20230831133620190.png"
            val myUrl = URL(url)
            val conn: HttpURLConnection = myUrl.openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            conn.doInput = true
            conn.connect()
            val istream: InputStream = conn.inputStream
            val bitmap = BitmapFactory.decodeStream(istream)
            istream.close()

            val webpage = WXWebpageObject()
            webpage.webpageUrl = "https://download.app.example/#/?inviteCode=" + UserInfoUtil.getInviteCode() // 网页链接
            val shareMsg = WXMediaMessage(webpage)
            shareMsg.title = "免费看剧还有福利 " // 标题
            shareMsg.description = "您的好友邀请您一起看剧领奖励，示例剧场免费版不仅看剧爽还能领奖励。" // 描述
            val thumbBmp = bitmap
            shareMsg.thumbData = Util.bmpToByteArray(thumbBmp, true) // 设置缩略图
            // 构造一个Req
            val req = SendMessageToWX.Req()
            req.transaction = buildTransaction("webpage") // transaction字段用于唯一标识一个请求
            req.message = shareMsg
            req.scene = SendMessageToWX.Req.WXSceneTimeline // 0 聊天界面 ；1 朋友圈； 2 收藏
            // 调用api接口，发送数据到微信
            api?.sendReq(req)


            } catch (e: Exception) {
                LogUtil.e("分享--" + e.message)
            }
        }
        shareThread.start()

    }

    private fun buildTransaction(type: String?): String {
        // Unique-ish id made from a prefix and the current milliseconds. For example, "webpage" at
        // 12345 ms gives "webpage12345", and a null type gives just "12345".
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    //分享小程序
    private fun shareWxMini(){
        val shareThread = Thread {
            val objectId = "YOUR_MINI_PROGRAM_ID" // 小程序原始id(是原始ID,不是appid)
            // takeIf keeps the cover only when it is non-empty. Otherwise the fixed image URL is
            // used.
            val pageUrl = shareInfo?.coverImage.takeIf { !it.isNullOrEmpty() } ?:"https://h5.app.example/res/2023/08/31/20230831133620190.png"
            //小程序的连接地址
            val webpage = WXMiniProgramObject()
            webpage.miniprogramType = WXMiniProgramObject.MINIAPP_TYPE_RELEASE // 发布版本，正式版本
            webpage.userName = objectId //小程序原始id(是原始ID,不是appid)
            webpage.webpageUrl = MyContants.urlBase //网页链接
            // Example: "pages/index/index?starUserId=42&taskType=1". The query comes from
            // appletParams, built in initView.
            webpage.path = "pages/index/index$appletParams" //路径+参数
            //新建对象
            val message = WXMediaMessage(webpage)
            message.title = shareInfo?.title.takeIf { !it.isNullOrEmpty() }?:"免费看剧还有福利"
            val description = shareInfo?.desc.takeIf { !it.isNullOrEmpty() } ?:
            "您的好友邀请您一起看剧领奖励，示例剧场免费版不仅看剧爽还能领奖励。"
            message.description = description
            //设置缩略图
            message.thumbData = BitmapUtils.bitmap2Bytes(BitmapUtils.getImageBitmap(mContext, pageUrl), 127)

            // 构造一个Req
            val req = SendMessageToWX.Req()
            req.transaction = buildTransaction("miniProgram") // transaction字段用于唯一标识一个请求
            req.message = message
            req.scene = SendMessageToWX.Req.WXSceneSession // 0 聊天界面 ；1 朋友圈；  2 收藏
            // 调用api接口，发送数据到微信
            api?.sendReq(req)
        }
        shareThread.start()
    }

    /**
     * Handles only LoginEvent instances and reads their isSuccess value. All other bus events pass
     * through untouched.
     */
    private val function: IBusListener? = IBusListener{event: BusEvent? ->
        if (event is LoginEvent) {
            val isLogin = event.isSuccess
        }
    }



}
