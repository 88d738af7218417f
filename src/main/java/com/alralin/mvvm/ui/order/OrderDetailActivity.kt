/*
 * Shows one order taken from the Intent. start puts the tapped OrderInfoItemModel in the "order"
 * extra; initView reads it back and sets up the title bar and the copy button; initData fills in
 * the fields. No request is made, initObserver is empty, and when the extra is absent the fields
 * stay unfilled.
 */
package com.alralin.mvvm.ui.order

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.TextUtil
import com.alralin.mvvm.model.response.OrderInfoItemModel
import com.alralin.mvvm.viewmodel.viewmodel.OrderViewModel
import com.melnerio.mhxq.R

/**
 * 订单详情 of a copyright presale order (type 3) tapped in the order center: the order as the
 * list gave it.
 */
class OrderDetailActivity : BaseMvvmActivity<OrderViewModel>() {

    companion object {
        @JvmStatic
        fun start(context: Context, item: OrderInfoItemModel) {
            val intent = Intent(context, OrderDetailActivity::class.java)
            intent.putExtra("order", item)
            context.startActivity(intent)
        }
    }

    private var order: OrderInfoItemModel? = null

    override fun getLayoutId(): Int = R.layout.activity_order_detail

    override fun isSetFitSystemWindow(): Boolean = false

    override fun initView() {
        // Is null when the extra is absent, in which case initData returns early.
        order = intent.getSerializableExtra("order") as OrderInfoItemModel?
        setTitle("订单详情")
        setStatusBar(false)
        setLeftImage(com.calrolix.lib_core.R.drawable.arrow_left_white)
        setTitleTextColor(ColorUtils.getColor(com.syxj.R.color.white))
        setTitleBgColor(ColorUtils.getColor(com.dalvoza.star.R.color.color_theme_dark_bg))
        // Adds top padding equal to the status bar height to keep the title below it, because the
        // window does not fit system windows.
        mClBaseTitleLayout?.setPadding(0, getStatusBarHeight(), 0, 0)

        findViewById<TextView>(R.id.tv_copy)?.setOnClickListener {
            // Copies the order number; the order is read at tap time, so a null order passes null.
            TextUtil.copyToClipboard(mContext, order?.orderNo)
        }
    }

    override fun initData() {
        val item = order ?: return
        // Always prefixes the title as a presale order, whatever the order's type is.
        findViewById<TextView>(R.id.tv_order_title)?.text = "[版权预售]" + (item.typeName ?: "")
        findViewById<TextView>(R.id.tv_orderNo)?.text = item.orderNo
        findViewById<TextView>(R.id.tv_order_status)?.text = statusText(item.orderStatus)
        // The count and the paid money both go through DataUtils.formatNumber, and a null value is
        // passed to it as it is.
        findViewById<TextView>(R.id.tv_order_num)?.text = "数量：" + DataUtils.formatNumber(item.counts)
        findViewById<TextView>(R.id.tv_pay_money)?.text = DataUtils.formatNumber(item.payMoney)
        ImageManager.getInstance().load(item.imgUrl, findViewById<ImageView>(R.id.iv_copyright_cover))
    }

    /** The same labels as the order list. */
    private fun statusText(orderStatus: Int?): String = when (orderStatus) {
        // Codes outside 0 to 6, or null, give an empty label.
        0 -> "未付款"
        1 -> "支付成功"
        2 -> "超时已关闭"
        3 -> "用户已取消"
        4 -> "退款中"
        5 -> "已退款"
        6 -> "退款异常"
        else -> ""
    }

    override fun initObserver() {
    }
}
