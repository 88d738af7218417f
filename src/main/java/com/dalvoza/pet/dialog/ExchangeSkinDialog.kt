package com.dalvoza.pet.dialog

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DipUtil
import com.dalvoza.pet.R
import com.dalvoza.pet.model.request.ExchangeDressItem
import com.dalvoza.pet.model.request.ExchangeDressReq
import com.dalvoza.pet.model.response.DressUpModel
import com.dalvoza.pet.util.ShapeUtils
import com.dalvoza.pet.viewmodel.PetViewModel

/**
 * Shows one dress-up item with a quantity stepper and running totals for price and service charge.
 * The model arrives through the constructor, not through arguments.
 */
class ExchangeSkinDialog(model: DressUpModel?) : BaseMvvmDialogFragment<PetViewModel>() {

    constructor() : this(null)


    private var ivClose: ImageView? = null
    private var ivBg: ImageView? = null
    private var ivDressUp: ImageView? = null
    private var tvName: TextView? = null
    private var tvExChange: TextView? = null
    private var ivExchangeRoot: ImageView? = null
    private var tvSkinName: TextView? = null
    private var tvInfo: TextView? = null
    private var tvCount: TextView? = null
    private var tvDiamondCount: TextView? = null
    private var tvDiamondCount2: TextView? = null
    private var ivMinus: ImageView? = null
    private var ivPlus: ImageView? = null
    private var viewBack: View? = null
    /**
     * Starts at 1. The minus button never lets it drop below 1, and there is no upper bound.
     */
    private var mCount = 1
    private var layoutExchange:ConstraintLayout? = null

    private var currentModel: DressUpModel? = null

    init {
        currentModel = model
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_exchange_skin
    }

    override fun initView(view: View?) {
        ivClose = view?.findViewById(R.id.iv_close)
        ivBg = view?.findViewById(R.id.iv_bg)
        viewBack = view?.findViewById(R.id.view_back)
        ivDressUp = view?.findViewById(R.id.iv_dress_up)
        tvName = view?.findViewById(R.id.tv_name)
        tvInfo = view?.findViewById(R.id.tv_info)
        ivExchangeRoot = view?.findViewById(R.id.iv_exchange_root)
        tvSkinName = view?.findViewById(R.id.tv_skin_name)
        tvExChange = view?.findViewById(R.id.tv_exchange)
        tvCount = view?.findViewById(R.id.tv_count)
        tvDiamondCount = view?.findViewById(R.id.tv_diamond_count)
        tvDiamondCount2 = view?.findViewById(R.id.tv_diamond_count2)
        ivMinus = view?.findViewById(R.id.iv_minus)
        ivPlus = view?.findViewById(R.id.iv_plus)
        layoutExchange = view?.findViewById(R.id.layout_exchange)
        setBgSize()

        initViews()
        ivClose?.setOnClickListener { dismiss() }

        ivMinus?.setOnClickListener {
            // Decrement, then clamp: pressing minus at 1 leaves 1 and still refreshes the totals.
            mCount -= 1
            if (mCount < 1) mCount = 1
            tvCount?.text = mCount.toString()
            // Price and charge are strings converted per click. A non-numeric value throws
            // NumberFormatException. Totals print as Doubles: price "12" at count 3 shows "36.0".
            val price = currentModel?.price?.toDouble();
            val serviceCharge =
                currentModel?.serviceCharge?.toDouble();
            tvDiamondCount?.text = (price?.times(mCount)).toString()
            tvDiamondCount2?.text = (serviceCharge?.times(mCount)).toString()
        }
        ivPlus?.setOnClickListener {
            mCount += 1
            tvCount?.text = mCount.toString()
            val price = currentModel?.price?.toDouble();
            val serviceCharge =
                currentModel?.serviceCharge?.toDouble();
            tvDiamondCount?.text = (price?.times(mCount)).toString()
            tvDiamondCount2?.text = (serviceCharge?.times(mCount)).toString()
        }

        // Initial values are the raw strings ("12", not "12.0") until a stepper is pressed. The
        // image URL is the CDN base plus the model's imgUrl.
        if (currentModel != null) {
            val itemImgUrl = LocalCacheUtil.getCdnUrl() + currentModel!!.imgUrl
            ImageManager.getInstance().load(context, itemImgUrl, ivDressUp);
            tvName?.text = currentModel?.name
            tvSkinName?.text = currentModel?.name
            tvDiamondCount?.text = currentModel?.price
            tvDiamondCount2?.text = currentModel?.serviceCharge

        }
        // mCount is read at click time, so the request carries the stepper's current value.
        tvExChange?.setOnClickListener { toExchangeDress(mCount,currentModel) }

    }

    private fun initViews() {
       viewBack?.background = ShapeUtils.commonShape(
            context,
            ColorUtils.parseColors("#00000000"),
            12f, 0.5f, ColorUtils.parseColors("#FFFFFF")
        )

       tvCount?.background = ShapeUtils.commonShape(
            context,
            ColorUtils.parseColors("#80FFFFFF"),
            6f
        );
    }

    override fun initObserver() {
       mViewModel?.apply {

           useDressUpResult.observe(this@ExchangeSkinDialog) {
               // Allows state loss so the dismissal doesn't throw if the activity has already
               // saved its state.
               dismissAllowingStateLoss()
           }
           exchangeDressResult.observe(this@ExchangeSkinDialog) {
               it?.let {
                   val exchangeId = it.get(0)
                   // Stores the returned id on the model so the success dialog receives it. The
                   // success dialog opens even when the result is null.
                   currentModel?.dressUpId = exchangeId;
               }
               showExchangeSuccessDialog()
           }
       }
    }

    override fun initAction() {

    }

    override fun initData() {

    }

    override fun getWidth(): Int {
        return DipUtil.getScreenWidth()
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    private fun setBgSize() {
        val bgRootParams = viewBack?.layoutParams
        // 设置背景背景
        bgRootParams?.width = (DipUtil.getScreenWidth() - DipUtil.dp2px(context, 32f)) / 3
        bgRootParams?.height = (DipUtil.getScreenWidth() - DipUtil.dp2px(
            context,
            32f
        )) / 3

        val itemParams = ivDressUp?.layoutParams
        if (itemParams != null && bgRootParams != null) {
            // The image is 20dp smaller than the cell on each axis: 328 - 60 = 268 px at density
            // 3.
            itemParams.width = bgRootParams.width - DipUtil.dp2px(context, 20f)
            itemParams.height = bgRootParams.width - DipUtil.dp2px(context, 20f)
        }
    }

    private fun toExchangeDress(count: Int,model: DressUpModel?) {
        if (model != null) {
            val dressUpId = model.id
            if (dressUpId != null) {
                val exchangeReq = ExchangeDressReq()
                val list = ArrayList<ExchangeDressItem>()
                val exchangeItem = ExchangeDressItem()
                // One item per request, with the chosen count. Nothing is sent when the model or
                // its id is null.
                exchangeItem.count = count
                exchangeItem.dressUpId = dressUpId
                list.add(exchangeItem)
                exchangeReq.dressUpBuyList = list
                mViewModel.exchangeDress(exchangeReq)
            }
        }
    }

    private fun showExchangeSuccessDialog() {
        ExchangeSkinSuccessDialog(currentModel).show(mActivity.supportFragmentManager);
    }
}
