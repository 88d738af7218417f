/*
 * A profile-completion prompt shown as a fixed-width dialog fragment. newInstance stores a
 * UserInformationModel in the fragment arguments, and initView reads it back to show the
 * completion rate as a percentage and the list of items still to fill in, then paints gradient and
 * outlined backgrounds. initAction wires the close, cancel and improve controls, and each of them
 * ignores fast repeated taps. Only the improve control opens PersonalInfoActivity, and it
 * dismisses the dialog afterwards. initData and initObserver do nothing.
 */
package com.alralin.mvvm.dialog

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DipUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.dalvoza.pet.util.ShapeUtils
import com.alralin.mvvm.model.response.UserInformationModel
import com.alralin.mvvm.ui.my.setting.PersonalInfoActivity
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.melnerio.mhxq.R

import kotlin.jvm.JvmStatic

/**
 *Desc:完善信息去完善弹窗
 */
class ImproveInformationDialog : BaseMvvmDialogFragment<MhxqViewModel>() {

    private var tvImprovePercent: TextView? = null
    private var tvImproveContent: TextView? = null
    private var tvCancel: TextView? = null
    private var tvImprove: TextView? = null
    private var ivClose: ImageView? = null
    private var viewTop: View? = null
    private var llRoot: LinearLayout? = null

    private var model:UserInformationModel?= null
    /**
     * The width is the screen width minus 32 dp. On a 1080 px screen at density 3, that is 1080 −
     * 96 = 984 px.
     */
    override fun getWidth(): Int
        = (DipUtil.getScreenWidth())- DipUtil.dp2px(mContext, 32f)

    override fun isCancelable(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_improve_information
    }

    override fun initView(view: View?) {
        tvImprovePercent = view?.findViewById(R.id.tv_improve_percent)
        tvImproveContent = view?.findViewById(R.id.tv_improve_content)
        tvCancel = view?.findViewById(R.id.tv_cancel)
        tvImprove = view?.findViewById(R.id.tv_improve)
        ivClose = view?.findViewById(R.id.iv_close)
        viewTop = view?.findViewById(R.id.view_top)
        llRoot = view?.findViewById(R.id.ll_root)

        // Reads the key written by newInstance. The cast is nullable, so a missing argument or a
        // null model leaves model null.
        model = arguments?.getSerializable("model") as? UserInformationModel

        // If the model or its rate is null the label reads "0%"; a rate of 75 gives "75%".
        tvImprovePercent?.text = "${model?.completeRate ?: 0}%"
        tvImproveContent?.text = "待完善内容："+model?.displayText

        // The two colours are handed to ShapeUtils in start-to-end order along the TOP_BOTTOM
        // orientation, with a 12f corner value.
        val colorList = IntArray(2)
        colorList[0] = ColorUtils.parseColors("#33277EF1")
        colorList[1] = ColorUtils.parseColors("#00B823FF")
        viewTop?.background = ShapeUtils.commonTopDiagonalShadeShape(mContext, GradientDrawable.Orientation.TOP_BOTTOM, colorList,12f)
        // The cancel button gets a transparent fill with a 24f corner value and a 0.5f outline in
        // a half-opacity colour resource, so it differs from the gradient-filled improve button.
        tvCancel?.background = ShapeUtils.commonShape(mContext, ColorUtils.getColor(R.color.color_transparent),24f,0.5f,ColorUtils.getColor(R.color.color_50p_ffffff))
        val colorTvList = IntArray(2)
        colorTvList[0] = ColorUtils.parseColors("#FFE38A")
        colorTvList[1] = ColorUtils.parseColors("#EE48A9")
        tvImprove?.background = ShapeUtils.commonShadeShape(mContext, colorTvList, 24f)
    }

    override fun initAction() {
        ivClose?.setOnClickListener(View.OnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@OnClickListener
            }
            dismiss()
        })

        // The profile screen is started with the dialog's context before dismiss, so the dialog
        // closes as that screen opens.
        tvImprove?.setOnClickListener(View.OnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@OnClickListener
            }
            PersonalInfoActivity.start(mContext)
            dismiss()
        })

        tvCancel?.setOnClickListener(View.OnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@OnClickListener
            }
            dismiss()
        })
    }

    override fun initData() {
    }

    override fun initObserver() {
    }

    companion object {
        @JvmStatic
        fun newInstance(model: UserInformationModel?): ImproveInformationDialog {
            val args = Bundle()
            val fragment = ImproveInformationDialog()
            // The key must match the one read in initView. A null model is stored as is, and the
            // dialog then shows the 0% fallback.
            args.putSerializable("model", model)
            fragment.arguments = args
            return fragment
        }
    }
}
