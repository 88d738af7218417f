/*
 * A cancelable dialog fragment that shows an authorization notice layout. Its close icon is
 * hidden. Tapping the open icon dismisses the dialog and then runs the onClickConfirm callback
 * that the caller set.
 */
package com.alralin.mvvm.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.calrolix.lib_core.base.dialog.BaseDialogFragment
import com.melnerio.mhxq.R
import kotlin.jvm.JvmStatic

class WxAuthNoticeDialog : BaseDialogFragment() {
    private var unlockPayMoney: Double? = 0.0

    companion object {
        @JvmStatic
        fun newInstance(): WxAuthNoticeDialog {
            val args = Bundle()
            val fragment = WxAuthNoticeDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The caller sets this before showing the dialog. If it stays null, the open icon only
     * dismisses the dialog.
     */
    var onClickConfirm: (() -> Unit)? = null

    override fun getLayoutId(): Int = R.layout.dialog_wx_auth_notice

    override fun isCancelable(): Boolean = true

    override fun initView(view: View?) {

        getView()!!.findViewById<ImageView>(R.id.iv_close)?.visibility = View.GONE

        getView()!!.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        setCancelable(true)
        getView()!!.findViewById<ImageView>(R.id.iv_open)?.setOnClickListener {
            dismissAllowingStateLoss()
            onClickConfirm?.invoke()
        }

    }

    override fun initData() {

    }


    override fun initAction() {

    }


}
