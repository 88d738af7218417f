/*
 * Builds a compact tool bar whose history, share, zhuiju and xuanji sections pass taps to host
 * callbacks, and shows the zhuiju state by swapping between two images. Construction inflates the
 * layout, finds the children, then sets click handlers; unlike the detail tool views, taps here
 * are not filtered for fast double clicks. The zhuiju state lives in a private flag that the host
 * seeds with setInitZhuiJuStatus and flips with setUpdateZhuiJuStatus.
 */
package com.alralin.mvvm.ui.playlet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.alralin.mvvm.model.response.VideoInfoModel
import com.melnerio.mhxq.R

/**
 *  历史、分享、追剧、选集
 */
class VideoToolView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private var rootView: View? = null
    private var llHistory: LinearLayout? = null
    private var llShare: LinearLayout? = null
    private var llZhuiju: LinearLayout? = null
    private var llXuanji: LinearLayout? = null
    private var ivZhuijuUnselect: ImageView? = null
    private var ivZhuijuselect: ImageView? = null


    /**
     * Each callback is read at tap time; while it is null, the tap has no effect.
     */
    var onClickHistoryListener: (() -> Unit)? = null

    var onClickShareListener: (() -> Unit)? = null

    var onClickZhuiJuListener: (() -> Unit)? = null

    var onClickXuanJiListener: (() -> Unit)? = null


    private var itemModel: VideoInfoModel? = null


    init {
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_video_tool_view, this, false)
        addView(rootView)
        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?) {
        llHistory = rootView?.findViewById(R.id.ll_history)
        llShare = rootView?.findViewById(R.id.ll_share)
        llZhuiju = rootView?.findViewById(R.id.ll_zhuiju)
        llXuanji = rootView?.findViewById(R.id.ll_xuanji)
        ivZhuijuUnselect = rootView?.findViewById(R.id.iv_zhuiju_default)
        ivZhuijuselect = rootView?.findViewById(R.id.iv_zhuiju_select)
    }

    private fun initListener() {
        llHistory?.setOnClickListener {
            onClickHistoryListener?.invoke()
        }
        llShare?.setOnClickListener {
            onClickShareListener?.invoke()
        }
        llZhuiju?.setOnClickListener {
            onClickZhuiJuListener?.invoke()

        }
        llXuanji?.setOnClickListener {
            onClickXuanJiListener?.invoke()
        }
    }

    private var initIsCollect: Boolean = false

    /**
     * Null counts as off. After this call one of the two images is VISIBLE and the other GONE; for
     * example, true shows iv_zhuiju_select.
     */
    fun setInitZhuiJuStatus(isCollect: Boolean?) {
        initIsCollect = isCollect ?: false
        if (initIsCollect) {
            ivZhuijuselect?.visibility = View.VISIBLE
            ivZhuijuUnselect?.visibility = View.GONE
        } else {
            ivZhuijuselect?.visibility = View.GONE
            ivZhuijuUnselect?.visibility = View.VISIBLE
        }

    }


    /**
     * Inverts the flag and swaps the two visibilities to match. It does not call
     * onClickZhuiJuListener, so the host decides when a tap should toggle.
     */
    fun setUpdateZhuiJuStatus() {
        if (initIsCollect) {
            initIsCollect = false
            ivZhuijuselect?.visibility = View.GONE
            ivZhuijuUnselect?.visibility = View.VISIBLE
        } else {
            initIsCollect = true
            ivZhuijuselect?.visibility = View.VISIBLE
            ivZhuijuUnselect?.visibility = View.GONE
        }

    }


}
