/*
 * Builds the bottom tool bar of the video detail screen. It inflates a layout, finds four tappable
 * sections and an episode label, and passes taps on to callbacks the host assigns. The host writes
 * the label through setEpisodes.
 */
package com.alralin.mvvm.ui.playlet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.alralin.mvvm.model.response.VideoInfoModel
import com.melnerio.mhxq.R

/**
 *  底部拓展栏 --- 选集，上一集，下一集，清屏
 */
class VideoDetailBottomToolView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private var rootView: View? = null

    private var layoutSelect: LinearLayout? = null
    private var layoutPrevious: LinearLayout? = null
    private var layoutNext: LinearLayout? = null
    private var layoutClearScreen: LinearLayout? = null


    /**
     * Each callback is read when a tap happens, so it can be assigned after construction; while it
     * is null, the tap does nothing.
     */
    var onClickSelectListener: (() -> Unit)? = null

    var onClickPreviousListener: (() -> Unit)? = null

    var onClickNextListener: (() -> Unit)? = null

    var onClickClearScreentListener: (() -> Unit)? = null

    private var tvEpisode : TextView ?= null


    private var itemModel: VideoInfoModel? = null

    private var initIsCollect: Boolean = false


    init {
        // Inflating with this as parent but attachToRoot false gives the layout root LinearLayout
        // params, and addView then attaches it. initView must run before initListener, because the
        // handlers are set on the views it finds.
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_video_detail_bottom_tool_view, this, false)
        addView(rootView)
        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?) {
        layoutSelect = rootView?.findViewById(R.id.layout_select)
        layoutPrevious = rootView?.findViewById(R.id.layout_previous)
        layoutNext = rootView?.findViewById(R.id.layout_next)
        layoutClearScreen = rootView?.findViewById(R.id.layout_clear_screen)
        tvEpisode = rootView?.findViewById(R.id.tv_episodes)
    }

    private fun initListener() {
        layoutSelect?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            onClickSelectListener?.invoke()
        }
        layoutPrevious?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            onClickPreviousListener?.invoke()
        }
        layoutNext?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            onClickNextListener?.invoke()
        }
        // Unlike the other three sections, clear screen taps skip the fast double click check, so
        // every tap reaches the callback.
        layoutClearScreen?.setOnClickListener {
            onClickClearScreentListener?.invoke()
        }
    }

    open fun setEpisodes(count:Int?){
        // For example, a count of 30 shows as 30集全; a null count is printed as null by the string
        // template.
        tvEpisode?.text = "${count}集全"
    }

}
