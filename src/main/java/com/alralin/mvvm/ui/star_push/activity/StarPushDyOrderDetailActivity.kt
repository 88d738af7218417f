/*
 * Lists the videos tied to one douYinId. start passes the id as an extra. initView reads it and
 * attaches an empty adapter. initData sends a request through StarPushViewModel. initObserver
 * copies each result published on getStarPushDyOrderDetailResult into the adapter.
 */
package com.alralin.mvvm.ui.star_push.activity

import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.alralin.mvvm.adapter.star_push.StarPushDyOrderDetailAdapter
import com.alralin.mvvm.model.request.StarPushDyOrderDetailReq
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.melnerio.mhxq.R

class StarPushDyOrderDetailActivity : BaseMvvmActivity<StarPushViewModel>() {

    private var dyAdapter: StarPushDyOrderDetailAdapter? = null
    private var douYinId: String? = null
    override fun getLayoutId() = R.layout.activity_star_push_dy_order_detail

    companion object {
        @JvmStatic
        fun start(context: Context, douYinId:String?) {
            context.startActivity(Intent(context, StarPushDyOrderDetailActivity::class.java).apply {
                putExtra("douYinId", douYinId)
            })
        }
    }

    override fun initView() {
        setTitle("抖音视频")
        // Read in initView so the id is already set when initData builds the request; a missing
        // extra leaves it null, and that null is sent as is.
        douYinId = intent?.getStringExtra("douYinId")

        initDyRecycleView()
    }

    private fun getStarPushOrderDetail() {
        val req = StarPushDyOrderDetailReq()
        // The request carries only this id.
        req.douYinId = douYinId
        mViewModel?.getStarPushDyOrderDetail(req)
    }

    //抖音视频
    private fun initDyRecycleView() {
        // The adapter starts with no data and stays empty until the observer delivers a result.
        dyAdapter = StarPushDyOrderDetailAdapter(null)
        // A default LinearLayoutManager lays the items out as one vertical list.
        val manager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rv_dy)?.layoutManager = manager
        findViewById<RecyclerView>(R.id.rv_dy)?.adapter = dyAdapter
    }

    override fun initData() {
       getStarPushOrderDetail()
    }

    override fun initObserver() {
        mViewModel?.getStarPushDyOrderDetailResult?.observe(this) {
           // setList replaces the whole contents on each emission, so later results overwrite
           // earlier ones instead of appending.
           dyAdapter?.setList(it)
        }

    }


}
