/*
 * Shows a cancelable real-name notice, sized to the screen width less 20dp, whose three buttons
 * are found and wired in initView. Close and cancel only dismiss, while confirm runs the optional
 * dialogConfirm callback and then dismisses.
 */
package com.alralin.mvvm.dialog

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.tb.mob.R

//实名认证提示弹窗
class RealNameNoticeDialog : BaseMvvmDialogFragment<MhxqViewModel>() {
    private var btnClose: LinearLayout? = null
    private var btnCancel: TextView? = null
    private var btnConfirm: TextView? = null

    //确认
    var dialogConfirm: (() -> Unit)? = null

    override fun getWidth(): Int {
        // Example: a 1080px screen at density 3 gives 1080 - 60 = 1020px.
        return ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20f)
    }

    override fun getLayoutId(): Int {
        return com.melnerio.mhxq.R.layout.dialog_real_name_notice
    }

    override fun initView(view: View) {
        setCancelable(true)
        // Must run before initViewListener, since the listeners go on the fields it fills; a view
        // that is not found leaves its button without a listener.
        initViewById(view)
        initViewListener()
    }

    private fun initViewListener() {
        btnClose?.setOnClickListener {
            dismiss()
        }
        btnCancel?.setOnClickListener {
            dismiss()
        }
        btnConfirm?.setOnClickListener {
            // The callback runs before dismiss is called.
            dialogConfirm?.let { it1 -> it1() }
            dismiss()
        }
    }

    private fun initViewById(view: View) {
        btnClose = view.findViewById(R.id.btn_close)
        btnCancel = view.findViewById(com.melnerio.mhxq.R.id.btn_cancel)
        btnConfirm = view.findViewById(com.melnerio.mhxq.R.id.btn_confirm)
    }

    override fun initData() {

    }

    override fun initObserver() {
    }

    override fun initAction() {
    }
}
