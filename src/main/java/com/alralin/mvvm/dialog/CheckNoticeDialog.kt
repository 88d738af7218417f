/*
 * Builds and shows a plain Dialog that warns about the device, with the message chosen by a
 * numeric type. showNoticeDialog inflates the layout, wires close and confirm, sizes the view to
 * the screen width minus a margin, then shows it. dialog2 holds the latest dialog so dialogDismiss
 * can close it. onClickConfirm, set by the caller beforehand, runs when confirm is tapped.
 */
package com.alralin.mvvm.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alralin.utils.AbScreenUtils
import com.melnerio.mhxq.R

/**
 *  通知
 */

class CheckNoticeDialog {


    var dialog2: Dialog? = null
    var mRoot: LinearLayout? = null
    var onClickConfirm: (() -> Unit)? = null

    companion object {
        private val TAG=CheckNoticeDialog::class.java.simpleName
        @JvmStatic
        fun newInstance(): CheckNoticeDialog {
            val bundle = Bundle()
            return CheckNoticeDialog()
        }
    }



    fun showNoticeDialog(context: Context?, type: Int) {
        // A null context returns without creating anything. Otherwise each call makes a new Dialog
        // and replaces dialog2, so dialogDismiss only reaches the newest one.
        if (context == null) return

        dialog2 = Dialog(context)
        val inflater = LayoutInflater.from(context)
        val v =
            inflater.inflate(
                R.layout.dl_notice_check_device,
                null
            )
        val iv_close=v.findViewById<ImageView>(com.tb.mob.R.id.iv_close)
        val tv_content = v.findViewById<TextView>(com.tb.mob.R.id.tv_content)
        val tv_confirm = v.findViewById<TextView>(com.bytedance.pangrowthsdk.R.id.tv_confirm)

        mRoot = v.findViewById(com.syxj.R.id.root)
        iv_close.setOnClickListener {
            dialog2?.dismiss()
        }

        tv_confirm.setOnClickListener {
            // The caller's callback runs before the dialog is dismissed.
            onClickConfirm?.invoke()
            dialog2?.dismiss()
        }


        dialog2?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog2?.setContentView(v)
        // The view only gets layout params once setContentView attaches it, so this cast has to
        // come after that call.
        val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
        // For example, a 1080 px wide screen where 78 dp come to 234 px gives a dialog width of
        // 846 px.
        val screenWidth=AbScreenUtils.getScreenWidth(context, false)-AbScreenUtils.dp2px(context, 78f)
        layoutParams.width =screenWidth
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        v.layoutParams = layoutParams
        val localWindow = dialog2?.window!!
        localWindow.setGravity(Gravity.CENTER) // 設置對齊方式
        // Types 1, 2 and 3 each set their own message, show confirm, and block cancelling by back
        // press or outside touch. Any other type keeps the layout's text and the Dialog's default
        // cancelable state.
        when (type) {
            1 -> {
                tv_content?.text = "请关闭无障碍模式，否则无法获得奖励"
                tv_confirm?.visibility = View.VISIBLE
                dialog2?.setCancelable(false)
            }
            2 -> {
                tv_content?.text = "虚拟机暂不支持，请使用正常手机设备"
                tv_confirm?.visibility = View.VISIBLE
                dialog2?.setCancelable(false)
            }
            3 -> {
                tv_content?.text = "手机无卡，请换手机再试"
                tv_confirm?.visibility = View.VISIBLE
                dialog2?.setCancelable(false)
            }

        }

        dialog2?.setOnDismissListener {
        }
        dialog2?.setOnShowListener {
            Log.e("CountDownTimer", "弹窗出来了")
        }
        if (dialog2?.isShowing == false) {
            dialog2?.show()
        }
    }

    fun dialogDismiss() {
        dialog2?.dismiss()
    }
}
