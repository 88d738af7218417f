/*
 * Builds a welfare screen from a pull-to-refresh layout, a daily-task view and two two-column
 * grids of activity cards. initView sets things up in a fixed order: it registers a bus listener,
 * looks up the views, then configures the refresh layout and both grids, which are filled with
 * default-constructed WelfareActivityModel items. The task view gets its background from
 * DrawableUtil.getShape. User-info results observed from the view model are handed to
 * MyApplication.handleUserInfo. onDestroy removes the bus listener that initView added.
 */
package com.alralin.mvvm.ui.welfare

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.adapter.welfare.WelfareCoinBigActivityAdapter
import com.alralin.mvvm.adapter.welfare.WelfareCoinSmallActivityAdapter
import com.alralin.mvvm.common.DrawableUtil
import com.alralin.mvvm.model.response.WelfareActivityModel
import com.alralin.mvvm.ui.welfare.view.WelfareTaskNormalView
import com.alralin.mvvm.viewmodel.viewmodel.WelfareViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.syxj.R

import kotlin.jvm.JvmStatic

/**
 * 福利中心
**/
class WelfareCenterFragment : BaseMvvmFragment<WelfareViewModel>() {
    private val TAG = "请求--WelfareCenterFragment---"
    private var taskNormalView: WelfareTaskNormalView? = null
    private var layoutTitle: LinearLayout? = null
    private var rvSmallActivity: RecyclerView? = null
    private var rvBigActivity: RecyclerView? = null
    private var layoutRefresh: CustomRefreshLayout?=null

    private var smallAdapter:WelfareCoinSmallActivityAdapter?=null
    private var bigAdapter:WelfareCoinBigActivityAdapter?=null

    /**
     * Page counter: pull-to-refresh resets it to 1 and each load-more increments it, so after two
     * load-mores it reads 3.
     */
    private var pageNum: Int = 1






    /**
     * Attaches an empty Bundle, so arguments is non-null in onCreate for instances created here.
     */
    companion object {
        @JvmStatic
        fun newInstance(): WelfareCenterFragment {
            val fragment = WelfareCenterFragment()
            val bundle = Bundle().apply {
            }
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }

    }


    override fun getLayoutRes(): Int {
        // The layout and most ids come from com.melnerio.mhxq.R, while layout_title and the
        // white color come from com.syxj.R.
        return com.melnerio.mhxq.R.layout.fragment_welfare_center
    }

    /**
     * initDataView must run first, because the refresh and grid setup and the background line read
     * the fields it fills; if an id is not found, its field stays null and the ?. calls skip that
     * step.
     */
    override fun initView(mRootView: View?) {
        Bus.getInstance().addListener(function)
        initDataView(mRootView)
        initRefreshLayout()
        initRecycleSmall()
        initRecycleBig()
        taskNormalView?.background=DrawableUtil.getShape(6,R.color.white)
    }


    private fun initDataView(mRootView: View?) {
        layoutTitle = mRootView?.findViewById(R.id.layout_title)
        taskNormalView = mRootView?.findViewById(com.melnerio.mhxq.R.id.view_task_normal)
        rvSmallActivity = mRootView?.findViewById(com.melnerio.mhxq.R.id.rv_small_activity)
        rvBigActivity = mRootView?.findViewById(com.melnerio.mhxq.R.id.rv_big_activity)
        layoutRefresh = mRootView?.findViewById(com.melnerio.mhxq.R.id.layout_refresh)

        // Pads the title by the status bar height so its content starts below the status bar.
        layoutTitle?.setPadding(0, getStatusBarHeight(), 0, 0)

    }
    private fun getUserInfo() {
        mViewModel?.getUserInfo()
    }
    /**
     * Both listeners update pageNum and then end their indicator at once, so the spinner never
     * stays visible.
     */
    private fun initRefreshLayout(){
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        layoutRefresh?.setOnRefreshListener{
            pageNum=1

            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener{
            pageNum++

            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initRecycleSmall() {
        // The adapter starts with null data; showSmallData supplies the list right after it is
        // attached.
        smallAdapter= WelfareCoinSmallActivityAdapter(null)
        // Two spans: the two items from showSmallData fill one row.
        val gridLayoutManager = GridLayoutManager(mContext,2)
        rvSmallActivity?.layoutManager=gridLayoutManager
        rvSmallActivity?.adapter=smallAdapter
        showSmallData()

    }
    private fun initRecycleBig() {
        bigAdapter= WelfareCoinBigActivityAdapter(null)
        // Two spans: the six items from showBigData fill three rows.
        val gridLayoutManager = GridLayoutManager(mContext,2)
        rvBigActivity?.layoutManager=gridLayoutManager
        rvBigActivity?.adapter=bigAdapter
        showBigData()

    }

    override fun initObserver() {

        // Observed with the fragment as lifecycle owner, so updates arrive only while it is
        // active.
        mViewModel?.getUserInfoResult?.observe(this, Observer { response ->
            MyApplication.handleUserInfo(response)
        })
    }

    override fun onResume() {
        super.onResume()
    }


    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Must pass the same instance that initView added; because function is a property, both
        // calls see one object.
        Bus.getInstance().removeListener(function)
    }

    /**
     * Checks each bus event for LoginEvent and reads its isSuccess flag.
     */
    private val function = IBusListener {
        if (it is LoginEvent) {
            val isSuccess = it.isSuccess
        }
    }


    private fun showSmallData(){
        val listData = arrayListOf<WelfareActivityModel>()
        listData.add(WelfareActivityModel())
        listData.add(WelfareActivityModel())
        smallAdapter?.setList(listData)
    }
    private fun showBigData(){
        val listData = arrayListOf<WelfareActivityModel>()
        listData.add(WelfareActivityModel())
        listData.add(WelfareActivityModel())
        listData.add(WelfareActivityModel())
        listData.add(WelfareActivityModel())
        listData.add(WelfareActivityModel())
        listData.add(WelfareActivityModel())
        bigAdapter?.setList(listData)
    }

}
