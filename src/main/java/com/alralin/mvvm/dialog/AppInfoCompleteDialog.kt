/*
 * Shows a prompt with close, cancel and confirm controls, and stores an InfoCompleteModel passed
 * through the arguments. Close and cancel only dismiss. Confirm opens PersonalInfoActivity with
 * the fragment's context, then dismisses. initData leaves the layout's text as inflated.
 */
package com.alralin.mvvm.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.calrolix.lib_core.base.dialog.BaseDialogFragment
import com.alralin.mvvm.model.response.InfoCompleteModel
import com.alralin.mvvm.ui.my.setting.PersonalInfoActivity
import com.tb.mob.R

class AppInfoCompleteDialog: BaseDialogFragment() {
    companion object {
        @JvmStatic
        fun newInstance(info: InfoCompleteModel?): AppInfoCompleteDialog {
            val args = Bundle()
            args.putSerializable("info", info)
            val fragment = AppInfoCompleteDialog()
            fragment.arguments = args
            return fragment
        }
    }

    private var info: InfoCompleteModel? = null

    private var ivClose: ImageView? = null
    private var tvCompleteContent: TextView? = null
    private var tvCancel: TextView? = null
    private var tvConfirm: TextView? = null

    override fun getLayoutId(): Int {
        return com.melnerio.mhxq.R.layout.dialog_app_info_complete
    }

    override fun getWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun initView(view: View?) {
        // The nullable cast returns null when the arguments or the key are missing, instead of
        // throwing.
        info = arguments?.getSerializable("info") as InfoCompleteModel?
        initDataView(view)
    }

    private fun initDataView(view: View?) {
        ivClose = view?.findViewById(R.id.iv_close)
        tvCompleteContent = view?.findViewById(com.melnerio.mhxq.R.id.tv_complete_content)
        tvCancel = view?.findViewById(com.syxj.R.id.tv_cancel)
        tvConfirm = view?.findViewById(com.bytedance.pangrowthsdk.R.id.tv_confirm)
    }

    override fun initData() {
    }

    override fun initAction() {
        ivClose?.setOnClickListener { dismissAllowingStateLoss() }
        tvCancel?.setOnClickListener { dismissAllowingStateLoss() }
        tvConfirm?.setOnClickListener {
            // Starts the activity before dismissing, while the fragment's context is still
            // available to it.
            PersonalInfoActivity.start(mContext)
            dismissAllowingStateLoss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
