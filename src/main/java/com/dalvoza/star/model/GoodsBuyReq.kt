/*
 * Bundles code, clientType, id, payType and bankId as mutable nullable fields, each of which
 * starts as null.
 */
package com.dalvoza.star.model

data class GoodsBuyReq(
    var code: String? = null,
    var clientType: Int? = null,
    var id: String? = null,
    var payType: Int? = null,
    var bankId: String? = null,
)
