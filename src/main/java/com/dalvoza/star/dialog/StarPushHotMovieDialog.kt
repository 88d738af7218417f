/*
 * A bottom-sheet dialog that lists hot movie tickets in pages inside a vertical RecyclerView.
 * getMovieTicketList sends a request for the current pageNum through the shared view model, and
 * initObserver appends each returned page to the adapter. Reaching the bottom of the list raises
 * pageNum and requests the next page; canLoadMore blocks further scroll requests until a result
 * arrives. A null result causes the same page to be requested again, up to three times in a row.
 * Tapping promotion on a row opens StarPromotionMovieTicketDialog2 for that row's id.
 */
package com.dalvoza.star.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.util.LogUtil
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarHotMovieAdapter
import com.dalvoza.star.model.StarMovieTicketModel
import com.dalvoza.star.model.StarMovieTicketReq
import com.dalvoza.star.viewmodel.StarPushViewModel

class StarPushHotMovieDialog : BaseMvvmBottomSheetDialog<StarPushViewModel>() {
    private var ivClose: ImageView? = null
    private var rvData: RecyclerView? = null
    private var movieAdapter: StarHotMovieAdapter? = null
    /**
     * Set after every result to the last adapter index: 20 items give 19, and an empty adapter
     * gives -1.
     */
    private var lastPosition = 0

    /**
     * Page sent with each request. It starts at 1 and is raised before each request triggered by
     * scrolling.
     */
    private var pageNum = 1

    // 是否可加载
    private var canLoadMore = true
    /**
     * Counts consecutive null results. Retries happen only while it is below 3, and any non-null
     * result resets it to 0.
     */
    private var requestCount = 0

    override fun getLayoutId(): Int {
        return R.layout.dialog_star_push_hot_movie
    }

    override fun initView(view: View) {
        initDataView(view)
        initMovieRecycleView()
        initRefreshLayout()
    }

    private fun initDataView(view: View?) {
        ivClose = view?.findViewById(R.id.iv_close)
        rvData = view?.findViewById(R.id.rv_movie)
    }

    //获取影票的列表
    private fun getMovieTicketList() {
        val starMovieTicketReq = StarMovieTicketReq()
        // pageNum is read when the request is built, so a retry asks for the same page again.
        starMovieTicketReq.pageNo = pageNum

        mViewModel?.getStarMovieTicket(starMovieTicketReq)
    }


    /**
     * 影票列表
     */
    private fun initMovieRecycleView() {
        // Starts empty; the observer appends pages through addData.
        movieAdapter = StarHotMovieAdapter(null)
        val layoutManager = LinearLayoutManager(mContext)
        // 这里设置纵向滚动
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rvData?.layoutManager = layoutManager
        rvData?.adapter = movieAdapter

        // it may be null, so a null id is passed on to the promotion dialog.
        movieAdapter?.onClickPromotionListener = {
            StarPromotionMovieTicketDialog2.newInstance(it?.id)
                .showNow(childFragmentManager, "")
        }

        rvData?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 判断是否滚动到底部  如果返回值是false则表示到了底部（或无法再上滑）
                val canScrollVertically = recyclerView.canScrollVertically(1)

                LogUtil.e("请求--canScrollVertically==$canScrollVertically")
                //canScrollVertically 返回值是false则表示到了底部（或无法再上滑）
                if (!canScrollVertically && canLoadMore) {
                    // Cleared before the request so that more scroll events at the bottom do not
                    // send duplicate requests; the observer sets it back.
                    canLoadMore = false
                    pageNum++
                    getMovieTicketList()
                }
            }
        })

    }

    override fun initData() {
        getMovieTicketList()
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun initObserver() {
        mViewModel?.getStarMovieTicketResult?.observe(this) {
            // Any result, even a null one, re-enables scroll loading; a non-null page may turn it
            // off again below.
            canLoadMore = true
            val list= mutableListOf<StarMovieTicketModel>()
            if (null == it){
                if (requestCount < 3){
                    getMovieTicketList()
                }
                requestCount++
            }else{
                requestCount = 0
                // A page with a null list is treated as an empty page.
                list.addAll(it.list ?: mutableListOf())
                movieAdapter?.addData(list)
                // An empty page stops further loading. A page of 10 items keeps scroll loading on,
                // while a page of 0 turns it off for good.
                canLoadMore = list.size >= 1
            }
            lastPosition = (movieAdapter?.data?.size ?: 0) - 1
        }
    }


    private fun initRefreshLayout() {
    }

    companion object {
        @JvmStatic
        fun newInstance(): StarPushHotMovieDialog {
            val args = Bundle()
            val fragment = StarPushHotMovieDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
