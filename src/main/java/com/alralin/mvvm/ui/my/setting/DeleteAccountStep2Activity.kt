/*
 * Second and final step of account deletion. Tapping the confirm text shows a
 * CommonDarkNoticeDialog, and its right button calls MyViewModel.deleteAccount. When
 * deleteAccountResult emits, the observer shows a success toast, posts LoginEvent(false) on Bus
 * and calls MyApplication.logout. The check image toggle and the recoloured agreement text behave
 * as on the first step, and the title bar is padded by the status bar height by hand.
 */
package com.alralin.mvvm.ui.my.setting

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import com.calrolix.lib_core.R
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.dialog.CommonDarkNoticeDialog
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.common.ButtonChangeUtil
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel

class DeleteAccountStep2Activity : BaseMvvmActivity<MyViewModel>() {

    /**
     * Mirrors the check image state; the deletion flow does not read it.
     */
    private var isAgree = false

    override fun getLayoutId(): Int {
        return com.melnerio.mhxq.R.layout.activity_delete_account_step2
    }

    override fun initView() {
        setTitle("重要提醒")
        initTitleView()
    }

    private fun initTitleView() {
        setStatusBar(false)
        setLeftImage(R.drawable.arrow_left_white)
        setTitleTextColor(ColorUtils.getColor(com.syxj.R.color.white))
        setTitleBgColor(ColorUtils.getColor(com.melnerio.mhxq.R.color.color_100F1F))

        mClBaseTitleLayout?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    override fun initData() {
        ButtonChangeUtil.changeLongTextView(findViewById<TextView>(com.melnerio.mhxq.R.id.tv_agree))

        val tvAgreement = findViewById<TextView>(com.melnerio.mhxq.R.id.tv_agreement)
        // A missing view yields the string "null" rather than an empty string.
        val textStr = tvAgreement?.text.toString()
        val textColor =
            TextUtil.setTextColor(textStr, ColorUtils.getColor(com.melnerio.mhxq.R.color.color_4393fd), 6, textStr.length)
        findViewById<TextView>(com.melnerio.mhxq.R.id.tv_agreement)?.text = textColor

        findViewById<ImageView>(com.melnerio.mhxq.R.id.check_delete)?.setOnClickListener {
            if (isAgree) {
                isAgree = false
                findViewById<ImageView>(com.melnerio.mhxq.R.id.check_delete)?.setImageResource(com.melnerio.mhxq.R.drawable.login_demo_uncheck_cus)
            } else {
                isAgree = true
                findViewById<ImageView>(com.melnerio.mhxq.R.id.check_delete)?.setImageResource(com.melnerio.mhxq.R.drawable.login_demo_check_cus)
            }
        }

        findViewById<TextView>(com.melnerio.mhxq.R.id.tv_agree)?.setOnClickListener {
            // A new dialog is built on every tap, and showNow shows it at once rather than queuing
            // the transaction.
            val commonDarkNoticeDialog = CommonDarkNoticeDialog.newInstance()
            commonDarkNoticeDialog.setContent("你确定要注销该帐号吗？")
            commonDarkNoticeDialog.showNow(supportFragmentManager, "")
            // The callback is set after showing, which works because it is only read when the
            // right button is pressed.
            commonDarkNoticeDialog.onClickRightBtn = {
                deleteAppAccount()
            }
        }
    }

    /**
     * Only starts the request; the outcome comes back through deleteAccountResult in initObserver.
     */
    private fun deleteAppAccount() {
        mViewModel?.deleteAccount()
    }

    override fun initObserver() {
        // Any emitted value counts as success, since the observer ignores it. The event tells
        // other listeners the user is logged out, and then logout runs with this activity as
        // context.
        mViewModel?.deleteAccountResult?.observe(this) {
            ToastUtils.normal("申请注销成功")
            Bus.getInstance().sendEvent(LoginEvent(false))
            MyApplication.logout(this)
        }
    }

    //是否要设置顶层视图给出的padding
    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, DeleteAccountStep2Activity::class.java)
            context.startActivity(intent)
        }
    }
}
