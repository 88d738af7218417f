/*
 * Holds the withdrawal account, real name and amount, plus three integer type codes that are null
 * by default.
 */
package com.dalvoza.star.model

data class BalanceWithdrawReq(
    /**支付宝账号*/
    var aliAccount: String?="",
    /** 姓名 */
    var realName: String? = "",
    /** 提现金额 */
    var money: String?=null,
    var cashType: Int? = null,
    var balanceType: Int? = null,
    var withdrawType: Int? = null
)
