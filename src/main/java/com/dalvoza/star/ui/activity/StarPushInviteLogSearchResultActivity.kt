/*
 * Shows the invite log entries that match a keyword passed in by the launching screen, and lets
 * the user search again in place. start puts the keyword into the Intent extra "keyword", and
 * initView reads it back, fills the search box, builds the list and sends the first request
 * itself, which is why initData is empty. Each request carries only searchStr, with no sort
 * fields, and the observer replaces the list with each result.
 */
package com.dalvoza.star.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.util.ColorUtils
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushInviteLogAdapter
import com.dalvoza.star.common.StarEmptyDataView
import com.dalvoza.star.model.StarPushInviteLogReq
import com.dalvoza.star.util.DrawableUtil
import com.dalvoza.star.viewmodel.StarPushViewModel

class StarPushInviteLogSearchResultActivity : BaseMvvmActivity<StarPushViewModel>() {
    private var layoutTitle: LinearLayout? = null
    private var ivBack: ImageView? = null
    private var layoutKeyWord: ConstraintLayout? = null
    private var etSearchKeyWord: AppCompatEditText? = null
    private var tvSearch: TextView? = null
    private var rvTab: RecyclerView? = null
    private var rvLog: RecyclerView? = null
    private var tvTotalCount: TextView? = null

    /**
     * Current search text. It is overwritten from the Intent in initView and from the search box
     * on every search tap, and getInviteLog reads it.
     */
    private var keyword: String? = ""

    private var logAdapter: StarPushInviteLogAdapter? = null

    companion object {
        @JvmStatic
        fun start(context: Context, keyword: String?) {
            val starter = Intent(context, StarPushInviteLogSearchResultActivity::class.java)
            starter.putExtra("keyword", keyword)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_star_push_invite_log_search_result
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    /**
     * The first getInviteLog runs last, after the list and its adapter are set up, and the search
     * box shows the same keyword that is sent.
     */
    override fun initView() {
        keyword = intent?.getStringExtra("keyword")
        initDataView()
        initTitleView()
        initViewListener()
        initLogRecycleView()

        etSearchKeyWord?.setText(keyword)
        getInviteLog()
    }

    private fun initDataView() {
        layoutTitle = findViewById(R.id.layout_top)
        ivBack = findViewById(R.id.ivTitleLeftIcon)
        layoutKeyWord = findViewById(R.id.layout_keyword)
        etSearchKeyWord = findViewById(R.id.et_search_keyword)
        tvSearch = findViewById(R.id.tv_search)
        rvTab = findViewById(R.id.rv_tab)
        tvTotalCount = findViewById(R.id.tv_total_count)
        rvLog = findViewById(R.id.rv_log)
    }

    private fun initTitleView() {
        setStatusBar(false)
        setTitleTextColor(ColorUtils.getColor(R.color.white))
        setTitleBgColor(ColorUtils.getColor(R.color.color_100F1F))
        layoutKeyWord?.background = DrawableUtil.getShapeBorder(
            radius = 30,
            bgColorResId = R.color.color_10p_ffffff,
            borderWith = 0.5f,
            borderColor = R.color.color_10p_ffffff
        )
        // 增加padding
        layoutTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    private fun getInviteLog() {
        val req = StarPushInviteLogReq()
        req.searchStr = keyword

        mViewModel?.getStarPushInviteLog(req)
    }

    private fun initViewListener() {
        ivBack?.setOnClickListener {
            finish()
        }
        tvSearch?.setOnClickListener {
            // keyword is overwritten even when the trimmed text is empty, but a request is sent
            // only for a non-empty value, so an empty tap leaves the shown list as it was.
            keyword = etSearchKeyWord?.text?.trim().toString()
            if (!keyword.isNullOrEmpty()) getInviteLog()
        }

    }


    private fun initLogRecycleView() {
        logAdapter = StarPushInviteLogAdapter(null)
        val linearLayoutManager = LinearLayoutManager(mContext)
        rvLog?.layoutManager = linearLayoutManager
        rvLog?.adapter = logAdapter
    }

    override fun initData() {

    }

    override fun initObserver() {
        // Unlike the main log screen, this observer never updates the total count text. An empty
        // result attaches an empty view of type noListDataTheatre.
        mViewModel?.getStarPushInviteLogResult?.observe(this){
            logAdapter?.setList(it?.userData)
            if((logAdapter?.data?.size ?: 0) < 1){
                val emptyView = StarEmptyDataView(mContext)
                emptyView.setEmptyType(StarEmptyDataView.noListDataTheatre)
                logAdapter?.setEmptyView(emptyView)
            }
        }
    }

}
