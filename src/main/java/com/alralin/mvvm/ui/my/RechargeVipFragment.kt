/*
 * Shows membership packages in a horizontal list and buys the tapped one through Alipay. The
 * package list loads on resume while the adapter is empty, and only packages with typeStatus 0 are
 * kept. A tap marks the package, stores its price and id, and sends the recharge request at once.
 * The recharge result goes to AlipayUtil; on payment success the fragment refreshes the user, sets
 * the VIP status, posts a VIP_OPEN event and calls the host's callback.
 */
package com.alralin.mvvm.ui.my

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.alipay.AlipayUtil
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.mvvm.adapter.vip.VipCenterRechargeListAdapter
import com.alralin.mvvm.model.request.PlayletRechargeListReq
import com.alralin.mvvm.model.request.PlayletRechargeReq
import com.alralin.mvvm.model.response.PlayletRechargeModel
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.melnerio.mhxq.R

/**
 * The recharge centre's membership page: the membership packages in a row; tapping one pays for it
 * with Alipay, and a paid order refreshes the user and reports the success.
 */
class RechargeVipFragment : BaseMvvmFragment<MyViewModel>() {
    companion object {
        @JvmStatic
        fun newInstance(): RechargeVipFragment {
            val fragment = RechargeVipFragment()
            // Attaches an empty arguments Bundle; the fragment reads no arguments.
            fragment.arguments = Bundle()
            return fragment
        }
    }

    private var vipAdapter: VipCenterRechargeListAdapter? = null
    /**
     * Set by the host through setRechargeVipSuccess and invoked last in the payment-success block.
     */
    private var rechargeVipSuccess: (() -> Unit)? = null
    /**
     * Holds the price and id of the last tapped package for vipRecharge to read. A row that cannot
     * be found sends a null price and an id of 0.
     */
    private var rechargeMoney: Double? = 0.0
    private var typeId = 0

    fun setRechargeVipSuccess(listener: () -> Unit) {
        rechargeVipSuccess = listener
    }

    override fun getLayoutRes(): Int = R.layout.fragment_recharge_vip

    override fun initView(mRootView: View) {
        vipAdapter = VipCenterRechargeListAdapter(null)
        mRootView.findViewById<RecyclerView>(R.id.rv_vip)?.apply {
            layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            adapter = vipAdapter
        }
        vipAdapter?.setOnItemClickListener { _, view, position ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) return@setOnItemClickListener
            // There is no separate pay button: marking the row and paying happen in the same tap.
            vipAdapter?.setCheckedPosition(position)
            val model = vipAdapter?.data?.safeGet(position)
            rechargeMoney = model?.typePrice
            typeId = model?.id ?: 0
            vipRecharge()
        }
    }

    private fun getVipRechargeList() {
        val req = PlayletRechargeListReq()
        req.agentCode = ""
        req.tenantId = "1"
        mViewModel?.getVipRechargeList(req)
    }

    private fun vipRecharge() {
        val req = PlayletRechargeReq()
        req.money = rechargeMoney
        req.agentCode = ""
        req.payType = 2
        req.typeId = typeId
        req.platform = "app"
        req.clientType = 2
        mViewModel?.vipRecharge(req)
    }

    override fun onResume() {
        super.onResume()
        // Loads only while the adapter holds no rows, so returning to the page does not fetch a
        // list that is already shown again.
        if ((vipAdapter?.data?.size ?: 0) < 1) getVipRechargeList()
    }

    override fun initObserver() {
        mViewModel?.run {
            getVipRechargeListResult.observe(this@RechargeVipFragment, Observer { list ->
                val mList = mutableListOf<PlayletRechargeModel>()
                // Keeps only packages whose typeStatus is 0; a null list leaves the adapter empty.
                list?.forEach { if (it.typeStatus == 0) mList.add(it) }
                vipAdapter?.setList(mList)
            })
            vipRechargeResult.observe(this@RechargeVipFragment, Observer {
                // The result goes to AlipayUtil unchanged; only the success callback below reports
                // a completed payment.
                AlipayUtil.alipayPayTask(it, requireActivity())
                AlipayUtil.setAlipayPaySuccess {
                    ToastUtils.normal("支付成功")
                    mViewModel?.getUserInfo()
                    // Sets the local VIP flag to "1" straight away, without waiting for the reply
                    // to getUserInfo.
                    UserInfoUtil.setVipStatus("1")
                    Bus.getInstance().sendEvent(AppEvent(true, AppEvent.EventTypeEnum.VIP_OPEN))
                    rechargeVipSuccess?.invoke()
                }
            })
        }
    }
}
