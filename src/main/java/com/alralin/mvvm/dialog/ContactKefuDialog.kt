/*
 * Shows a cancelable bottom sheet with fixed support contact details. initView writes a group
 * number and an email address into the layout. initAction wires closing, copying each value to the
 * clipboard, and OpenAppUtil.openQQByPkName. The copied strings repeat the displayed literals, so
 * a change to the shown contacts has to be made in both places.
 */
package com.alralin.mvvm.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.util.OpenAppUtil
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.melnerio.mhxq.R

/**
 *  联系客服
 */
class ContactKefuDialog : BaseMvvmBottomSheetDialog<MhxqViewModel>() {

    override fun isCancelable(): Boolean {
        return true
    }

    override fun getHeight(): Int {
        // Wrap content keeps the sheet only as tall as its layout.
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_contact_kefu
    }

    override fun initView(view: View) {
        requireView().findViewById<TextView>(R.id.tv_qq_group)?.text = "123456789"
        requireView().findViewById<TextView>(R.id.tv_email)?.text = "kefu@contact.example"
    }

    override fun initData() {

    }

    override fun initAction() {
        // Underlines the copy-email label so it reads as a link.
        TextUtil.setTextViewUnderLine(requireView().findViewById(R.id.tv_copy_email))
        requireView().findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        requireView().findViewById<TextView>(R.id.tv_copy)?.setOnClickListener {
            TextUtil.copyToClipboard(mContext, "123456789")
        }
        requireView().findViewById<TextView>(R.id.tv_add_qq)?.setOnClickListener {
            OpenAppUtil.openQQByPkName(mContext)
        }
        requireView().findViewById<TextView>(R.id.tv_copy_email)?.setOnClickListener {
            TextUtil.copyToClipboard(mContext, "kefu@contact.example")
        }
    }

    override fun initObserver() {

    }



    /****************
     *
     * 发起添加QQ群流程，呼起手Q客户端申请加群
     *
     * @param key 由官网生成的key
     */
    private fun joinQQGroup(key: String?) {
        val intent = Intent()
        // The key is appended as-is to an already percent-encoded url parameter, so it must not
        // contain characters that need URL encoding.
        intent.data =
            Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D$key")
        // If no app handles this scheme, startActivity throws ActivityNotFoundException, which the
        // catch below turns into a toast.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            startActivity(intent)
        } catch (e: Exception) {
            // 未安装手Q或安装的版本不支持
            ToastUtils.normal("未安装手Q或安装的版本不支持")
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): ContactKefuDialog {
            // The bundle is empty; it only gives the fragment a non-null arguments object.
            val bundle = Bundle()
            return ContactKefuDialog().apply {
                arguments = bundle
            }
        }
    }
}
