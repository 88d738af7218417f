/*
 * Shows a non-cancelable privacy consent dialog. Its agree and disagree buttons first dismiss it
 * and then run whichever callback the host assigned. initView wires the buttons and then builds
 * the agreement text, in which the first 《用户协议》 and the first 《隐私政策》 become clickable spans. Each
 * span opens WebAgreementActivity with a title and a page address from H5Contants. The dialog also
 * dismisses itself on pause, and then neither callback runs.
 */
package com.alralin.mvvm.dialog

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.util.ColorUtils
import com.alralin.contants.H5Contants
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.webview.WebAgreementActivity
import com.melnerio.mhxq.R

//隐私授权弹窗s
class PrivacyAgreementDialog : BaseMvvmDialogFragment<MhxqViewModel>() {
    /**
     * Set by the host before showing and run after the agree button requests dismissal; when it is
     * null, the click only dismisses.
     */
    var agreeAgreement: (() -> Unit)? = null//同意
    var disAgreeAgreement: (() -> Unit)? = null//拒绝
    override fun getLayoutId(): Int {
        return R.layout.dialog_privacy_agreement
    }

    override fun initView(view: View?) {
        // Back press and outside touches cannot close it, so the dialog ends only through a button
        // or through onPause.
        setCancelable(false)
        //同意
        requireView().findViewById<TextView>(R.id.tv_agree)?.setOnClickListener {
            // dismissAllowingStateLoss does not throw if the host state was already saved.
            this.dismissAllowingStateLoss()
            agreeAgreement?.invoke()
        }
        //拒绝
        requireView().findViewById<TextView>(R.id.tv_disagree)?.setOnClickListener {
            this.dismissAllowingStateLoss()
            disAgreeAgreement?.invoke()
        }
        initPrivacyAgreement()
    }

    /**
     * Any pause of the fragment, such as another activity coming to the front, closes the dialog
     * without calling either callback.
     */
    override fun onPause() {
        super.onPause()
        this.dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

    }

    override fun initData() {

    }

    override fun initObserver() {
    }

    private fun initPrivacyAgreement() {
        val spanStr = "1、我们将通过《用户协议》、《隐私政策》帮助您了解我们收集、使用、存储个人信息的情况。特别是我们所收集的个人信息类型及用途，以及对信息的保护措施。您可以在本软件内“我的-关于我们“中查看《用户协议》、《隐私政策》的内容并了解到您所享有的相关权利实现途径。"

        // indexOf finds only the first occurrence, so the later mention stays plain. Worked:
        // 《用户协议》 follows seven characters, giving start 7 and end 7 + 6 = 13, and 《隐私政策》 then
        // spans 14 to 20.
        val indexStartUser = spanStr.indexOf("《用户协议》", 0, false)
        val indexEndUser = indexStartUser + ("《用户协议》").length

        val indexStartPrivate = spanStr.indexOf("《隐私政策》", 0, false)
        val indexEndPrivate = indexStartPrivate + ("《隐私政策》").length

        //开始绘制
        val style = SpannableStringBuilder(spanStr)
        //注册点击事件
        style.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(mContext, WebAgreementActivity::class.java)
                    intent.putExtra("title", "用户协议")
                    intent.putExtra("data", H5Contants.URL_XIEYI_USER)
                    startActivity(intent)
                }

                // Not calling super skips the default link colour and underline, so only the fixed
                // colour and the white background are drawn.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ColorUtils.parseColors("#4393FD")
                    ds.bgColor = ColorUtils.getColor(com.syxj.R.color.white)
                }
            },
            indexStartUser,
            indexEndUser,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        //注册点击事件
        style.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(mContext, WebAgreementActivity::class.java)
                    intent.putExtra("title", "隐私协议")
                    intent.putExtra("data", H5Contants.URL_XIEYI_YINSI)
                    startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ColorUtils.parseColors("#4393FD")
                    ds.bgColor = ColorUtils.getColor(com.syxj.R.color.white)
                }
            },
            indexStartPrivate,
            indexEndPrivate,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod the TextView does not pass touches to a ClickableSpan, so the
        // two titles would open nothing.
        requireView().findViewById<TextView>(R.id.tv_agreement1)?.movementMethod =
            LinkMovementMethod.getInstance()
        requireView().findViewById<TextView>(R.id.tv_agreement1)?.text = style
    }
    companion object {
        @JvmStatic
        fun newInstance(): PrivacyAgreementDialog {
            // The arguments are an empty Bundle that the dialog never reads.
            val args = Bundle()

            val fragment = PrivacyAgreementDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initAction() {
    }
}
