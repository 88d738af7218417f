/*
 * Shows the videos for one Douyin id. start() puts the id into the intent, and initView reads it
 * back and attaches an empty adapter to the RecyclerView. initData sends the request through the
 * view model, using the id that initView stored. The observer then fills the adapter with the
 * result.
 */
package com.dalvoza.star.ui.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushDyOrderDetailAdapter
import com.dalvoza.star.model.StarPushDyOrderDetailReq
import com.dalvoza.star.viewmodel.StarPushViewModel

class StarPushDyOrderDetailActivity : BaseMvvmActivity<StarPushViewModel>() {
    private var rvData: RecyclerView? = null
    private var dyAdapter: StarPushDyOrderDetailAdapter? = null
    private var douYinId: String? = null

    companion object {
        @JvmStatic
        fun start(context: Context, douYinId: String?) {
            Intent(context, StarPushDyOrderDetailActivity::class.java).apply {
                // The key "douYinId" must match the one read back in initView.
                putExtra("douYinId", douYinId)
                context.startActivity(this)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_star_push_dy_order_detail
    }

    override fun initView() {
        setTitle("抖音视频")
        // If the extra is absent this is null, and the request is still sent with a null id.
        douYinId = intent?.getStringExtra("douYinId")
        initDataView()
        initDyRecycleView()
    }

    private fun initDataView() {
        rvData = findViewById(R.id.rv_dy)
    }

    private fun getStarPushOrderDetail() {
        val orderDetailReq = StarPushDyOrderDetailReq().apply {
            douYinId = this@StarPushDyOrderDetailActivity.douYinId
        }
        mViewModel?.getStarPushDyOrderDetail(orderDetailReq)
    }

    private fun initDyRecycleView() {
        // The adapter starts empty; its rows come only from the observer in initObserver.
        dyAdapter = StarPushDyOrderDetailAdapter(null)
        rvData?.layoutManager = LinearLayoutManager(mContext)
        rvData?.adapter = dyAdapter
    }

    override fun initObserver() {
        // Each emission replaces the whole list, since this screen has no paging.
        mViewModel?.getStarPushDyOrderDetailResult?.observe(this) { dyList ->
            dyAdapter?.setList(dyList)
        }
    }

    override fun initData() {
        //获取视频列表
        getStarPushOrderDetail()
    }
}
