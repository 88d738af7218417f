/*
 * Lets the user pick one of two tabs and request a ticket link for a movie, then opens the
 * returned link and closes. newInstance puts movieId into the arguments bundle, and initView reads
 * it back before building the tabs. The tab listener maps the selected index to the request type.
 * Tapping the promotion button sends movieId and type to the view model. The observer on
 * getStarMovieTicketLinkResult hands each emitted value to OpenAppUtil and then dismisses the
 * dialog.
 */
package com.dalvoza.star.dialog

import android.Manifest
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.permission.PermissionUtil
import com.calrolix.lib_core.util.OpenAppUtil
import com.calrolix.lib_core.viewpager.TabEntity
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dalvoza.star.R
import com.dalvoza.star.model.StarMovieTicketLinkReq
import com.dalvoza.star.viewmodel.StarPushViewModel
import com.permissionx.guolindev.callback.RequestCallback

import java.util.ArrayList

class StarPromotionMovieTicketDialog : BaseMvvmDialogFragment<StarPushViewModel>() {

    private var ivClose: ImageView? = null
    private var tvCancel: TextView? = null
    private var tvPromotion: TextView? = null
    private var promotionTab: CommonTabLayout? = null
    // tab data
    private val mTitles = arrayOf(
        "抖音",
        "快手"
    )
    private val mTabEntities = ArrayList<CustomTabEntity>()
    /**
     * Read from the arguments in initView. It becomes null if the fragment has no arguments
     * bundle.
     */
    private var movieId:String? = ""
    /**
     * The request type is the tab index plus one. It starts at 1 to match tab 0, which initTabView
     * selects by default.
     */
    private var type:Int = 1

    override fun getLayoutId(): Int {
        return R.layout.dialog_star_promotion_movie_ticket
    }

    override fun initView(view: View?) {
        // This must run before any link request, because getMovieTicketLink copies this field into
        // the request.
        movieId = arguments?.getString("movieId", "")
        initDataView(view)
        initTabView(view)
    }

    private fun initDataView(view: View?) {
        ivClose = view?.findViewById(R.id.iv_close)
        tvCancel = view?.findViewById(R.id.tv_cancel)
        tvPromotion = view?.findViewById(R.id.tv_promotion)
        promotionTab = view?.findViewById(R.id.promotion_tab)
    }

    override fun initData() {

    }

    private fun getMovieTicketLink(){
        val req = StarMovieTicketLinkReq()
        req.movieId = movieId
        req.type = type
        mViewModel?.getStarMovieLink(req)
    }
    private fun initTabView(view: View?) {
        // Clearing first keeps exactly one entry per title if initView runs again for a recreated
        // view.
        mTabEntities.clear()
        for (title in mTitles) {
            mTabEntities.add(TabEntity(title, 0, 0))
        }
        promotionTab?.setTabData(mTabEntities)
        // Index 0 agrees with type's initial value of 1. The listener is attached only after this,
        // so type is not changed here.
        promotionTab?.currentTab = 0
        promotionTab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // For example, tapping the second tab (position 1) sets type to 2, and the next
                // promotion tap sends 2.
                type = position + 1
            }

            // Reselecting the current tab leaves type as it is.
            override fun onTabReselect(position: Int) {

            }
        })
    }
    override fun isCancelable(): Boolean {
        return true
    }
    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }
    override fun initAction() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        tvCancel?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        tvPromotion?.setOnClickListener {
            // Each tap sends a new request. The dialog stays open until a result arrives through
            // initObserver.
            getMovieTicketLink()
        }
    }

    override fun initObserver() {
        // The fragment is the lifecycle owner. Each emitted link is passed to OpenAppUtil, and
        // then the dialog closes.
        mViewModel?.getStarMovieTicketLinkResult?.observe(this){
            OpenAppUtil.openDouyinByIntentUri(mContext, it)
            dismissAllowingStateLoss()
        }
    }

    private fun getPermission(){
        val callback = RequestCallback { allGranted, _, deniedList ->
        }
        PermissionUtil.requestPermission(this, callback, true,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    companion object{
        @JvmStatic
        fun newInstance(movieId: String): StarPromotionMovieTicketDialog {
            val bundle = Bundle()
            // This key must match the one initView reads.
            bundle.putString("movieId", movieId)
            val fragment = StarPromotionMovieTicketDialog()
            fragment.arguments = bundle
            return fragment
        }
    }
}
