/*
 * Holds three nullable strings, all null by default, for paying an order by bank card.
 */
package com.dalvoza.star.model

data class VipCoinPayByBankCardReq(
        var kqToken: String? = null,
        var orderNo: String? = null,
        var phoneCode: String? = null
)
