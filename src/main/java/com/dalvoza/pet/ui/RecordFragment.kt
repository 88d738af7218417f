/*
 * Shows a paged list of wallet records from PetViewModel and, unless the index is 0, a read-only
 * progress block with today's task rate and a matching message. initView reads the "index"
 * argument written by newInstance, binds the views, builds the adapter and refresh layout, then
 * requests page one and the pet info. The observers in initObserver apply each result as it
 * arrives. pageNum is the shared state that ties requests to results: refresh paths set it to 1 so
 * the observer replaces the list, while load-more increments it so the next page is appended.
 */
package com.dalvoza.pet.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.widget.CircleImageView
import com.dalvoza.pet.R
import com.dalvoza.pet.adapter.RecordAdapter
import com.dalvoza.pet.common.PetEmptyDataView
import com.dalvoza.pet.model.request.PageListReq
import com.dalvoza.pet.model.response.WalletRecordModel
import com.dalvoza.pet.viewmodel.PetViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter

class RecordFragment : BaseMvvmFragment<PetViewModel>() {

    private var layoutRefresh: CustomRefreshLayout? = null
    private var mAdapter: RecordAdapter? = null
    /**
     * Null only when there are no arguments; it picks the request type, the adapter mode and
     * whether the progress block shows.
     */
    private var mIndex: Int? = null
    private var recyclerView: RecyclerView? = null
    private var pageNum = 1

    private var seekBar: SeekBar? = null
    private var tvProgress: TextView? = null
    private var llProgress: LinearLayout? = null
    private var ivHead: CircleImageView? = null
    private var tvDesc: TextView? = null

    private var taskRateLoadingSeekBar: SeekBar? = null
    private var taskRateLayoutLoading: ConstraintLayout? = null

    override fun initView(mRootView: View?) {
        // Bundle.getInt returns 0 when the key is absent, so a bundle without "index" behaves like
        // index 0.
        mIndex = if (arguments == null) null else arguments!!.getInt("index")

        initDataView(mRootView)

        // A null or non-zero index shows the progress block; for example, index 1 shows it and
        // index 0 hides it.
        if (mIndex == null || mIndex != 0) {
            llProgress?.visibility = View.VISIBLE
        } else {
            llProgress?.visibility = View.GONE
        }

        initRecyclerView()
        initRefreshLayout()
        toGetDressUpList(mIndex)
        getUserInfo()
    }

    private fun initDataView(mRootView: View?) {
        recyclerView = mRootView?.findViewById(R.id.recyclerView)
        layoutRefresh = mRootView?.findViewById(R.id.layout_refresh)
        seekBar = mRootView?.findViewById(R.id.seekBar)
        tvProgress = mRootView?.findViewById(R.id.tv_progress)
        llProgress = mRootView?.findViewById(R.id.ll_progress)
        ivHead = mRootView?.findViewById(R.id.iv_head)
        tvDesc = mRootView?.findViewById(R.id.tv_desc)

        taskRateLoadingSeekBar = mRootView?.findViewById(R.id.seekBar_loading)
        taskRateLayoutLoading = mRootView?.findViewById(R.id.layout_seekBar_loading)

        // The seek bars only display progress and swallow all touches
        seekBar?.isEnabled = false
        seekBar?.setOnTouchListener { v, event -> true }
        taskRateLoadingSeekBar?.isEnabled = false
        taskRateLoadingSeekBar?.setOnTouchListener { v, event -> true }

        // The avatar is loaded here and again once pet info arrives.
        ImageManager.getInstance().load(context, UserInfoUtil.getUserAvatarUrl(), ivHead)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_record
    }

    override fun initObserver() {
        mViewModel?.walletRecordListResult?.observe(this) { res ->
            val list = res.rows ?: ArrayList<WalletRecordModel>()

            LogUtil.e("walletRecordListResult:" + list.size)

            // Load-more increments pageNum before requesting, so a result arriving while pageNum
            // is 2 or more is appended, not swapped in.
            if (pageNum == 1)
                mAdapter?.setList(list)
            else
                mAdapter?.addData(list)

            // Any non-empty page keeps load-more on, even a short one such as 7 rows of 20; only
            // an empty page turns it off.
            val isNext: Boolean = list.isNotEmpty()
            if (isNext) {
                layoutRefresh?.setEnableLoadMore(true)
            } else {
                layoutRefresh?.setEnableLoadMore(false)
            }

            // Counts the adapter's rows after the merge, so the empty view appears only when
            // nothing has loaded at all.
            val num = mAdapter?.data?.size ?: 0
            if (num < 1) {
                val emptyView = PetEmptyDataView(mContext)
                emptyView.setEmptyType(PetEmptyDataView.noListData3)
                mAdapter?.setEmptyView(emptyView)
            }
        }

        mViewModel?.getPetInfoResult?.observe(this) { res ->
            res?.let { pet ->

                val str = pet.taskRate

                // A null taskRate leaves the loading layout visible and the real seek bar
                // untouched.
                if (str != null) {
                    taskRateLayoutLoading?.visibility = View.GONE
                    seekBar?.visibility = View.VISIBLE

                    // The rate is truncated, not rounded: "72.9" sets progress 72 and shows 72%.
                    var taskRate = str.toFloat()
                    seekBar?.progress = taskRate.toInt()
                    tvProgress?.text = "今日任务完成${taskRate.toInt()}%"

                    ImageManager.getInstance().load(context, UserInfoUtil.getUserAvatarUrl(), ivHead)

                    // Bands: below 50 gives the first message, 50 up to 80 the second, 80 up to
                    // 100 the third, and 100 or more the last.
                    val rate: Double = str.toDouble()
                    if (rate < 50) {
                        tvDesc?.text = "你的任务做的有点少呢，要加油鸭～"
                    } else if (rate < 80) {
                        tvDesc?.text = "今天的你真的好棒呦，再接再厉啦～"
                    } else if (rate < 100) {
                        tvDesc?.text = "你还差一点，就可以获得今日奖励了呢～"
                    } else {
                        tvDesc?.text = "恭喜你，你做到啦！"
                    }
                }
            }
        }
    }

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = layoutManager
        // Starts with no data; rows come only through setList or addData in the observer.
        mAdapter = RecordAdapter(null)
        mIndex?.let { mAdapter?.isScore(it) }
        recyclerView?.adapter = mAdapter
    }

    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))

        // finishRefresh runs right after the request is issued, so the spinner stops before the
        // result arrives.
        layoutRefresh?.setOnRefreshListener {
            pageNum = 1
            toGetDressUpList(mIndex)

            layoutRefresh?.finishRefresh()
        }

        layoutRefresh?.setOnLoadMoreListener {
            // Bumped before the request so toGetDressUpList asks for the following page.
            pageNum++
            toGetDressUpList(mIndex)

            layoutRefresh?.finishLoadMore()

        }
    }

    /**
     * Resets pageNum to 1, so this requests the first page and the observer replaces the list.
     */
    fun refresh() {
        pageNum = 1
        toGetDressUpList(mIndex)
    }


    /**
     * Sends pages of 20 rows; the type is index plus one, so index 0 requests type 1, and a null
     * index leaves the type unset.
     */
    private fun toGetDressUpList(index: Int?) {

        val req = PageListReq()
        req.pageNum = pageNum
        req.pageSize = 20
        index?.let { req.type = it + 1 }

        mViewModel?.getWalletRecordList(req)
    }

    private fun getUserInfo() {
        mViewModel?.getPetInfo()
    }

    companion object {
        @JvmStatic
        fun newInstance(index: Int): RecordFragment {
            // Stores the index under the "index" key that initView reads back.
            val fragment = RecordFragment()
            fragment.arguments = Bundle()
            val arguments = fragment.arguments
            arguments?.putInt("index", index)
            return fragment
        }
    }


}
