/*
 * Wraps one order-center page: a mutable list of OrderInfoItemModel rows, or null when there is
 * none.
 */
package com.alralin.mvvm.model.response

data class OrderInfoModel(
    var list: MutableList<OrderInfoItemModel>? = null,
)
