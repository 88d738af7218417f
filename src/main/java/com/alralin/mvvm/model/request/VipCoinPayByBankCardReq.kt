/*
 * Bank card payment request with a token, an order number and a phone code, all optional.
 */
package com.alralin.mvvm.model.request

data class VipCoinPayByBankCardReq(
    var kqToken: String? = null,
    var orderNo: String? = null,
    var phoneCode: String? = null
)
