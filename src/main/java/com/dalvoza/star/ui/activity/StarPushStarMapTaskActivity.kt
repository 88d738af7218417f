/*
 * Shows a paged list of star-map tasks that the user narrows with four filter dialogs. The first
 * load, pull-to-refresh and every filter choice call getTaskList, which copies pageNum and the
 * filter fields into a request for the view model. The observer of getStarMapTaskListResult then
 * replaces or appends rows depending on pageNum at the moment the result arrives. pageNum and the
 * filter fields are the state shared between the listeners and that observer. Every view and
 * adapter access is null-safe, so anything not set up before a result arrives is skipped silently
 * rather than failing.
 */
package com.dalvoza.star.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushStarMapTaskAdapter2
import com.dalvoza.star.common.StarEmptyDataView
import com.dalvoza.star.dialog.StarMapAccountBindDialog
import com.dalvoza.star.dialog.StarPushStarMapTaskFilterDialog
import com.dalvoza.star.model.StarMapTaskReq
import com.dalvoza.star.ui.promotion.StarPushStarMapTaskDetailActivity
import com.dalvoza.star.util.DrawableUtil
import com.dalvoza.star.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter

/**
 * Des:   星图任务广场
 */
class StarPushStarMapTaskActivity : BaseMvvmActivity<StarPushViewModel>() {
    /**
     * start passes no extras, so the screen always opens unfiltered on page 1.
     */
    companion object{
        @JvmStatic
        fun start(context: Context){
            val intent = Intent(context, StarPushStarMapTaskActivity::class.java)
            context.startActivity(intent)
        }
    }
    /**
     * Filled by initDataView; a layout without one of these ids leaves the field null and the
     * matching feature does nothing.
     */
    private var ivBack: ImageView? = null
    private var layoutSearch: ConstraintLayout? = null
    private var layoutBind: LinearLayout? = null
    private var rvData: RecyclerView? = null
    private var layoutRefresh: CustomRefreshLayout? = null
    private var layoutProduct: LinearLayout? = null
    private var tvProduct: TextView? = null
    private var layoutType: LinearLayout? = null
    private var tvType: TextView? = null
    private var layoutEvaluate: LinearLayout? = null
    private var tvEvaluate: TextView? = null
    private var layoutBrand: LinearLayout? = null
    private var tvBrand: TextView? = null

    /**
     * Pages are numbered from 1. Page 1 is the one that replaces the list contents.
     */
    private var pageNum = 1
    /**
     * Null means the filter is not applied; each field is written only by its own dialog listener.
     */
    private var productCategory:Int? = null //产品品类
    private var videoType:Int? = null//类型
    private var evaluateType:Int? = null //考核
    private var brand:String? = null //品牌
    private var demandName:String? = null


    /**
     * Order matters: views are looked up first, because the refresh, list and listener setup below
     * all read the fields it fills.
     */
    override fun initView() {
        initDataView()
        initRefreshLayout()
        initRecycleView()
        initViewListener()
    }

    private fun initDataView() {
        ivBack = findViewById<ImageView>(R.id.iv_back)
        layoutSearch = findViewById<ConstraintLayout>(R.id.layout_search)
        layoutBind = findViewById<LinearLayout>(R.id.layout_bind)
        rvData = findViewById<RecyclerView>(R.id.rv_data)
        layoutRefresh = findViewById<CustomRefreshLayout>(R.id.layout_refresh)
        layoutProduct = findViewById<LinearLayout>(R.id.ll_product)
        tvProduct = findViewById<TextView>(R.id.tv_tab_product)
        layoutType = findViewById<LinearLayout>(R.id.ll_type)
        tvType = findViewById<TextView>(R.id.tv_tab_type)
        layoutEvaluate = findViewById<LinearLayout>(R.id.ll_evaluate)
        tvEvaluate = findViewById<TextView>(R.id.tv_tab_evaluate)
        layoutBrand = findViewById<LinearLayout>(R.id.ll_brand)
        tvBrand = findViewById<TextView>(R.id.tv_tab_brand)
        // The search bar's rounded border is drawn in code, not taken from the layout.
        layoutSearch?.background= DrawableUtil.getShapeBorder(30, R.color.white,0.5f,R.color.color_ee48a9)

    }


    /**
     * Created once with no rows in initRecycleView; only the observer changes its contents.
     */
    private var dataAdapter:StarPushStarMapTaskAdapter2? = null
    /**
     * Builds the request from the current page and filter fields. A null filter is passed as null.
     */
    fun getTaskList(){
        val req = StarMapTaskReq()
        req.pageNum = pageNum
        req.productCategory = productCategory
        req.videoType =videoType
        req.evaluateType = evaluateType
        req.brand = brand
        // The result does not come back from this call; it arrives later through
        // getStarMapTaskListResult in initObserver.
        mViewModel?.getStarMapTaskList(req)
    }

    private fun initRefreshLayout() {
        // The classic footer shows the pull-up state that the load-more listener drives.
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        layoutRefresh?.setOnRefreshListener {
            pageNum = 1
            getTaskList()
            // The refresh indicator is closed right after the request is started, not when the
            // result arrives.
            layoutRefresh?.finishRefresh()

        }
        layoutRefresh?.setOnLoadMoreListener {
            // The page number is raised before fetching, so after page 1 a pull-up asks for page
            // 2. It is not rolled back if that page comes back empty.
            pageNum++
            getTaskList()
            // As with refresh, the footer closes at once; the observer then turns further loading
            // on or off from the page size.
            layoutRefresh?.finishLoadMore()
        }

    }


    private fun initRecycleView() {

        // No initial data, so the list is blank until the first result reaches setList.
        dataAdapter = StarPushStarMapTaskAdapter2(null)
        val manager = LinearLayoutManager(mContext)
        rvData?.layoutManager = manager
        rvData?.adapter = dataAdapter
        dataAdapter?.setOnItemClickListener { adapter, view, position ->
            val model = dataAdapter?.data?.safeGet(position)
            StarPushStarMapTaskDetailActivity.start(mContext,model)
        }
    }

    private fun initViewListener() {
        // Back just closes this screen; no filter or page state is kept.
        ivBack?.setOnClickListener {
            finish()
        }
        layoutSearch?.setOnClickListener {
            // Repeated fast taps are ignored so the same screen or dialog is not opened twice.
            if (DoubleCLickUtils.isFastDoubleClick(it))return@setOnClickListener
            StarPushStarMapTaskSearchActivity.start(mContext)
        }
        layoutBind?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it))return@setOnClickListener
            // The bind dialog gets a null argument and an empty tag; the double-tap guard stops
            // showNow from adding it twice.
            StarMapAccountBindDialog.newInstance(null).showNow(supportFragmentManager,"")
        }
        layoutProduct?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it))return@setOnClickListener
            // The argument selects which filter list the dialog shows: 1 product, 2 type, 3
            // evaluation, 4 brand, matching the field each listener below sets.
            val dialog = StarPushStarMapTaskFilterDialog.newInstance(1)
            // The listener is assigned after showNow. A selection needs a later user tap, so the
            // listener is in place in time.
            dialog.showNow(supportFragmentManager,"")
            dialog.onSelectTypeListener = {
                // Type 0 is the "all" choice: the filter is cleared to null so it does not
                // restrict the request.
                if (it?.`type`==0){
                    productCategory =null
                    tvProduct?.text = "产品：全部"
                }else{
                    productCategory =it?.`type`
                    tvProduct?.text = "产品：${it?.`name`}"
                }
                // Resetting to page 1 makes the observer replace the list instead of appending.
                pageNum = 1
                getTaskList()
            }
        }

        // Same flow as the product filter, with dialog list 2 writing videoType.
        layoutType?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it))return@setOnClickListener
            val dialog = StarPushStarMapTaskFilterDialog.newInstance(2)
            dialog.showNow(supportFragmentManager,"")
            dialog.onSelectTypeListener = {
                if (it?.`type`==0){
                    videoType =null
                    tvType?.text = "类型：全部"
                }else{
                    videoType =it?.`type`
                    tvType?.text = "类型：${it?.`name`}"
                }
                pageNum = 1
                getTaskList()
            }
        }
        // Dialog list 3 writes evaluateType the same way.
        layoutEvaluate?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it))return@setOnClickListener
            val dialog = StarPushStarMapTaskFilterDialog.newInstance(3)
            dialog.showNow(supportFragmentManager,"")
            dialog.onSelectTypeListener = {
                if (it?.`type`==0){
                    evaluateType =null
                    tvEvaluate?.text = "考核：全部"
                }else{
                    evaluateType =it?.`type`
                    tvEvaluate?.text = "考核：${it?.`name`}"
                }
                pageNum = 1
                getTaskList()
            }
        }
        // Dialog list 4; the clear-to-all case matches the others, but a choice stores its name.
        layoutBrand?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it))return@setOnClickListener
            val dialog = StarPushStarMapTaskFilterDialog.newInstance(4)
            dialog.showNow(supportFragmentManager,"")
            dialog.onSelectTypeListener = {
                if (it?.`type`==0){
                    brand =null
                    tvBrand?.text = "品牌：全部"
                }else{
                    // Unlike the other filters, brand is filtered by the chosen item's name rather
                    // than its type.
                    brand =it?.`name`
                    tvBrand?.text = "品牌：${it?.`name`}"
                }
                pageNum = 1
                getTaskList()
            }
        }

    }

    override fun initData() {
        // First fetch: page 1 with every filter null, so the observer fills the list through
        // setList.
        getTaskList()
    }

    override fun initObserver() {
        mViewModel?.getStarMapTaskListResult?.observe(this){
            // A null result is dropped without touching the list or the load-more state.
            it?: return@observe
            // A missing list counts as an empty page, so it still reaches the load-more switch
            // below.
            val list = it.list ?: arrayListOf()
            // The adapter is replaced only when the request was for page 1, so every filter change
            // and pull-to-refresh must reset pageNum to 1 before fetching, or the new results
            // would be appended to the old ones.
            if (pageNum ==1){
                // Example: page 1 brings 10 rows and page 2 brings 10 more, giving 20 through
                // addData. A refresh resets to page 1 and setList shows only the fresh rows.
                dataAdapter?.setList(list)
            }else{
                dataAdapter?.addData(list)
            }
            // An empty page turns load-more off and a non-empty one turns it back on, so a refresh
            // or a filter change re-enables paging after an earlier page ran out.
            if (list.size > 0) {
                layoutRefresh?.setEnableLoadMore(true)//本页有数据，支持上拉加载更多
            } else {
                layoutRefresh?.setEnableLoadMore(false)//如果下一页没数据了
            }
            // The empty view is only installed when the adapter holds no rows after this result,
            // so an empty later page leaves the loaded rows on screen.
            if ((dataAdapter?.data?.size ?: 0) < 1){
                // A new empty view is built each time no rows remain, for example when a filter
                // matches nothing.
                val view = StarEmptyDataView(mContext)
                view.setEmptyType(StarEmptyDataView.noListData)
                dataAdapter?.run {
                    setEmptyView(view)
                }
            }
        }
    }

    /**
     * There is no base-class title bar; the layout carries its own back button and search bar.
     */
    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        // This layout must contain every id looked up in initDataView.
        return R.layout.activity_star_push_star_map_task
    }
}
