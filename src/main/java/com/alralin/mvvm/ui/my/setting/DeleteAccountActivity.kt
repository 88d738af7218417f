/*
 * First step of account deletion, showing an agreement text with part of it recoloured and a check
 * image that toggles between checked and unchecked drawables. The confirm text view opens
 * DeleteAccountStep2Activity. The title bar is padded by the status bar height by hand, because
 * isSetFitSystemWindow returns false. The view-model type is declared, but initObserver is empty,
 * so no request is made from this screen.
 */
package com.alralin.mvvm.ui.my.setting

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import com.calrolix.lib_core.R
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.TextUtil
import com.alralin.mvvm.common.ButtonChangeUtil
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel

class DeleteAccountActivity : BaseMvvmActivity<MyViewModel>() {

    /**
     * Tracks which drawable check_delete shows; it starts false, matching the unchecked state.
     */
    private var isAgree = false

    override fun getLayoutId(): Int {
        return com.melnerio.mhxq.R.layout.activity_delete_account
    }

    override fun initView() {
        setTitle("申请注销账号")
        initTitleView()
    }

    private fun initTitleView() {

        setStatusBar(false)
        setLeftImage(R.drawable.arrow_left_white)
        setTitleTextColor(ColorUtils.getColor(com.syxj.R.color.white))
        setTitleBgColor(ColorUtils.getColor(com.melnerio.mhxq.R.color.color_100F1F))

        // Needed because isSetFitSystemWindow returns false, so the title would otherwise sit
        // under the status bar.
        mClBaseTitleLayout?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    override fun initData() {
        ButtonChangeUtil.changeLongTextView(findViewById<TextView>(com.melnerio.mhxq.R.id.tv_agree))

        val tvAgreement = findViewById<TextView>(com.melnerio.mhxq.R.id.tv_agreement)
        // If the view is not found, the null text turns into the string "null" here.
        val textStr = tvAgreement?.text.toString()
        // Passes 6 as the start and the full text length as the end, so only the text after the
        // first six characters gets the blue colour.
        val textColor =
            TextUtil.setTextColor(textStr, ColorUtils.getColor(com.melnerio.mhxq.R.color.color_4393fd), 6, textStr.length)
        findViewById<TextView>(com.melnerio.mhxq.R.id.tv_agreement)?.text = textColor

        // Each tap flips isAgree and swaps the drawable to match, so the flag and the image stay
        // in step.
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
            // Moves on to the second step, which does not read isAgree; this screen stays open
            // under it.
            DeleteAccountStep2Activity.start(mContext)
        }
    }

    override fun initObserver() {

    }

    //是否要设置顶层视图给出的padding
    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, DeleteAccountActivity::class.java)
            context.startActivity(intent)
        }
    }
}
