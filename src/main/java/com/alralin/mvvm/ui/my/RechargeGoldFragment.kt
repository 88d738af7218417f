/*
 * Shows a two-column grid of recharge amounts, turns a tapped amount into a recharge order, pays
 * it through Alipay and then refreshes the stored wallet balance. The list is requested in
 * onResume only while the adapter is empty, and its observer keeps only entries whose status is 0.
 * A tap records the item's money and sends the order. The order result starts the Alipay task, and
 * a successful payment triggers a toast, a wallet refresh and a PetBus event. The wallet result
 * updates UserInfoUtil and calls rechargeGoldSuccess. The Bus listener is added in initView and
 * removed in onDestroy.
 */
package com.alralin.mvvm.ui.my

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.pet.bus.event.PetEvent
import com.alralin.alipay.AlipayUtil
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.adapter.my.RechargeGoldAdapter
import com.alralin.mvvm.model.request.PlayletRechargeListReq
import com.alralin.mvvm.model.request.PlayletRechargeReq
import com.alralin.mvvm.model.response.PlayletRechargeModel
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.melnerio.mhxq.R
import com.dalvoza.pet.bus.Bus as PetBus

class RechargeGoldFragment : BaseMvvmFragment<MyViewModel>() {
    companion object {

        @JvmStatic
        fun newInstance(): RechargeGoldFragment {
            val fragment = RechargeGoldFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }

        private const val TAG = "RechargeVipFragment"
    }

    private var goldAdapter: RechargeGoldAdapter? = null
    /**
     * Set by the host; it runs every time getWalletInfoResult emits, including refreshes started
     * through getWalletInfo from outside this fragment.
     */
    var rechargeGoldSuccess: (()->Unit)? =null
    /**
     * Overwritten on each item tap before honeyRecharge reads it; it becomes null if the tapped
     * position has no model.
     */
    private var rechargeMoney: Double? = 0.0
    private var payType: Int? = 2

    override fun getLayoutRes(): Int {
        return R.layout.fragment_recharge_gold
    }

    override fun initView(mRootView: View) {
        // Must stay paired with removeListener in onDestroy so the Bus does not keep a listener
        // for a destroyed fragment.
        Bus.getInstance().addListener(function)
        initHeaderViewById(mRootView)
        initGoldRecycle(mRootView)
        initViewListener()
    }

    /**
     * Internal so a host can ask for a balance refresh; the answer arrives through the
     * getWalletInfoResult observer.
     */
    internal fun getWalletInfo() {
        mViewModel?.getWallet()
    }
    private fun getHoneyRechargeList(){
        val req = PlayletRechargeListReq()
        req.agentCode = ""
        req.tenantId = "1"
        mViewModel?.getHoneyRechargeList(req)
    }
    private fun honeyRecharge(){
        val req = PlayletRechargeReq()
        req.money = rechargeMoney
        req.agentCode = ""
        req.payType = payType
        req.platform = "app"
        req.clientType = 2
        mViewModel?.honeyRecharge(req)
    }

    private fun initHeaderViewById(headView: View) {

    }

    private fun initGoldRecycle(mRootView: View) {
        goldAdapter = RechargeGoldAdapter(null)
        val manager = GridLayoutManager(mContext, 2)
        // requireView throws IllegalStateException if the fragment view has not been created yet,
        // so this must run after view creation.
        requireView().findViewById<RecyclerView>(R.id.rv_gold)?.apply {
            layoutManager = manager
            adapter = goldAdapter
        }
        goldAdapter?.setOnItemClickListener { adapter, view, position ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnItemClickListener
            }
            goldAdapter?.setSelectPosition(position)
            // safeGet guards a position outside the data range, which then leaves rechargeMoney
            // null.
            val model = goldAdapter?.data?.safeGet(position)
            rechargeMoney = model?.money
            honeyRecharge()
        }
    }
    private fun initViewListener(){
        TextUtil.setTextViewUnderLine(requireView().findViewById(R.id.tv_recharge_log))
        requireView().findViewById<TextView>(R.id.tv_recharge_log)?.setOnClickListener {
            RechargeLogActivity.start(mContext, 1)
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetches only while the adapter is empty, so returning to a screen that already shows,
        // for example, six amounts sends no new request.
        if( (goldAdapter?.data?.size ?:0 ) < 1 ) {
            getHoneyRechargeList()
        }
    }

    override fun initObserver() {

        mViewModel?.run {

            getHoneyRechargeListResult.observe(this@RechargeGoldFragment, Observer { list ->
                val mList = mutableListOf<PlayletRechargeModel>()
                // With statuses 0, 1, 0 only two entries reach the grid; a null list clears the
                // grid.
                list?.forEach {
                    if (it.status == 0) mList.add(it)
                }
                goldAdapter?.setList(mList)

            })
            honeyRechargeResult.observe(this@RechargeGoldFragment, Observer {
                AlipayUtil.alipayPayTask(it, requireActivity())
                // The success callback is registered again on every order result, after the
                // payment task has been started with it.
                AlipayUtil.setAlipayPaySuccess {
                    ToastUtils.normal("充值成功")
                    this@RechargeGoldFragment.getWalletInfo()
                    PetBus.getInstance()
                        .sendEvent(PetEvent(PetEvent.EventTypeEnum.Pet_Recharge_Gold_Success))
                }
            })
            getWalletInfoResult.observe(this@RechargeGoldFragment, Observer {
                // A null wallet or balance is stored as 0.0.
                UserInfoUtil.setMbBalance(it?.mbBalance ?: 0.0)
                rechargeGoldSuccess?.invoke()
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    private val function: IBusListener = IBusListener {
        when (it) {
            is LoginEvent -> {
                val isSuccess = it.isSuccess
            }
        }
    }
}
