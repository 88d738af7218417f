/*
 * A non-cancelable dialog for choosing between two options. Tapping the boy or girl image sets
 * mSex and swaps both images to show which one is selected. The confirm text reports the current
 * mSex through onSexSelectListener but does not close the dialog. The close icon calls
 * onClickCloseListener and then dismisses. mSex starts at 0, so confirming without any tap reports
 * 0.
 */
package com.dalvoza.pet.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.dalvoza.pet.R
import com.dalvoza.pet.viewmodel.PetViewModel

class SelectSexDialog : BaseMvvmDialogFragment<PetViewModel>() {

    private var ivClose: ImageView? = null
    private var tvConfirm: TextView? = null
    private var ivBoy: ImageView? = null
    private var ivGirl: ImageView? = null

    private var mSex = 0 // 0男 1女
    var onClickCloseListener: (() -> Unit)? = null
    var onSexSelectListener: ((sex: Int) -> Unit)? = null

    companion object {

        @JvmStatic
        fun newInstance(): SelectSexDialog {
            val args = Bundle()
            val fragment = SelectSexDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_select_sex

    override fun isLightBackground(): Boolean {
        return false
    }

    override fun initView(view: View?) {
        ivClose = view?.findViewById(R.id.iv_close)
        tvConfirm = view?.findViewById(R.id.tv_confirm)
        ivBoy = view?.findViewById(R.id.iv_boy)
        ivGirl = view?.findViewById(R.id.iv_girl)

        // This blocks the back button and taps outside the dialog, so the close icon is the only
        // built-in way to leave without a choice.
        setCancelable(false)
    }

    override fun initData() {
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            onClickCloseListener?.invoke()
            dismiss()
        }

        ivBoy?.setOnClickListener {
            mSex = 0
            selectSex()
        }

        ivGirl?.setOnClickListener {
            mSex = 1
            selectSex()
        }

        // The dialog does not dismiss here, so the listener has to close it after handling the
        // value.
        tvConfirm?.setOnClickListener {
            onSexSelectListener?.invoke(mSex)
        }
    }

    /**
     * Both images are set every time so exactly one looks selected, and any mSex other than 0 is
     * shown as the girl option.
     */
    private fun selectSex() {
        if (mSex == 0) {
            ivBoy?.setImageResource(R.drawable.ic_dialog_boy)
            ivGirl?.setImageResource(R.drawable.ic_dialog_girl_unselect)
        } else {
            ivBoy?.setImageResource(R.drawable.ic_dialog_boy_unselect)
            ivGirl?.setImageResource(R.drawable.ic_dialog_girl)
        }
    }

    override fun initObserver() {
    }
}
