/*
 * Shows a bottom-sheet dialog that offers several ways to promote a task: a command text, a Douyin
 * link, a video-account QR image, a Kuaishou link or a star-map link. initView reads the task and
 * type from the arguments. setTabTitles then picks the tab set from the type and whether the task
 * has a playlet, and initTabView builds the tabs and shows the first one. setCurrentPage toggles
 * the panels, relabels the confirm button and starts view-model requests lazily, and initObserver
 * consumes the results by storing the command, loading QR images or opening Douyin. mTitles and
 * currentTab are shared state: both the confirm handler and the applet-link observer dispatch on
 * mTitles[currentTab].
 */
package com.dalvoza.star.dialog

import android.Manifest
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.permission.PermissionUtil
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.OpenAppUtil
import com.calrolix.lib_core.util.PublicUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.viewpager.TabEntity
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dalvoza.star.R
import com.dalvoza.star.model.AppletQrcodeReq
import com.dalvoza.star.model.StarMapTaskModel
import com.dalvoza.star.model.StarPushCommandReq
import com.dalvoza.star.model.StarPushDouyinLinkReq
import com.dalvoza.star.model.StarQrcodeReq
import com.dalvoza.star.util.DrawableUtil
import com.dalvoza.star.viewmodel.StarPushViewModel
import com.permissionx.guolindev.callback.RequestCallback
import java.util.ArrayList

class StarPromotionDialog : BaseMvvmBottomSheetDialog<StarPushViewModel>() {

    /**
     * All view fields stay null until initDataView runs from initView, which is why every use goes
     * through a safe call.
     */
    private var promotionTab: CommonTabLayout? = null
    private var layoutPromotionCode: LinearLayout? = null
    private var tvPromotionCode: TextView? = null
    private var tvCancel: TextView? = null
    private var tvConfirm: TextView? = null
    private var layoutDouyin: LinearLayout? = null
    private var layoutVideoId: LinearLayout? = null
    private var ivAppletQrcode: ImageView? = null
    private var layoutKuaiShou: LinearLayout? = null
    private var layoutStarMap: LinearLayout? = null

    /**
     * The tab titles double as keys: setCurrentPage and the confirm handler compare mTitles
     * entries against these constants, so changing one changes both the display and the dispatch.
     */
    private val TAB_CODE = "口令"
    private val TAB_DOUYIN = "抖音"
    private val TAB_VIDEO_ID = "视频号"
    private val TAB_KUAI_SHOU = "快手"
    private val TAB_STAR_MAP = "巨量星图"
    /**
     * Defaults to a single Douyin tab; setTabTitles replaces it for types 1 to 4, so any other
     * type keeps this default.
     */
    private var mTitles = arrayOf(TAB_DOUYIN)
    private val mTabEntities = ArrayList<CustomTabEntity>()
    private var ivClose: ImageView? = null

    /**
     * Only one of these two is set: newInstance fills playletTaskInfo and newInstanceStarMap fills
     * starMapTaskInfo, so the other reads back null in initView.
     */
    private var playletTaskInfo: StarMapTaskModel? = null
    private var starMapTaskInfo: StarMapTaskModel? = null
    /**
     * Dialog type from the arguments, 1 when absent; setTabTitles maps types 1, 2, 3 and 4 to tab
     * sets.
     */
    private var type = 1
    private var playletId: Long? = null
    /**
     * Index into mTitles of the shown tab; setCurrentPage keeps it, and the confirm button and
     * applet-link observer read it.
     */
    private var currentTab = 0
    /**
     * Chooses which request setCurrentPage sends for the video tab when the task source is below
     * 6; it is set in setTabTitles.
     */
    private var videoIdType = 1 // 1: 小程序码，2：二维码
    private var taskId: String? = ""
    /**
     * Set once any QR image result arrives, so returning to the video tab does not request it
     * again; nothing in the dialog resets it.
     */
    private var isGetAppletQrcode: Boolean = false
    /**
     * Empty until the command observer fills it; setCurrentPage requests the command again while
     * it is null or empty.
     */
    private var promotionCode: String? = ""

    companion object {
        /**
         * Stores the task under "playletTaskInfo"; initView reads it back along with type, which
         * defaults to 1.
         */
        @JvmStatic
        fun newInstance(playletTaskInfo: StarMapTaskModel?, type: Int): StarPromotionDialog =
            StarPromotionDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("playletTaskInfo", playletTaskInfo)
                    putInt("type", type)
                }
            }

        /**
         * Leaves playletTaskInfo null, so hasPlaylet is false and the tab set depends on type
         * alone.
         */
        @JvmStatic
        fun newInstanceStarMap(starMapTaskInfo: StarMapTaskModel?, type: Int): StarPromotionDialog =
            StarPromotionDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("starMapTaskInfo", starMapTaskInfo)
                    putInt("type", type)
                }
            }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_star_promotion_method
    }

    override fun initData() {
    }

    /**
     * Views must be bound before setTabTitles and initTabView, because initTabView calls
     * setCurrentPage, which writes to those views.
     */
    override fun initView(view: View) {
        val arguments = arguments
        playletTaskInfo = arguments?.getSerializable("playletTaskInfo") as StarMapTaskModel?
        starMapTaskInfo = arguments?.getSerializable("starMapTaskInfo") as StarMapTaskModel?
        type = arguments?.getInt("type", 1) ?: 1
        // playletId and taskId come from the playlet task only, so both stay null for a dialog
        // built with newInstanceStarMap.
        playletId = playletTaskInfo?.playletId
        taskId = playletTaskInfo?.id

        initDataView(view)
        setTabTitles()
        initTabView()
    }

    private fun initDataView(view: View) {
        promotionTab = view.findViewById(R.id.promotion_tab)
        ivClose = view.findViewById(R.id.iv_close)
        tvCancel = view.findViewById(R.id.tv_cancel)
        tvConfirm = view.findViewById(R.id.tv_confirm)
        layoutPromotionCode = view.findViewById(R.id.layout_code)
        tvPromotionCode = view.findViewById(R.id.tv_promotion_code)
        layoutDouyin = view.findViewById(R.id.layout_douyin)
        layoutVideoId = view.findViewById(R.id.layout_video_id)
        ivAppletQrcode = view.findViewById(R.id.iv_applet_qrcode)
        layoutKuaiShou = view.findViewById(R.id.layout_kuai_shou)
        layoutStarMap = view.findViewById(R.id.layout_star_map)
        val cancelShape = DrawableUtil.getShapeBorder(
            30,
            R.color.white,
            0.5f,
            R.color.color_333333
        )
        tvCancel?.background = cancelShape
    }

    /**
     * 获取口令
     */
    private fun getStarPushCommand() {
        // The result arrives through getStarPushCommandResult, which initObserver stores in
        // promotionCode.
        val req = StarPushCommandReq()
        req.playletId = playletTaskInfo?.playletId
        mViewModel?.getStarPushCommand(req)
    }

    /**
     * 创建推广链接
     */
    private fun getStarPushDouyinLink() {
        val req = StarPushDouyinLinkReq()
        // The tenant is fixed at 1 and only dyTaskId varies; the confirm handler calls this only
        // when dyTaskId is non-empty and the source is below 6.
        req.tenantId = 1
        req.dyTaskId = playletTaskInfo?.dyTaskId
        mViewModel?.getStarPushDouyinLink(req)
    }

    /**
     * 创建剧目推广链接
     */
    private fun getStarPushYkDouyinLink() {
        val req = StarPushDouyinLinkReq()
        // Maps dialog type 1 to request type 1 and type 3 to 2; for any other dialog type req.type
        // keeps the default of StarPushDouyinLinkReq.
        req.id = playletTaskInfo?.playletId.toString()
        if (type == 1) {
            req.type = 1
        } else if (type == 3) {
            req.type = 2
        }
        mViewModel?.getStarPushYkDouyinLink(req)
    }

    /**
     * 获取小程序码
     */
    private fun getAppletQrcode() {
        val req = AppletQrcodeReq()
        req.page = "pages/index/videoPage/videoPage3"
        // With playletId 42 and user id 7, the scene reads vid=42&pt=0&starUserId=7.
        req.scene = "vid=$playletId&pt=0&starUserId=${UserInfoUtil.getUserId()}"
        mViewModel?.getAppletQrcode(req)
    }

    /**
     * 获取任务二维码
     */
    private fun getStarQrcode() {
        val req = StarQrcodeReq()
        // taskId is the playlet task's id; the image URL or path comes back through
        // getStarQrcodeResult.
        req.taskId = taskId
        mViewModel?.getStarQrcode(req)
    }

    /**
     * 获取小程序推广链接
     */
    private fun getAppletLink() {
        val req = StarPushDouyinLinkReq()
        req.taskId = playletTaskInfo?.id
        // Task type 1 maps to 1, 2 to 3 and 3 to 2; any other task type leaves req.type unset. The
        // result feeds two observers in initObserver.
        if (playletTaskInfo?.type == 1) {
            req.type = 1
        } else if (playletTaskInfo?.type == 2) {
            req.type = 3
        } else if (playletTaskInfo?.type == 3) {
            req.type = 2
        }
        mViewModel?.getStarPushAppletLink(req)
    }

    /**
     * 创建巨量星图推广链接
     */
    private fun getStarMapDouyinLink() {
        val req = StarPushDouyinLinkReq()
        // Uses the star-map task's id, so it is null when the dialog was built with newInstance.
        req.id = starMapTaskInfo?.id
        mViewModel?.getStarMapTaskLink(req)
    }

    private fun setTabTitles() {
        // True only when the playlet task's appId equals this exact string and the task has a
        // playletId; a null task gives false.
        val hasPlaylet = playletTaskInfo?.appId == "YOUR_TT_APP_ID" && playletTaskInfo?.playletId != null

        when (type) {
            // With a playlet the code tab comes first and its command is requested here.
            // setCurrentPage then finds promotionCode still empty for that first tab and requests
            // it again.
            1 -> { // 抖音
                if (hasPlaylet) {
                    mTitles = arrayOf(TAB_CODE, TAB_DOUYIN, TAB_VIDEO_ID).also {
                        getStarPushCommand()
                    }
                    videoIdType = 1
                } else {
                    mTitles = arrayOf(TAB_DOUYIN)
                }
            }
            2 -> { // 视频号
                if (hasPlaylet) {
                    mTitles = arrayOf(TAB_CODE, TAB_VIDEO_ID).also {
                        getStarPushCommand()
                    }
                    videoIdType = 1
                } else {
                    // Without a playlet the video tab uses the task QR code (videoIdType 2),
                    // unless the source is 6 or more, which setCurrentPage checks first.
                    mTitles = arrayOf(TAB_VIDEO_ID)
                    videoIdType = 2
                }
            }
            3 -> { // 快手
                if (hasPlaylet) {
                    mTitles = arrayOf(TAB_CODE, TAB_DOUYIN, TAB_VIDEO_ID).also {
                        getStarPushCommand()
                    }
                    videoIdType = 1
                } else {
                    mTitles = arrayOf(TAB_KUAI_SHOU)
                }
            }
            // Star-map dialogs show one tab whatever the task data.
            4 -> {
                mTitles = arrayOf(TAB_STAR_MAP)
            }
        }
    }



    private fun initTabView() {
        // Clearing first keeps repeated calls from duplicating tabs. Every branch of setTabTitles
        // leaves mTitles non-empty, so mTitles[0] below always exists.
        mTabEntities.clear()
        for (title in mTitles) {
            mTabEntities.add(TabEntity(title, 0, 0))
        }
        promotionTab?.setTabData(mTabEntities)
        promotionTab?.currentTab = 0
        setCurrentPage(mTitles[0])

        promotionTab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // position indexes the same mTitles the entities were built from, so the title
                // matches the tab that was clicked.
                setCurrentPage(mTitles[position])
            }

            override fun onTabReselect(position: Int) {

            }
        })
    }

    private fun setCurrentPage(checkedTab: String?) {
        // Hides every panel first so that only the matched one shows; a title matching none of the
        // constants leaves all panels hidden and the confirm text unchanged.
        layoutPromotionCode?.visibility = View.GONE
        layoutDouyin?.visibility = View.GONE
        layoutVideoId?.visibility = View.GONE
        layoutKuaiShou?.visibility = View.GONE
        layoutStarMap?.visibility = View.GONE

        // Titles are distinct within each tab set that setTabTitles builds, so at most one index
        // matches and currentTab follows the chosen title.
        mTitles.forEachIndexed { index, title ->
            if (checkedTab == title) {
                currentTab = index
                promotionTab?.currentTab = index
            }
        }
        if (checkedTab == TAB_CODE) {
            layoutPromotionCode?.visibility = View.VISIBLE
            tvConfirm?.text = "复制口令"
            if (promotionCode.isNullOrEmpty()) {
                getStarPushCommand()
            }
        } else if (checkedTab == TAB_DOUYIN) {
            layoutDouyin?.visibility = View.VISIBLE
            tvConfirm?.text = "创建推广"
        } else if (checkedTab == TAB_VIDEO_ID) {
            layoutVideoId?.visibility = View.VISIBLE
            tvConfirm?.text = "下载二维码"
            // The QR request runs only until one image result arrives, and a source of 6 or more
            // takes precedence over videoIdType. Example: type 2 without a playlet and source 3
            // sends getStarQrcode.
            if (!isGetAppletQrcode) {
                if ((playletTaskInfo?.source ?: 0) >= 6) {
                    getAppletLink()
                } else if (videoIdType == 1) {  // 小程序码
                    getAppletQrcode()
                } else {  // 二维码
                    getStarQrcode()
                }
            }
        } else if (checkedTab == TAB_KUAI_SHOU) {
            layoutKuaiShou?.visibility = View.VISIBLE
            tvConfirm?.text = "创建推广"
        } else if (checkedTab == TAB_STAR_MAP) {
            layoutStarMap?.visibility = View.VISIBLE
            tvConfirm?.text = "创建推广"
        }
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        tvCancel?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Dispatches on the title at currentTab, which setCurrentPage keeps in step with the
        // visible panel.
        tvConfirm?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            if (mTitles[currentTab] == TAB_CODE) {
                // Copies whatever promotionCode holds, which is still empty if the command has not
                // arrived yet.
                TextUtil.copyToClipboard(mContext, promotionCode)
            } else if (mTitles[currentTab] == TAB_DOUYIN) {
                // A source of 6 or more uses the applet link; otherwise an empty dyTaskId picks
                // the playlet link and a present one the task link. Example: source 2 with an
                // empty dyTaskId calls getStarPushYkDouyinLink.
                if ((playletTaskInfo?.source ?: 0) >= 6) {
                    getAppletLink()
                } else if (playletTaskInfo?.dyTaskId.isNullOrEmpty()) {
                    getStarPushYkDouyinLink()
                } else {
                    getStarPushDouyinLink()
                }
            } else if (mTitles[currentTab] == TAB_VIDEO_ID) {
                // Saving needs storage permission, so the image is saved only from the permission
                // callback.
                getPermission()
            } else if (mTitles[currentTab] == TAB_KUAI_SHOU) {
                // Makes the same three-way choice as the Douyin tab.
                if ((playletTaskInfo?.source ?: 0) >= 6) {
                    getAppletLink()
                } else if (playletTaskInfo?.dyTaskId.isNullOrEmpty()) {
                    getStarPushYkDouyinLink()
                } else {
                    getStarPushDouyinLink()
                }
            } else if (mTitles[currentTab] == TAB_STAR_MAP) {
                getStarMapDouyinLink()
            }
        }
    }

    override fun getHeight(): Int {
        // The sheet sizes itself to its content.
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun initObserver() {
        mViewModel?.getStarPushCommandResult?.observe(this, Observer {
            // Kept for the copy button and shown with a label prefix.
            promotionCode = it
            tvPromotionCode?.text = "口令：$it"
        })
        mViewModel?.getStarPushDouyinLinkResult?.observe(this, Observer {
            OpenAppUtil.openDouyinByIntent(mContext, it)
        })
        mViewModel?.getStarPushYkDouyinLinkResult?.observe(this, Observer {
            OpenAppUtil.openDouyinByIntentUri(mContext, it)
        })
        // This result is also observed below, so every applet link is loaded into the QR image
        // view; Douyin is opened only when the video-account tab is not the current tab.
        mViewModel?.getStarPushAppletLinkResult?.observe(this, Observer {
            if (mTitles[currentTab] != TAB_VIDEO_ID) {
                OpenAppUtil.openDouyinByIntent(mContext, it)
            }
        })
        mViewModel?.getAppletQrcodeResult?.observe(this, Observer {
            if (!it.isNullOrEmpty()) {
                isGetAppletQrcode = true
                // Decodes the Base64 text into image bytes; if the text is not valid Base64,
                // Base64.decode throws IllegalArgumentException.
                val bytes = Base64.decode(it, Base64.DEFAULT)
                ImageManager.getInstance().load(mContext, bytes, ivAppletQrcode)
            }
        })
        mViewModel?.getStarQrcodeResult?.observe(this, Observer {
            if (!it.isNullOrEmpty()) {
                isGetAppletQrcode = true
                // A value starting with http, which also covers https, is loaded as is; anything
                // else is treated as a CDN path, so qr/a.png becomes getCdnUrl() followed by
                // qr/a.png.
                if (it.startsWith("http")) {
                    ImageManager.getInstance().load(it, ivAppletQrcode)
                } else {
                    ImageManager.getInstance().load(LocalCacheUtil.getCdnUrl() + it, ivAppletQrcode)
                }
            }
        })
        // Uses the same URL handling as the task QR code, and a non-empty result also stops
        // further QR requests through isGetAppletQrcode.
        mViewModel?.getStarPushAppletLinkResult?.observe(this, Observer {
            if (!it.isNullOrEmpty()) {
                isGetAppletQrcode = true
                if (it.startsWith("http")) {
                    ImageManager.getInstance().load(it, ivAppletQrcode)
                } else {
                    ImageManager.getInstance().load(LocalCacheUtil.getCdnUrl() + it, ivAppletQrcode)
                }
            }
        })
        mViewModel?.getStarMapTaskLinkResult?.observe(this, Observer {
            // Star-map links open Douyin at once, the same way as the task-link result.
            OpenAppUtil.openDouyinByIntent(mContext, it)
        })
    }

    /**
     * 保存小程序码到相册
     */
    private fun saveAppletQrcode() {
        // Captures whatever ivAppletQrcode currently draws, so a save made before any image has
        // loaded stores the empty view.
        ivAppletQrcode?.let {
            val bitmap: Bitmap = PublicUtils.viewConversionBitmap(it)
            PublicUtils.saveImageToGallery(mContext, bitmap)
        }
    }

    private fun getPermission() {
        val requestCallback = RequestCallback { allGranted, _, _ ->
            if (allGranted == true) {
                saveAppletQrcode()
            }
        }
        // Requests read and write access to external storage together.
        PermissionUtil.requestPermission(
            this,
            requestCallback,
            true,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
        )
    }
}
