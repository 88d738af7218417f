/*
 * Payment result holding an order number, a payment string and per-method jump links, all
 * nullable.
 */
package com.alralin.mvvm.model.response

data class BuyPayResultModel(
    var payStr: String? = null,
    var orderNo: String? = null,
    //    移动支付 跳转链接
    var weixinPayUrl: String? = null,
    var alipayPayUrl: String? = null
)
