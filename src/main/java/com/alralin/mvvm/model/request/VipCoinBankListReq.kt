/*
 * Bank card list filter by card type, state and signing state, all optional.
 */
package com.alralin.mvvm.model.request

data class VipCoinBankListReq(
    var cardType: Int? = null,
    var state: Int? = null,
    var bfState: Int? = null,
)
