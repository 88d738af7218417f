/*
 * Fills an order row from a StarPushOrderModel: the avatar, masked nickname, VIP level, playlet
 * cover and name, platform, order number, pay time, a status label, a platform logo and the money
 * lines. The status text and its colour follow one of two rules. When orderStatus is 2, the item's
 * state decides; any other orderStatus goes through getRealizedOrderText and is shown in grey.
 * Cover paths are joined to the cached CDN prefix unless they already start with "http". When mDec
 * is added to the list, it puts dpBottom below each item.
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
import com.dalvoza.star.R
import com.dalvoza.star.model.StarPushOrderModel
import com.dalvoza.star.ui.view.StarVipLevelView
import unnamed.getDp

class StarPushRealizedOrderAdapter(data: MutableList<StarPushOrderModel>?) :
    BaseAdapter<StarPushOrderModel>(R.layout.item_star_push_order, data) {

    val dpBottom = getDp(12)
    val dpRight = getDp(10)

    val mDec by lazy { Dec() }

    /**
     * Gives every item the same 12 dp bottom gap whenever outRect is present; the top and sides
     * stay as they are.
     */
    inner class Dec : BaseRecyclerViewDec({ int, outRect ->
        if (outRect != null){
            outRect.bottom = dpBottom
        }
    })

    override fun convert(holder: BaseViewHolder?, item: StarPushOrderModel?) {
        if (holder == null || item == null) return

        // 头像
        ImageManager.getInstance().loadForFresco(item.promotionImgUrl,holder.getView(R.id.iv_head))
        // 昵称
        holder.setText(R.id.tv_nickname,DataUtils.hideNickname(item.promotionNickName))
        // VIP 等级
        val starVipLevelView = holder.getView<StarVipLevelView>(R.id.starVipView)
        starVipLevelView.setOrderVipLevelInfo(item)

        // 剧集
        if (item.playletName.isNullOrEmpty()){
            ImageManager.getInstance().loadForFresco("https://h5.starapp.example/res/imgs/jxsh.png",holder.getView(R.id.iv_cover))
            holder.setText(R.id.tv_playlet_name,"暂无剧名")
        }else{
            // A relative cover gets the CDN prefix, e.g. prefix + "/a.jpg". A cover starting with
            // "http" replaces that joined value and is used as it is.
            var imgUrl: String? = LocalCacheUtil.getCdnUrl() + item.playletCover
            if (item.playletCover?.startsWith("http") == true){
                imgUrl = item.playletCover
            }
            ImageManager.getInstance().loadForFresco(imgUrl,holder.getView(R.id.iv_cover))
            holder.setText(R.id.tv_playlet_name,item.playletName)
        }
        // 所属平台
        holder.setText(R.id.tv_platform_name,item.theater ?: "密盒剧场")
        // 订单编号
        holder.setText(R.id.tv_orderNo,item.orderNo)
        // 购买时间
        holder.setText(R.id.tv_order_time,item.payTime)
        // 订单状态
        if (item.orderStatus == 2){
            // Only when orderStatus is 2 does state pick the label: 0 is shown in blue, while 1
            // and 2 are grey. Any other state, null included, sets neither text nor colour, so the
            // view keeps what its previous binding left.
            when(item.state){
                0 -> {
                    holder.setText(R.id.tv_order_status,"在途中")
                    holder.setTextColor(R.id.tv_order_status,ColorUtils.getColor(R.color.color_4393fd))
                }
                1 -> {
                    holder.setText(R.id.tv_order_status,"已到账")
                    holder.setTextColor(R.id.tv_order_status,ColorUtils.getColor(R.color.color_aaaaaa))
                }
                2 -> {
                    holder.setText(R.id.tv_order_status,"已失效")
                    holder.setTextColor(R.id.tv_order_status,ColorUtils.getColor(R.color.color_aaaaaa))
                }
            }
        } else {
            // Every other orderStatus goes through getRealizedOrderText; e.g. 3 gives the
            // verification-failed label, and an unknown or null status gives an empty label.
            holder.setText(R.id.tv_order_status,getRealizedOrderText(item.orderStatus))
            holder.setTextColor(R.id.tv_order_status,ColorUtils.getColor(R.color.color_aaaaaa))
        }
        // Types 1 and 2 pick their own platform logos; any other value, null included, falls back
        // to the app icon.
        when (item.type) {
            1 -> {
                // 抖音
                holder.setImageResource(R.id.iv_platform_logo, R.drawable.ic_logo_douyin)
            }
            2 -> {
                // 视频号
                holder.setImageResource(R.id.iv_platform_logo, R.drawable.ic_logo_videoid)
            }
            else -> {
                holder.setImageResource(R.id.iv_platform_logo, R.drawable.app_icon_2)
            }
        }
        // The commission line for type 1 is visible only for that type. Its text is still set on
        // every row, it is just hidden for the others.
        holder.getView<View>(R.id.tv_dyCommission).visibility = when(item.type){
            1 -> View.VISIBLE
            else -> View.GONE
        }
        holder.setText(R.id.tv_dyCommission,"抖音分成：${DataUtils.formatNumber(item.dyCommission)}元")
        holder.setText(R.id.tv_platformCommission,"平台补贴：${DataUtils.formatNumber(item.platformCommission)}元")
        // 付款金额
        holder.setText(R.id.tv_order_money,"付款金额：${DataUtils.formatNumber(item.orderMoney)}元")
        // 预估收入
        holder.setText(R.id.tv_predict_money,"预估收入：${DataUtils.formatNumber(item.predictTotalCommission)}元")
        // 复制订单号
        holder.getView<ImageView>(R.id.iv_copy_orderNo).setOnClickListener {
            // The click listener is replaced on each bind, so a recycled row copies the order
            // number of the item it now shows.
            TextUtil.copyToClipboard(context,item.orderNo)
        }
    }

    /**
     * Maps plain order status codes 0 to 6 to labels; any other value, null included, gives an
     * empty string.
     */
    private fun getOrderText(orderStatus: Int?) = when(orderStatus){
        0 -> "待支付"
        1 -> "在途中"
        2 -> "超时已关闭"
        3 -> "用户已取消"
        4 -> "退款中"
        5 -> "已退款"
        6 -> "退款异常"
        else -> ""
    }

    /**
     * Maps verification statuses 1 to 4 to labels; 0, null and any other code give an empty
     * string, which blanks the status text.
     */
    private fun getRealizedOrderText(orderStatus: Int?) = when(orderStatus){
        1 -> "等待核销"
        2 -> "核销成功"
        3 -> "核销失败"
        4 -> "订单失败"
        else -> ""
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }
}
