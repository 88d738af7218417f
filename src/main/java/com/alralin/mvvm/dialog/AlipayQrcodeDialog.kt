/*
 * Shows a payment QR code and the formatted price, both taken from an AlipayQrcodeBean passed in
 * the arguments. Save asks for storage permissions and, only if all are granted, renders the QR
 * ImageView to a bitmap and writes it to the gallery. Pay-finished sends a check request for the
 * order number to one of five PayViewModel calls, chosen by the bean's orderType. Each matching
 * LiveData observer shows a toast, invokes paySuccess and dismisses. dialogDismiss fires from
 * onDismiss whether or not payment succeeded.
 */
package com.alralin.mvvm.dialog

import android.Manifest
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.permission.PermissionUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.PublicUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.util.ToastUtils
import com.calrolix.lib_core.util.ZxingUtils
import com.alralin.mvvm.model.request.AlipayQrcodeCheckReq
import com.alralin.mvvm.model.response.AlipayQrcodeBean
import com.alralin.mvvm.viewmodel.viewmodel.PayViewModel
import com.permissionx.guolindev.callback.RequestCallback
import com.tb.mob.R

class AlipayQrcodeDialog: BaseMvvmDialogFragment<PayViewModel>() {
    companion object {
        @JvmStatic
        fun newInstance(payInfo: AlipayQrcodeBean): AlipayQrcodeDialog {
            val args = Bundle()
            args.putSerializable("payInfo", payInfo)
            val fragment = AlipayQrcodeDialog()
            fragment.arguments = args
            return fragment
        }
    }

    private var payInfo: AlipayQrcodeBean? = null
    private var ivClose: ImageView? = null
    private var tvPrice: TextView? = null
    private var ivQrcode: ImageView? = null
    private var tvSaveQrcode: TextView? = null
    private var tvPayFinish: TextView? = null

    /**
     * initView overwrites this default with the bean's value, which may be null. Null, or anything
     * outside 1..5, makes the pay-finished button do nothing.
     */
    private var orderType: Int? = 1

    /**
     * The host sets this after newInstance, and it runs on every dismissal, including after a
     * successful payment.
     */
    var dialogDismiss: (() -> Unit)? = null
    /**
     * Invoked before dismissAllowingStateLoss in each success observer, so it runs ahead of
     * dismissal and dialogDismiss.
     */
    var paySuccess: (() -> Unit)? = null

    override fun getLayoutId(): Int {
        return com.melnerio.mhxq.R.layout.dialog_alipay_qrcode
    }

    override fun getWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun initView(view: View?) {
        // The user can leave only through the close button or a successful payment check.
        isCancelable = false
        // The nullable cast yields null when the arguments or the key are missing, instead of
        // throwing.
        payInfo = arguments?.getSerializable("payInfo") as AlipayQrcodeBean?
        orderType = payInfo?.orderType
        initDataView(view)
    }

    private fun initDataView(view: View?) {
        ivClose = view?.findViewById(R.id.iv_close)
        tvPrice = view?.findViewById(com.melnerio.mhxq.R.id.tv_price)
        ivQrcode = view?.findViewById(com.melnerio.mhxq.R.id.iv_qrcode)
        tvSaveQrcode = view?.findViewById(com.melnerio.mhxq.R.id.tv_save_qrcode)
        tvPayFinish = view?.findViewById(com.melnerio.mhxq.R.id.tv_pay_finish)
        // Paints the save label with a horizontal two-color gradient.
        TextUtil.setTextViewGradientColorHorizontal(
            tvSaveQrcode,
            ColorUtils.getColor(com.dalvoza.star.R.color.color_ffe38a),
            ColorUtils.getColor(com.melnerio.mhxq.R.color.color_ee48a9)
        )
    }

    /**
     * All five check methods build the same request holding only the order number. They differ
     * only in which view-model call they make, so each routes its result to its own LiveData.
     */
    private fun checkVipResult() {
        val checkReq = AlipayQrcodeCheckReq()
        checkReq.orderNo = payInfo?.orderNo
        mViewModel?.alipayQrcodeCheckVip(checkReq)
    }

    private fun checkMaterialResult() {
        val checkReq = AlipayQrcodeCheckReq()
        checkReq.orderNo = payInfo?.orderNo
        mViewModel?.alipayQrcodeCheckMaterial(checkReq)
    }

    private fun checkMtResult() {
        val checkReq = AlipayQrcodeCheckReq()
        checkReq.orderNo = payInfo?.orderNo
        mViewModel?.alipayQrcodeCheckMt(checkReq)
    }

    private fun checkCsjResult() {
        val checkReq = AlipayQrcodeCheckReq()
        checkReq.orderNo = payInfo?.orderNo
        mViewModel?.alipayQrcodeCheckCsj(checkReq)
    }

    private fun checkBlindBoxResult() {
        val checkReq = AlipayQrcodeCheckReq()
        checkReq.orderNo = payInfo?.orderNo
        mViewModel?.alipayQrcodeCheckBlindBox(checkReq)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Also fires after a successful payment, because each success path dismisses.
        dialogDismiss?.invoke()
    }

    override fun initData() {
        tvPrice?.text = DataUtils.formatNumber(payInfo?.price)
        // Encodes the url text as a 500 by 500 pixel bitmap.
        val qrcode = ZxingUtils.generateQRCode2(payInfo?.url.toString(), 500, 500)
        ivQrcode?.setImageBitmap(qrcode)
    }

    override fun initAction() {
        ivClose?.setOnClickListener { dismissAllowingStateLoss() }
        tvSaveQrcode?.setOnClickListener {
            // Taps that the helper treats as a fast double click are ignored, so repeated taps do
            // not start several permission requests.
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            getPermission()
        }
        tvPayFinish?.setOnClickListener {
            // The same guard keeps a double tap from sending two check requests for the same
            // order.
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            // order types: 1 vip, 2 material, 3 mt, 4 csj, 5 blind box
            when (orderType) {
                1 -> {
                    checkVipResult()
                }
                2 -> {
                    checkMaterialResult()
                }
                3 -> {
                    checkMtResult()
                }
                4 -> {
                    checkCsjResult()
                }
                5 -> {
                    checkBlindBoxResult()
                }
            }
        }
    }

    override fun initObserver() {
        // The five observers behave identically and never read their payload, so any emission is
        // treated as a paid order.
        mViewModel?.alipayQrcodeCheckVipResult?.observe(this) {
            ToastUtils.normal("支付成功")
            paySuccess?.invoke()
            dismissAllowingStateLoss()
        }
        mViewModel?.alipayQrcodeCheckMaterialResult?.observe(this) {
            ToastUtils.normal("支付成功")
            paySuccess?.invoke()
            dismissAllowingStateLoss()
        }
        mViewModel?.alipayQrcodeCheckMtResult?.observe(this) {
            ToastUtils.normal("支付成功")
            paySuccess?.invoke()
            dismissAllowingStateLoss()
        }
        mViewModel?.alipayQrcodeCheckCsjResult?.observe(this) {
            ToastUtils.normal("支付成功")
            paySuccess?.invoke()
            dismissAllowingStateLoss()
        }
        mViewModel?.alipayQrcodeCheckBlindBoxResult?.observe(this) {
            ToastUtils.normal("支付成功")
            paySuccess?.invoke()
            dismissAllowingStateLoss()
        }
    }

    private fun getPermission() {
        // If any permission is denied, the callback does nothing and no image is saved.
        val requestCallback = RequestCallback { allGranted, _, _ ->
            if (allGranted) {
                this.savePosterView()
            }
        }
        PermissionUtil.requestPermission(
            this, requestCallback, true, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    private fun savePosterView() {
        // Any exception from capturing or saving, including a null mContext hitting the !! below,
        // is printed and logged instead of propagating.
        try {
            // Captures the ImageView as drawn, which holds the QR bitmap set in initData.
            val bitmap = ivQrcode?.let { PublicUtils.viewConversionBitmap(it) }
            bitmap?.let {
                PublicUtils.saveImageToGallery(
                    mContext!!,
                    it
                )
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            LogUtil.e("请求==${e.message}")
        }
    }
}
