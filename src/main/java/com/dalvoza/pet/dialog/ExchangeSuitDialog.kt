/*
 * Shows a TrendsModel item that arrives as a Serializable argument and offers a button that opens
 * DressUpDialog. newInstance stores the item in the arguments, and initView registers a Bus
 * listener, reads the item back and finds the views. initData styles the backgrounds and loads the
 * image with rounded corners, so it relies on the views that initView found. The use button swaps
 * this dialog for DressUpDialog, while the close and left buttons only dismiss. The Bus listener
 * added in initView is removed in onDestroy.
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
import com.calrolix.lib_core.util.DipUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.dalvoza.pet.R
import com.dalvoza.pet.bus.Bus
import com.dalvoza.pet.bus.IBusListener
import com.dalvoza.pet.model.response.TrendsModel
import com.dalvoza.pet.util.ShapeUtils
import com.dalvoza.pet.viewmodel.PetViewModel

import kotlin.jvm.JvmStatic

class ExchangeSuitDialog : BaseMvvmDialogFragment<PetViewModel>() {

    private var ivClose: ImageView? = null
    private var ivDressUp: ImageView? = null
    private var ivTop: ImageView? = null
    private var ivMiddle: ImageView? = null
    private var viewBottom: View? = null
    private var tvPutBag: TextView? = null
    private var tvUse: TextView? = null
    private var digitalShow: TrendsModel? = null
    companion object {
        @JvmStatic
        fun newInstance(item: TrendsModel?) = ExchangeSuitDialog().apply {
            val bundle = Bundle()
            bundle.putSerializable("item", item)
            arguments = bundle
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_exchange_suit
    }

    override fun initView(view: View) {
        // Registered here and removed in onDestroy; the listener body is empty, so delivered
        // events are ignored.
        Bus.getInstance().addListener(function)
        // The cast to a nullable type turns a missing argument into null instead of throwing.
        digitalShow = arguments?.getSerializable("item") as TrendsModel?
        initDataView(view)
    }

    private fun initDataView(view: View){
        ivClose = view.findViewById(R.id.iv_close)
        ivTop = view.findViewById(R.id.iv_top)
        ivMiddle = view.findViewById(R.id.iv_middle)
        viewBottom = view.findViewById(R.id.view_bottom)
        tvPutBag = view.findViewById(R.id.tv_put_bag)
        tvUse = view.findViewById(R.id.tv_use)
        ivDressUp = view.findViewById(R.id.iv_dress_up)
    }

    override fun initData() {
        ivDressUp?.background = ShapeUtils.commonShape(context,
            ColorUtils.parseColors("#1AFFFFFF"),12f)
        tvPutBag?.background = ShapeUtils.commonShadeShape(context,
            GradientDrawable.Orientation.LEFT_RIGHT,intArrayOf(
            ColorUtils.parseColors("#4DB4FFFF"),
            ColorUtils.parseColors("#1AFFFFFF"),
            ColorUtils.parseColors("#4DB4FFFF")
        ),24f,0.5f, ColorUtils.parseColors("#FFFFFF"))
        tvUse?.background = ShapeUtils.commonShadeShape(context,intArrayOf(
                ColorUtils.parseColors("#B4FFFF"),
                ColorUtils.parseColors("#53BFFC"),
                ColorUtils.parseColors("#DCD3FF")
            ),24f)
        // If digitalShow or its imgUrl is null, Kotlin string concatenation appends the text
        // "null" to the CDN base.
        val url = LocalCacheUtil.getCdnUrl()+digitalShow?.imgUrl
        // Radius 12 matches the 12f passed for the background shape above.
        ImageManager.getInstance().loadImgWithRadius(context, url, ivDressUp,12)
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        tvPutBag?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        tvUse?.setOnClickListener {
            // Ignores rapid repeat taps so DressUpDialog is not opened twice.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            // showNow commits synchronously on the parent manager, so DressUpDialog is already
            // showing before this dialog is dismissed on the next line.
            DressUpDialog.newInstance().showNow(parentFragmentManager, "")
            dismissAllowingStateLoss()
        }
    }

    override fun initObserver() {
    }

    private fun setBgSize() {
        val ivTopLayoutParams = ivTop?.layoutParams
        ivTopLayoutParams?.width = DipUtil.getScreenWidth()
        val topHeight = DipUtil.getScreenWidth() / 1125.0f * 78
        ivTopLayoutParams?.height = topHeight.toInt()
        ivTop?.layoutParams = ivTopLayoutParams
        val ivMiddleLayoutParams = ivMiddle?.layoutParams
        ivMiddleLayoutParams?.width = DipUtil.getScreenWidth()
        val middleHeight = DipUtil.getScreenWidth() / 1125.0f * 654
        ivMiddleLayoutParams?.height = middleHeight.toInt()
        ivMiddle?.layoutParams = ivMiddleLayoutParams
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }
    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Property initializers run during construction, so this listener already exists when initView
     * adds it, even though it is declared further down.
     */
    private val function = IBusListener {

    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

}
