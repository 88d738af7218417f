/*
 * Lets the user bind an inviter by entering a phone number or invitation code. The bind button
 * reads and trims the input, shows a toast if it is empty, and otherwise sends a BindInviteCodeReq
 * through MyViewModel. When bindInvitationCodeResult emits, a success toast is shown and the
 * screen closes. The title bar is padded by the status bar height by hand.
 */
package com.alralin.mvvm.ui.my.setting

import android.content.Context
import android.content.Intent
import android.widget.TextView

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.util.ColorUtils
import com.google.android.material.textfield.TextInputEditText
import com.dalvoza.star.R
import com.alralin.mvvm.common.ButtonChangeUtil
import com.alralin.mvvm.model.request.BindInviteCodeReq
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.alralin.utils.ToastUtil

class InviterActivity: BaseMvvmActivity<MyViewModel>() {

    /**
     * Set on each bind tap and read by bindInviterCode; it is null until the first tap.
     */
    private var inviterCode: String? = null

    override fun getLayoutId(): Int {
        return com.melnerio.mhxq.R.layout.activity_inviter
    }

    override fun initView() {
        initTitleView()
    }

    private fun initTitleView() {
        setTitle("绑定邀请人")
        mClBaseTitleLayout?.setPadding(0, getStatusBarHeight(), 0, 0)

        setStatusColor(ColorUtils.getColor(R.color.color_theme_dark_bg))
        setStatusBar(false)
        setTitleBgColor(ColorUtils.getColor(R.color.color_theme_dark_bg))
        setLeftImage(com.calrolix.lib_core.R.drawable.arrow_left_white)
        setTitleTextColor(ColorUtils.getColor(com.syxj.R.color.white))
    }

    override fun initData() {
        ButtonChangeUtil.changeLongTextView(findViewById<TextView>(com.melnerio.mhxq.R.id.tv_inviter_bind))
        findViewById<TextView>(com.melnerio.mhxq.R.id.tv_inviter_bind)?.setOnClickListener {
            // Trimming before the check means input like "  " becomes "" and is rejected, while "
            // 123 " is sent as "123".
            inviterCode = findViewById<TextInputEditText>(com.melnerio.mhxq.R.id.et_inviter_code)?.text?.trim()?.toString()
            if(inviterCode.isNullOrEmpty()){
                ToastUtil.showToast(mContext, "请输入邀请人手机号或邀请码")
                return@setOnClickListener
            }
            // Only reached with a non-empty code, so the request never carries null or blank text.
            bindInviterCode()
        }
    }

    private fun bindInviterCode(){
        val req = BindInviteCodeReq()
        req.invitationCode = inviterCode
        mViewModel?.bindInvitationCode(req)
    }

    override fun initObserver() {
        // Any emitted value is treated as success, and the screen closes straight after the toast.
        mViewModel?.bindInvitationCodeResult?.observe(this){
            ToastUtil.showToast(mContext, "绑定邀请人成功")
            finish()
        }
    }

    //是否要设置顶层视图给出的padding
    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    companion object {

        private val TAG: String = InviterActivity::class.java.getSimpleName()

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, InviterActivity::class.java)
            context.startActivity(intent)
        }
    }
}
