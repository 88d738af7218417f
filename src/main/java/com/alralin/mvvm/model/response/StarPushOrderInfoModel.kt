/*
 * Holds the order summary: the three counts default to null, while the three money figures default
 * to 0.0 and read as zero when not set.
 */
package com.alralin.mvvm.model.response

data class StarPushOrderInfoModel(
    //订单总数
    var orderCount: Int? = null,
    //未结算订单数
    var notPayCount: Int? = null,
    //已结算订单数
    var payCount: Int? = null,
    //结算金额
    var payMoney: Double? = 0.0,
    //预估分佣
    var predictDyCommission: Double? = 0.0,
    //预估平台补贴
    var predictPlatformCommission: Double? = 0.0,
)
