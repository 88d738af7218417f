/*
 * Goods page request; categoryId is a String, while the page fields are Ints.
 */
package com.alralin.mvvm.model.request

data class WelfareMallGoodsReq(
    var pageNum: Int? = null,
    var pageSize: Int? = null,
    var categoryId: String? = null,
)
