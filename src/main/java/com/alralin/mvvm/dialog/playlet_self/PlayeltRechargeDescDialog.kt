/*
 * Shows a static recharge description dialog whose agree text and close icon both only dismiss it;
 * it loads no data and observes nothing, and newInstance builds it with an empty argument bundle.
 */
package com.alralin.mvvm.dialog.playlet_self

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.melnerio.mhxq.R

/**
 * @Description  充值说明弹窗
 */
class PlayeltRechargeDescDialog : BaseMvvmDialogFragment<StarPushViewModel>() {

    override fun getLayoutId():Int {
        return R.layout.dialog_playlet_recharge_desc
    }

    override fun initView(rootView: View?) {
        // requireView() throws if the fragment has no view yet, so this lookup is only valid once
        // the dialog's layout has been created; the safe call skips the listener if the id is
        // absent from the layout.
        requireView().findViewById<TextView>(R.id.tv_agree)?.setOnClickListener {
            // dismissAllowingStateLoss avoids the exception a plain dismiss raises when the
            // fragment's state has already been saved.
            dismissAllowingStateLoss()
        }
        requireView().findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismissAllowingStateLoss()
        }

    }

    override fun initAction() {
    }

    override fun initData() {
    }

    override fun initObserver() {


    }

    companion object {
        @JvmStatic
        fun newInstance(): PlayeltRechargeDescDialog {
            val args = Bundle()
            val fragment = PlayeltRechargeDescDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

}
