/*
 * Holds one bank-card type option: a display name and its cardType code.
 */
package com.alralin.mvvm.model.response

data class BindBankCardTypeBean(
    var name: String? = null,
    var cardType: Int? = null,//1 储蓄卡 2 信用卡
)
