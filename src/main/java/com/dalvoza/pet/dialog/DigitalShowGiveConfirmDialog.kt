/*
 * Shows a confirmation dialog for giving away a digital show, and sends the give request through
 * PetViewModel. newInstance stores the item, dress-up id and show name in the arguments, and
 * initView reads them back and looks up the views. initData then styles the backgrounds and fills
 * in the image, name, amount and fee. The use button builds a GiveDigitalShowReq. initObserver
 * handles the boolean result: on success it sends a bus event, calls onGiveSuccess and dismisses,
 * and on failure it shows a toast. The bus listener is added in initView and removed in onDestroy.
 */
package com.dalvoza.pet.dialog

import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.pet.R
import com.dalvoza.pet.bus.Bus
import com.dalvoza.pet.bus.IBusListener
import com.dalvoza.pet.bus.event.PetEvent
import com.dalvoza.pet.model.request.GiveDigitalShowReq
import com.dalvoza.pet.model.response.TrendsModel
import com.dalvoza.pet.util.ShapeUtils
import com.dalvoza.pet.viewmodel.PetViewModel

/**
 * description  数字秀赠送示弹窗
 */
class DigitalShowGiveConfirmDialog: BaseMvvmDialogFragment<PetViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.dialog_digital_show_give_confrim
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getWidth(): Int {
        return  ViewGroup.LayoutParams.MATCH_PARENT
    }

    private var ivClose: ImageView? = null
    private var ivTop: ImageView? = null
    private var ivMiddle: ImageView? = null
    private var viewBottom: View? = null
    private var tvPutBag: TextView? = null
    private var tvUse: TextView? = null

    private var ivDressUp: ImageView? = null
    private var tvName: TextView? = null
    private var tvGetMtCount: TextView? = null
    private var tvServiceMtCount: TextView? = null

    private var digitalShow: TrendsModel? = null
    private var userDressUpId: String? = null
    private var showName: String? = null

    /**
     * The same instance is passed to addListener in initView and to removeListener in onDestroy,
     * so the removal matches the registration.
     */
    private val function = IBusListener {

    }

    override fun initView(view: View) {
        Bus.getInstance().addListener(function)
        // These keys must match the ones written by newInstance; without arguments, all three
        // fields stay null.
        digitalShow = arguments?.getSerializable("item") as TrendsModel?
        userDressUpId = arguments?.getString("userDressUpId")
        showName = arguments?.getString("showName")
        initDataView(view)

    }

    /**
     * initData and initAction only reach views through these fields, so a view that findViewById
     * does not find is skipped by their safe calls.
     */
    private fun initDataView(view: View) {
        ivClose = view.findViewById(R.id.iv_close)
        ivTop = view.findViewById(R.id.iv_top)
        ivMiddle = view.findViewById(R.id.iv_middle)
        viewBottom = view.findViewById(R.id.view_bottom)
        tvPutBag = view.findViewById(R.id.tv_put_bag)
        tvUse = view.findViewById(R.id.tv_use)

        ivDressUp = view.findViewById(R.id.iv_dress_up)
        tvName = view.findViewById(R.id.tv_content)
        tvGetMtCount = view.findViewById(R.id.tv_get_mt_count)
        tvServiceMtCount = view.findViewById(R.id.tv_service_mt_count)
    }

    /**
     * 赠送数字秀示
     */
    private fun giveDigitalShow() {
        // The request takes the trend's id as the dynamic id and the dress-up id from the
        // arguments; if digitalShow is null, the dynamic id is sent as null.
        val reqObj = GiveDigitalShowReq().apply {
            userDressUpDynamicId = digitalShow?.id
            userDressUpId = this@DigitalShowGiveConfirmDialog.userDressUpId
        }
        mViewModel?.userGiveDigitalShow(reqObj)
    }

    companion object {
        @JvmStatic
        fun newInstance(item: TrendsModel?, userDressUpId: String?, showName: String?): DigitalShowGiveConfirmDialog {
            val bundle = Bundle()
            bundle.putSerializable("item", item)
            bundle.putString("userDressUpId", userDressUpId)
            bundle.putString("showName", showName)
            return DigitalShowGiveConfirmDialog().apply { arguments = bundle }
        }
    }

    override fun initData() {
        ivDressUp?.background =  ShapeUtils.commonShape(context, ColorUtils.parseColors("#1AFFFFFF"), 12F)

        tvPutBag?.background =ShapeUtils.commonShadeShape(
            context,
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(
                ColorUtils.parseColors("#4DB4FFFF"),
                ColorUtils.parseColors("#1AFFFFFF"),
                ColorUtils.parseColors("#4DB4FFFF")
            ),
            24F,
            0.5F,
            ColorUtils.parseColors("#FFFFFF")
        )

        tvUse?.background =ShapeUtils.commonShadeShape(
            context, intArrayOf(ColorUtils.parseColors("#B4FFFF"), ColorUtils.parseColors("#53BFFC"), ColorUtils.parseColors("#DCD3FF")), 24F)


        ImageManager.getInstance().loadImgWithRadius(
            context,
            LocalCacheUtil.getCdnUrl() + digitalShow?.imgUrl ,
            ivDressUp,
            12
        )
        // The name is wrapped in curly quotes before the suffix, so showName "Star" becomes
        // “Star”数字秀.
        tvName?.text = "“${showName}”数字秀"

        tvGetMtCount?.text = digitalShow?.amount

        // The fee is shown in full-width parentheses, so serviceFee 5 becomes （包含手续费5蜜糖）.
        tvServiceMtCount?.text = "（包含手续费${digitalShow?.serviceFee}蜜糖）"
    }

    override fun initAction() {
        ivClose?.setOnClickListener { dismiss() }

        tvPutBag?.setOnClickListener {
            // This button closes the dialog without sending any request.
            dismissAllowingStateLoss()
        }

        tvUse?.setOnClickListener {
            // A fast repeat tap is ignored, so one tap sends at most one give request.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            giveDigitalShow()
        }
    }

    /**
     * An optional callback set by the caller; it runs only after a successful give, before the
     * dialog closes.
     */
    var onGiveSuccess: (() -> Unit)? = null

    override fun initObserver() {
        // The observer is bound to this dialog's lifecycle. On false, only a toast is shown and
        // the dialog stays open, so the user can tap again.
        mViewModel?.userGiveDigitalShowResult?.observe(this){
            if(it){
                Bus.getInstance().sendEvent(PetEvent(PetEvent.EventTypeEnum.Dynamic_Give_Success))
                onGiveSuccess?.invoke()
                // dismissAllowingStateLoss lets the dialog close even if the result arrives after
                // the host's state has been saved.
                dismissAllowingStateLoss()
            }else{
                ToastUtils.normal("赠送失败")
            }

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

}
