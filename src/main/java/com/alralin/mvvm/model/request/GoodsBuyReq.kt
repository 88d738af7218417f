/*
 * Request body for buying goods: code, payment client, detail ID, payment channel and bankId, all
 * nullable.
 */
package com.alralin.mvvm.model.request

data class GoodsBuyReq(
    var code: String? = null,
    /**
     * 支付端
     */
    var clientType: Int? = null,
    /**
     * 详情id
     */
    var id: String? = null,
    /**
     * 支付渠道
     */
    var payType: Int? = null,
    var bankId: String? = null,
)
