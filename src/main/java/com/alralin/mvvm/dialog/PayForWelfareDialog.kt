/*
 * Shows a centered dialog that sells a welfare unlock through Alipay. When the view is built it
 * requests cash info and shows an animated open button along with a struck-through old price.
 * Tapping the button sends an unlock request, and each unlockPlayResult emission logs
 * activityAdd(4), starts an Alipay task with the result and registers a success handler. That
 * handler fires paySuccess and dismisses the dialog. Every dismissal ends in onDismiss, which
 * fires dialogClose.
 */
package com.alralin.mvvm.dialog

import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.alralin.alipay.AlipayUtil
import com.alralin.mvvm.model.request.PayForUnlockOrVipReq
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.melnerio.mhxq.R

class PayForWelfareDialog : BaseMvvmDialogFragment<MhxqViewModel>(){
        override fun getLayoutId(): Int {
            return R.layout.dialog_pay_for_welfare
        }

        companion object{
            @JvmStatic
            fun newInstance(): PayForWelfareDialog{
                val bundle = Bundle()
                val fragment = PayForWelfareDialog()
                fragment.arguments = bundle
                return fragment
            }
        }

       var dialogClose: (()->Unit)?=null
       var paySuccess: (()->Unit)?=null
        /**
         * Holds payingUserMoney from the latest cash info result; it becomes null when that result
         * is null.
         */
        private var unlockPayMoney:Double?=0.0

        override fun initView(view: View) {
            // Glide loads the drawable as an animated GIF into iv_open, the same view that starts
            // payment.
            Glide.with(mContext).asGif().load(R.drawable.btn_open_welfare).into(requireView().findViewById<ImageView>(R.id.iv_open))
            requireView().findViewById<ImageView>(R.id.iv_close)?.apply {
                setOnClickListener {
                    dismissAllowingStateLoss()
                }
            }
            requireView().findViewById<ImageView>(R.id.iv_open)?.apply {
                setOnClickListener {
                    // There is no repeat-tap guard here, so each tap sends another unlock request.
                    payUnlockPlay()
                }
            }
            getCashInfoData()
            requireView().findViewById<TextView>(R.id.tv_old_price)?.apply {
                // Assigning flags replaces every existing paint flag with strike-through alone.
                // The next block turns anti-aliasing back on, so swapping the two would lose it.
                this.paint?.flags= Paint.STRIKE_THRU_TEXT_FLAG
            }
            requireView().findViewById<TextView>(R.id.tv_old_price)?.apply {
                this.paint?.isAntiAlias=true
            }
        }
        private fun getCashInfoData(){
            mViewModel?.getCashInfo()
        }

        private fun payUnlockPlay(){
            val body = PayForUnlockOrVipReq()
            // The body always carries payType 1 and type 1, and no value from the cash info is
            // added to it.
            body.payType=1
            body.type=1
            mViewModel?.unlockPlay(body)
        }

        override fun initObserver() {
            mViewModel?.apply {
                getCashInfoResult.observe(this@PayForWelfareDialog){
                    unlockPayMoney=it?.payingUserMoney
                }
                unlockPlayResult.observe(this@PayForWelfareDialog){
                    // activityAdd(4) runs on every emission, before the payment task starts.
                    mViewModel?.activityAdd(4)
                    AlipayUtil.alipayPayTask(it, requireActivity())
                    // The success handler is registered anew on each emission, after the payment
                    // task has been started.
                    AlipayUtil.setAlipayPaySuccess {
                        paySuccess?.invoke()
                        dismissAllowingStateLoss()
                    }
                }
            }

        }
        override fun onDismiss(dialog: DialogInterface) {
            // Because super runs first and dialogClose follows, dialogClose fires for the close
            // icon, for payment success and for any other dismissal.
            super.onDismiss(dialog)
            dialogClose?.invoke()
        }

        override fun initAction() {
        }

        override fun initData() {
        }
    }
