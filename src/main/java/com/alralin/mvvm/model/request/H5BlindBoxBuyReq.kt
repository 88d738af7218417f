/*
 * Request body of five nullable fields: two string IDs and three integers.
 */
package com.alralin.mvvm.model.request

data class H5BlindBoxBuyReq(
    var id: String? = null,
    var payId: String? = null,
    var num: Int? = null,
    var payType: Int? = null,
    var clientType: Int? = null,
)
