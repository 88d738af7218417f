/*
 * Binds a mixed list of goods rows and ad rows, picking the layout from each item's viewType (0
 * gives a goods row, anything else an ad row). A goods item with non-empty firstBannerData shows a
 * banner driven by WelfareMallGoodsBannerAdapter in place of the goods card. Otherwise the name,
 * sales, crown, cover and a price built from the currencyData JSON array are filled in. Ad rows
 * are loaded when attached, using the Activity from setActivity, and destroyed when detached, so
 * setActivity must be called before rows attach. Taps reach callers only through the two listener
 * properties.
 */
package com.alralin.mvvm.adapter.vip

import android.app.Activity
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONArray
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.common.CoverImgUtil
import com.alralin.mvvm.model.response.WelfareMallConfigItemModel
import com.alralin.mvvm.model.response.WelfareMallGoodsItemModel
import com.alralin.mvvm.ui.home.view.WelfareMallAdView
import com.melnerio.mhxq.R
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import unnamed.dp

/**
 * 福利商城下方商品列表Adapter
 */
class WelfareMallBottomGoodsAdapter(data: MutableList<WelfareMallGoodsItemModel>?) :
    BaseAdapter<WelfareMallGoodsItemModel>(
        com.melnerio.mhxq.R.layout.item_vip_center_welfare_mall_goods_view,
        data
    ) {
    /**
     * Receives the bound item when a goods card is tapped; while null, taps do nothing.
     */
    var onClickGoodsListener: ((WelfareMallGoodsItemModel) -> Unit)? = null
    /**
     * Receives the entry tapped inside a banner row.
     */
    var onClickGoodsBannerListener: ((WelfareMallConfigItemModel) -> Unit)? = null
    /**
     * Read by onViewAttachedToWindow; while it is null, ad rows load nothing.
     */
    private var activity: Activity? = null
    /**
     * Pixel offsets that Dec applies to each row's bottom and right edges.
     */
    val dpBottom = 12.dp
    val dpRight = 16.dp
    val dpLeft = 6.dp
    /**
     * Ad rows bind nothing here; their content comes from the attach and detach callbacks.
     */
    override fun convert(holder: BaseViewHolder?, item: WelfareMallGoodsItemModel?) {
        when (holder) {
            is GoodsHolder -> {
                if (item == null) {
                    return
                }
                //控制显示banner或商品
                if ((item.firstBannerData?.size ?: 0) > 0) {
                    showBannerView(holder, item)
                    return
                }
                showGoodsView(holder, item)
            }
            is AdHolder -> {

            }
        }
    }

    fun setActivity(mActivity: Activity) {
        activity = mActivity
    }

    /**
     * Destroying the ad here and reloading it on attach means an ad row loads again each time it
     * scrolls back into view.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        when (holder) {
            is AdHolder -> {
                holder.adView?.destroyAd()
            }
            else -> {

            }
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        when (holder) {
            is AdHolder -> {
                activity?.run {
                    holder.adView?.loadAdDraw(this)
                }
            }
            else -> {

            }
        }
    }

    /**
     * Hides the goods card and shows the banner container, then builds a new banner adapter on
     * every bind, starting at position 0.
     */
    private fun showBannerView(holder: GoodsHolder, item: WelfareMallGoodsItemModel) {
        holder.getView<View>(com.melnerio.mhxq.R.id.layout_goods).visibility = View.GONE
        holder.itemView.findViewById<Banner<WelfareMallConfigItemModel, WelfareMallGoodsBannerAdapter>?>(
            com.melnerio.mhxq.R.id.banner
        )?.visibility = View.VISIBLE
        var banner =
            holder.itemView.findViewById<Banner<WelfareMallConfigItemModel, WelfareMallGoodsBannerAdapter>>(
                R.id.vp_pager2
            )
        banner?.setStartPosition(0)
        val indicatorAdapter = WelfareMallGoodsBannerAdapter(null)
        banner?.setAdapter(indicatorAdapter)
        banner?.indicator = RectangleIndicator(context)
        banner?.currentItem = 0
        indicatorAdapter.setOnBannerListener { data, position ->
            onClickGoodsBannerListener?.invoke(data)
        }
        // Data is set last, after the adapter and indicator are attached to the banner.
        indicatorAdapter.setDatas(item.firstBannerData)

    }

    private fun showGoodsView(holder: GoodsHolder, item: WelfareMallGoodsItemModel) {
        // The crown text starts hidden; showGoodsPrice shows it again when the price has one
        // currency.
        holder.getView<View>(R.id.tv_crown).visibility = View.GONE
        holder.getView<ConstraintLayout>(com.melnerio.mhxq.R.id.layout_goods).visibility =
            View.VISIBLE
        holder.setText(R.id.tv_goods_name, item.name)
        holder.setText(R.id.tv_out_num, "销量：" + item.sale)
        // Both branches set visibility because a recycled holder may still show the crown from an
        // earlier item.
        if (item.recommandStatus == 1) {//显示王冠图标
            holder.setVisible(R.id.iv_home_kingcrab, true)
        } else {
            holder.setVisible(R.id.iv_home_kingcrab, false)
        }
        // Both containers are reset because this holder may have shown a banner before.
        holder.getView<View>(com.melnerio.mhxq.R.id.layout_goods).visibility = View.VISIBLE
        holder.itemView.findViewById<Banner<WelfareMallConfigItemModel, WelfareMallGoodsBannerAdapter>?>(
            com.melnerio.mhxq.R.id.banner
        )?.visibility = View.GONE
        var covers = CoverImgUtil.getUrl(item.pic)
        ImageManager.getInstance().loadImgWithRadius(
            context, covers, holder.getView<ImageView>(R.id.iv_home_goods_img), 6
        )
        showGoodsPrice(holder, item)
        // The listener captures this item, and each rebind replaces it.
        holder.itemView.setOnClickListener {
            onClickGoodsListener?.invoke(item)
        }
    }

    /**
     * Expects currencyData to be a JSON array of objects with "value" and "name"; the first entry
     * is always read and a second is optional.
     */
    private fun showGoodsPrice(holder: GoodsHolder, item: WelfareMallGoodsItemModel) {
        var currencyData = JSONArray.parse(item.currencyData) as JSONArray
        var firstAmount: String = currencyData.getJSONObject(0)?.getString("value").toString()
        var firstUnit: String? = currencyData.getJSONObject(0)?.getString("name")
        var secondAmount = ""
        var secondUnit: String? = ""
        if (currencyData.size > 1) {
            secondAmount = currencyData.getJSONObject(1)?.getString("value").toString()
            secondUnit = currencyData.getJSONObject(1)?.getString("name")
        }
        var firstPriceText: SpannableString
        var secondPriceText: SpannableString? = null
        // For value "9.9" and name "元" the text is "¥9.9", and the range 1..4 passed to
        // changeTextSize covers only the amount. With any other unit the unit is appended and the
        // range stops before it.
        if (firstUnit == "元") {
            val needText = "¥$firstAmount"
            firstPriceText = TextUtil.changeTextSize(needText, 18, 1, needText.length)
        } else {
            val needText = firstAmount + firstUnit
            firstPriceText = TextUtil.changeTextSize(needText, 18, 0, needText.length - (firstUnit?.length ?: 0))
        }
        // The second part is built only when the second unit is non-empty, with the same ranges as
        // the first.
        if (!secondUnit.isNullOrEmpty()) {
            if (secondUnit == "元") {
                secondPriceText = TextUtil.changeTextSize("¥$secondAmount", 18, 1, secondAmount.length + 1)
            } else {
                secondPriceText = TextUtil.changeTextSize(secondAmount + secondUnit, 18, 0, secondAmount.length)
            }
        }
        // With two currencies, both parts are placed into one string around "+" and the crown text
        // is hidden. With one, the styled first part is set directly and the crown text is shown.
        if (currencyData.size > 1) {
            holder.getView<View>(R.id.tv_crown).visibility = View.GONE
            holder.setText(R.id.tv_coin, "$firstPriceText+$secondPriceText")
        } else {
            holder.getView<View>(R.id.tv_crown).visibility = View.VISIBLE
            holder.setText(R.id.tv_coin, firstPriceText)
        }
    }

    /**
     * Because convert tests holder types, viewType 0 must map to GoodsHolder and every other value
     * to AdHolder.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == 0) {
            val view = LayoutInflater.from(context)
                .inflate(com.melnerio.mhxq.R.layout.item_vip_center_welfare_mall_goods_view, null)
            GoodsHolder(view)
        } else {
            val view = LayoutInflater.from(context)
                .inflate(com.melnerio.mhxq.R.layout.item_welfare_mall_ad, null)
            AdHolder(view)
        }
    }

    override fun getDefItemViewType(position: Int): Int {
        return data[position].viewType
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Adds spacing only when the list has no decoration yet, so attaching again does not stack
        // offsets.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    /**
     * Lazy, so each adapter keeps one decoration instance.
     */
    val mDec: Dec by lazy {
        Dec()
    }

    inner class Dec : BaseRecyclerViewDec({ _, outRect ->
        outRect?.apply {
            right = dpRight
            bottom = dpBottom
        }
    })

    private class GoodsHolder(itemView: View?) : BaseViewHolder(itemView!!)

    /**
     * Looks up the ad view once, when the holder is created.
     */
    private class AdHolder(itemView: View?) : BaseViewHolder(itemView!!) {
        var adView: WelfareMallAdView? = null

        init {
            adView = itemView?.findViewById(R.id.ad_view)
        }
    }

}
