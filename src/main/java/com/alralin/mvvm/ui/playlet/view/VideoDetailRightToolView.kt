/*
 * Builds the right side tool column of the video detail screen. It inflates a layout, passes taps
 * on the history, share, collect, zhuiju and xuanji sections to host callbacks, and shows two
 * on/off icons. Taps only call back: the collect and zhuiju icons change only when the host calls
 * the set methods, which keep each state in a private flag. The host seeds a state with the Init
 * method and then calls the Update method to flip it, so the flag and the icon stay in step.
 */
package com.alralin.mvvm.ui.playlet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.alralin.mvvm.model.response.VideoInfoModel
import com.melnerio.mhxq.R

/**
 *  点赞、历史、分享、追剧、选集
 */
class VideoDetailRightToolView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private var rootView: View? = null
    private var llPromotion : LinearLayout ?= null
    private var llHistory: LinearLayout? = null
    private var llShare: LinearLayout? = null
    private var llCollect: LinearLayout? = null
    private var llZhuiju: LinearLayout? = null
    private var llXuanji: LinearLayout? = null
    private var ivCollect: ImageView? = null
    private var ivZhuiju: ImageView? = null



    var onClickHistoryListener: (() -> Unit)? = null

    var onClickShareListener: (() -> Unit)? = null

    var onClickCollectListener: (() -> Unit)? = null

    var onClickZhuiJuListener: (() -> Unit)? = null

    var onClickXuanJiListener: (() -> Unit)? = null



    private var itemModel: VideoInfoModel? = null




    /**
     * Same order as the bottom bar: inflate without attaching, add the view, find the children,
     * then attach listeners to them.
     */
    init {
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_video_detail_right_tool_view, this, false)
        addView(rootView)
        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?) {
        llPromotion = rootView?.findViewById(R.id.layout_promotion)
        llHistory = rootView?.findViewById(R.id.ll_history)
        llShare = rootView?.findViewById(R.id.ll_share)
        llZhuiju = rootView?.findViewById(R.id.ll_zhuiju)
        llCollect = rootView?.findViewById(R.id.layout_collect)
        llXuanji = rootView?.findViewById(R.id.ll_xuanji)
        ivCollect = rootView?.findViewById(R.id.iv_collect_default)
        ivZhuiju = rootView?.findViewById(R.id.iv_zhuiju_default)

    }

    private fun initListener() {
        llHistory?.setOnClickListener {
            // Each handler drops taps that DoubleCLickUtils.isFastDoubleClick reports for the
            // tapped view, then calls the callback if one is set.
            if (DoubleCLickUtils.isFastDoubleClick(it))return@setOnClickListener
            onClickHistoryListener?.invoke()
        }
        llShare?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it))return@setOnClickListener
            onClickShareListener?.invoke()
        }
        llCollect?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it))return@setOnClickListener
            onClickCollectListener?.invoke()
        }
        llZhuiju?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it))return@setOnClickListener
            onClickZhuiJuListener?.invoke()
        }

        llXuanji?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it))return@setOnClickListener
            onClickXuanJiListener?.invoke()
        }




    }

    private var initIsCollect: Boolean = false
    private var initIsLike: Boolean = false

    /**
     * A null status counts as not collected. The icon is chosen from the stored flag, so the flag
     * and the image agree.
     */
    fun setInitCollectStatus(isCollect: Boolean?) {
        initIsCollect = isCollect ?: false
        if (initIsCollect) {
            ivCollect?.setImageResource(R.drawable.ic_video_tool_collect_checked)
        } else {
            ivCollect?.setImageResource(R.drawable.ic_video_tool_collect_normal)
        }

    }
    /**
     * Flips the stored flag and the icon without calling back; for example, checked becomes
     * normal. It takes its starting state from setInitCollectStatus or earlier flips, and that
     * state is false by default.
     */
    fun setUpdateCollectStatus() {
        if (initIsCollect) {
            initIsCollect = false
            ivCollect?.setImageResource(R.drawable.ic_video_tool_collect_normal)
        } else {
            initIsCollect = true
            ivCollect?.setImageResource(R.drawable.ic_video_tool_collect_checked)
        }

    }


    /**
     * The zhuiju state is kept in initIsLike and drawn with the zan icons; null means off.
     */
    fun setInitZhuiJuStatus(isCollect: Boolean?) {
        initIsLike = isCollect ?: false
        if (initIsLike) {
            ivZhuiju?.setImageResource(R.drawable.ic_video_tool_zan_checked)
        } else {
            ivZhuiju?.setImageResource(R.drawable.ic_video_tool_zan_normal)
        }

    }


    /**
     * Toggle counterpart of setInitZhuiJuStatus; like setUpdateCollectStatus, it changes only the
     * flag and the icon.
     */
    fun setUpdateZhuiJuStatus() {
        if (initIsLike) {
            initIsLike = false
            ivZhuiju?.setImageResource(R.drawable.ic_video_tool_zan_normal)
        } else {
            initIsLike = true
            ivZhuiju?.setImageResource(R.drawable.ic_video_tool_zan_checked)
        }

    }


}
