/*
 * Shows a screen of short dramas with a horizontal tab row above a three-column staggered grid,
 * filled page by page from HomeViewModel. The tab row starts with two local entries, and classes
 * fetched in onResume are appended after them. Picking a tab resets to page 1 and requests that
 * class, except tab 1, which hides the grid and shows HomeClassCsjPlayletView instead.
 * Pull-to-refresh and load-more change pageNum before each request, and showPlayletByClassify
 * reads pageNum to decide whether the response replaces or extends the list. The embedded view is
 * filled only after DPSdk has started, either through initWidget's polling or once through a
 * DPStartEvent from the Bus listener registered in initView and removed in onDestroy.
 */
package com.alralin.mvvm.ui.home

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bytedance.sdk.dp.DPSdk
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.common.MainThread
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.ColorUtils
import com.dalvoza.star.R
import com.alralin.app.InitApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.DPStartEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.adapter.home.HomeClassPlayletAdapter
import com.alralin.mvvm.adapter.home.PlayletListClassAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.TheatreVipPlayletReq
import com.alralin.mvvm.model.response.PlayletListBean
import com.alralin.mvvm.model.response.TheatreVipClassModel
import com.alralin.mvvm.ui.home.view.HomeClassCsjPlayletView
import com.alralin.mvvm.ui.playlet.MhxqPlayletDetailActivity
import com.alralin.mvvm.viewmodel.viewmodel.HomeViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter

class PlayletListActivity : BaseMvvmActivity<HomeViewModel>() {
    companion object {
        @JvmStatic
        fun start(context: Context) =
            context.startActivity(Intent(context, PlayletListActivity::class.java))
    }

    private var rvPlaylet: RecyclerView? = null
    private var rvPlayletClass: RecyclerView? = null
    private var layoutRefresh: CustomRefreshLayout? = null

    private var playletAdapter: HomeClassPlayletAdapter? = null
    private var classAdapter: PlayletListClassAdapter? = null
    /**
     * Index of the selected tab; the refresh listener checks it so that on tab 1 it reloads the
     * embedded view instead of the grid.
     */
    private var classifyTabPosition: Int = 0
    /**
     * Class filter sent with each list request; it is null for the first tab, whose model has no
     * id, so no class filter is applied.
     */
    private var classifyId: Int? = null
    /**
     * 1-based page of the latest request; showPlayletByClassify compares it with 1, so it must be
     * set before the request whose response it describes.
     */
    private var pageNum = 1
    /**
     * Guard that lets init run initWidget once, however many successful DPStartEvents arrive.
     */
    private var isInited = false
    private var homeCsjPlayletView: HomeClassCsjPlayletView? = null

    override fun getLayoutId(): Int {
        return com.melnerio.mhxq.R.layout.activity_playlet_list
    }

    override fun initView() {
        setTitle("所有短剧")
        setStatusBar(false)
        setStatusColor(ColorUtils.getColor(R.color.color_theme_dark_bg))
        setTitleBgColor(ColorUtils.getColor(R.color.color_theme_dark_bg))
        setTitleTextColor(ColorUtils.getColor(com.syxj.R.color.white))
        setLeftImage(com.dalvoza.pet.R.drawable.icon_back_w)
        // Registered here so a DPStartEvent can reach init; onDestroy removes the same listener
        // instance.
        Bus.getInstance().addListener(function)
        initDataView()
        initRefreshLayout()
        initClassRecycle()
        initPlayletRecycle()
    }

    override fun initData() {
        getPlayletList()
    }

    private fun initDataView() {
        rvPlayletClass = findViewById(com.melnerio.mhxq.R.id.rv_playlet_class)
        rvPlaylet = findViewById(com.melnerio.mhxq.R.id.rv_playlet)
        layoutRefresh = findViewById(com.melnerio.mhxq.R.id.layout_refresh)
        homeCsjPlayletView = findViewById(com.melnerio.mhxq.R.id.csj_playlet)
    }


    /**
     * The result arrives through getTheatreVipClassResult and is appended behind the two local
     * tabs.
     */
    private fun getVipPlayletClass() {
        val req = TheatreVipPlayletReq()
        req.tenantId = 1
        mViewModel?.getTheatreVipClass(req)
    }

    private fun getPlayletList() {
        val req = TheatreVipPlayletReq()
        req.pageNum = pageNum
        req.pageSize = 10
        req.classifyId = classifyId
        req.tenantId = 1
        req.appid = "h5"
        req.agentCode=""
        req.platform=5
        mViewModel?.getTheatreVipPlaylet(req)
    }

    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        // On tab 1 the refresh asks the embedded view for its classes again; otherwise it restarts
        // at page 1, and the response then replaces the grid's contents.
        layoutRefresh?.setOnRefreshListener {
            if (classifyTabPosition == 1) {
                initWidget()
            } else {
                pageNum = 1
                getPlayletList()
            }
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            // Advances the page before requesting, e.g. from page 2 to 3; if that page comes back
            // empty, showPlayletByClassify turns load-more off.
            pageNum++
            getPlayletList()
            layoutRefresh?.finishLoadMore()
        }
    }


    private fun initClassRecycle() {
        // The two local tabs take positions 0 and 1; the click handler below treats position 1 as
        // the tab that shows the embedded view.
        val lists: MutableList<TheatreVipClassModel> = mutableListOf()
        lists.add(TheatreVipClassModel(null, "全部"))
        lists.add(TheatreVipClassModel(null, "免费"))
        classAdapter = PlayletListClassAdapter(lists)

        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvPlayletClass?.layoutManager = layoutManager
        rvPlayletClass?.adapter = classAdapter
        classAdapter?.setOnItemClickListener(
            OnItemClickListener { _, _, position ->
                rvPlayletClass?.scrollToPosition(position)
                classifyTabPosition = position
                if (position == 1) {
                    rvPlaylet?.visibility = View.GONE
                    homeCsjPlayletView?.visibility = View.VISIBLE

                    classAdapter?.setCheckedPosition(position)
                    initWidget()
                } else {
                    rvPlaylet?.visibility = View.VISIBLE
                    homeCsjPlayletView?.visibility = View.GONE
                    classAdapter?.setCheckedPosition(position)
                    // safeGet covers a position outside the list; position 0 yields the null id of
                    // the local entry, which gives an unfiltered list.
                    classifyId = classAdapter?.data?.safeGet(position)?.id
                    pageNum = 1
                    getPlayletList()
                }
            })
    }

    private fun initPlayletRecycle() {
        playletAdapter = HomeClassPlayletAdapter(null)

        // Three columns; the LinearLayoutManager constant only supplies the vertical orientation
        // value.
        val layoutManager = StaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL)
        rvPlaylet?.layoutManager = layoutManager
        rvPlaylet?.adapter = playletAdapter
        playletAdapter?.setOnItemClickListener { _, _, pos ->
            MhxqPlayletDetailActivity.start(
                mContext,
                playletAdapter?.data?.safeGet(pos)?.playletId
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // The list holds the 2 local tabs until server classes are added, so a size below 3 means
        // none have arrived and they are requested again on each resume; a null adapter counts as
        // 2 and also triggers the request.
        if ((classAdapter?.data?.size ?: 2) < 3) {
            getVipPlayletClass()
        }

    }

    override fun onDestroy() {
        Bus.getInstance().removeListener(function)
        super.onDestroy()
    }

    private val function =
        IBusListener { dispatchEvent ->
            if (dispatchEvent is LoginEvent) {
                val isSuccess = dispatchEvent.isSuccess
            }
            // Only a successful start fills the embedded view, and init lets that happen just
            // once.
            if (dispatchEvent is DPStartEvent) {
                if (dispatchEvent.isSuccess) {
                    init()
                }
            }
        }

    override fun initObserver() {
        mViewModel?.run {
            getTheatreVipClassResult.observe(
                this@PlayletListActivity,
                Observer { items ->
                    classAdapter?.addData(items)
                })
            getTheatreVipPlayletResult.observe(this@PlayletListActivity) { playletInfoModels ->
                showPlayletByClassify(playletInfoModels)
            }

        }
    }


    //短剧
    private fun showPlayletByClassify(it: PlayletListBean?) {
        val dataList = it?.rows ?: ArrayList()
        // Page 1 replaces the list, and any later page appends to it.
        if (pageNum == 1) {
            playletAdapter?.setList(dataList)
        } else {
            playletAdapter?.addData(dataList)
        }
        // A page with zero rows disables load-more, e.g. page 4 coming back empty stops further
        // paging; a non-empty page enables it again.
        if (dataList.size > 0) {
            layoutRefresh?.setEnableLoadMore(true)
        } else {
            layoutRefresh?.setEnableLoadMore(false)
        }
        val dataSize = playletAdapter?.data?.size ?: 0
        // The empty view is set only when the whole adapter has no rows, so an empty later page
        // keeps the earlier rows visible.
        if (dataSize < 1) {
            playletAdapter?.setEmptyView(EmptyDataView(mContext).apply {
                setEmptyType(EmptyDataView.theatreVipPlaylet)
            })
        }
    }

    private fun init() {
        if (isInited) {
            return
        }
        initWidget()
        isInited = true
    }

    private fun initWidget() {
        // Until DPSdk reports a successful start, this retries every 300 ms and asks
        // InitApplication to start it on each try, so the embedded view is asked for classes only
        // once the SDK is ready.
        if (!DPSdk.isStartSuccess()) {
            MainThread.postDelayed({
                initWidget()
                InitApplication.initDP()
            }, 300L)
            return
        }
        homeCsjPlayletView?.getClassList()
    }


}
