/*
 * Shows a paged list of promotion tasks that match a keyword and a mini-program type, both read
 * from the launching intent, and opens a detail screen when a row is tapped. Each request goes
 * through getTaskPlayletList, which builds a request from the shared keyword, pageNum and
 * miniProgramType fields and hands it to the view model. The observer in initObserver then either
 * replaces or extends the adapter's list, depending on pageNum. A new search, a pull-to-refresh or
 * a load-more changes only pageNum or keyword before issuing the next request.
 */
package com.alralin.mvvm.ui.star_push.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.activity.refresh.RefreshMvvmActivity
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.alralin.mvvm.adapter.star_push.StarPushSearchResultAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.StarPushTaskPlayletListReq
import com.alralin.mvvm.model.response.StarMapTaskListModel
import com.alralin.mvvm.model.response.StarMapTaskModel
import com.alralin.mvvm.ui.star_push.promotion.StarPushDouyinDetailActivity
import com.alralin.mvvm.ui.star_push.promotion.StarPushKuaiShouDetailActivity
import com.alralin.mvvm.ui.star_push.promotion.StarPushNovelDetailActivity
import com.alralin.mvvm.ui.star_push.promotion.StarPushVideoIdDetailActivity
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.melnerio.mhxq.R
import java.util.ArrayList

/**
 *
 * 描述：星图推广搜索结果页
 */
class StarPushSearchResultActivity : RefreshMvvmActivity<StarPushViewModel?>() {
    private var ivBack: ImageView? = null
    private var etSearchKeyword: AppCompatEditText? = null
    private var tvSearch: TextView? = null
    private var rvData: RecyclerView? = null
    private var dataAdapter: StarPushSearchResultAdapter? = null
    /**
     * Last submitted search term; sent as taskName in every request, so a new search changes the
     * results of later refreshes and page loads too.
     */
    private var keyword: String? = ""
    /**
     * One-based page of the next request; 1 makes the observer replace the list, any higher value
     * makes it append.
     */
    private var pageNum = 1
    /**
     * Sent with every request and also used to choose the hint text in initView.
     */
    private var miniProgramType: Int? = 1

    companion object {
        /**
         * @param context 上下文
         * @param keyword 搜索
         * @param type 1:短剧  2:小说
         */
        @JvmStatic
        fun start(context: Context, keyword: String?, type: Int?) {
            // The keyword and type travel as intent extras and are read back in initView under the
            // same keys.
            context.startActivity(Intent(context, StarPushSearchResultActivity::class.java).apply {
                putExtra("keyword", keyword)
                putExtra("miniProgramType", type)
            })
        }
    }

    override fun getChildViewLayoutId(): Int = R.layout.activity_star_push_search_result
    override fun isShowTitleBar(): Boolean = false
    override fun initView() {
        keyword = intent?.getStringExtra("keyword")
        // A missing extra falls back to 1, the short-drama type.
        miniProgramType = intent?.getIntExtra("miniProgramType", 1)
        // Views must be found before listeners and the adapter are attached to them, so this runs
        // first.
        initDataView()
        initViewListener()
        initPlayletRecycleView()
        etSearchKeyword?.setText(keyword)
        // Any type other than 1 or 2 keeps the hint from the layout.
        if (miniProgramType == 1) {
            etSearchKeyword?.setHint("输入短剧名称...")
        } else if (miniProgramType == 2) {
            etSearchKeyword?.setHint("输入小说名称...")
        }
        mRefreshLayout?.setEnableLoadMore(true)
    }

    private fun initDataView() {
        ivBack = findViewById<ImageView?>(R.id.title_back)
        etSearchKeyword = findViewById<AppCompatEditText>(R.id.et_search_keyword)
        tvSearch = findViewById<TextView>(R.id.tv_search)
        rvData = findViewById<RecyclerView>(R.id.new_rv_data)
    }

    private fun getTaskPlayletList() {
        // With pageNum 3 and keyword "abc", the request asks for page 3 of tasks named "abc" of
        // the current type.
        val req = StarPushTaskPlayletListReq().apply {
            this.pageNo = pageNum
            this.taskName = keyword
            this.miniProgramType = this@StarPushSearchResultActivity.miniProgramType
        }
        mViewModel?.getStarPushDouyinTaskPlayletList(req)
    }

    /**
     * 任务列表
     */
    private fun initPlayletRecycleView() {
        dataAdapter = StarPushSearchResultAdapter(null)
        val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        rvData?.setLayoutManager(layoutManager)
        rvData?.setAdapter(dataAdapter)

        dataAdapter?.setOnItemClickListener { adapter, view, position ->
            dataAdapter?.data?.safeGet(position).let {
                jumpPromotion(it)
            }
        }
    }


    private fun jumpPromotion(model: StarMapTaskModel?) {
        // Type 1 chooses a screen by the task's own type, and types other than 1 to 3 open
        // nothing; type 2 always opens the novel screen.
        if (model?.miniProgramType == 1) {
            when (model.type) {
                //抖音剧名推广
                1 -> StarPushDouyinDetailActivity.start(mContext!!, model)
                //抖音视频推广
                2 -> StarPushVideoIdDetailActivity.start(mContext!!, model)
                //快手垂直推广
                3 -> StarPushKuaiShouDetailActivity.start(mContext!!, model)
                else -> {
                }
            }
        } else if (model?.miniProgramType == 2) {
            StarPushNovelDetailActivity.start(mContext!!, model)
        }
    }

    private fun initViewListener() {
        ivBack?.setOnClickListener { finish() }
        tvSearch?.setOnClickListener {
            // Whitespace is trimmed first, so input made only of spaces does not start a search.
            keyword = etSearchKeyword?.getText()?.trim().toString()
            if (!keyword.isNullOrEmpty()) {
                // Reset so the observer replaces the old results instead of appending the new
                // search to them.
                pageNum = 1
                UserInfoUtil.saveSearchHistory(keyword)
                getTaskPlayletList()
            }
        }
    }

    override fun initData() {
        getTaskPlayletList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        // Go back to the first page so the reply replaces the current list.
        pageNum = 1
        getTaskPlayletList()
        mRefreshLayout?.finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        // Moving from page 2 to page 3 makes the observer append the rows of page 3.
        pageNum++
        getTaskPlayletList()
        mRefreshLayout?.finishLoadMore()
    }

    override fun initObserver() {
        mViewModel?.getStarPushTaskPlayletListResult?.observe(this) { model: StarMapTaskListModel? ->
            val list = model?.rows ?: ArrayList<StarMapTaskModel>()
            if (pageNum == 1) {
                dataAdapter?.setList(list)
            } else {
                dataAdapter?.addData(list)
            }
            // An empty page turns off load-more; for example, if page 4 returns no rows, no
            // further pages are requested until a refresh or a new search.
            if (list.size > 0) {
                mRefreshLayout?.setEnableLoadMore(true)
            } else {
                mRefreshLayout?.setEnableLoadMore(false)
            }
            // The empty view is set only when the adapter holds no rows at all, so an empty later
            // page keeps the rows already shown.
            if ((dataAdapter?.data?.size ?: 0) < 1) {
                val emptyDataView = EmptyDataView(mContext!!)
                emptyDataView.setEmptyType(EmptyDataView.playletSearch)
                dataAdapter?.setEmptyView(emptyDataView)
            }
        }
    }
}
