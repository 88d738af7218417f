/*
 * Shows the result dialog for a received dress-up item and lets the user put it on or close it.
 * initView finds the views, sizes the background and item image from the screen width, draws
 * button backgrounds and loads the item image and name from the constructor model. Tapping the use
 * button sends an UpdateDressReq through PetViewModel.toPutOn. The putOnResult observer then shows
 * a toast, posts a RefreshEvent on Bus and closes the dialog. A separate useDressUpResult observer
 * runs OnUseCompleteListener before closing.
 */
package com.dalvoza.pet.dialog

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView


import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DipUtil
import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.pet.R
import com.dalvoza.pet.bus.Bus
import com.dalvoza.pet.bus.event.RefreshEvent
import com.dalvoza.pet.model.request.UpdateDressReq
import com.dalvoza.pet.model.response.DressUpModel
import com.dalvoza.pet.util.ShapeUtils
import com.dalvoza.pet.viewmodel.PetViewModel

class ExchangeSkinSuccessDialog(model: DressUpModel? = null) : BaseMvvmDialogFragment<PetViewModel>() {

    private var ivClose: ImageView? = null
    private var ivBg: ImageView? = null
    private var viewBack: View? = null
    private var ivDressUp: ImageView? = null
    private var tvPutBag: TextView? = null
    private var tvUse: TextView? = null
    private var tvName: TextView? = null
    /**
     * Set only from the constructor argument; when null, no image or name is shown and the use
     * button does nothing.
     */
    private var currentModel: DressUpModel? = model
    /**
     * Invoked only from the useDressUpResult observer, just before the dialog dismisses itself.
     */
    var OnUseCompleteListener: (() -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_exchange_skin_success
    }


    /**
     * Views must be looked up first, because setBgSize and initViews read their layout params and
     * set their backgrounds; each call is null-safe, so a view missing from the layout is skipped
     * rather than crashing.
     */
    override fun initView(view: View?) {
        ivClose = view?.findViewById(R.id.iv_close)
        ivBg = view?.findViewById(R.id.iv_bg)
        viewBack = view?.findViewById(R.id.view_back)
        ivDressUp = view?.findViewById(R.id.iv_dress_up)
        tvPutBag = view?.findViewById(R.id.tv_put_bag)
        tvUse = view?.findViewById(R.id.tv_use)
        tvName = view?.findViewById(R.id.tv_name)
        setBgSize()
        initViews()
        ivClose?.setOnClickListener {
            dismiss()
        }
        tvUse?.setOnClickListener {
            toSetDressUp()
        }
        tvPutBag?.setOnClickListener {
            dismiss()
        }
        currentModel?.let {
            // The URL is plain concatenation of the CDN base and the item's imgUrl, with no
            // separator inserted between them.
            val url = LocalCacheUtil.getCdnUrl() + it.imgUrl
            ImageManager.getInstance().load(context, url, ivDressUp)
            tvName?.text = it.name
        }
    }

    /**
     * Backgrounds are drawn in code through ShapeUtils: the put-bag button gets a left-to-right
     * three-stop gradient, and the use button gets a three-stop gradient from the overload without
     * an orientation.
     */
    private fun initViews() {
        viewBack?.background = ShapeUtils.commonShape(context,
            ColorUtils.parseColors("#00000000"),
            12f,
            0.5f,
            ColorUtils.parseColors("#FFFFFF"))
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
    }

    override fun initAction() {
    }

    override fun initObserver() {
        // Both results are observed against this dialog's own lifecycle, not the host activity's.
        mViewModel?.useDressUpResult?.observe(this) {
            // 皮肤使用成功
            OnUseCompleteListener?.invoke()
            // dismissAllowingStateLoss lets the dialog close even if the result arrives after the
            // fragment state was saved, where dismiss would throw.
            dismissAllowingStateLoss()
        }
        mViewModel?.putOnResult?.observe(this) {
            // 皮肤使用成功
            ToastUtils.normal("穿戴成功")
            // Other Bus listeners receive RefreshEvent so they can reload after the item is worn.
            Bus.getInstance().sendEvent(RefreshEvent())
            dismissAllowingStateLoss()
        }
    }

    override fun getWidth(): Int {
        // Matches the width setBgSize gives ivBg, so the background spans the dialog; e.g. a 1080
        // px screen at density 3 gives 1080 - 96 = 984 px.
        return DipUtil.getScreenWidth() - DipUtil.dp2px(context,32f)
    }

    override fun getHeight(): Int {
        // Uses screen width minus 24dp, so on the same screen the height is 1080 - 72 = 1008 px,
        // 24 px taller than the width.
        return DipUtil.getScreenWidth() - DipUtil.dp2px(context,24f)
    }

    override fun initData() {
    }

    /**
     * Makes ivBg a square of side W = screen width - 32dp, viewBack a square of W / 3, and
     * ivDressUp 20dp smaller than viewBack; e.g. W = 984 gives viewBack 328 by integer division
     * and ivDressUp 328 - 60 = 268.
     */
    private fun setBgSize() {
        val ivBgLayoutParams = ivBg?.layoutParams
        ivBgLayoutParams?.width =
            DipUtil.getScreenWidth() - DipUtil.dp2px(context, 32f)
        ivBgLayoutParams?.height =
            DipUtil.getScreenWidth() - DipUtil.dp2px(context, 32f)
        val viewBackLayoutParams = viewBack?.layoutParams
        viewBackLayoutParams?.width =
            (DipUtil.getScreenWidth() - DipUtil.dp2px(context, 32f)) /3
        viewBackLayoutParams?.height =
            (DipUtil.getScreenWidth() - DipUtil.dp2px(context, 32f)) /3
        val dressUpLayoutParams = ivDressUp?.layoutParams
        // ivDressUp's size is derived from viewBack's width, so it is only set when both sets of
        // params exist.
        if (dressUpLayoutParams != null && viewBackLayoutParams != null) {
            dressUpLayoutParams.width =
                viewBackLayoutParams.width - DipUtil.dp2px(context, 20f)
            dressUpLayoutParams.height =
                viewBackLayoutParams.width - DipUtil.dp2px(context, 20f)
        }
    }

    /**
     * Sends the current item's dressUpId with flag true; the reply arrives through putOnResult,
     * observed in initObserver.
     */
    private fun toSetDressUp() {
        currentModel?.let {
            var dressReq = UpdateDressReq()
            dressReq.userDressUpId = it.dressUpId
            dressReq.flag = true
            mViewModel?.toPutOn(dressReq)
        }
    }

    /**
     * Has an effect only after initView has found tvPutBag; before that, tvPutBag is null and the
     * text is dropped.
     */
    fun setLeftBtnContent(content: String) {
        tvPutBag?.text = content
    }

}
