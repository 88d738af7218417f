/*
 * Inflates a layout into this LinearLayout and drives two playlet lists from one data set: a
 * horizontal, snapping carousel holding up to ten items framed by a blank entry at each end, and a
 * two-column grid holding the rest. Scrolling the carousel updates currentPosition from the snap
 * helper, then rescales and fades the visible cells and shows the centred item's name in the title
 * view. setPlayletList splits incoming data between both adapters and, on its first call, nudges
 * the carousel so the first real item ends up centred. Every item or coin-area click checks login
 * first and sends LoginEvent(false) instead of navigating when the user is logged out.
 */
package com.alralin.mvvm.ui.vip.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.common.MainThread
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.adapter.vip.VipCenterSharePlayletAdapter
import com.alralin.mvvm.adapter.vip.VipCenterVipPlayletAdapter
import com.alralin.mvvm.common.getSnapPosition
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.ui.playlet.MhxqPlayletDetailActivity
import com.alralin.mvvm.ui.vip.VipCenterActivity
import com.melnerio.mhxq.R
import com.youth.banner.util.BannerUtils

/**
 * 会员中心优质短剧列表
 * */
class VipCenterMemberBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Adapter index of the centred carousel item; it starts at 1 because index 0 is the blank
     * placeholder that setPlayletList puts in front of the real items.
     */
    private var currentPosition = 1

    private var rvPlayletVip: RecyclerView? = null
    private var vipAdapter: VipCenterVipPlayletAdapter? = null
    private var shareAdapter: VipCenterSharePlayletAdapter? = null
    private var rvPlayletShare: RecyclerView? = null
    private var tvPlayletName: TextView? = null
    private var layoutGoldCoin: ConstraintLayout? = null
    private var layoutMtCoin: ConstraintLayout? = null
    private var layoutMtRecharge: LinearLayout? = null

    /** 是否第一次显示 */
    private var isFirstShow = true
    private var rootView: View? = null

    var onClickClassListener: (() -> Unit)? = null

    /**
     * Order matters: initView must fill the view fields first, because the later setup steps reach
     * them only through safe calls and would silently do nothing on null.
     */
    init {
        // Inflated with attachToRoot false and then added by hand, so the layout's root becomes
        // this view's only child.
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_vip_center_member_bottom_view, this, false)
        this.addView(rootView)
        initView(rootView)
        initVipRecycleView()
        initShareRecycleView()
        initListener()
    }

    private fun initView(rootView: View?) {
        rvPlayletVip = rootView?.findViewById(R.id.rv_playlet_vip)
        rvPlayletShare = rootView?.findViewById(R.id.rv_playlet_share)
        tvPlayletName = rootView?.findViewById(com.tb.mob.R.id.tv_title)
        layoutGoldCoin = rootView?.findViewById(R.id.layout_gold_coin)
        layoutMtCoin = rootView?.findViewById(R.id.layout_mt_coin)
        layoutMtRecharge = rootView?.findViewById(R.id.layout_mt_recharge)
    }

    private fun initVipRecycleView() {
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(rvPlayletVip)
        vipAdapter = VipCenterVipPlayletAdapter(null)
        val manager = LinearLayoutManager(
            context, LinearLayoutManager.HORIZONTAL, false
        )
        rvPlayletVip?.layoutManager = manager
        rvPlayletVip?.adapter = vipAdapter
        vipAdapter?.setOnItemClickListener { adapter, view, position ->
            jumpToPlayletDetail(vipAdapter?.data?.safeGet(position)?.playletId)
        }
        // Negative horizontal padding (-6dp each side) with clipToPadding off lets neighbouring
        // cells reach past the list's edges, next to the centred card.
        setRecyclerViewPadding(BannerUtils.dp2px(-6f), BannerUtils.dp2px(-6f))

        rvPlayletVip?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Refreshes only the index when the scroll state changes; scaling and the title follow
            // in onScrolled.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 获取当前选中的位置
                currentPosition = getSnapPosition(snapHelper, recyclerView)
            }

            // Runs on every scroll step, so the scaling and the title change continuously during a
            // fling, not just once it settles.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                currentPosition = getSnapPosition(snapHelper, recyclerView)
                showPoster()
                showCurrentVideoInfo()
            }
        })
    }

    private fun initShareRecycleView() {
        val manager = GridLayoutManager(context, 2)
        shareAdapter = VipCenterSharePlayletAdapter(null)
        rvPlayletShare?.layoutManager = manager
        rvPlayletShare?.adapter = shareAdapter
        shareAdapter?.setOnItemClickListener { adapter, view, position ->
            jumpToPlayletDetail(shareAdapter?.data?.safeGet(position)?.playletId)
        }
    }

    /**
     * 跳转到短剧详情页
     */
    private fun jumpToPlayletDetail(playletId: Long?) {
        // The login check comes before the id check, so a logged-out tap on a blank placeholder,
        // whose id is null, still asks for login.
        if (UserInfoUtil.isNotLogin()) {
            Bus.getInstance().sendEvent(LoginEvent(false))
            return
        }
        if (playletId != null) {
            MhxqPlayletDetailActivity.start(context, playletId)
        }
    }

    /** 显示当前选中的视频信息 */
    private fun showCurrentVideoInfo() {
        // Reads from the same index the poster scaling uses, so the title and the enlarged card
        // stay in step.
        val info = vipAdapter?.data?.safeGet(currentPosition)
        tvPlayletName?.text = info?.playletName
    }

    /** 处理海报显示效果 */
    private fun showPoster() {
        LogUtil.e("请求---当前选中--${currentPosition}")
        val data = vipAdapter?.data ?: return
        // Visits every index, but findViewByPosition returns null for positions that are not laid
        // out, so only on-screen cells change. Example: with currentPosition 3, cell 3 is shown at
        // full size and opacity, while cells 2 and 4 drop to 83% size and half alpha.
        for ((key, _) in data.withIndex()) {
            if (currentPosition == key) {
                val view = rvPlayletVip?.layoutManager?.findViewByPosition(key)
                view?.scaleX = 1.0f
                view?.scaleY = 1.0f
                view?.alpha = 1f
            } else {
                val view = rvPlayletVip?.layoutManager?.findViewByPosition(key)
                view?.scaleX = 0.83f
                view?.scaleY = 0.83f
                view?.alpha = 0.5f
            }
        }
    }

    /**
     * 设置RecyclerView左右的Padding
     * @param leftItemPadding 当前item 偏左的padding
     * @param rightItemPadding 当前item 偏右的padding
     */
    private fun setRecyclerViewPadding(leftItemPadding: Int, rightItemPadding: Int) {
        // Only the left and right padding change; the current top and bottom padding are kept.
        rvPlayletVip?.setPadding(
            leftItemPadding, rvPlayletVip?.paddingTop ?: 0,
            rightItemPadding, rvPlayletVip?.paddingBottom ?: 0
        )
        rvPlayletVip?.clipToPadding = false
    }

    private fun initListener() {
        // All three coin areas behave the same way: after the login check they open
        // VipCenterActivity with 2. Here login is read from MyApplication, not from UserInfoUtil.
        layoutGoldCoin?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }
            VipCenterActivity.start(context, 2)
        }
        layoutMtCoin?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }
            VipCenterActivity.start(context, 2)
        }
        layoutMtRecharge?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }
            VipCenterActivity.start(context, 2)
        }
    }

    fun setPlayletList(list: List<PlayletInfoModel>?) {
        // Example: with 15 items, datas1 becomes a blank, the first 10 items and a blank (12
        // entries), and datas2 gets the remaining 5. A null list gives two blanks in the carousel
        // and an empty grid.
        val datas1 = ArrayList<PlayletInfoModel>()
        datas1.add(PlayletInfoModel())
        val datas2 = ArrayList<PlayletInfoModel>()
        list?.onEachIndexed { index, playletInfo ->
            if (index < 10) {
                datas1.add(playletInfo)
            } else {
                datas2.add(playletInfo)
            }
        }
        datas1.add(PlayletInfoModel())
        vipAdapter?.setList(datas1)
        shareAdapter?.setList(datas2)

        // The first call scrolls to 2 and, 200 ms later, back to 1. This triggers onScrolled, so
        // the poster scaling and the title are applied even though no user has scrolled yet.
        if (isFirstShow) {
            isFirstShow = false
            rvPlayletVip?.smoothScrollToPosition(2)
            MainThread.postDelayed({
                rvPlayletVip?.smoothScrollToPosition(1)
            }, 200L)
        } else if (currentPosition > 1) {
            rvPlayletVip?.smoothScrollToPosition(0)
        }

        // Sets the title straight from index 1, the first real item, without waiting for scroll
        // callbacks. For an empty list, index 1 is the trailing blank.
        val info = vipAdapter?.data?.safeGet(1)
        tvPlayletName?.text = info?.playletName
    }

}
