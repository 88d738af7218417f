/*
 * Binds one order row per StarPushOrderModel: a cover image, name, theater, sync time, video and
 * task IDs, and three amounts that each get a ￥ prefix and go through changeTextSize. A tap on the
 * cover goes to onClickVideoListener. The two copy buttons put the video ID or the task ID on the
 * clipboard. When attached, the adapter adds its own bottom-spacing decoration, but only if the
 * RecyclerView has no decoration yet.
 */
package com.dalvoza.star.adapter

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.facebook.drawee.view.SimpleDraweeView
import com.dalvoza.star.R
import com.dalvoza.star.model.StarPushOrderModel

import unnamed.getDp

class StarPushDouyinOrderAdapter(
    data: MutableList<StarPushOrderModel?>?
) : BaseAdapter<StarPushOrderModel?>(R.layout.item_star_push_data_douyin_order, data) {
    /**
     * The host sets this. A cover tap passes the bound item to it, and while it is null the tap
     * does nothing.
     */
    var onClickVideoListener: ((StarPushOrderModel?) -> Unit)? = null

    val dpBottom = getDp(12)
    val dpRight = getDp(10)
    /**
     * Lazy, so each adapter creates one decoration instance, on first attach.
     */
    val mDec by lazy { Dec() }

    override fun convert(holder: BaseViewHolder?, item: StarPushOrderModel?) {
        // A null holder or item is left unbound, so the row keeps whatever an earlier bind put
        // there.
        if (holder == null || item == null) return

        ImageManager.getInstance()
            .loadForFresco(item.playletIcon, holder.getView<SimpleDraweeView>(R.id.iv_cover))
        holder.setText(R.id.tv_playlet_name, item.playletName)
        holder.setText(R.id.tv_platform_name, item.theater)
        holder.setText(R.id.tv_synchronizationTime, item.synchronizationTime)
        holder.setText(R.id.tv_video_id, item.videoId)
        holder.setText(R.id.tv_taskId, item.taskId)

        //显示金额
        var string = "￥".plus(DataUtils.formatNumber(item.payMoney))
        // Positions 0 to 1 of the string cover only the leading ￥. All three amounts use the same
        // 12, 0, 1 arguments.
        var time = TextUtil.changeTextSize(string, 12, 0, 1)
        holder.setText(R.id.tv_pay_money, time)
        //显示金额
        string = "￥".plus(DataUtils.formatNumber(item.dyCommission))
        time = TextUtil.changeTextSize(string, 12, 0, 1)
        holder.setText(R.id.tv_dy_money, time)
        //显示金额
        string = "￥".plus(DataUtils.formatNumber(item.platformCommission))
        time = TextUtil.changeTextSize(string, 12, 0, 1)
        holder.setText(R.id.tv_platform_money, time)

        // Click listeners are set again on every bind, so a recycled row acts on the item it now
        // shows, not the one it held before.
        holder.getView<SimpleDraweeView>(R.id.iv_cover).setOnClickListener {
            onClickVideoListener?.invoke(item)
        }
        //复制视频ID
        holder.getView<TextView>(R.id.tv_copy_video_id).setOnClickListener {
            TextUtil.copyToClipboard(context, item.videoId)
        }
        //复制任务ID
        holder.getView<TextView>(R.id.tv_copy_taskId).setOnClickListener {
            TextUtil.copyToClipboard(context, item.taskId)
        }
    }

    private fun getOrderText(orderStatus: Int?): String {
        when (orderStatus) {
            0 -> return "待支付"
            1 -> return "支付成功"
            2 -> return "超时已关闭"
            3 -> return "用户已取消"
            4 -> return "退款中"
            5 -> return "已退款"
            6 -> return "退款异常"
            else -> return ""
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The count check stops a second attach from stacking another bottom gap. It also skips
        // mDec whenever some other decoration is already present.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    //每项底部留出间距
    inner class Dec : BaseRecyclerViewDec({ _, outRect ->
        outRect?.bottom = dpBottom
    })
}
