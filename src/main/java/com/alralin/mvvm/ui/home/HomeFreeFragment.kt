/*
 * Shows the home page of short drama content inside a pull-to-refresh layout. It asks the view to
 * load its class list only once the DP SDK reports a successful start. Setup in initView starts
 * the SDK, registers a bus listener and finds the views. The listener reacts to a successful
 * DPStartEvent with a one-time init. Each onResume and each pull-to-refresh also triggers a load.
 * While the SDK is not started, initWidget retries itself every 300 ms and asks for the SDK to be
 * started again.
 */
package com.alralin.mvvm.ui.home

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bytedance.sdk.dp.DPSdk
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.alralin.app.InitApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.common.utility.bus.event.DPStartEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.ui.home.view.HomeCsjPlayletView
import com.alralin.mvvm.viewmodel.viewmodel.HomeViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.melnerio.mhxq.R

/**
 * description: 首页
 **/
class HomeFreeFragment:BaseMvvmFragment<HomeViewModel>() {

    /**
     * Null until initDataView runs, so every later use goes through a safe call.
     */
    private var layoutRefresh: CustomRefreshLayout? = null
    /**
     * Page counter: reset to 1 on refresh and raised by one on each load-more.
     */
    private var pageNum: Int = 1
    /**
     * Set by init after the first load so that repeated DPStartEvents do not reload.
     */
    private var isInited: Boolean = false
    private var ivTopBg: ImageView? = null
    private var fragmentBg: ConstraintLayout? = null
    private var homeCsjPlayletView: HomeCsjPlayletView? = null

    companion object {
        @JvmStatic
        fun newInstance(): HomeFreeFragment {
            val fragment =
                HomeFreeFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_home_free
    }


    /**
     * The bus listener is added here and removed in onDestroyView, so each view lifetime registers
     * it exactly once.
     */
    override fun initView(mRootView: View?) {
        InitApplication.initDP()
        Bus.getInstance().addListener(function)
        initDataView(mRootView)
        initRefreshLayout()
        initViewListener()
    }

    private fun initDataView(mRootView: View?){
        layoutRefresh = mRootView?.findViewById(R.id.layout_refresh)
        homeCsjPlayletView = mRootView?.findViewById(R.id.csj_playlet)
        fragmentBg = mRootView?.findViewById(com.dalvoza.star.R.id.fragment_bg)
        ivTopBg = mRootView?.findViewById(com.dalvoza.pet.R.id.iv_top_bg)
    }

    private fun requestData(){
        initWidget()
    }

    private fun initRefreshLayout()
    {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))//设置 Footer 为经典样式
        // Refresh reloads the list and closes the spinner at once, without waiting for the load to
        // finish.
        layoutRefresh?.setOnRefreshListener {
            pageNum = 1
            initWidget()
            layoutRefresh?.finishRefresh()
        }//设置刷新事件监听
        layoutRefresh?.setOnLoadMoreListener {
            pageNum += 1
            layoutRefresh?.finishLoadMore()
        }
    }

    override fun initObserver() {
    }


    override fun onPause() {
        super.onPause()
    }

    /**
     * Reloads on every resume, so returning to the page refreshes the list even after init has
     * already run.
     */
    override fun onResume() {
        super.onResume()
        requestData()
    }

    /**
     * Removing the same listener instance keeps the bus from calling back into a fragment whose
     * view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Bus.getInstance().removeListener(function)
    }

    /**
     * Only a successful DPStartEvent leads to any action; the LoginEvent and AppEvent branches
     * read their values but do nothing with them.
     */
    private val function =
        IBusListener { event: BusEvent? ->
            if (event is LoginEvent) {
                val loginEvent =
                    event
                val isSuccess = loginEvent.isSuccess
            } else if (event is DPStartEvent) {
                val dpStartEvent =
                    event
                if (dpStartEvent.isSuccess
                ) {
                    init()
                }
            } else if (event is AppEvent) {
                val appEvent =
                    event
                val type = appEvent.type
            }
        }

    /**
     * Guard flag: only the first successful SDK start event loads content, and later events return
     * here.
     */
    private fun init() {
        if (isInited) {
            return
        }
        initWidget()
        isInited = true
    }

    /**
     * Polls the SDK state. If it has not started yet, a retry is posted 300 ms later and initDP is
     * called again. The retry is only posted while the fragment has a view, because view is null
     * otherwise.
     */
    private fun initWidget() {
        if (!DPSdk.isStartSuccess()) {
            //延迟加载
            view?.postDelayed({ initWidget() }, 300)
            InitApplication.initDP()
            return
        }
        homeCsjPlayletView?.getClassList()
    }

    private fun initViewListener(){

    }

}
