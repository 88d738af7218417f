/*
 * Shows the settings screen, with rows that open account pages, the agreements, support contact,
 * logout and account deletion. Each row's click goes to a page, a dialog or a MyViewModel call.
 * The invitation code is fetched again on every onResume, and its LiveData result decides whether
 * the inviter row can be tapped. The logout result sends a LoginEvent(false) on Bus and then calls
 * MyApplication.logout.
 */
package com.alralin.mvvm.ui.my.setting

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.contants.H5Contants
import com.alralin.mvvm.dialog.ContactKefuDialog
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.alralin.utils.ToastUtil
import com.alralin.webview.WebAgreementActivity
import com.melnerio.mhxq.R

class SettingsActivity : BaseMvvmActivity<MyViewModel>() {
    companion object {
        private const val TAG = "SettingsActivity"

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingsActivity::class.java))
        }
    }

    override fun isSetFitSystemWindow() = false

    override fun getLayoutId() = R.layout.activity_settings

    override fun initData() {
    }

    override fun initView() {
        initTitleView()
        // The version text is a fixed string, not a value read from the installed package.
        findViewById<TextView>(R.id.tv_app_version_name)?.text = "版本号：V2.1.28"
        // The logout row is visible only when MyApplication reports a logged-in user.
        if (MyApplication.isNotLogin()) {
            findViewById<LinearLayout>(R.id.ll_logout).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_logout).visibility = View.VISIBLE
        }
        initViewListener()
        initTestListener()

        // The inviter row starts non-clickable. Only the invitation code observer makes it
        // clickable, and only when no code comes back.
        findViewById<LinearLayout>(R.id.ll_yaoqingren)?.isClickable = false
    }

    private fun initTitleView() {
        setTitle("设置")
        mClBaseTitleLayout?.setPadding(0, getStatusBarHeight(), 0, 0)
        setStatusColor(ColorUtils.getColor(R.color.color_1d2328))
        setStatusBar(false)
        setTitleBgColor(ColorUtils.getColor(R.color.color_100F1F))
        setLeftImage(com.calrolix.lib_core.R.drawable.arrow_left_white)
        setTitleTextColor(ColorUtils.getColor(com.syxj.R.color.white))
    }

    private fun initViewListener() {
        findViewById<LinearLayout>(R.id.ll_personal_info)?.setOnClickListener {
            PersonalInfoActivity.start(this)
        }
        findViewById<LinearLayout>(R.id.ll_yaoqingren)?.setOnClickListener {
            startActivity(Intent(this, InviterActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.ll_password)?.setOnClickListener {
            startActivity(Intent(this, PasswordActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.ll_contract_kefu)?.setOnClickListener {
            // showNow adds the dialog at once, under an empty tag.
            ContactKefuDialog.newInstance().showNow(
                supportFragmentManager, ""
            )
        }
        findViewById<LinearLayout>(R.id.ll_xieyi)?.setOnClickListener {
            // WebAgreementActivity gets the page title in the "title" extra and the H5 address in
            // the "data" extra. The privacy row below uses the same keys.
            val intent = Intent(this, WebAgreementActivity::class.java)//跳转到H5
            intent.putExtra("title", "用户协议")
            intent.putExtra("data", H5Contants.URL_XIEYI_USER)
            startActivity(intent)
        }
        findViewById<LinearLayout>(R.id.ll_yinsi)?.setOnClickListener {
            val intent = Intent(this, WebAgreementActivity::class.java)//跳转到H5
            intent.putExtra("title", "隐私协议")
            intent.putExtra("data", H5Contants.URL_XIEYI_YINSI)
            startActivity(intent)
        }
        findViewById<LinearLayout>(R.id.ll_logout)?.setOnClickListener { v ->
            // 防止快速点击
            if (DoubleCLickUtils.isFastDoubleClick(v)) {
                return@setOnClickListener
            }
            logoutApp()
        }
        findViewById<LinearLayout>(R.id.ll_delete_account)?.setOnClickListener { v ->
            // 防止快速点击
            if (DoubleCLickUtils.isFastDoubleClick(v)) {
                return@setOnClickListener
            }
            // The same tap guard keeps a double tap from opening the delete page twice.
            DeleteAccountActivity.start(mContext)
        }
    }

    private fun getInviteCode() {
        mViewModel?.getInvitationCode()
    }

    private fun logoutApp() {
        mViewModel?.logout()
    }

    override fun onResume() {
        super.onResume()
        // Fetching in onResume means that on return from InviterActivity the row shows the code
        // again and its clickability is updated.
        getInviteCode()
    }

    override fun initObserver() {
        mViewModel?.apply {
            getInvitationCodeResult.observe(this@SettingsActivity) {
                findViewById<TextView>(R.id.tv_yaoqingren)?.text = it
                // A null or empty code makes the row clickable so an inviter can be set. A value
                // such as "AB12" is shown and the row stays locked.
                findViewById<LinearLayout>(R.id.ll_yaoqingren)?.isClickable = it.isNullOrEmpty()
            }
            logoutAppResult.observe(this@SettingsActivity) {
                // The order is: toast, then the LoginEvent(false) broadcast so listeners learn
                // about the logout, and last the logout itself.
                ToastUtil.showToast(mContext, "退出登录成功")
                Bus.getInstance().sendEvent(LoginEvent(false))
                MyApplication.logout(this@SettingsActivity)
            }
        }
    }


    private fun initTestListener() {
    }
}
