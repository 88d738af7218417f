package com.alralin.mvvm.model.request

/**
 * 版权预售订单退款入参 (RefundApplyDialog).
 */
data class OrderRefundReq(
    var id: Int? = null,//订单id
    var reason: String? = null,//退款原因
)
