/*
 * Payment request for an order; all three Int fields default to null.
 */
package com.alralin.mvvm.model.request

data class OrderCopyrightPayReq(
    var id: Int? = null,//订单id
    var payType: Int? = null,//1 支付宝
    var clientType: Int? = null,
)
