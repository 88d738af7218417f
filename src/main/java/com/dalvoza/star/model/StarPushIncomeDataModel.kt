/*
 * Income summary amounts as nullable Doubles with null defaults. orderCount alone is a String, so
 * it needs parsing before any arithmetic.
 */
package com.dalvoza.star.model

data class StarPushIncomeDataModel(
    var starBalance: Double? = null,//可提现余额
    var starFreezeMoney: Double? = null,//冻结金额
    var totalCommission: Double? = null,//累计收益
    var totalWithdraw: Double? = null,//累计提现
    var todayPreCommission: Double? = null,//今日预估
    var thisMonthPreCommission: Double? = null,//本月预估
    var orderCommission: Double? = null,
    var orderCount: String? = null,
)
