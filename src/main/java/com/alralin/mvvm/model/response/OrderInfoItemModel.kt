/*
 * Holds one order row; it is Serializable because OrderDetailActivity receives it as an Intent
 * extra and turns orderStatus into a label.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

data class OrderInfoItemModel(
    var orderId: Int? = null,
    var orderNo: String? = null,
    var orderStatus: Int? = null,
    var type: Int? = null,
    var typeName: String? = null,
    var imgUrl: String? = null,
    var payMoney: Double? = null,
    var counts: Double? = null,
) : Serializable
