/*
 * Paging request for the order list, starting at page 1.
 */
package com.alralin.mvvm.model.request

data class OrderListReq(
    var pageNum: Int? = 1,
)
