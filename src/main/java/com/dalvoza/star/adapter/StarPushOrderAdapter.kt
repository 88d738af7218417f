/*
 * Renders promotion order rows. Each row shows the promoter's avatar, a masked nickname and VIP
 * level, and the playlet cover and title. It also shows the order number, the pay time, a coloured
 * state label, a logo chosen by `type`, and formatted payment and commission amounts. Every bind
 * loads images through Fresco and replaces the copy-to-clipboard listener on the order-number
 * icon. A spacing decoration class is declared, using the 12dp bottom offset.
 */
package com.dalvoza.star.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.facebook.drawee.view.SimpleDraweeView
import com.dalvoza.star.R
import com.dalvoza.star.model.StarPushOrderModel
import com.dalvoza.star.ui.view.StarVipLevelView
import unnamed.getDp

class StarPushOrderAdapter(data: MutableList<StarPushOrderModel>?) : BaseAdapter<StarPushOrderModel>(
    R.layout.item_star_push_order,data
) {

    val dpBottom = 12.getDp()
    val dpRight = 10.getDp()
    val mDec by lazy { Dec() }

    override fun convert(holder: BaseViewHolder?, item: StarPushOrderModel?) {
        holder?.takeIf { item!=null }?.apply {
            ImageManager.getInstance().loadForFresco(item?.promotionImgUrl,
                getView<SimpleDraweeView>(R.id.iv_head))
            // The nickname goes through `DataUtils.hideNickname` before display rather than being
            // shown raw.
            setText(R.id.tv_nickname,DataUtils.hideNickname(item?.promotionNickName))
            getView<StarVipLevelView>(R.id.starVipView).setOrderVipLevelInfo(item)

            // A null or empty playlet name switches to a fixed placeholder cover URL and title,
            // ignoring `playletCover` entirely.
            if(item?.playletName.isNullOrEmpty()) {
                ImageManager.getInstance().loadForFresco("https://cdn.example/res/imgs/jxsh.png",getView<SimpleDraweeView>(R.id.iv_cover))
                setText(R.id.tv_playlet_name, "暂无剧名")
            } else {
                // Relative cover paths get the CDN base prepended. For example, a cover of
                // "/c/1.jpg" becomes the CDN base followed by "/c/1.jpg".
                val imgUrl = "${LocalCacheUtil.getCdnUrl()}${item?.playletCover}"
                // A cover already starting with "http" (which includes "https") is loaded
                // unchanged, and the prefixed `imgUrl` is used otherwise.
                ImageManager.getInstance().loadForFresco(if(item?.playletCover?.startsWith("http") == true) item.playletCover else imgUrl,getView<SimpleDraweeView>(R.id.iv_cover))
                setText(R.id.tv_playlet_name, item?.playletName)
            }
            // Only a null `theater` gets the default label; an empty string is shown as empty.
            setText(R.id.tv_platform_name,item?.theater ?: "密盒剧场")
            setText(R.id.tv_orderNo,item?.orderNo)
            setText(R.id.tv_order_time,item?.payTime)
            // States 0, 1 and 2 each set both a label and a colour; null or any other state sets
            // neither here.
            when(item?.state) {
                0 -> {
                    setText(R.id.tv_order_status,"在途中")
                    setTextColor(R.id.tv_order_status, ColorUtils.getColor(R.color.color_theme_dark_ee48a9))
                }
                1 -> {
                    setText(R.id.tv_order_status,"已到账")

                    setTextColor(R.id.tv_order_status, ColorUtils.getColor(R.color.color_b823ff))
                }
                2 -> {
                    setText(R.id.tv_order_status,"已失效")
                    setTextColor(R.id.tv_order_status, ColorUtils.getColor(R.color.color_eb384a))
                }
            }

            // Types 1 and 2 pick dedicated logos, and null or any other type falls back to the app
            // icon.
            when(item?.type) {
                1 -> {
                    setImageResource(R.id.iv_platform_logo,R.drawable.ic_logo_douyin)
                }
                2 -> {
                    setImageResource(R.id.iv_platform_logo,R.drawable.ic_logo_videoid)
                }
                else -> {
                    setImageResource(R.id.iv_platform_logo,R.drawable.app_icon_2)
                }
            }

            // The first commission line is visible only for type 1, while its text is still filled
            // on every row.
            getView<View>(R.id.tv_dyCommission).visibility = if(item?.type == 1) View.VISIBLE else View.GONE
            setText(R.id.tv_dyCommission,"抖音分成：${DataUtils.formatNumber(item?.dyCommission)}元")
            setText(R.id.tv_platformCommission,"平台补贴：${DataUtils.formatNumber(item?.platformCommission)}元")

            setText(R.id.tv_order_money,"付款金额：${DataUtils.formatNumber(item?.orderMoney)}元")
            // Each amount passes through `DataUtils.formatNumber` and is shown with the yuan
            // suffix, even when the field is null.
            setText(R.id.tv_predict_money,"预估收入：${DataUtils.formatNumber(item?.predictTotalCommission)}元")

            // The listener is set again on each bind and captures the current item, so a recycled
            // view copies the order number of the row it now shows.
            getView<ImageView>(R.id.iv_copy_orderNo).setOnClickListener {
                TextUtil.copyToClipboard(context,item?.orderNo) }
        }
    }

    private fun getOrderText(orderStatus: Int?): String {
        // Maps order status codes 0 to 6 to labels, returning an empty string for null or any
        // other code.
        return when(orderStatus) {
            0 -> "待支付"
            1 -> "在途中"
            2 -> "超时已关闭"
            3 -> "用户已取消"
            4 -> "退款中"
            5 -> "已退款"
            6 -> "退款异常"
            else -> ""
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }

    /**
     * Sets the bottom of each item's offset rect to `dpBottom` (12dp).
     */
    inner class Dec: BaseRecyclerViewDec({ _, rect -> rect?.bottom = dpBottom })
}
