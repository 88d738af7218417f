/*
 * A side tool view for the theatre video screen: it inflates its own layout and routes taps on the
 * history, share, collect, zhuiju and xuanji rows to optional callbacks the host assigns. Each row
 * tap passes through the same two gates in order: a fast-double-click check, then a login check
 * that posts LoginEvent(false) on the Bus instead of calling the callback. Two private flags hold
 * the collect and like states, and the collect and like icons always show the matching drawable.
 * The host seeds the flags with the setInit methods, and the setUpdate methods then flip them
 * locally.
 */
package com.alralin.mvvm.ui.theatre.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.model.response.VideoInfoModel
import com.melnerio.mhxq.R

/**
 * JvmOverloads generates the one-, two- and three-argument constructors used by XML inflation and
 * by code; all of them pass through to LinearLayout and then run the init block.
 */
class TheatreVideoRightToolView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null
    private var llPromotion: LinearLayout? = null
    private var llHistory: LinearLayout? = null
    private var llShare: LinearLayout? = null
    private var llZhuiju: LinearLayout? = null
    private var llCollect: LinearLayout? = null
    private var llXuanji: LinearLayout? = null
    private var ivCollect: ImageView? = null
    private var ivZhuiju: ImageView? = null
    private var ivHead: ImageView? = null


    private var itemModel:VideoInfoModel? =null

    /**
     * Current collect state; ivCollect shows the checked drawable exactly when this is true.
     */
    private var initIsCollect = false
    /**
     * Current like state, shown on ivZhuiju with the zan drawables.
     */
    private var initIsLike = false

    /**
     * Each callback runs only after its row tap passes both gates; if left null, a logged-in tap
     * does nothing.
     */
    var onClickHistoryListener: (() -> Unit)? = null
    var onClickShareListener: (() -> Unit)? = null
    var onClickZhuiJuListener: (() -> Unit)? = null
    var onClickXuanJiListener: (() -> Unit)? = null
    var onClickCollectListener: (() -> Unit)? = null

    init {

        // The layout is inflated with attachToRoot false and then added explicitly, so its root
        // becomes this LinearLayout's child. initView must run before initListener, because the
        // listeners attach through the fields initView fills; reversed, every ?. call would see
        // null and no tap would be wired.
        rootView = LayoutInflater.from(context).inflate(
            R.layout.layout_theatre_video_right_tool_view, this,
            false
        )
        addView(rootView)
        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?) {
        llPromotion = rootView?.findViewById<LinearLayout>(R.id.layout_promotion)
        llHistory = rootView?.findViewById<LinearLayout>(R.id.layout_history)
        llShare = rootView?.findViewById<LinearLayout>(R.id.layout_share)
        llZhuiju = rootView?.findViewById<LinearLayout>(R.id.layout_zhuiju)
        llCollect = rootView?.findViewById<LinearLayout>(R.id.layout_collect)
        llXuanji = rootView?.findViewById<LinearLayout>(R.id.layout_xuanji)

        ivCollect = rootView?.findViewById<ImageView>(R.id.iv_collect_default)
        ivZhuiju = rootView?.findViewById<ImageView>(R.id.iv_zhuiju_default)
        ivHead = rootView?.findViewById<ImageView>(R.id.iv_head)

        // The head image loads the bundled logo as a circle with a 1-unit white border, so it
        // never shows a per-video image here.
        val color = ColorUtils.getColor(com.syxj.R.color.white)
        ImageManager.getInstance().loadCircleImageWithBorder(context, R.drawable.logo, ivHead, 1, color)

    }

    private fun initListener() {
        // The head tap only consumes the double-click guard and invokes nothing.
        ivHead?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
        }
        // The double-click guard comes first, so a rapid second tap neither fires the callback nor
        // posts a second login event.
        llHistory?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            //如果未登录直接跳登录页面
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }
            onClickHistoryListener?.invoke()
        }
        llShare?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            //如果未登录直接跳登录页面
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }
            onClickShareListener?.invoke()
        }
        llCollect?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            //如果未登录直接跳登录页面
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }
            onClickCollectListener?.invoke()
        }
        llZhuiju?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            //如果未登录直接跳登录页面
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }
            onClickZhuiJuListener?.invoke()
        }
        llXuanji?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            //如果未登录直接跳登录页面
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }
            onClickXuanJiListener?.invoke()
        }
    }

    /**
     * Null counts as not collected: null becomes false and shows the normal drawable.
     */
    fun setInitCollectStatus(isCollect: Boolean?) {
        initIsCollect = isCollect?:false
        if (initIsCollect) {
            ivCollect?.setImageResource(R.drawable.ic_video_tool_collect_checked)
        } else {
            ivCollect?.setImageResource(R.drawable.ic_video_tool_collect_normal)
        }
    }

    /**
     * Flips the flag without reading any outside state, so it stays in step only if
     * setInitCollectStatus was first given the real value. For example, starting from true, one
     * call gives false and the normal icon.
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
     * Null maps to false, which shows the normal zan drawable.
     */
    fun setInitLikeStatus(isCollect: Boolean?) {
        initIsLike = isCollect?:false
        if (initIsLike) {
            ivZhuiju?.setImageResource(R.drawable.ic_video_tool_zan_checked)
        } else {
            ivZhuiju?.setImageResource(R.drawable.ic_video_tool_zan_normal)
        }
    }

    /**
     * Toggles the like state the same way setUpdateCollectStatus toggles collect.
     */
    fun setUpdateLikeStatus() {
        if (initIsLike) {
            initIsLike = false
            ivZhuiju?.setImageResource(R.drawable.ic_video_tool_zan_normal)
        } else {
            initIsLike = true
            ivZhuiju?.setImageResource(R.drawable.ic_video_tool_zan_checked)
        }

    }

}
