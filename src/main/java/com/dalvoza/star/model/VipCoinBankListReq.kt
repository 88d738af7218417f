/*
 * Request carrying a single nullable state value, which is null unless the caller sets it.
 */
package com.dalvoza.star.model

data class VipCoinBankListReq(
    var state: Int? = null
)
