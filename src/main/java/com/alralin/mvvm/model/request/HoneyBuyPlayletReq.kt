/*
 * tradeNumber is a Double, so it can carry a fractional count. The other fields default to null.
 */
package com.alralin.mvvm.model.request

data class HoneyBuyPlayletReq(
    var playletId: Long? = null,
    var playletNum: Int? = null,//集数，从1开始
    var type: Int? = null,
    var tradeNumber: Double? = null,//交易密豆数量
    var tradeName: String? = null,
)
