/*
 * A dialog collects three trimmed text fields and, once all are filled, sends them through the
 * view model as an add-account request tagged with the id passed to newInstance. The id travels
 * through the fragment arguments and is read back in initView, which also looks up the views.
 * initAction needs those views already bound: its safe calls would attach no listeners to null
 * views. The confirm click validates and calls starMapAccountAdd, the observer closes the dialog
 * on a result, and onDismiss then notifies the caller.
 */
package com.alralin.mvvm.dialog.star

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.request.StarMapAccountAddReq
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.tb.mob.R

class StarMapAccountBindDialog : BaseMvvmDialogFragment<StarPushViewModel>() {

    /**
     * Task id read from the arguments and sent as mcnTaskId; it stays null if newInstance was
     * given null.
     */
    private var id: String? = null
    /**
     * These three hold the trimmed input and are set only by the confirm click, just before they
     * are validated.
     */
    private var starId: String? = null
    private var nickName: String? = null
    private var wxNumber: String? = null

    private var ivClose: ImageView? = null
    private var tvCancel: TextView? = null
    private var tvConfirm: TextView? = null
    private var etStarId: AppCompatEditText? = null
    private var etStarName: AppCompatEditText? = null
    private var etWxNumber: AppCompatEditText? = null

    /**
     * Called from onDismiss, so it runs after close, after cancel and after a successful bind
     * alike.
     */
    var dialogClose: (() -> Unit)? = null

    companion object {
        @JvmStatic
        fun newInstance(id: String?): StarMapAccountBindDialog {
            val args = Bundle()
            // The key "id" must match the one initView reads, or id arrives as null.
            args.putString("id", id)
            val fragment = StarMapAccountBindDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = com.melnerio.mhxq.R.layout.dialog_star_map_account_bind

    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun initView(view: View?) {
        id = arguments?.getString("id")
        initDataView(view)
    }

    override fun initData() {}

    private fun initDataView(view: View?) {
        ivClose = view?.findViewById(R.id.iv_close)
        tvCancel = view?.findViewById(R.id.tv_cancel)
        tvConfirm = view?.findViewById(com.bytedance.pangrowthsdk.R.id.tv_confirm)
        etStarId = view?.findViewById(com.melnerio.mhxq.R.id.et_star_id)
        etStarName = view?.findViewById(com.melnerio.mhxq.R.id.et_star_name)
        etWxNumber = view?.findViewById(com.melnerio.mhxq.R.id.et_wx_number)
    }

    /**
     * Builds the request only from the fields the confirm click has just set. The reply comes back
     * through the observer in initObserver, not through a return value.
     */
    private fun starMapAccountAdd() {
        val req = StarMapAccountAddReq()
        req.starId = starId
        req.nickName = nickName
        req.wxNumber = wxNumber
        req.mcnTaskId = id
        mViewModel?.toStarMapAccountAdd(req)
    }

    override fun initAction() {
        ivClose?.setOnClickListener { dismissAllowingStateLoss() }
        tvCancel?.setOnClickListener { dismissAllowingStateLoss() }
        tvConfirm?.setOnClickListener {
            // Trimming makes whitespace-only input count as empty, so "  " fails the check below.
            starId = etStarId?.text?.toString()?.trim()
            nickName = etStarName?.text?.toString()?.trim()
            wxNumber = etWxNumber?.text?.toString()?.trim()
            // All three fields are required before submitting
            if (starId.isNullOrEmpty()) {
                ToastUtils.normal("请输入达人id")
            } else if (nickName.isNullOrEmpty()) {
                ToastUtils.normal("请输入达人昵称")
            } else if (wxNumber.isNullOrEmpty()) {
                ToastUtils.normal("请输入达人微信号")
            } else {
                starMapAccountAdd()
            }
        }
    }

    override fun initObserver() {
        // Any value emitted here counts as success and closes the dialog, which in turn fires
        // dialogClose.
        mViewModel?.getStarMapAccountAddResult?.observe(this) {
            ToastUtils.normal("绑定成功")
            dismissAllowingStateLoss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialogClose?.invoke()
    }
}
