/*
 * Shows one goods item as a compound LinearLayout with a cover image, name, current price, struck
 * original price and description. The constructor inflates and adds the layout, finds the children
 * and styles the old-price text once. setGoodsInfo then fills every field from a GoodsModel and
 * may be called repeatedly to show a different item.
 */
package com.alralin.mvvm.ui.vip.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.TextUtil
import com.alralin.mvvm.model.response.GoodsModel
import com.melnerio.mhxq.R

class VipCenterPhoneView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val rootView: View =
        LayoutInflater.from(context).inflate(R.layout.layout_vip_center_phone_view, this, false)


    private var ivGoodsCover: ImageView? = null
    private var tvGoodsName: TextView? = null
    private var tvGoodsNowPrice: TextView? = null
    private var tvGoodsOldPrice: TextView? = null
    private var tvGoodsDesc: TextView? = null

    init {
        addView(rootView)
        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?) {

        ivGoodsCover = rootView?.findViewById(R.id.iv_goods)
        tvGoodsName = rootView?.findViewById(R.id.tv_goods_name)
        tvGoodsNowPrice = rootView?.findViewById(R.id.tv_now_price)
        tvGoodsOldPrice = rootView?.findViewById(R.id.tv_old_price)
        tvGoodsDesc = rootView?.findViewById(R.id.tv_goods_desc)
        // Styling runs once during setup, before any data arrives, so later setGoodsInfo calls
        // only replace the text.
        TextUtil.setTextViewMiddleLine(tvGoodsOldPrice)
    }

    fun setGoodsInfo(goodsModel: GoodsModel?) {
        // With a null model or an empty icon, the cover keeps whatever visibility and image it had
        // before.
        if (!goodsModel?.itemIcon.isNullOrEmpty()) {
            ivGoodsCover?.visibility = View.VISIBLE
            // An icon that lacks "http" is treated as a relative path and prefixed with the CDN
            // base. For example, "img/a.png" becomes the CDN base followed by "img/a.png". Any
            // icon containing "http" is loaded as given.
            if (goodsModel?.itemIcon?.contains("http") == false) {
                ImageManager.getInstance().load(
                    "${LocalCacheUtil.getCdnUrl()}${goodsModel.itemIcon}",
                    ivGoodsCover
                )
            } else {
                ImageManager.getInstance().load("${goodsModel?.itemIcon}", ivGoodsCover)
            }
        }

        // A null model sets the name to null, and the prices are formatted from null values.
        tvGoodsName?.text = goodsModel?.itemName
        tvGoodsNowPrice?.text = DataUtils.formatNumber(goodsModel?.salePrice)
        tvGoodsOldPrice?.text = "原价：¥${DataUtils.formatNumber(goodsModel?.originalPrice)}"
        // Inside a string template, a null model or null ideas is shown as the literal text
        // "null".
        tvGoodsDesc?.text = "${goodsModel?.ideas}"
    }

    private fun initListener() {

    }

}
