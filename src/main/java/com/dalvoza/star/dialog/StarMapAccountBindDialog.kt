/*
 * A dialog that collects three account fields, checks them and submits a bind request through the
 * view model, tied to a task id passed in as an argument. initView reads that id and binds the
 * views; initAction then attaches click listeners to those views, so it depends on initView having
 * run first. A confirm click copies the trimmed input into fields, validates it, and builds the
 * request from those fields. The observer closes the dialog once the view model reports a result,
 * and every dismissal fires the dialogClose callback.
 */
package com.dalvoza.star.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.star.R
import com.dalvoza.star.model.StarMapAccountAddReq
import com.dalvoza.star.viewmodel.StarPushViewModel

class StarMapAccountBindDialog : BaseMvvmDialogFragment<StarPushViewModel>() {
    /**
     * Invoked from onDismiss, so it runs on any dismissal: close icon, cancel, or a successful
     * bind.
     */
    var dialogClose: (() -> Unit)? = null
    override fun getLayoutId(): Int {
        return R.layout.dialog_star_map_account_bind
    }

    private var starId: String? = null
    private var nickName: String? = null
    private var wxNumber: String? = null
    /**
     * Comes from the "id" argument and may be null; it is passed into the request unchanged.
     */
    private var mcnTaskId: String? = null

    companion object {
        @JvmStatic
        fun newInstance(mcnTaskId: String?): StarMapAccountBindDialog {
            val args = Bundle()
            // This key must match the one read back in initView.
            args.putString("id", mcnTaskId)
            val fragment = StarMapAccountBindDialog()
            fragment.arguments = args
            return fragment
        }
    }

    private var ivClose: ImageView? = null
    private var tvCancel: TextView? = null
    private var tvConfirm: TextView? = null
    private var etStarId: AppCompatEditText? = null
    private var etStarName: AppCompatEditText? = null
    private var etWxNumber: AppCompatEditText? = null
    override fun initView(view: View?) {
        mcnTaskId = arguments?.getString("id")
        initDataView(view)
    }

    private fun initDataView(view: View?) {
        ivClose = view?.findViewById(R.id.iv_close)
        tvCancel = view?.findViewById(R.id.tv_cancel)
        tvConfirm = view?.findViewById(R.id.tv_confirm)
        etStarId = view?.findViewById(R.id.et_star_id)
        etStarName = view?.findViewById(R.id.et_star_name)
        etWxNumber = view?.findViewById(R.id.et_wx_number)
    }

    /**
     * Reads the fields set by the latest confirm click, so it is only called after all three pass
     * validation.
     */
    private fun starMapAccountAdd() {
        var taskReq = StarMapAccountAddReq()
        taskReq.starId = starId
        taskReq.nickName = nickName
        taskReq.wxNumber = wxNumber
        taskReq.mcnTaskId = mcnTaskId
        mViewModel?.toStarMapAccountAdd(taskReq)
    }

    override fun initData() {

    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        tvCancel?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        tvConfirm?.setOnClickListener {
            // Trimming makes whitespace-only input count as empty in the checks below.
            starId = etStarId?.text?.toString()?.trim()
            nickName = etStarName?.text?.toString()?.trim()
            wxNumber = etWxNumber?.text?.toString()?.trim()
            // The checks run in order, so only the first empty field gets a prompt; for example,
            // with both the id and the nickname blank, only the id prompt shows.
            when {
                starId.isNullOrEmpty() -> {
                    ToastUtils.normal("请输入达人id")
                }

                nickName.isNullOrEmpty() -> {
                    ToastUtils.normal("请输入达人昵称")
                }

                wxNumber.isNullOrEmpty() -> {
                    ToastUtils.normal("请输入达人微信号")

                }

                else -> {
                    starMapAccountAdd()
                }
            }
        }
    }

    override fun initObserver() {
        mViewModel?.apply {
            // Any emitted value is treated as success; the observer is bound to this fragment's
            // lifecycle.
            getStarMapAccountAddResult.observe(this@StarMapAccountBindDialog) {
                ToastUtils.normal("绑定成功")
                dismissAllowingStateLoss()
            }
        }
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * The superclass runs first, then the caller is notified.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialogClose?.invoke()
    }
}
