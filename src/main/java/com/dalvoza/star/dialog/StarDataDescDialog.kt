/*
 * Shows an explanation dialog whose text carries the withdrawal service charge. initData asks the
 * view model for the fee, and the observer on getServiceChargeResult turns it into two percentages
 * for R.string.txt_star_data_desc. The close icon and the confirm button both only dismiss the
 * dialog.
 */
package com.dalvoza.star.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.LogUtil
import com.dalvoza.star.R
import com.dalvoza.star.viewmodel.StarPushViewModel

class StarDataDescDialog : BaseMvvmDialogFragment<StarPushViewModel>() {

    private var ivClose: ImageView? = null
    private var tvTips4: TextView? = null
    private var tvConfirm: TextView? = null

    companion object {
        @JvmStatic
        fun newInstance() =
            StarDataDescDialog().apply {
                arguments = Bundle()
            }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_star_data_desc
    }

    override fun initView(view: View?) {
        initDataView(view)
    }

    private fun initDataView(view: View?) {
        ivClose = view?.findViewById(R.id.iv_close)
        tvTips4 = view?.findViewById(R.id.tv_tips4)
        // The confirm button is the tv_agree view.
        tvConfirm = view?.findViewById(R.id.tv_agree)
    }


    private fun getServiceCharge() {
        mViewModel?.getServiceCharge()
    }

    override fun initData() {
        getServiceCharge()
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        tvConfirm?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun initObserver() {
        mViewModel?.getServiceChargeResult?.observe(this) {
            try {
                //获取提现手续费
                val serviceCharge = (it?.toDouble() ?: 0.0) * 100
                val tips1 = DataUtils.formatNumber(serviceCharge) + "%"
                val tips2 = DataUtils.formatNumber(100 - serviceCharge)
                tvTips4?.text = String.format(getString(R.string.txt_star_data_desc), tips1, tips2)
            } catch (e: Exception) {
                LogUtil.e("请求--提现手续费--" + e.message)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
