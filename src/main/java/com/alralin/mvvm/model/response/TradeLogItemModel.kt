/*
 * Holds one trade log entry as a mutable record of nullable text, integer and decimal fields.
 */
package com.alralin.mvvm.model.response

/**
 * Every parameter defaults to null, so Kotlin also generates a no-argument constructor.
 */
data class TradeLogItemModel(
    var alipay: String? = null,
    var alipayname: String? = null,
    var createTime: String? = null,
    var tradeName: String? = null,
    var tradeNo: String? = null,
    var withdrawalRemake: String? = null,
    var currencyCategory: Int? = null,
    var flowDirection: Int? = null,
    var withdrawalState: Int? = null,
    var tradeNumber: Double? = null,
    var userBalance: Double? = null,
    var balance: Double? = null,
    var remark: String? = null,//备注
)
