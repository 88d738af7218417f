/*
 * Shows a free short-drama screen with four lists: top picks, watch history, a category strip and
 * a three-column drama grid. Top picks, server history, the SDK watch log and the collect action
 * come through the view model's LiveData, while categories and dramas come straight from DPSdk
 * callbacks. Each onResume requests the top list and server history; when server history arrives
 * it triggers the SDK watch-log request, and the two are merged, sorted and shown. initWidget
 * retries every 100 ms until DPSdk has started, then loads categories, and the first category load
 * also fills the grid. Play and collect taps first check login and send LoginEvent(false) when the
 * user is logged out.
 */
package com.alralin.mvvm.ui.theatre

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.alralin.app.InitApplication
import com.alralin.business.adapter.ItemSpacingDecoration
import com.alralin.business.adapter.TheatreZunxiangAdapter
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.DPStartEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.helper.DbHelper
import com.alralin.model.bean.VideoInfo
import com.alralin.mvvm.adapter.theatre.TheatrePlayletClassAdapter
import com.alralin.mvvm.adapter.theatre.TheatrePlayletHistoryAdapter
import com.alralin.mvvm.adapter.theatre.TheatrePlayletJingxuanAdapter
import com.alralin.mvvm.model.request.GetHistoryCollectReq
import com.alralin.mvvm.model.request.PlayletActionReq
import com.alralin.mvvm.model.request.SaveAndGetPlayletLogReq
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.ui.playlet.CsjPlayletDetailActivityDark
import com.alralin.mvvm.ui.playlet.MhxqPlayletDetailActivity
import com.alralin.mvvm.ui.theatre.view.TheatreFreeTopView
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.utils.StringUtils
import com.melnerio.mhxq.R

/**
 * *  desc   : 免费短剧
 */
class TheatreFreeFragment : BaseMvvmFragment<MhxqViewModel>() {

    private var mRvZhunxiang: RecyclerView? = null
    private var mRvGuankan: RecyclerView? = null
    private var mRvClass: RecyclerView? = null
    private var mRvJingxuan: RecyclerView? = null
    private var theatreFreeTopView:TheatreFreeTopView? = null
    private lateinit var mTopZhunxiangList:ArrayList<PlayletInfoModel>
    /**
     * Merged history: server entries get source 1 and SDK watch-log entries get source 0, and the
     * source decides which detail screen a tap opens.
     */
    private lateinit var mHistoryList:ArrayList<VideoInfo>
    /**
     * Each entry's id must equal its index, because setOnClassItemClick uses the id as a list
     * index.
     */
    private lateinit var mCategoryList:ArrayList<CategoryInfo>
    /**
     * When this list is non-empty, getClassList skips its request, so categories load once per
     * filled grid.
     */
    private lateinit var mDuanjuList:ArrayList<DPDrama>
    /**
     * Guards only the bus-triggered init(); onResume calls initWidget directly without checking
     * it.
     */
    private var isInited = false
    private var llGuanKan:LinearLayout? = null
    private var guankanAdapter:TheatrePlayletHistoryAdapter? = null

    /**
     * Set from the top view's collect tap just before playletAction reads it.
     */
    private var playletId:Long = 0

    override fun initView(mRootView: View) {
        // Registration here is paired with removeListener in onDestroy.
        Bus.getInstance().addListener(function)
        initRecycleView(mRootView)
    }

    private fun initRecycleView(view: View?) {
        theatreFreeTopView = view?.findViewById(R.id.theatreFreeTopView)
        mRvZhunxiang = view?.findViewById(R.id.rv_zhunxiang)
        llGuanKan = view?.findViewById(R.id.ll_guankan)
        mRvGuankan = view?.findViewById(R.id.rv_guankan)
        mRvClass = view?.findViewById(R.id.rv_class)
        mRvJingxuan = view?.findViewById(R.id.rv_jingxuan)
        // Adapters are built on these exact list instances, so the handlers below change them in
        // place and then notify.
        mTopZhunxiangList = ArrayList()
        mHistoryList = ArrayList()
        mCategoryList = ArrayList()
        mDuanjuList = ArrayList()

        theatreFreeTopView?.onClickCollectListener = {
            if (UserInfoUtil.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                // A missing playletId becomes 0 before the collect request is sent.
                playletId = it?.playletId ?: 0
                playletAction()
            }
        }

        val customSpacing = resources.getDimensionPixelSize(R.dimen.item_spacing)
        mRvZhunxiang?.layoutManager = LinearLayoutManager(requireContext(),
            LinearLayoutManager.HORIZONTAL, false)
        mRvZhunxiang?.addItemDecoration(ItemSpacingDecoration(customSpacing))
        val zhunxiangAdapter = TheatreZunxiangAdapter(mTopZhunxiangList, zunXiangAdapterListener)
        mRvZhunxiang?.adapter = zhunxiangAdapter

        mRvGuankan?.layoutManager = LinearLayoutManager(requireContext(),
            LinearLayoutManager.HORIZONTAL, false)
        // Kept as a field so handleCsjHistoryList can push the merged list into it.
        guankanAdapter = TheatrePlayletHistoryAdapter(mHistoryList)
        mRvGuankan?.adapter = guankanAdapter
        guankanAdapter?.onClickPlayListener = {
            val isNotLogin = UserInfoUtil.isNotLogin()
            if (isNotLogin) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else if (it?.source == 0) {
                val intent = Intent(requireContext(), CsjPlayletDetailActivityDark::class.java)
                // The static field is set before startActivity so the new activity can read it
                // when created.
                CsjPlayletDetailActivityDark.outerDrama = it.dpDrama
                requireContext().startActivity(intent)
            } else if (it?.source == 1) {
                MhxqPlayletDetailActivity.start(mContext, it.dpDrama.id)
            }

        }

        mRvClass?.layoutManager = LinearLayoutManager(requireContext(),
            LinearLayoutManager.HORIZONTAL, false)
        val classAdapter = TheatrePlayletClassAdapter(mCategoryList)
        mRvClass?.adapter = classAdapter
        // A null item from safeGet is ignored by setOnClassItemClick.
        classAdapter.setOnItemClickListener { adapter, view, position ->
            setOnClassItemClick(classAdapter.data.safeGet(position))
        }

        val mLayoutManager = GridLayoutManager(mContext, 3)
        mRvJingxuan?.layoutManager = mLayoutManager
        val duanjuAdapter = TheatrePlayletJingxuanAdapter(mDuanjuList)
        mRvJingxuan?.adapter = duanjuAdapter
        duanjuAdapter.setOnItemClickListener { adapter, view, position ->
            if (UserInfoUtil.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                // safeGet may return null; it is handed to outerDrama unchecked.
                val dpDrama = duanjuAdapter.data.safeGet(position)
                val intent = Intent(requireContext(), CsjPlayletDetailActivityDark::class.java)
                CsjPlayletDetailActivityDark.outerDrama = dpDrama
                requireContext().startActivity(intent)
            }
        }
    }

    private fun getTopList() {
        mViewModel?.getTopList()
    }


    private val zunXiangAdapterListener = object : TheatreZunxiangAdapter.onClickListener {
        override fun goMHDetails(drama: PlayletInfoModel) {
            // Top picks always open the same detail screen, keyed by playletId.
            MhxqPlayletDetailActivity.start(mContext, drama.playletId)
        }
    }

    /*** 获取历史记录*/
    private fun getHistoryList() {
        val req = GetHistoryCollectReq()
        req.history = true
        // The reply lands in getHistoryListResult, whose observer then chains the SDK watch-log
        // request.
        mViewModel?.getHistoryList(req)
    }

    private fun getCsjPlayletHistory() {
        val req = SaveAndGetPlayletLogReq()
        mViewModel?.csjPlayletWatchLogGet(req)
    }

    private fun playletAction() {
        // Sends the collect action for the playlet chosen in the top view; the reply only
        // refreshes the top view's status.
        val req = PlayletActionReq()
        req.action = 2
        req.playletId = playletId
        req.tenantId = 1
        mViewModel?.playletAction(req)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_theatre_free
    }

    override fun initObserver() {

        mViewModel?.let {
            //短剧推荐
            it.getTopListResult.observe(this) { data ->
                data?.rows?.let { rows -> handleTopZunxiangList(rows) }
                // The top view gets the first row, or null when the response or rows are null.
                theatreFreeTopView?.setDataInfo(data?.rows?.safeGet(0))
            }
            //短剧历史记录
            it.getHistoryListResult.observe(this) { data ->
                data?.rows?.let { rows ->
                    handleHistoryList(rows)
                    // The server list is rebuilt before the SDK log is requested, so the later
                    // append cannot stack on stale entries; if rows are null, neither step runs.
                    getCsjPlayletHistory()
                }
            }
            //穿山甲历史记录
            it.csjPlayletWatchLogGetResult.observe(this) { data ->
                data?.let { list -> handleCsjHistoryList(list) }

            }
            it.playletActionResult.observe(this) {
                theatreFreeTopView?.setUpdateZhuiJuStatus()
            }
        }
    }

    private val function = IBusListener { event ->
        if (event is DPStartEvent && event.isSuccess) {
            // Only a successful SDK start triggers init, and at most once per fragment instance.
            init()
        }
    }

    private fun init() {
        if (isInited) {
            return
        }
        initWidget()
        isInited = true
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    override fun onResume() {
        super.onResume()
        getTopList()
        getHistoryList()
        // Runs on every resume, but getClassList stops early once the grid holds dramas.
        initWidget()
        // The top view is visible only while a user is logged in.
        theatreFreeTopView?.visibility = if (!UserInfoUtil.isNotLogin()) View.VISIBLE else View.GONE
    }


    private fun initWidget() {
        if (!DPSdk.isStartSuccess()) {
            // Keeps retrying every 100 ms while the SDK is not started, calling initDP each time;
            // with no view, no retry is posted and loading stops.
            view?.postDelayed({ initWidget() }, 100)
            InitApplication.initDP()
            return
        }
        requestData()
    }

    private fun requestData() {
        getClassList()
    }

    private fun handleTopZunxiangList(list: ArrayList<PlayletInfoModel>) {
        mTopZhunxiangList.clear()
        mTopZhunxiangList.addAll(list)
        // Replaces the top-pick list and redraws it fully.
        mRvZhunxiang?.adapter?.notifyDataSetChanged()
    }

    /**
     * Turns server rows into source-1 entries; null counts become 0, for example a row with a null
     * episodeNum gets total 0. createTime is parsed to milliseconds for later sorting.
     */
    private fun handleHistoryList(items: List<PlayletInfoModel>?) {
        val videoInfos = items?.map { item ->
            val dpDrama = DPDrama()
            dpDrama.id = item.playletId ?: 0
            dpDrama.title = item.playletName
            dpDrama.coverImage = item.cover
            dpDrama.status = 0
            dpDrama.total = item.episodeNum ?: 0
            dpDrama.index = item.currentWatchNum ?: 0
            dpDrama.type = item.classify
            dpDrama.desc = item.synopsis
            dpDrama.createTime = StringUtils.getDateFromString(item.createTime).time
            VideoInfo(1, dpDrama)
        }
        // A null input keeps the previous history. The adapter is not refreshed here; display
        // happens after the SDK log merge.
        if (videoInfos != null) {
            mHistoryList.clear()
            mHistoryList.addAll(videoInfos)
        }
    }

    /**
     * Turns SDK watch-log rows into source-0 entries, reading total, num and lastTime where server
     * rows use episodeNum, currentWatchNum and createTime.
     */
    private fun handleCsjHistoryList(items: List<PlayletInfoModel>?) {
        val videoInfos = items?.map { item ->
            val dpDrama = DPDrama()
            dpDrama.id = item.playletId ?: 0
            dpDrama.title = item.playletName
            dpDrama.coverImage = item.cover
            dpDrama.status = 0
            dpDrama.total = item.total ?: 0
            dpDrama.index = item.num ?: 0
            dpDrama.type = item.classify
            dpDrama.desc = item.synopsis
            dpDrama.createTime = StringUtils.getDateFromString(item.lastTime).time

            VideoInfo(0, dpDrama)
        }
        if (videoInfos != null) {
            // Appended after the server entries already placed by handleHistoryList.
            mHistoryList.addAll(videoInfos)
        }
        if (mHistoryList.size > 1){
            // Newest first: a server entry at 10:00 and an SDK entry at 11:00 end up with the SDK
            // entry first.
            mHistoryList.sortByDescending { it.dpDrama.createTime }
        }
        // The section shows only when at least one entry exists; an empty list hides it without
        // touching the adapter.
        if (mHistoryList.size > 0){
            llGuanKan?.visibility = View.VISIBLE
            guankanAdapter?.setList(mHistoryList)
        }else{
            llGuanKan?.visibility = View.GONE
        }
    }

    /**
     * Reads last week's history from the local database and wraps each drama as a source-0 entry;
     * null passes through.
     */
    private fun getHistory(): List<VideoInfo>? {
        val dramas = DbHelper.getInstance().lastWeekHistory
        val videoInfos: List<VideoInfo>? = dramas?.map { drama ->
            VideoInfo(0, drama)
        }
        return videoInfos
    }


    private fun getClassList() {
        if (mDuanjuList.size > 0) {
            return
        }
        DPSdk.factory().requestDramaCategoryList(object : IDPWidgetFactory.DramaCategoryCallback {
            override fun onSuccess(categoryList: List<String>?) {
                if (categoryList != null) {
                    mCategoryList.clear()
                    // A leading "推荐" entry with id 0 starts checked; SDK categories get id = index
                    // + 1, so ["A", "B"] becomes A id 1 and B id 2, matching their list positions.
                    val recommendCategory = CategoryInfo(0, "推荐", true)
                    mCategoryList.add(recommendCategory)
                    val iterator = categoryList.listIterator()
                    while (iterator.hasNext()) {
                        val id = iterator.nextIndex() + 1
                        val categoryInfo = CategoryInfo(id, iterator.next(), false)
                        mCategoryList.add(categoryInfo)
                    }
                    mRvClass?.adapter?.notifyDataSetChanged()
                    // The checked entry is always the id-0 one here, so the first load fetches all
                    // dramas.
                    setOnClassItemClick(mCategoryList.first { it.checked })
                }
            }

            override fun onError(code: Int, msg: String?) {
                // Failures are only logged, so the category strip and grid keep their old
                // contents.
                LogUtil.d("${TAG}by devuser. request failed, code = $code, msg = $msg")
            }
        })
    }

    private fun setOnClassItemClick(categoryInfo: CategoryInfo?) {
        if (categoryInfo != null) {
            mCategoryList.forEach {
                it.checked = false
            }
            // Depends on ids matching list positions, as built in getClassList.
            mCategoryList[categoryInfo.id].checked = true
            mRvClass?.adapter?.notifyDataSetChanged()

            // Id 0 is the "推荐" entry, which loads every drama instead of one category.
            if (categoryInfo.id != 0) {
                getDramaByCategory(categoryInfo.title)
            } else {
                getDramaAll()

            }
        }
    }

    private fun getDramaByCategory(category: String) {
        // Requests page 1 with up to 100 dramas for the chosen category title.
        DPSdk.factory().requestDramaByCategory(category, 1, 100, object : IDPWidgetFactory.DramaCallback {
            override fun onSuccess(dataList: List<DPDrama>?, info: Map<String, Any>?) {
                // The grid is cleared before the null check, so a null result leaves it empty.
                mDuanjuList.clear()
                if (dataList != null) {
                    mDuanjuList.addAll(dataList)
                }
                mRvJingxuan?.adapter?.notifyDataSetChanged()
            }

            override fun onError(code: Int, msg: String?) {
                LogUtil.d("${TAG}drama category: request failed, code = $code, msg = $msg")
            }
        })
    }

    private fun getDramaAll() {
        // Same handling as getDramaByCategory, but requests page 1 with up to 1000 dramas from all
        // categories.
        DPSdk.factory().requestAllDrama(1, 1000, false, object : IDPWidgetFactory.DramaCallback {
            override fun onSuccess(dataList: List<DPDrama>?, info: Map<String, Any>?) {
                mDuanjuList.clear()
                if (dataList != null) {
                    mDuanjuList.addAll(dataList)
                }
                mRvJingxuan?.adapter?.notifyDataSetChanged()
            }

            override fun onError(code: Int, msg: String?) {
                LogUtil.d("${TAG}drama category: request failed, code = $code, msg = $msg")
            }
        })
    }


    companion object {
        private const val TAG = "TheatreFreeFragment"

        @JvmStatic
        fun newInstance(): TheatreFreeFragment {
            // Builds the fragment with an empty arguments bundle; nothing reads from it in this
            // class.
            val fragment = TheatreFreeFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

}
