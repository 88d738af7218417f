/*
 * Holds a price, order number and url as nullable fields; orderType alone defaults to 1 instead of
 * null.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

data class AlipayQrcodeBean(
    var price: Double? = null,
    var orderNo: String? = null,
    var url: String? = null,
    var orderType: Int? = 1
) : Serializable
