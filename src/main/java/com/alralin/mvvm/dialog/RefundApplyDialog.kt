/*
 * Collects a refund reason for one order and submits it through OrderViewModel. The order id
 * travels in the arguments and initView reads it back. The confirm button checks the reason and
 * the id before calling orderRefund. initObserver reacts to orderRefundResult by showing a toast,
 * notifying the host and closing.
 */
package com.alralin.mvvm.dialog

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.request.OrderRefundReq
import com.alralin.mvvm.viewmodel.viewmodel.OrderViewModel
import com.melnerio.mhxq.R

/**
 * 退款申请: asks the reason for refunding the copyright presale order orderId and sends it; on
 * success the host reloads its list.
 */
class RefundApplyDialog : BaseMvvmDialogFragment<OrderViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance(orderId: Int?): RefundApplyDialog {
            val dialog = RefundApplyDialog()
            dialog.arguments = Bundle().apply {
                // -1 stands for no order; the dialog then sends nothing.
                putInt("orderId", orderId ?: -1)
            }
            return dialog
        }
    }

    private var orderId: Int = -1
    private var onRefundApplySuccess: (() -> Unit)? = null
    private var etReason: EditText? = null

    fun setOnRefundApplySuccess(listener: () -> Unit) {
        onRefundApplySuccess = listener
    }

    override fun getLayoutId(): Int = R.layout.dialog_refund_apply

    override fun getWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun getHeight(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    override fun initView(view: View) {
        // Missing arguments and a missing key both yield -1.
        orderId = arguments?.getInt("orderId", -1) ?: -1
        etReason = view.findViewById(R.id.et_reason)
    }

    override fun initData() {
    }

    override fun initAction() {
        view.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        view.findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it, 1000)) return@setOnClickListener
            // Trimmed first, so whitespace alone is rejected as empty.
            val reason = etReason?.text?.trim()?.toString()
            if (reason.isNullOrEmpty()) {
                ToastUtils.normal("请输入退款原因")
                return@setOnClickListener
            }
            // The reason check comes first, so an empty reason still gets its toast without an
            // order. With a reason but no order, the tap does nothing visible.
            if (orderId < 0) return@setOnClickListener
            mViewModel?.orderRefund(OrderRefundReq(id = orderId, reason = reason))
        }
    }

    override fun initObserver() {
        // Only this result closes the dialog after a confirm; the click handler itself never
        // dismisses.
        mViewModel?.orderRefundResult?.observe(this) {
            ToastUtils.normal("退款申请已提交")
            onRefundApplySuccess?.invoke()
            dismissAllowingStateLoss()
        }
    }
}
