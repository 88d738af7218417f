/*
 * Shows a fixed layout as a cancelable dialog pinned to the top of the screen across its full
 * width. It sets up no view model calls, observers or click handlers, so all of its content comes
 * from the layout file.
 */
package com.alralin.mvvm.dialog.star

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.melnerio.mhxq.R

class StarPushDataClassDialog : BaseMvvmDialogFragment<StarPushViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance(): StarPushDataClassDialog {
            val args = Bundle()
            val fragment = StarPushDataClassDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(view: View) {
    }

    override fun isCancelable(): Boolean {
        return true
    }

    /**
     * Anchors the dialog to the top edge instead of the center; with the MATCH_PARENT width from
     * getWidth, it spans the screen.
     */
    override fun getGravity(): Int {
       return Gravity.TOP
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_star_push_data_class
    }

    override fun initData() {
    }

    override fun initAction() {
    }

    override fun initObserver() {

    }

}
