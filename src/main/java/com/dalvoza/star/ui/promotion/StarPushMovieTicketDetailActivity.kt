/*
 * Shows a promotional movie-ticket detail screen with a fixed cover and title, a perk percentage
 * and up to three movies, plus a bottom bar that opens dialogs. The view model is asked for the
 * perk info and the first ticket page. Two observers turn those results into the perk text and the
 * grid contents. The ticket observer writes into movieAdapter, so the adapter must exist before
 * that result is delivered.
 */
package com.dalvoza.star.ui.promotion

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.TextUtil
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarRecommendMovieAdapter
import com.dalvoza.star.dialog.StarPromotionMovieTicketDialog2
import com.dalvoza.star.dialog.StarPushCourseDialog
import com.dalvoza.star.dialog.StarPushHotMovieDialog
import com.dalvoza.star.model.StarMovieTicketReq
import com.dalvoza.star.model.StarPushDouyinLinkReq
import com.dalvoza.star.ui.view.StarRecommendBottomView
import com.dalvoza.star.viewmodel.StarPushViewModel

/**
 * 描述  星推影票详情
 */
class StarPushMovieTicketDetailActivity : BaseMvvmActivity<StarPushViewModel>() {

    private var layoutTitle: ConstraintLayout? = null
    private var ivBack: ImageView? = null
    private var ivCover: ImageView? = null
    private var tvPlayletTitle: TextView? = null
    private var tvPerkNum: TextView? = null
    private var rvMovie: RecyclerView? = null
    private var tvMoreMovie: TextView? = null
    private var layoutBottomView: StarRecommendBottomView? = null

    private var movieAdapter:StarRecommendMovieAdapter?=null

    /**
     * Overwritten with the perk result's starType whenever that result arrives, and becomes null
     * if the result is null.
     */
    private var starType: Int? = 1

    private var coverUrl: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_star_push_movie_ticket_detail
    }

    override fun initView() {
        setStatusBar(true)
        initDataView()
        showPlayletInfo()
        initViewListener()
        initMovieRecycleView()
    }

    private fun initDataView() {
        layoutTitle = findViewById(R.id.layout_top_view)
        ivBack = findViewById(R.id.iv_back)
        ivCover = findViewById(R.id.iv_cover)
        tvPlayletTitle = findViewById(R.id.tv_playlet_title)
        tvPerkNum = findViewById(R.id.tv_perk_num)
        rvMovie = findViewById(R.id.rv_movie)
        tvMoreMovie = findViewById(R.id.tv_more_movie)
        layoutBottomView = findViewById(R.id.layout_bottom)
        // The title bar is hidden and fit-system-window is off (see the overrides below), so this
        // padding keeps the custom top bar clear of the status bar.
        layoutTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
    }


    private fun showPlayletInfo() {
        ImageManager.getInstance()
            .loadImgWithRadius(mContext, R.drawable.ic_juhui_movie_ticket_logo, ivCover, 6)
        tvPlayletTitle?.text = "钜惠影票"
    }

    private fun getStarPushPerkInfo() {
        val req = StarPushDouyinLinkReq()
        // The tenant id is fixed at 1 for this request.
        req.tenantId = 1
        mViewModel?.getStarPushPerk(req)
    }

    /**
     * 获取影票列表
     */
    private fun getMovieTicketList(){
        val req = StarMovieTicketReq()
        // Only the first page is requested, and the observer shows at most three items from it.
        req.pageNo = 1
        mViewModel?.getStarMovieTicket(req)
    }

    /**
     * 初始化影票列表
     */
    private fun initMovieRecycleView(){
         movieAdapter = StarRecommendMovieAdapter(null)
        val gridLayoutManager = GridLayoutManager(mContext, 3)
        rvMovie?.layoutManager = gridLayoutManager
        rvMovie?.adapter = movieAdapter
    }

    override fun initData() {
        getStarPushPerkInfo()
        getMovieTicketList()
    }

    override fun initObserver() {
        mViewModel?.getStarPushPerkResult?.observe(this) {
            // A null result or a null rate leaves the rate at 0, which shows as a zero percentage.
            var rate: Double = 0.0
            if (it != null) {
                if (it.rate != null) {
                    rate = it.rate!!
                }
            }
            // The raw rate is scaled by a tenth, so 125 becomes 12.5 before it is formatted and
            // given a % suffix. The scaled value is the one saved to user storage.
            rate = rate * 0.1
            tvPerkNum?.text = DataUtils.formatNumber(rate) + "%"
            UserInfoUtil.setMovieTicketRate(rate)
            starType = it?.starType
        }

        mViewModel?.getStarMovieTicketResult?.observe(this){
            var list = it.list ?: mutableListOf()
            // Lists of up to 3 items pass through unchanged, and longer lists are cut to their
            // first three. A list of 10 shows items 0 to 2, so the grid never shows more than one
            // row of three.
            if(list.size<4){
                movieAdapter?.setList(list)
            }else{
                list = list.subList(0, 3)
                movieAdapter?.setList(list)
            }
        }
    }

    private fun initViewListener() {
        TextUtil.setTextViewUnderLine(tvMoreMovie)
        layoutBottomView?.setRecommendType(StarRecommendBottomView.movieTicket)
        ivBack?.setOnClickListener { finish() }
        // showNow commits the dialog at once, with an empty tag.
        tvMoreMovie?.setOnClickListener { StarPushHotMovieDialog.newInstance().showNow(supportFragmentManager,"") }
        layoutBottomView?.onClickCourseListener = { StarPushCourseDialog.newInstance().showNow(supportFragmentManager, "") }
        layoutBottomView?.onClickRecommendListener = { StarPromotionMovieTicketDialog2.newInstance(null).showNow(supportFragmentManager,"") }
    }

    override fun isShowTitleBar(): Boolean = false

    override fun isSetFitSystemWindow(): Boolean = false

    companion object {

        /**
         * JvmStatic exposes start as a static method to Java callers.
         */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, StarPushMovieTicketDetailActivity::class.java)
            context.startActivity(intent)
        }
    }
}
