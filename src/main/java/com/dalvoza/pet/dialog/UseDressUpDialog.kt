/*
 * Shows a dress-up item in a sized, styled dialog and applies it when the user asks. The
 * constructor stores the exchange id and model. initView finds the views, then sizes and styles
 * them, loads the item image from the CDN base plus the model's imgUrl, and fills in the bonus
 * text. Tapping use sends a UseDressReq with the stored id through PetViewModel, and each emission
 * of useDressUpResult calls onUseCompleteListener before dismissing. With the no-arg constructor
 * both values stay null, so the image and text are skipped and the request carries a null id.
 */
package com.dalvoza.pet.dialog

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DipUtil
import com.dalvoza.pet.R
import com.dalvoza.pet.model.request.UseDressReq
import com.dalvoza.pet.model.response.DressUpModel
import com.dalvoza.pet.util.ShapeUtils
import com.dalvoza.pet.viewmodel.PetViewModel

class UseDressUpDialog : BaseMvvmDialogFragment<PetViewModel> {
    private var currentId: String? = null
    private var currentModel: DressUpModel? = null
    private var ivClose: ImageView? = null
    private var ivBg: ImageView? = null
    private var viewBack: View? = null
    private var ivDressUp: ImageView? = null
    private var tvPutBag: TextView? = null
    private var tvUse: TextView? = null
    private var llToName: LinearLayout? = null
    private var tvToName: TextView? = null
    private var tvContent: TextView? = null

    /**
     * Called once for each useDressUpResult emission, just before the dialog dismisses; when null,
     * no callback runs.
     */
    var onUseCompleteListener: (() -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_use_dress_up
    }

    constructor(exchangeId: String?, model: DressUpModel?) : super() {
        this.currentId = exchangeId
        this.currentModel = model
    }

    constructor() : super()

    override fun initView(view: View?) {
        this.ivClose = view?.findViewById<ImageView>(R.id.iv_close)
        this.ivBg = view?.findViewById<ImageView>(R.id.iv_bg)
        this.viewBack = view?.findViewById<View?>(R.id.view_back)
        this.ivDressUp = view?.findViewById<ImageView>(R.id.iv_dress_up)
        this.tvPutBag = view?.findViewById<TextView>(R.id.tv_put_bag)
        this.tvUse = view?.findViewById<TextView>(R.id.tv_use)
        this.llToName = view?.findViewById<LinearLayout>(R.id.ll_to_name)
        this.tvToName = view?.findViewById<TextView>(R.id.tv_to_name)
        this.tvContent = view?.findViewById<TextView>(R.id.tv_content)

        // Must run after the view lookups above, because it reads the layoutParams of ivBg,
        // viewBack and ivDressUp; a view that is missing simply keeps its layout size.
        setBgSize()

        initViews()

        ivClose?.setOnClickListener { this.dismiss() }
        currentModel?.let {
            ImageManager.getInstance()
                .load(context, LocalCacheUtil.getCdnUrl() + it.imgUrl, ivDressUp)
            tvContent?.text = "使用套装后，第2天才可以做任务得加成${it.dailyDiamond}钻石/日"
        }
        tvUse?.setOnClickListener { toUseDressUp() }
        tvPutBag?.setOnClickListener { this.dismiss() }
        tvToName?.setOnClickListener {
            // 跳转到个人页面
            ARouter.getInstance().build("/my/personal").navigation()
            this.dismiss()
        }
    }

    private fun initViews() {
        viewBack?.background =
            ShapeUtils.commonShape(context, ColorUtils.parseColors("#1AFFFFFF"), 12f)

        val leftColors = intArrayOf(
            ColorUtils.parseColors("#4DB4FFFF"),
            ColorUtils.parseColors("#1AFFFFFF"),
            ColorUtils.parseColors("#4DB4FFFF")
        )
        tvPutBag?.background = ShapeUtils.commonShadeShape(
            context,
            GradientDrawable.Orientation.LEFT_RIGHT,
            leftColors,
            24f,
            0.5f,
            ColorUtils.parseColors("#FFFFFF")
        )

        val rightColors = intArrayOf(
            ColorUtils.parseColors("#B4FFFF"),
            ColorUtils.parseColors("#53BFFC"),
            ColorUtils.parseColors("#DCD3FF")
        )
        tvUse?.background = ShapeUtils.commonShadeShape(
            context,
            rightColors,
            24f
        )
    }

    override fun initAction() {
    }

    override fun initData() {

    }

    override fun initObserver() {
        // Reacts to any emission whatever its value, scoped to this fragment's lifecycle;
        // dismissAllowingStateLoss still dismisses even after the instance state has been saved.
        mViewModel?.useDressUpResult?.observe(this) {
            onUseCompleteListener?.invoke()
            dismissAllowingStateLoss()
        }
    }

    override fun getWidth(): Int {
        return DipUtil.getScreenWidth() - DipUtil.dp2px(context, 32f)
    }

    override fun getHeight(): Int {
        // Height uses a 24dp margin while width and the background use 32dp, so the window is
        // slightly taller than ivBg.
        return DipUtil.getScreenWidth() - DipUtil.dp2px(context, 24f)
    }

    /**
     * DialogFragment 的宽度按屏幕适配
     */
    private fun setBgSize() {
        // Example: a 1080px screen at density 3 gives a 96px margin, so ivBg is 984x984, viewBack
        // is 984/3 = 328 square, and ivDressUp is 328 - 60 = 268 square.
        val bgLayoutParams = ivBg?.layoutParams
        bgLayoutParams?.width = DipUtil.getScreenWidth() - DipUtil.dp2px(context, 32f)
        bgLayoutParams?.height = DipUtil.getScreenWidth() - DipUtil.dp2px(context, 32f)

        val viewBackLayoutParams = viewBack?.layoutParams
        viewBackLayoutParams?.width = (DipUtil.getScreenWidth() - DipUtil.dp2px(context, 32f)) / 3
        viewBackLayoutParams?.height = (DipUtil.getScreenWidth() - DipUtil.dp2px(context, 32f)) / 3

        val dressLayoutParams = ivDressUp?.layoutParams
        // The image size comes from viewBack's width, so both params must exist; otherwise the
        // image keeps the size from its layout.
        if (dressLayoutParams != null && viewBackLayoutParams != null) {
            dressLayoutParams.width =
                viewBackLayoutParams.width - DipUtil.dp2px(context, 20f)
            dressLayoutParams.height =
                viewBackLayoutParams.width - DipUtil.dp2px(context, 20f)
        }
    }

    private fun toUseDressUp() {
        val req = UseDressReq()
        // The outcome arrives through useDressUpResult, observed in initObserver, not as a return
        // value here.
        req.userDressUpId = currentId
        mViewModel.useDressUp(req)
    }

    /**
     * 设置左边按钮文案
     */
    fun setLeftBtnContent(content: String) {
        // Before initView runs, the view is null and this call does nothing, so call it only after
        // the view has been created.
        tvPutBag?.text = content
    }
}
