package com.alralin.mvvm.model.response

/**
 * Most balances default to 0.0, but mtdBalance and jdBalance are nullable strings defaulting to
 * null.
 */
data class WalletInfoBean(
    var balance: Double? = 0.0,//bc
    var honeyBalance: Double? = 0.0,//热度值
    var mbBalance: Double? = 0.0,//蜜豆
    var mtdBalance: String? = null,//磨铁豆余额
    var jdBalance: String? = null,//金豆余额
    var redBalance: Double? = 0.0,//积分
    var creationBalance: Double? = 0.0,//创作收益
    var distributionBalance: Double? = 0.0,//推广收益
    var contractBalance: Double? = 0.0//合约订单收益
)
