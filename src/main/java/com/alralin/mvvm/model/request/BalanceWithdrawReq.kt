package com.alralin.mvvm.model.request

/**
 * Account and name default to empty strings; money and type codes default to null.
 */
data class BalanceWithdrawReq(
    var aliAccount: String? = "",//支付宝账号，或者银行卡号
    var realName: String? = "",//姓名
    var money: String? = null,//提现金额
    var cashType: Int? = null,// 提现方式  1. 带激励视频提现 2.大额提现  7.首次提现高额
    var balanceType: Int? = null,// 1 现金  2.红包
    var withdrawType: Int? = null,// 提现类型 2. 支付宝    4. 银行卡
)
