/*
 * A vertical tool bar for a single drama video that shows an avatar, collect, like and share
 * counts, and buttons that hand clicks back to the host through callback properties. The host
 * first calls setPlayletInfo and the setInit status methods to seed the cached counts and flags.
 * The setUpdate methods then change those cached values locally by one and redraw through
 * showNumText, with no new model passed in. Five clickable rows pass through the same double-click
 * filter and login check before their callback runs.
 */
package com.alralin.mvvm.ui.home.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.widget.CircleImageView
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.common.CoverImgUtil
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.model.response.VideoInfoModel
import com.melnerio.mhxq.R

//单剧控制栏
class DramaVideoRightToolView : LinearLayout {

    private var rootView: View? = null

    private var llShare: LinearLayout? = null
    private var llZhuiju: LinearLayout? = null
    private var llCollect: LinearLayout? = null
    private var llXuanji: LinearLayout? = null
    private var llPromotion: LinearLayout? = null
    private var llHistory: LinearLayout? = null
    private var ivCollect: ImageView? = null
    private var ivZhuiju: ImageView? = null
    private var ivHead: CircleImageView? = null

    private var tvCollectCount: TextView? = null
    private var tvZhuijuCount: TextView? = null
    private var tvShareCount: TextView? = null

    /**
     * Hosts assign these callbacks; each one runs only after the login check passes, and a null
     * callback makes the click a no-op.
     */
    var onClickZhuiJuListener: (() -> Unit)? = null
    var onClickXuanJiListener: (() -> Unit)? = null
    var onClickHistoryListener: (() -> Unit)? = null
    var onClickCollectListener: (() -> Unit)? = null
    var onClickShareListener: (() -> Unit)? = null

    //获取传递过来的剧剧详情,更新时使用
    private var shareNum = 0
    /**
     * Cached counts are the only source for the labels, so the update methods change them by one
     * here instead of waiting for a refreshed model.
     */
    private var likeNum = 0
    private var collectNum = 0
    private var itemModel: VideoInfoModel? = null

    //初始化是是否收藏,是否点赞
    private var initIsCollect = false
    private var initIsLike = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The layout is inflated detached and then added as a child; initView must run before
        // initListener, because the listeners are attached through the fields it fills, and any
        // field left null makes its safe call silently skip.
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_theatre_video_right_tool_view, this, false)
        addView(rootView)
        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?) {
        llPromotion = rootView?.findViewById(R.id.layout_promotion)
        llHistory = rootView?.findViewById(R.id.ll_history)
        llShare = rootView?.findViewById(R.id.layout_share)
        llZhuiju = rootView?.findViewById(R.id.ll_zhuiju)
        llCollect = rootView?.findViewById(R.id.layout_collect)
        llXuanji = rootView?.findViewById(R.id.ll_xuanji)
        ivCollect = rootView?.findViewById(R.id.iv_collect)
        ivZhuiju = rootView?.findViewById(R.id.iv_zhuiju_default)
        ivHead = rootView?.findViewById(R.id.iv_head)

        tvCollectCount = rootView?.findViewById(R.id.tv_collect)
        tvZhuijuCount = rootView?.findViewById(R.id.tv_zhuiju)
        tvShareCount = rootView?.findViewById(R.id.tv_share)

        // The bundled logo is drawn as a circle with a white one-pixel border and stays there
        // until setPlayletInfo supplies a non-empty avatar URL.
        val color = ColorUtils.getColor(com.syxj.R.color.white)
        ImageManager.getInstance()
            .loadCircleImageWithBorder(context, R.drawable.logo, ivHead, 1, color)

    }

    private fun initListener() {
        ivHead?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it))
                return@setOnClickListener
        }
        // Each row follows the same order: drop fast repeat clicks first, then send
        // LoginEvent(false) on the bus for a logged-out user, otherwise call the host callback.
        llHistory?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it))
                return@setOnClickListener
            if (MyApplication.isNotLogin())
                Bus.getInstance().sendEvent(LoginEvent(false))
            else
                onClickHistoryListener?.invoke()
        }
        llShare?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it))
                return@setOnClickListener
            if (MyApplication.isNotLogin())
                Bus.getInstance().sendEvent(LoginEvent(false))
            else
                onClickShareListener?.invoke()
        }
        llCollect?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it))
                return@setOnClickListener
            if (MyApplication.isNotLogin())
                Bus.getInstance().sendEvent(LoginEvent(false))
            else
                onClickCollectListener?.invoke()
        }
        llZhuiju?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it))
                return@setOnClickListener
            if (MyApplication.isNotLogin())
                Bus.getInstance().sendEvent(LoginEvent(false))
            else
                onClickZhuiJuListener?.invoke()
        }
        llXuanji?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it))
                return@setOnClickListener
            if (MyApplication.isNotLogin())
                Bus.getInstance().sendEvent(LoginEvent(false))
            else
                onClickXuanJiListener?.invoke()
        }
    }

    fun setPlayletInfo(playletInfo: PlayletInfoModel?) {
        // An empty or missing avatar URL keeps whatever image is already shown, while a null model
        // resets all three counts to 0 so their text labels appear.
        if (!playletInfo?.exploringDramaUser?.avatarUrl.isNullOrEmpty()) {
            val url = CoverImgUtil.getUrl(playletInfo?.exploringDramaUser?.avatarUrl)
            ImageManager.getInstance().loadCircle(url, ivHead)
        }
        collectNum = playletInfo?.collectionNum ?: 0
        likeNum = playletInfo?.goodNum ?: 0
        shareNum = playletInfo?.shareNum ?: 0
        showNumText()
    }

    /**
     * Each count uses the same three cases: 0 or less shows the fixed text label, 1 to 9999 shows
     * the plain number, and above 9999 divides by 10000 before formatting.
     */
    @SuppressLint("SetTextI18n")
    private fun showNumText() {
        //收藏
        if (collectNum > 0) {
            // For example, 12345 becomes 1.2345, which is passed to DataUtils.decimalFormat010 and
            // then followed by 万; 9999 still prints as 9999.
            if (collectNum > 9999) {
                tvCollectCount?.text = DataUtils.decimalFormat010(collectNum.toDouble() / 10000) + "万"
            } else {
                tvCollectCount?.text = "$collectNum"
            }
        } else {
            tvCollectCount?.text = "收藏"
        }
        // 点赞
        if (likeNum > 0) {
            if (likeNum > 9999) {
                // The like count is written into tvZhuijuCount, the view next to ivZhuiju, which
                // shows the like icons.
                tvZhuijuCount?.text = DataUtils.decimalFormat010(likeNum.toDouble() / 10000) + "万"
            } else {
                tvZhuijuCount?.text = "$likeNum"
            }
        } else {
            tvZhuijuCount?.text = "点赞"
        }
        // 分享
        if (shareNum > 0) {
            if (shareNum > 9999) {
                tvShareCount?.text = DataUtils.decimalFormat010(shareNum.toDouble() / 10000) + "万"
            } else {
                tvShareCount?.text = "$shareNum"
            }
        } else {
            tvShareCount?.text = "分享"
        }
    }

    //外面传过来的参数判断是否已经收藏了
    fun setInitCollectStatus(isCollect: Boolean?) {
        // Null counts as not collected; only the icon changes here, and collectNum is left as
        // setPlayletInfo set it.
        initIsCollect = isCollect ?: false
        if (initIsCollect) {
            ivCollect?.setImageResource(R.drawable.ic_video_tool_collect_checked)
        } else {
            ivCollect?.setImageResource(R.drawable.ic_video_tool_collect_normal)
        }
    }

    //当前收藏状态更新
    fun setUpdateCollectStatus() {
        // Toggles relative to the current flag, so the count moves first and then the flag flips;
        // with the flag true and 10 collects the label becomes 9 and the icon returns to normal.
        // If setInitCollectStatus was never called, the flag starts false and the first call adds
        // one.
        if (initIsCollect) {
            collectNum -= 1
            showNumText()
            initIsCollect = false
            ivCollect?.setImageResource(R.drawable.ic_video_tool_collect_normal)
        } else {
            collectNum += 1
            showNumText()
            initIsCollect = true
            ivCollect?.setImageResource(R.drawable.ic_video_tool_collect_checked)
        }
    }

    //外面传过来的参数判断是否已经点过赞了
    fun setInitLikeStatus(isCollect: Boolean?) {
        // Despite the parameter name, this value sets the like flag and picks the like icon on
        // ivZhuiju.
        initIsLike = isCollect ?: false
        if (initIsLike) {
            ivZhuiju?.setImageResource(R.drawable.ic_video_tool_zan_checked)
        } else {
            ivZhuiju?.setImageResource(R.drawable.ic_video_tool_zan_normal)
        }
    }

    //更新点赞状态
    fun setUpdateLikeStatus() {
        // Works the same way as the collect toggle, but on likeNum; a second call undoes the
        // first, e.g. 5 goes to 6 and back to 5.
        if (initIsLike) {
            likeNum -= 1
            showNumText()
            initIsLike = false
            ivZhuiju?.setImageResource(R.drawable.ic_video_tool_zan_normal)
        } else {
            likeNum += 1
            showNumText()
            initIsLike = true
            ivZhuiju?.setImageResource(R.drawable.ic_video_tool_zan_checked)
        }
    }

    //更新分享状态
    fun setUpdateShareStatus() {
        // Share has no flag, so each call only adds one and redraws; repeated calls keep
        // increasing the count.
        shareNum += 1
        showNumText()
    }

}
