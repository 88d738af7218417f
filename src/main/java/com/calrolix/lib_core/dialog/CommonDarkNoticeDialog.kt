/*
 * Shows a modal notice built from the dark notice layout, with a title, a body text and left and
 * right buttons. Callers chain setters on a new instance to store texts, visibility flags and
 * content gravity in fields. The base-class hooks then apply them: initConfigInfo fills defaults
 * and sets visibility and gravity, initData copies the texts into the views, and initAction wires
 * the buttons. A press runs the button's optional callback and then dismisses the dialog.
 */
package com.calrolix.lib_core.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.calrolix.lib_core.R
import com.calrolix.lib_core.base.dialog.BaseDialogFragment
import com.calrolix.lib_core.common.MyButton
import com.calrolix.lib_core.common.MyTextView
import com.calrolix.lib_core.util.DoubleCLickUtils

class CommonDarkNoticeDialog : BaseDialogFragment() {
    companion object {

        @JvmStatic
        fun newInstance(): CommonDarkNoticeDialog {
            // The arguments Bundle stays empty, and every setting lives in fields. The fields are
            // read only while the views are filled, so setters must run before that.
            val args = Bundle()
            val fragment = CommonDarkNoticeDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_common_dark_notice_layout

    private var title:String?=""
    private var content:String?=""
    private var leftBtnText:String?=""
    private var rightBtnText:String?=""
    private var leftBtnVisible = true
    private var titleVisible = true
    private var contentVisible = true
    /**
     * -1 means "not set" and becomes Gravity.START in initConfigInfo. For example,
     * setContentGravity(Gravity.CENTER) is kept, while an explicit -1 also ends up as START.
     */
    private var contentGravity = -1
    /**
     * Optional, so a null callback still lets its button dismiss the dialog.
     */
    var onClickLeftBtn:(()->Unit)?=null
    var onClickRightBtn:(()->Unit)?=null

    override fun initView(view: View?) {
        initConfigInfo()
    }

    private fun initConfigInfo(){
        // Null and "" both fall back to the resource string, so a blank title is hidden only
        // through setTitleVisible(false). Content gets no fallback.
        title = if (title.isNullOrEmpty()) getString(R.string.Notice) else title
        leftBtnText = if (leftBtnText.isNullOrEmpty()) getString(R.string.Cancel) else leftBtnText
        rightBtnText = if (rightBtnText.isNullOrEmpty()) getString(R.string.Confirm) else rightBtnText
        contentGravity = if (contentGravity == -1) Gravity.START else contentGravity
        // GONE rather than INVISIBLE, so a hidden title, content or left button takes no space in
        // the layout.
        view.findViewById<MyTextView>(R.id.tv_title)?.visibility = if (titleVisible) View.VISIBLE else View.GONE
        view.findViewById<MyTextView>(R.id.tv_content)?.visibility = if (contentVisible) View.VISIBLE else View.GONE
        view.findViewById<MyButton>(R.id.btn_left)?.visibility =
            if (leftBtnVisible) View.VISIBLE else View.GONE

        view.findViewById<MyTextView>(R.id.tv_content)?.gravity = contentGravity
    }

    override fun initData() {
        // Shows the defaults from initConfigInfo only if initView has already run.
        view.findViewById<MyTextView>(R.id.tv_title)?.text = title
        view.findViewById<MyTextView>(R.id.tv_content)?.text = content

        view.findViewById<MyButton>(R.id.btn_left)?.setText(leftBtnText)
        view.findViewById<MyButton>(R.id.btn_right)?.setText(rightBtnText)
    }

    override fun initAction() {
        view.findViewById<MyButton>(R.id.btn_left)?.setOnClickListener {
            // A click judged a fast repeat returns here, so neither the callback runs nor the
            // dialog closes.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            // The callback runs while the dialog is still showing, before it is dismissed.
            onClickLeftBtn?.invoke()
            dismissAllowingStateLoss()
        }

        view.findViewById<MyButton>(R.id.btn_right)?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            onClickRightBtn?.invoke()
            dismissAllowingStateLoss()
        }
    }

    /**
     * Each setter returns this dialog through apply, so calls chain after newInstance().
     */
    fun setTitleVisible(visible: Boolean) = apply {
        titleVisible = visible
    }

    fun setContentVisible(visible: Boolean) = apply {
        contentVisible = visible
    }

    fun setLeftBtnText(text:String?) = apply {
        leftBtnText = text
    }

    fun setRightBtnText(text:String?) = apply {
        rightBtnText = text
    }

    fun setTitle(text:String?) = apply {
        title = text
    }

    fun setContent(text:String?) = apply {
        content = text
    }

    fun setLeftBtnVisible(isVisible: Boolean) = apply {
        this.leftBtnVisible = isVisible
    }

    fun setContentGravity(gravity: Int) = apply {
        contentGravity = gravity
    }
}
