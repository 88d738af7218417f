/*
 * Request body carrying one nullable type string, null until assigned.
 */
package com.alralin.mvvm.model.request

data class GoodsOrderReq(
    var type: String? = null
)
