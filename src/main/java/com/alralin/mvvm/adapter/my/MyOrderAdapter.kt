package com.alralin.mvvm.adapter.my

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.facebook.drawee.view.SimpleDraweeView
import com.alralin.mvvm.model.response.OrderInfoItemModel
import com.melnerio.mhxq.R
import unnamed.getDp

class MyOrderAdapter : BaseAdapter<OrderInfoItemModel> {

    constructor(data: MutableList<OrderInfoItemModel>?) : super(
        R.layout.item_my_order,
        data
    )

    /**
     * Each callback receives the bound item; a null callback makes the tap do nothing.
     */
    var onClickRefundListener:  ((OrderInfoItemModel?) -> Unit)? = null //申请退款
    var onClickProgressListener:  ((OrderInfoItemModel?) -> Unit)? = null //退款进度
    var onClickPayListener:  ((OrderInfoItemModel?) -> Unit)? = null //支付

    val dpBottom = getDp(10)
    val dpRight = getDp(10)

    override fun convert(holder: BaseViewHolder?, item: OrderInfoItemModel?) {

        if (holder == null || item == null) return

        TextUtil.setTextViewUnderLine(holder.itemView.findViewById(R.id.tv_copy))
        holder.itemView.findViewById<TextView>(R.id.tv_orderNo)?.let {
            it.text = item.orderNo
        }
        holder.itemView.findViewById<TextView>(R.id.tv_order_status)?.let {
            it.text = getOrderText(item.orderStatus)
        }
        // Status 0 uses the color_ff8282 resource, 1 a fixed hex color, and any other value
        // including null uses white; every branch sets a color, so a reused card never keeps the
        // previous one.
        if (item.orderStatus != null && item.orderStatus == 0) {
            holder.itemView.findViewById<TextView>(R.id.tv_order_status)?.let {
                it.setTextColor(ColorUtils.getColor(R.color.color_ff8282))
            }
        } else if (item.orderStatus != null && item.orderStatus == 1) {
            holder.itemView.findViewById<TextView>(R.id.tv_order_status)?.let {
                it.setTextColor(ColorUtils.parseColors("#2EDB55"))
            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_order_status)?.let {
                it.setTextColor(ColorUtils.getColor(com.syxj.R.color.white))
            }
        }

        holder.itemView.findViewById<TextView>(R.id.tv_pay_money)?.let {
            it.text = DataUtils.formatNumber(item.payMoney)
        }
        // All three action buttons are hidden first because holders are reused; only the type 3
        // branch below can make one visible again, so other types never show them.
        holder.itemView.findViewById<TextView>(R.id.tv_pay)?.visibility = View.GONE
        holder.itemView.findViewById<TextView>(R.id.tv_refund)?.visibility = View.GONE
        holder.itemView.findViewById<TextView>(R.id.tv_progress)?.visibility = View.GONE
        if (item.type != null && item.type == 3) {
            holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_copyright_cover)?.let {
                it.visibility = View.VISIBLE
            }
            holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_order_cover)?.let {
                it.visibility = View.GONE
            }
            ImageManager.getInstance()
                .load(item.imgUrl, holder.itemView.findViewById(R.id.iv_copyright_cover))
            // Coloring runs from 0 to 6, the length of the bracketed prefix, so only the prefix
            // takes color_f1d055 and typeName keeps the default color.
            val typeName: CharSequence = TextUtil.setTextColor("[版权预售]" + item.typeName, ColorUtils.getColor(R.color.color_f1d055), 0, 6)
            holder.itemView.findViewById<TextView>(R.id.tv_order_title)?.let {
                it.text = typeName
            }
            holder.itemView.findViewById<TextView>(R.id.tv_order_num)?.let {
                it.text = "数量：" + DataUtils.formatNumber(item.counts)
            }

            // Status 0 shows pay, 1 shows refund and 4 shows progress. Other statuses show none
            // of the three.
            if (item.orderStatus != null && item.orderStatus == 0) { // 立即支付
                holder.itemView.findViewById<TextView>(R.id.tv_pay)?.let {
                    it.visibility = View.VISIBLE
                }
            } else if (item.orderStatus != null && item.orderStatus == 1) {//支付成功-- 申请退款
                holder.itemView.findViewById<TextView>(R.id.tv_refund)?.let {
                    it.visibility = View.VISIBLE
                }
            } else if(item.orderStatus != null && item.orderStatus == 4) {//退款进度
                holder.itemView.findViewById<TextView>(R.id.tv_progress)?.let {
                    it.visibility = View.VISIBLE
                }
            }

        } else {
            holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_order_cover)?.let {
                it.visibility = View.VISIBLE
            }
            holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_copyright_cover)?.let {
                it.visibility = View.GONE
            }
            ImageManager.getInstance().load(
                item.imgUrl,
                holder.itemView.findViewById(R.id.iv_order_cover)
            )
            // In this branch type 1 clears the quantity line and type 2 shows member days; any
            // other type does not set tv_order_num here.
            holder.itemView.findViewById<TextView>(R.id.tv_order_title)?.let {
                it.text = "购买" + item.typeName
            }
            if (item.type != null && item.type == 1) {
                holder.itemView.findViewById<TextView>(R.id.tv_order_num)?.let {
                    it.text = ""
                }
            } else if (item.type != null && item.type == 2) {
                holder.itemView.findViewById<TextView>(R.id.tv_order_num)?.let {
                    it.text = "会员天数：" + DataUtils.formatNumber(item.counts)
                }
            }
        }

        // Listeners are set on every bind and capture this item, so each tap reports the order
        // currently shown; buttons hidden above still carry listeners but cannot be tapped while
        // GONE.
        holder.itemView.findViewById<TextView>(R.id.tv_copy)?.let {
            it.setOnClickListener {
                TextUtil.copyToClipboard(context, item.orderNo)
            }
        }
        holder.itemView.findViewById<TextView>(R.id.tv_refund)?.let {
            it.setOnClickListener {
                onClickRefundListener?.invoke(item)
            }
        }
        holder.itemView.findViewById<TextView>(R.id.tv_progress)?.let {
            it.setOnClickListener {
                onClickProgressListener?.invoke(item)
            }
        }
        holder.itemView.findViewById<TextView>(R.id.tv_pay)?.let {
            it.setOnClickListener {
                onClickPayListener?.invoke(item)
            }
        }
    }

    /**
     * Maps status codes 0 to 6 to their labels; null or any other value gives an empty string, and
     * such a status also gets the white color in convert.
     */
    private fun getOrderText(orderStatus: Int?): String {
        return when (orderStatus) {
            0 -> "未付款"
            1 -> "支付成功"
            2 -> "超时已关闭"
            3 -> "用户已取消"
            4 -> "退款中"
            5 -> "已退款"
            6 -> "退款异常"
            else -> ""
        }
    }

    inner class Dec : BaseRecyclerViewDec({ position, outRect ->
        if (outRect != null) {
            // Every item, including the last, gets the same bottom offset from dpBottom.
            outRect.bottom = dpBottom
        }
    })

    val mDec: Dec by lazy {
        Dec()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The check counts any decoration, so mDec is added only to a RecyclerView with none, and
        // reattaching does not stack a second copy.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

}
