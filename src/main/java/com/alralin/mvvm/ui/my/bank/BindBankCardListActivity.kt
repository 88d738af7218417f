/*
 * Lists the user's bound bank cards in a pull-to-refresh screen and starts the bind, sign and
 * unbind flows from it. Methods here only send requests to WithdrawViewModel, and initObserver
 * pushes the results into BindBankCardAdapter. So every refresh path just issues a request. The
 * list is requested on each onResume, on pull-down, after an unbind succeeds and whenever a SIGN
 * AppEvent arrives on Bus. The Bus listener is registered in initView and removed in onDestroy.
 */
package com.alralin.mvvm.ui.my.bank

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.activity.refresh.RefreshMvvmActivity
import com.calrolix.lib_core.dialog.CommonDarkNoticeDialog
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.mvvm.adapter.my.BindBankCardAdapter
import com.alralin.mvvm.dialog.my.BankCardSignMethodDialog
import com.alralin.mvvm.dialog.my.BindBankMethodDialog
import com.alralin.mvvm.model.request.UserBindBankCardReq
import com.alralin.mvvm.model.request.VipCoinBankListReq
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import com.alralin.mvvm.viewmodel.viewmodel.WithdrawViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.melnerio.mhxq.R

class BindBankCardListActivity : RefreshMvvmActivity<WithdrawViewModel>() {

    private var rvData: RecyclerView? = null
    private var dataAdapter: BindBankCardAdapter? = null
    internal var unbindBankInfo: BindBankCardInfoModel? = null
    internal var bankCardId: String? = null
    /**
     * Kept in a field so that the same instance can be removed in onDestroy; events other than an
     * AppEvent of type SIGN are ignored.
     */
    private val function: IBusListener = IBusListener {
        if (it is AppEvent) {
            val appEvent = it as AppEvent
            if (appEvent.type == AppEvent.EventTypeEnum.SIGN) {
                getBindBankCardList()
            }
        }
    }

    override fun initView() {
        setTitle("银行卡")
        Bus.getInstance().addListener(function)
        initDataView()
        initRecycleView()
        // Only pull-down refresh is used; the list is loaded in one request, not paged.
        setEnableLoadMore(false)
    }

    private fun initDataView() {
        rvData = findViewById(R.id.rv_data)
        initTitleView()
    }

    private fun initTitleView() {
        setStatusBar(false)
        setLeftImage(com.calrolix.lib_core.R.drawable.arrow_left_white)
        setTitleTextColor(ColorUtils.getColor(com.syxj.R.color.white))
        setTitleBgColor(ColorUtils.getColor(com.dalvoza.star.R.color.color_222043))
        // Pads the title bar by the status bar height so that its content sits below the status
        // bar.
        mClBaseTitleLayout?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    override fun getChildViewLayoutId(): Int {
        return R.layout.activity_bind_bank_card_list
    }

    override fun initData() {
    }

    private fun getBindBankCardList() {
        mViewModel?.getBindBankCardList(VipCoinBankListReq())
    }

    /**
     * Reads bankCardId, so callers must set it first; a null id goes into the request unchanged.
     */
    internal fun unbindBankCard() {
        mViewModel?.userUnbindBankCard(UserBindBankCardReq().apply {
            this.id = bankCardId
        })
    }

    private fun initRecycleView() {
        dataAdapter = BindBankCardAdapter(null)
        val manager = LinearLayoutManager(mContext)
        rvData?.layoutManager = manager
        rvData?.adapter = dataAdapter
        val addCardLayout = View.inflate(
            mContext,
            R.layout.layout_bind_bank_card_list_footer,
            null
        )
        // This footer row is the add-card entry, and tapping it opens BindBankMethodDialog.
        dataAdapter?.addFooterView(addCardLayout)

        addCardLayout?.setOnClickListener {
            BindBankMethodDialog.newInstance().showNow(supportFragmentManager, "")
        }

        // Unbinding needs confirmation. Only the dialog's right button records the card and its id
        // and starts the request, and it sets the id before unbindBankCard reads it.
        dataAdapter?.onClickUnbindBankCard = {
            val dialog = CommonDarkNoticeDialog.newInstance().apply {
                this.setContent("确定要解绑吗？")
            }
            dialog.showNow(supportFragmentManager, "")
            dialog.onClickRightBtn = {
                unbindBankInfo = it
                this.bankCardId = it?.id
                unbindBankCard()
            }
        }

        dataAdapter?.onClickSignBankCard = {
            BankCardSignMethodDialog.newInstance(it).showNow(supportFragmentManager, "")
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        getBindBankCardList()
        // The refresh indicator is closed right after the request is issued; the list itself
        // changes later through the observer.
        finishRefresh()
    }


    /**
     * The list is reloaded on every resume, including the first one, which is why initData loads
     * nothing itself.
     */
    override fun onResume() {
        super.onResume()
        getBindBankCardList()
    }

    override fun initObserver() {
        mViewModel?.apply {
            getBindBankCardListResult.observe(this@BindBankCardListActivity) {
                dataAdapter?.setList(it)
            }

            // On success the user sees a toast and the list is fetched again so that it reflects
            // the unbind.
            userUnbindBankCardResult.observe(this@BindBankCardListActivity) {
                ToastUtils.normal("解绑成功")
                getBindBankCardList()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(this.function)
    }

    private fun showTestData() {
        val mData = ArrayList<BindBankCardInfoModel?>()
        mData.add(BindBankCardInfoModel("招商银行储蓄卡", "213434534534253425"))
        mData.add(BindBankCardInfoModel("招商银行储蓄卡", "213434534534253425"))
        mData.add(BindBankCardInfoModel("招商银行储蓄卡", "213434534534253425"))
        dataAdapter?.setList(mData)
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, BindBankCardListActivity::class.java))
        }
    }
}
