/*
 * A custom LinearLayout that shows an empty-list placeholder: an image, a title line and a bottom
 * button. The init block inflates the layout, finds the child views, then wires the button to a
 * replaceable callback. Callers choose what the placeholder shows by passing one of the companion
 * codes to setEmptyType, which sets the image, title text and sometimes its colour and the image's
 * visibility.
 */
package com.alralin.mvvm.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.calrolix.lib_core.common.MyTextView
import com.calrolix.lib_core.util.ColorUtils
import com.melnerio.mhxq.R

class EmptyDataView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    private var rootView: View? = null
    private var ivEmpty: ImageView? = null
    private var tvTitle: MyTextView? = null

    private var tvBottomConfirm: MyTextView? = null
    /**
     * A null callback is allowed. A tap on the bottom button then does nothing.
     */
    private var onClickBottomBtn: (() -> Unit)? = null

    init {
        // Passing false for attachToRoot makes inflate return the layout's own root instead of
        // this view. The next line then adds that root as the only child, using the layout params
        // read from the parent.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_status_list_empty_data, this, false)
        addView(rootView)
        // initView must run before initListener. The listener is set on tvBottomConfirm, which
        // stays null until initView finds it, and in that case the button would never get a click
        // handler.
        initView(rootView)
        initListener()
    }

    fun getOnClickBottomBtn(): (() -> Unit)? {
        return onClickBottomBtn
    }

    /**
     * The click handler reads this field at tap time, so the callback can be set or swapped any
     * time after construction.
     */
    fun setOnClickBottomBtn(onClickBottomBtn: (() -> Unit)?) {
        this.onClickBottomBtn = onClickBottomBtn
    }

    private fun initView(rootView: View?) {
        ivEmpty = rootView?.findViewById(R.id.ivEmpty)
        // If an id is missing from the layout, the field stays null, and every later use goes
        // through a safe call, so nothing happens.
        tvTitle = rootView?.findViewById(R.id.tv_noData)

        tvBottomConfirm = rootView?.findViewById(R.id.tv_publish)
    }

    private fun initListener() {
        tvBottomConfirm?.setOnClickListener {
            onClickBottomBtn?.invoke()
        }
    }

    /**
     * 页面的空布局类型
     */
    fun setEmptyType(type:Int) {
        // Each type is matched by equality against the companion codes. An unknown type changes
        // nothing. Branches that set no visibility or colour keep whatever an earlier call left.
        // For example, calling type 3 (GONE) and then type 1 leaves the image hidden.
        if (type == starPushOrder) {
            ivEmpty?.setImageResource(com.dalvoza.pet.R.drawable.ic_empty_my_video)
            tvTitle?.text = "您还没有订单"
        } else if (type == playletSearch) {
            ivEmpty?.setImageResource(com.dalvoza.pet.R.drawable.ic_empty_playlet_search)
            tvTitle?.text = "抱歉！好像没有搜索到！"
        } else if (type == starPushBindDouyin) {
            // GONE removes the image from the layout, so the title moves up. INVISIBLE, used
            // below, hides the image but keeps its space.
            ivEmpty?.visibility = View.GONE
            ivEmpty?.setImageResource(com.dalvoza.pet.R.drawable.ic_empty_playlet_search)
            tvTitle?.text = "您还没有绑定抖音账号！"
        } else if (type == starPushOrderDouyin) {
            ivEmpty?.visibility = View.INVISIBLE
            ivEmpty?.setImageResource(com.dalvoza.pet.R.drawable.ic_empty_playlet_search)
            tvTitle?.text = "您还没有数据！"
        } else if (type == withdrawLog) {
            ivEmpty?.visibility = View.INVISIBLE
            ivEmpty?.setImageResource(com.dalvoza.pet.R.drawable.ic_empty_playlet_search)
            tvTitle?.text = "您还没有提现记录！"
        } else if (type == starPushPlayletList) {
            ivEmpty?.visibility = View.VISIBLE
            ivEmpty?.setImageResource(com.dalvoza.pet.R.drawable.ic_empty_playlet_search)
            tvTitle?.text = "暂无短剧！"
        } else if (type == starPushNovelList) {
            ivEmpty?.visibility = View.VISIBLE
            ivEmpty?.setImageResource(com.dalvoza.pet.R.drawable.ic_empty_playlet_search)
            tvTitle?.text = "暂无小说！"
        } else if (type == rechargeLog) {
            ivEmpty?.visibility = View.VISIBLE
            ivEmpty?.setImageResource(com.dalvoza.pet.R.drawable.ic_empty_playlet_search)
            tvTitle?.text = "暂无记录！"
        } else if (type == starCourse) {
            ivEmpty?.visibility = View.GONE
            ivEmpty?.setImageResource(com.dalvoza.pet.R.drawable.ic_empty_playlet_search)
            tvTitle?.text = "暂无视频教程！"
        }else if (type == orderCenter) {
            ivEmpty?.setImageResource(com.dalvoza.pet.R.drawable.ic_empty_my_video)
            tvTitle?.text = "您还没有订单"
            // The colour is resolved through ColorUtils from another module's resources. Later
            // branches use this module's R.color.
            tvTitle?.setTextColor(ColorUtils.getColor(com.syxj.R.color.white))
        }else if (type == theatreVipPlaylet) {
            ivEmpty?.setImageResource(com.dalvoza.pet.R.drawable.ic_empty_playlet_search)
            tvTitle?.text = "暂无短剧"
            tvTitle?.setTextColor(ColorUtils.getColor(R.color.color_333333))
        }else if (type == noListData) {
            ivEmpty?.setImageResource(com.dalvoza.pet.R.drawable.ic_empty_playlet_search)
            tvTitle?.text = "暂无数据"
            tvTitle?.setTextColor(ColorUtils.getColor(R.color.color_333333))
        }else if (type == noListData2) {
            ivEmpty?.visibility = View.GONE
            ivEmpty?.setImageResource(com.dalvoza.pet.R.drawable.ic_empty_playlet_search)
            tvTitle?.text = "暂无数据"
            tvTitle?.setTextColor(ColorUtils.getColor(R.color.color_333333))
        }else if (type == noListDataTheatre) {
            ivEmpty?.setImageResource(com.dalvoza.pet.R.drawable.ic_empty_playlet_search)
            tvTitle?.text = "暂无数据"
            tvTitle?.setTextColor(ColorUtils.getColor(com.syxj.R.color.white))
        }
    }

    /**
     * The codes are plain Ints compared in setEmptyType. Values 1–11 are page-specific, and
     * 111–113 are generic "no data" variants that differ only in image visibility and title
     * colour.
     */
    companion object {
        var starPushOrder = 1//推广中心已报名列表
        var playletSearch = 2//搜索页面
        var starPushBindDouyin = 3//短剧推广已绑定抖音账号列表
        var starPushOrderDouyin = 4//短剧推广已报名抖音账号列表
        var withdrawLog = 5//提现记录
        var starPushPlayletList = 6//推广短剧列表
        var starPushNovelList = 7//推广小说列表
        var rechargeLog = 8//充值记录
        var starCourse = 9//推广教程
        var orderCenter = 10//订单
        var theatreVipPlaylet = 11//剧场播放
        var noListData = 111
        var noListData2 = 112
        var noListDataTheatre = 113
    }
}
