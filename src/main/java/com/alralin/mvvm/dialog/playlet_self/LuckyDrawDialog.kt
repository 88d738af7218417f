/*
 * Shows a non-cancelable, full-width dialog built from an AlipayQrcodeBean passed as a serialized
 * argument, holding a price, a QR code, two text actions and a LuckyView. initView reads the
 * argument, copies its orderType and finds each view. initData and initAction then attach
 * listeners to those views through null-safe calls, so if they ran before initView they would
 * silently attach nothing. The close button dismisses the dialog, and every dismissal, however it
 * is triggered, reaches dialogDismiss through onDismiss.
 */
package com.alralin.mvvm.dialog.playlet_self

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.AlipayQrcodeBean
import com.alralin.mvvm.ui.playlet.view.LuckyView
import com.alralin.mvvm.viewmodel.viewmodel.PayViewModel
import com.tb.mob.R

class LuckyDrawDialog : BaseMvvmDialogFragment<PayViewModel>() {

    companion object {
        /**
         * Stores payInfo under the key "payInfo", which initView reads back with the same key, so
         * both must change together.
         */
        @JvmStatic
        fun newInstance(payInfo: AlipayQrcodeBean): LuckyDrawDialog {
            val args = Bundle()
            args.putSerializable("payInfo", payInfo)
            val fragment = LuckyDrawDialog()
            fragment.arguments = args
            return fragment
        }
    }

    var paySuccess: (() -> Unit)? = null
    var dialogDismiss: (() -> Unit)? = null

    private var payInfo: AlipayQrcodeBean? = null
    /**
     * Starts at 1, but initView overwrites it with payInfo?.orderType, which is null when no
     * payInfo argument was set.
     */
    private var orderType: Int?=1

    private var ivClose: ImageView? = null
    private var tvSaveQrcode: TextView? = null
    private var tvPayFinish: TextView? = null
    private var ivQrcode: ImageView? = null
    private var tvPrice: TextView? = null
    private var luckyView: LuckyView? = null


    override fun initView(view: View?) {
        // Back presses and outside touches then do not dismiss the dialog, which leaves the close
        // button as the way out.
        isCancelable=false
        // A missing argument gives null, while a stored object of another type throws
        // ClassCastException.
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
        luckyView = view?.findViewById(com.melnerio.mhxq.R.id.lucky_view)

        TextUtil.setTextViewGradientColorHorizontal(
            tvSaveQrcode,
            ColorUtils.getColor(com.dalvoza.star.R.color.color_ffe38a),
            ColorUtils.getColor(com.melnerio.mhxq.R.color.color_ee48a9)
        )

    }

    override fun getLayoutId(): Int {
        return com.melnerio.mhxq.R.layout.dialog_lucky_draw
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialogDismiss?.invoke()
    }
    override fun initData() {
        // The type argument is ignored, and only the text is shown as a toast.
        luckyView?.setLuckAnimationEndListener { type,str ->
            ToastUtils.normal(str)
        }

    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        tvSaveQrcode?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
        }
        tvPayFinish?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
        }
    }

    override fun initObserver() {
        mViewModel?.run {
        }
    }
}
