/*
 * Shows the same two-tab ticket link flow as a bottom sheet, with one hint text per tab, of which
 * only one is visible at a time. setCurrentPage takes a tab title, updates currentTab and the tab
 * layout's selection, and shows the matching hint. initTabView calls it once with the first title,
 * and the tab listener calls it on each selection after updating type. The promotion button sends
 * movieId and type to the view model. The observer opens each returned link and dismisses the
 * dialog.
 */
package com.dalvoza.star.dialog

import android.Manifest
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.permission.PermissionUtil
import com.calrolix.lib_core.util.OpenAppUtil
import com.calrolix.lib_core.viewpager.TabEntity
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dalvoza.star.R
import com.dalvoza.star.model.StarMovieTicketLinkReq
import com.dalvoza.star.util.DrawableUtil
import com.dalvoza.star.viewmodel.StarPushViewModel
import com.permissionx.guolindev.callback.RequestCallback

import java.util.ArrayList

class StarPromotionMovieTicketDialog2 : BaseMvvmBottomSheetDialog<StarPushViewModel>() {

    private var ivClose: ImageView? = null
    private var tvCancel: TextView? = null
    private var tvPromotion: TextView? = null
    private var promotionTab: CommonTabLayout? = null
    private var tvPromotionDy: TextView? = null
    private var tvPromotionKs: TextView? = null
    /**
     * These titles are both the tab labels and the keys that setCurrentPage compares against.
     * Renaming one also changes which hint it shows.
     */
    private val TAB_DOUYIN = "抖音"
    private val TAB_KUAI_SHOU = "快手"
    // tab data
    private val mTitles = arrayOf(TAB_DOUYIN, TAB_KUAI_SHOU)
    private val mTabEntities = ArrayList<CustomTabEntity>()
    private var movieId: String? = ""
    /**
     * The request type is the tab index plus one. The initial value of 1 matches the first tab,
     * which initTabView selects.
     */
    private var type: Int = 1
    private var currentTab = 0

    override fun getLayoutId(): Int {
        return R.layout.dialog_star_promotion_movie_ticket2
    }

    override fun initView(view: View) {
        // If the fragment has no arguments bundle, this stays null.
        movieId = arguments?.getString("movieId", "")
        initDataView(view)
        initTabView()
    }

    private fun initDataView(view: View) {
        ivClose = view.findViewById(R.id.iv_close)
        tvCancel = view.findViewById(R.id.tv_cancel)
        tvPromotion = view.findViewById(R.id.tv_promotion)
        promotionTab = view.findViewById(R.id.promotion_tab)
        tvPromotionDy = view.findViewById(R.id.tv_promotion_dy)
        tvPromotionKs = view.findViewById(R.id.tv_promotion_ks)

        // The tab strip and the cancel button get backgrounds built by DrawableUtil in code, using
        // colour resource ids.
        promotionTab?.background = DrawableUtil.getShape(30, R.color.color_f8f9ff)
        tvCancel?.background = DrawableUtil.getShapeBorder(
            30,
            R.color.white,
            0.5f,
            R.color.color_333333
        )
    }

    private fun getMovieTicketLink() {
        val req = StarMovieTicketLinkReq()
        req.movieId = movieId
        req.type = type
        mViewModel?.getStarMovieLink(req)
    }

    private fun initTabView() {
        // Clearing first prevents duplicate tabs if initView runs again for a recreated view.
        mTabEntities.clear()
        for (title in mTitles) {
            mTabEntities.add(TabEntity(title, 0, 0))
        }
        promotionTab?.setTabData(mTabEntities)
        promotionTab?.currentTab = 0
        promotionTab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // The type is updated before the page switch. For example, position 1 gives type 2
                // and shows only the second hint.
                type = position + 1
                setCurrentPage(mTitles[position])
            }

            override fun onTabReselect(position: Int) {

            }
        })
        // This direct call makes the first hint visible from the start, matching the initial type
        // of 1.
        setCurrentPage(mTitles[0])
    }

    private fun setCurrentPage(checkedTab: String) {
        // Both hints are hidden first, so at most one is visible after the call. A title that
        // matches neither leaves both hidden.
        tvPromotionDy?.visibility = View.GONE
        tvPromotionKs?.visibility = View.GONE
        // Titles are compared by equality. Because the two titles differ, at most one index
        // matches. When called from the listener, this selects the index that is already selected.
        for ((index, title) in mTitles.withIndex()) {
            if (checkedTab == title) {
                currentTab = index
                promotionTab?.currentTab = index
            }
        }
        // For example, the first title shows the first hint, and the second title shows the second
        // hint.
        if (checkedTab == TAB_DOUYIN) {
            tvPromotionDy?.visibility = View.VISIBLE
        } else if (checkedTab == TAB_KUAI_SHOU) {
            tvPromotionKs?.visibility = View.VISIBLE
        }


    }

    override fun isCancelable(): Boolean {
        return true
    }

    override fun getHeight(): Int {
        // The sheet is sized to its content.
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        tvCancel?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        tvPromotion?.setOnClickListener {
            // Each tap sends a new request. The sheet closes only when a result arrives through
            // initObserver.
            getMovieTicketLink()
        }
    }

    override fun initObserver() {
        // Each emitted link is passed to OpenAppUtil, and then the sheet is dismissed.
        mViewModel?.getStarMovieTicketLinkResult?.observe(this) {
            OpenAppUtil.openDouyinByIntentUri(mContext, it)
            dismissAllowingStateLoss()
        }

    }

    private fun getPermission() {
        val callback = RequestCallback { allGranted, _, deniedList ->
        }
        PermissionUtil.requestPermission(
            this, callback, true,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    override fun initData() {

    }

    companion object {
        @JvmStatic
        fun newInstance(movieId: String?): StarPromotionMovieTicketDialog2 {
            val bundle = Bundle()
            bundle.putString("movieId", movieId)
            val fragment = StarPromotionMovieTicketDialog2()
            fragment.arguments = bundle
            return fragment
        }
    }
}
