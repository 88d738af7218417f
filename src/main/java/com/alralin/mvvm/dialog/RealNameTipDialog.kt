/*
 * Shows a cancelable real-name tip whose text is the msg given to the constructor, empty by
 * default. Both the close and the confirm button run the optional dialogConfirm callback and then
 * dismiss. A back press or an outside touch closes it without the callback.
 */
package com.alralin.mvvm.dialog

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.calrolix.lib_core.base.dialog.BaseDialogFragment
import com.tb.mob.R

//实名认证提示弹窗
class RealNameTipDialog(var msg: String = "") : BaseDialogFragment() {
    private var btnClose: LinearLayout? = null
    private var desc: TextView? = null
    private var btnConfirm: TextView? = null
    var dialogConfirm: (() -> Unit)? = null

    override fun getWidth(): Int {
        // Screen width minus 20dp converted to pixels, the same rule as the notice dialog.
        return ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20f)
    }

    override fun getLayoutId(): Int {
        return com.melnerio.mhxq.R.layout.dialog_real_name_tip
    }

    override fun initView(view: View) {
        setCancelable(true)
        initViewById(view)
        initViewListener()
    }

    private fun initViewListener() {
        btnClose?.setOnClickListener {
           dialogConfirm?.let { it1 -> it1() }
            dismiss()
        }
        btnConfirm?.setOnClickListener {
            dialogConfirm?.let { it1 -> it1() }
            dismiss()
        }
    }

    private fun initViewById(view: View) {
        btnClose = view.findViewById(R.id.btn_close)
        btnConfirm = view.findViewById(com.melnerio.mhxq.R.id.btn_confirm)
        desc = view.findViewById(R.id.tv_desc)
        // msg is applied once, at lookup; changing it later does not update the text.
        desc?.text = msg
    }

    override fun initData() {

    }

    override fun initAction() {
    }
}
