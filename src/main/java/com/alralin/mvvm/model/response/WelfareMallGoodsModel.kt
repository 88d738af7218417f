/*
 * Pairs a total count with a list of goods rows; both may be null.
 */
package com.alralin.mvvm.model.response

data class WelfareMallGoodsModel(
    val total: Int? = null,
    val rows: MutableList<WelfareMallGoodsItemModel>? = null,
)
