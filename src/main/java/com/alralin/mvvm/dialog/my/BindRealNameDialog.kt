/*
 * Shows a bottom-sheet dialog that either collects a real name and ID number for verification or
 * shows an already verified pair as read-only. newInstance packs the mode and an optional
 * bound-status model into the arguments, onCreate unpacks them, and initView picks the mode. In
 * entry mode, a confirm tap runs checkInput, which caches the trimmed text into realName and
 * idNum. realNameBind then sends those fields through the view model, and the bindRealNameResult
 * observer shows a toast, fires onRealNameSuccess and closes the dialog.
 */
package com.alralin.mvvm.dialog.my

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.request.BindRealNameReq
import com.alralin.mvvm.model.response.UserBindStatusModel
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.tb.mob.R

class BindRealNameDialog : BaseMvvmBottomSheetDialog<MhxqViewModel>() {

    private var ivClose: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvConfirm: TextView? = null
    private var etRealName: AppCompatEditText? = null
    private var etIdNum: AppCompatEditText? = null
    /**
     * Only 1 enables entry and the confirm button. Any other value, including the 0 that getInt
     * returns when the key is absent, shows info as read-only.
     */
    private var type: Int? = 1 // 1 实名认证，其他值 查看已认证信息
    private var info: UserBindStatusModel? = null
    /**
     * checkInput fills these just before realNameBind reads them, so they hold the last validated
     * input rather than the live field text.
     */
    private var realName: String? = null
    private var idNum: String? = null

    /**
     * The caller sets this before showing the dialog; it runs after a successful bind and before
     * dismissal.
     */
    var onRealNameSuccess: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt("type")
            // The cast allows null because newInstance may store a null info.
            info = it.getSerializable("info") as UserBindStatusModel?
        }
    }

    override fun initView(view: View) {
        isCancelable = true
        initViewById(view)
        initViewListener()

        // INVISIBLE hides the button but keeps its layout space. If info is null, both disabled
        // fields stay empty.
        if (type != 1) {
            tvConfirm?.visibility = View.INVISIBLE
            etRealName?.isEnabled = false
            etIdNum?.isEnabled = false
            etRealName?.setText(info?.realName)
            etIdNum?.setText(info?.cardId)
        } else {
            tvConfirm?.visibility = View.VISIBLE
        }
    }

    private fun initViewById(view: View) {
        ivClose = view.findViewById(R.id.iv_close)
        tvTitle = view.findViewById(R.id.tv_title)
        tvConfirm = view.findViewById(com.melnerio.mhxq.R.id.tv_save)
        etRealName = view.findViewById(com.melnerio.mhxq.R.id.et_real_name)
        etIdNum = view.findViewById(com.melnerio.mhxq.R.id.et_id_num)
    }

    private fun realNameBind() {
        // Builds the request from the cached fields, not the EditTexts, so it must run after
        // checkInput has returned true.
        mViewModel?.bindRealName(BindRealNameReq()
            .apply {
                realName = this@BindRealNameDialog.realName
                cardId = this@BindRealNameDialog.idNum
            })
    }

    private fun initViewListener() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        tvConfirm?.setOnClickListener {
            // Ignores a second tap that comes too quickly, so one confirm sends at most one
            // request.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            if (checkInput()) {
                realNameBind()
            }
        }
    }

    /**
     * Returns false on the first empty field and checks the name before the ID. For example, a
     * name of only spaces trims to empty and shows the name prompt even when the ID is filled.
     */
    private fun checkInput(): Boolean {
        realName = etRealName?.text?.trim()?.toString()
        idNum = etIdNum?.text?.trim()?.toString()
        when {
            realName.isNullOrEmpty() -> {
                ToastUtils.normal("请输入姓名")
                return false
            }
            idNum.isNullOrEmpty() -> {
                ToastUtils.normal("请输入身份证号")
                return false
            }
        }

        return true
    }

    override fun initObserver() {
        mViewModel?.apply {
            // Runs for each value the result emits while this dialog is the lifecycle owner.
            bindRealNameResult.observe(this@BindRealNameDialog) {
                ToastUtils.normal("认证成功")
                onRealNameSuccess?.invoke()
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Wrapping content makes the sheet only as tall as its layout.
     */
    override fun getHeight(): Int
        = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getLayoutId(): Int = com.melnerio.mhxq.R.layout.dialog_bind_real_name

    override fun initAction() {

    }

    override fun initData() {

    }

    companion object {
        @JvmStatic
        fun newInstance(type: Int, info: UserBindStatusModel?) = BindRealNameDialog().apply {
            arguments = Bundle().apply {
                putInt("type", type)
                putSerializable("info", info)
            }
        }
    }
}
